// 替身：MMD Skin 的 ModelInfo；<游戏目录>/3d-skin/ 下含 .pmx 或 .pmd 文件的文件夹就是一个模型，以文件夹命名
package com.shiroha.mmdskin.asset.catalog;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import net.minecraft.client.Minecraft;

public class ModelInfo {
    public final File folder;

    private ModelInfo(File folder) { this.folder = folder; }

    public static List<ModelInfo> scanModels() {
        File[] folders = new File(Minecraft.getInstance().gameDirectory, "3d-skin").listFiles(ModelInfo::isModel);
        return folders == null ? List.of() : Arrays.stream(folders).sorted().map(ModelInfo::new).toList();
    }

    private static boolean isModel(File folder) {
        String[] files = folder.list((dir, name) -> name.endsWith(".pmx") || name.endsWith(".pmd"));
        return files != null && files.length > 0;
    }

    public String getDisplayName() { return folder.getName(); }
}
