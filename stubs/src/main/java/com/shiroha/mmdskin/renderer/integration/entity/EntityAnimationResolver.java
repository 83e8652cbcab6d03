// 替身：MMD Skin 的 EntityAnimationResolver；没有骨骼动画，模型不做平移
package com.shiroha.mmdskin.renderer.integration.entity;

import com.shiroha.mmdskin.renderer.api.RenderParams;
import com.shiroha.mmdskin.renderer.runtime.model.MMDModelManager;

import net.minecraft.world.entity.LivingEntity;
import org.joml.Vector3f;

public class EntityAnimationResolver {
    public static void resolve(LivingEntity entity, MMDModelManager.Model model, float entityYaw, float partialTick,
            RenderParams params) {
        params.translation = new Vector3f();
    }
}
