// 替身：MMD Skin 的原生 MMD 模型；不真正绘制，只在日志里写下画了什么
package com.shiroha.mmdskin.renderer.runtime.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.shiroha.mmdskin.renderer.api.RenderContext;

import java.io.File;

import net.minecraft.world.entity.Entity;
import org.joml.Vector3f;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MMDModel {
    private static final Logger LOGGER = LoggerFactory.getLogger(MMDModel.class);

    public final String name;
    public final File folder;
    public long animation;
    private long handle;

    MMDModel(String name, File folder, long handle) {
        this.name = name;
        this.folder = folder;
        this.handle = handle;
    }

    public long getModelHandle() { return handle; }
    public void release() { handle = 0; }
    public void changeAnim(long animation, long layer) { this.animation = animation; }

    public void render(Entity entity, float entityYaw, float pitch, Vector3f translation, float partialTick,
            PoseStack poseStack, int packedLight, RenderContext context) {
        LOGGER.info("MMD 绘制: 模型 {} 实体 {} 缩放 {} 光照 {}", name, entity.getName().getString(),
                poseStack.last().getScale(new Vector3f()).x, packedLight);
    }
}
