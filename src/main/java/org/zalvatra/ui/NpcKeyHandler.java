/*
 * Opens the NPC configuration wheel when the configured key (N by default) is newly pressed while
 * the crosshair rests on a custom NPC. registerKeyMapping adds the static mapping. onClientTick,
 * once subscribed on an event bus, polls it after each client tick and uses keyWasDown to act only
 * on the press edge.
 */
package org.zalvatra.ui;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.settings.KeyConflictContext;

import noppes.npcs.entity.EntityCustomNpc;

@OnlyIn(Dist.CLIENT)
public class NpcKeyHandler {

    public static final KeyMapping KEY_NPC_CONFIG = new KeyMapping(
            "key.zalvatra.npc_config",
            KeyConflictContext.IN_GAME,
            InputConstants.Type.KEYSYM,
            InputConstants.KEY_N,
            "key.categories.zalvatra"
    );

    /**
     * Holds the key state from the previous tick, so edge detection needs the same handler
     * instance on every tick.
     */
    private boolean keyWasDown = false;

    public static void registerKeyMapping(RegisterKeyMappingsEvent event) {
        event.register(KEY_NPC_CONFIG);
    }

    @SubscribeEvent
    public void onClientTick(ClientTickEvent.Post event) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null) return;

        if (mc.screen != null) {
            // While any screen is open the key counts as released, so a key still held when the
            // screen closes counts as a new press on the next tick.
            keyWasDown = false;
            return;
        }

        boolean keyDown = KEY_NPC_CONFIG.isDown();

        // Holding the key for ten ticks gives one pass with down and not-was-down, then nine with
        // both true, so only one open attempt is made.
        if (keyDown && !keyWasDown) {
            tryOpenNpcConfigWheel(mc);
        }

        keyWasDown = keyDown;
    }

    private void tryOpenNpcConfigWheel(Minecraft mc) {
        var hit = mc.hitResult;
        // The cast below is valid only because the type has been checked as ENTITY first.
        if (hit == null || hit.getType() != HitResult.Type.ENTITY) return;

        Entity target = ((EntityHitResult) hit).getEntity();
        if (!(target instanceof EntityCustomNpc)) return;

        String npcName = target.getName().getString();
        // The wheel receives the UUID, the network id, the display name and this same key mapping.
        mc.setScreen(new NpcConfigWheelScreen(
                target.getUUID(), target.getId(), npcName, KEY_NPC_CONFIG));
    }
}
