/*
 * Intercepts client-side living-entity rendering: NPC entities are handed to NpcMmdRenderer with
 * their body yaw, partial tick, pose stack and light, and vanilla rendering is cancelled only when
 * that call reports success.
 */
package org.zalvatra;

import com.mojang.blaze3d.vertex.PoseStack;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.client.event.RenderLivingEvent;

import noppes.npcs.entity.EntityNPCInterface;

/**
 * NPC 渲染事件处理
 *
 * 绑定了 MMD 模型的 NPC 交给 {@link NpcMmdRenderer} 绘制，并取消原版渲染。
 */
@OnlyIn(Dist.CLIENT)
public class NpcRenderEventHandler {

    /**
     * 生物渲染前：NPC 渲染成功时取消原版渲染，否则保持原样
     */
    @SubscribeEvent
    public void onRenderLivingPre(RenderLivingEvent.Pre event) {
        if (!(event.getEntity() instanceof EntityNPCInterface npc)) return;

        PoseStack poseStack = event.getPoseStack();
        // The push/pop pair keeps the renderer's transforms out of the pose stack used by vanilla
        // rendering and later draws.
        poseStack.pushPose();
        boolean rendered = NpcMmdRenderer.render(npc, npc.getUUID(), npc.yBodyRot,
                event.getPartialTick(), poseStack, event.getPackedLight());
        poseStack.popPose();

        if (rendered) {
            event.setCanceled(true);
        }
    }
}
