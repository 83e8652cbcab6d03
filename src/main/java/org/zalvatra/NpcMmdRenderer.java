/*
 * Draws an NPC with its bound MMD model instead of the vanilla model. It looks up or lazily loads
 * the model through NpcMmdModelManager, fills render parameters using the shared entity animation
 * resolver, applies the model's configured scale and draws in world context. The boolean result
 * tells the caller whether to fall back to normal rendering.
 */
package org.zalvatra;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.shiroha.mmdskin.renderer.api.RenderContext;
import com.shiroha.mmdskin.renderer.api.RenderParams;
import com.shiroha.mmdskin.renderer.integration.ModelPropertyHelper;
import com.shiroha.mmdskin.renderer.integration.entity.EntityAnimationResolver;
import com.shiroha.mmdskin.renderer.runtime.model.MMDModelManager;

import java.util.UUID;

import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.world.entity.LivingEntity;

import org.joml.Vector3f;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * NPC MMD 渲染桥梁
 *
 * 复用 {@link EntityAnimationResolver} 和 {@link ModelPropertyHelper}
 * 的动画解析和属性提取逻辑。
 */
public class NpcMmdRenderer {

    private static final Logger LOGGER = LoggerFactory.getLogger(NpcMmdRenderer.class);

    /**
     * 渲染 NPC 的 MMD 模型
     *
     * @param entity NPC 实体
     * @param npcUUID NPC 的 UUID
     * @param entityYaw 实体偏航
     * @param partialTick 部分 Tick
     * @param poseStack 渲染矩阵栈
     * @param packedLight 光照参数
     * @return true 表示成功渲染，false 表示应回退到原版渲染
     */
    public static boolean render(LivingEntity entity, UUID npcUUID,
                                  float entityYaw, float partialTick,
                                  PoseStack poseStack, int packedLight) {
        // This cheap map lookup comes first, so unbound NPCs return early without touching the
        // loader.
        if (!NpcMmdModelManager.hasMMDModel(npcUUID)) {
            return false;
        }

        // getModel may load and cache the model on first use; null here means the load failed or
        // the native handle could not be restored.
        MMDModelManager.Model modelEntry = NpcMmdModelManager.getModel(npcUUID);
        if (modelEntry == null || modelEntry.model == null) {
            return false;
        }

        try {
            // 加载模型属性
            modelEntry.loadModelProperties(false);

            // 构造渲染参数（复用 EntityAnimationResolver）
            RenderParams params = new RenderParams();
            // Fills params from the entity's state, which supplies the translation used below.
            EntityAnimationResolver.resolve(entity, modelEntry, entityYaw, partialTick, params);

            // 应用模型缩放（复用 ModelPropertyHelper）
            float[] size = ModelPropertyHelper.getModelSize(modelEntry.properties);
            // A null or empty size array means scale 1.0; for example, size[0] = 0.5 halves the
            // model on every axis, while 0, negative values and exactly 1.0 leave the pose stack
            // unscaled.
            float modelSize = (size != null && size.length > 0) ? size[0] : 1.0f;
            if (modelSize > 0 && modelSize != 1.0f) {
                poseStack.scale(modelSize, modelSize, modelSize);
            }

            Vector3f translation = params.translation != null
                    ? params.translation : new Vector3f();

            // Sets the translucent entity shader before the model draws.
            RenderSystem.setShader(GameRenderer::getRendertypeEntityTranslucentShader);

            modelEntry.model.render(entity, entityYaw, 0, translation,
                    partialTick, poseStack, packedLight, RenderContext.WORLD);

            return true;
        } catch (Exception e) {
            // Any exception from loading properties, resolving or drawing is logged and turned
            // into false, so a broken model falls back instead of aborting the frame.
            LOGGER.error("NPC MMD渲染失败: {}", npcUUID, e);
            return false;
        }
    }
}
