// 替身：MMD Skin 的 ModelPropertyHelper，读 model.properties 的 size
package com.shiroha.mmdskin.renderer.integration;

import java.util.Properties;

public class ModelPropertyHelper {
    public static float[] getModelSize(Properties properties) {
        String size = properties == null ? null : properties.getProperty("size");
        return size == null ? null : new float[] {Float.parseFloat(size.trim())};
    }
}
