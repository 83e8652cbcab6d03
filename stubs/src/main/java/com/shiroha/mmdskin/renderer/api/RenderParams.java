// 替身：MMD Skin 的渲染参数
package com.shiroha.mmdskin.renderer.api;

import org.joml.Vector3f;

public class RenderParams {
    public Vector3f translation;
}
