// 替身：MMD Skin 的渲染场合
package com.shiroha.mmdskin.renderer.api;

public enum RenderContext { WORLD }
