// 替身：NeoForge 的生物渲染事件（实体、部分 tick、矩阵栈、光照；Pre 可取消）
package net.neoforged.neoforge.client.event;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.world.entity.LivingEntity;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public abstract class RenderLivingEvent extends Event {
    private final LivingEntity entity;
    private final float partialTick;
    private final PoseStack poseStack;
    private final int packedLight;

    protected RenderLivingEvent(LivingEntity entity, float partialTick, PoseStack poseStack, int packedLight) {
        this.entity = entity;
        this.partialTick = partialTick;
        this.poseStack = poseStack;
        this.packedLight = packedLight;
    }

    public LivingEntity getEntity() { return entity; }
    public float getPartialTick() { return partialTick; }
    public PoseStack getPoseStack() { return poseStack; }
    public int getPackedLight() { return packedLight; }

    public static class Pre extends RenderLivingEvent implements ICancellableEvent {
        /**
         * Takes no renderer or buffer source, unlike NeoForge's Pre event.
         */
        public Pre(LivingEntity entity, float partialTick, PoseStack poseStack, int packedLight) { super(entity, partialTick, poseStack, packedLight); }
    }
}
