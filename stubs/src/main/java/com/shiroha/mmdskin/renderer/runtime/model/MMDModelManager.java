// 替身：MMD Skin 的 MMDModelManager；按名字载入 3d-skin/ 下的模型，每次载入得到新的非零句柄
package com.shiroha.mmdskin.renderer.runtime.model;

import com.shiroha.mmdskin.asset.catalog.ModelInfo;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicLong;

public class MMDModelManager {
    private static final AtomicLong NEXT_HANDLE = new AtomicLong();

    public static void Init() {}

    public static Model GetModel(String name) {
        for (ModelInfo info : ModelInfo.scanModels()) {
            if (info.getDisplayName().equals(name)) {
                return new Model(new MMDModel(name, info.folder, NEXT_HANDLE.incrementAndGet()));
            }
        }
        return null;
    }

    public static class Model {
        public final MMDModel model;
        public Properties properties;

        Model(MMDModel model) { this.model = model; }

        public void loadModelProperties(boolean force) {
            if (properties != null && !force) {
                return;
            }
            properties = new Properties();
            File file = new File(model.folder, "model.properties");
            if (file.isFile()) {
                try (Reader in = new FileReader(file, StandardCharsets.UTF_8)) {
                    properties.load(in);
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }
        }
    }
}
