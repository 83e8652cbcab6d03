/*
 * Boots the mod once against the stub host through Example.start, points the shared Minecraft
 * singleton at a temporary game directory, and then checks one feature per test: registration,
 * script-driven sync packets, model caching in NpcMmdModelManager, render-event cancellation, and
 * the path from config key to wheel to selector. The tests share static state that nothing resets
 * between them: NpcMmdModelManager's bindings, the singleton's screen and hit result,
 * NeoForge.EVENT_BUS and the PLAY_TO_CLIENT map. Each test binds its own new NPCs or random UUIDs,
 * so bindings left by another test do not collide with the ones it checks.
 */
package org.zalvatra;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.vertex.PoseStack;
import com.shiroha.mmdskin.renderer.runtime.animation.MMDAnimManager;
import com.shiroha.mmdskin.renderer.runtime.model.MMDModelManager;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.EntityHitResult;
import net.neoforged.neoforge.client.event.RenderLivingEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import noppes.npcs.entity.EntityCustomNpc;

import org.joml.Matrix4f;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.zalvatra.mixin.MixinNpcWrapper;
import org.zalvatra.network.NpcModelSyncPayload;
import org.zalvatra.ui.NpcConfigWheelScreen;
import org.zalvatra.ui.NpcKeyHandler;
import org.zalvatra.ui.NpcModelSelectorScreen;

/**
 * 像游戏那样启动一次 Mod，再走各项功能；模型文件夹 miku 有 .pmx、dance.vmd 和 size=2
 */
class CnpcmMmdSkinTest {

    /**
     * Static, so JUnit makes one directory for the whole class; every test's model lookups scan
     * its 3d-skin folder, because the ModelInfo stub reads mc.gameDirectory on each scan.
     */
    @TempDir
    static File gameDir;
    static List<KeyMapping> keys;
    static final Minecraft mc = Minecraft.getInstance();

    @BeforeAll
    static void startGame() throws IOException {
        // Must run before any test: it constructs the mod and posts the setup events, and it
        // returns the keys collected by RegisterKeyMappingsEvent.
        keys = Example.start();
        // Setting this after start is enough, since models are only looked up later, when
        // something is bound or fetched.
        mc.gameDirectory = gameDir;
        mc.player = new ServerPlayer("Steve");
        File miku = new File(gameDir, "3d-skin/miku");
        miku.mkdirs();
        // An empty file is enough here: the ModelInfo stub only checks the .pmx suffix, and the
        // MMDModelManager stub never reads the file.
        Files.writeString(new File(miku, "miku.pmx").toPath(), "");
        // The MMDAnimManager stub gives a nonzero handle only when <name>.vmd exists in the model
        // folder, so "dance" loads and "missing" later gets 0.
        Files.writeString(new File(miku, "dance.vmd").toPath(), "");
        // The ModelPropertyHelper stub parses this as the one-element array {2.0f}.
        Files.writeString(new File(miku, "model.properties").toPath(), "size=2");
    }

    @Test
    void startRegistersPayloadAndConfigKey() {
        // The entry was put into the stub's static map while RegisterPayloadHandlersEvent was
        // posted in start.
        assertTrue(PayloadRegistrar.PLAY_TO_CLIENT.containsKey(NpcModelSyncPayload.TYPE));
        // Exactly one key is expected; any extra registration would break this equality.
        assertEquals(List.of(NpcKeyHandler.KEY_NPC_CONFIG), keys);
        assertTrue(keys.get(0).matches(InputConstants.KEY_N, 0));
    }

    @Test
    @SuppressWarnings("unchecked")
    void scriptApiBindsAndPacketsSync() {
        // 记下客户端收到的包
        List<String> received = new ArrayList<>();
        // The cast is unchecked because the map's value type is Registered<?>.
        var client = (PayloadRegistrar.Registered<NpcModelSyncPayload>) PayloadRegistrar.PLAY_TO_CLIENT.get(NpcModelSyncPayload.TYPE);
        // Keeps the registered codec, so each packet still goes through a buffer in
        // PacketDistributor, but records action plus model name instead of handling it; the
        // replacement stays in the global map for later tests.
        PayloadRegistrar.PLAY_TO_CLIENT.put(NpcModelSyncPayload.TYPE,
                new PayloadRegistrar.Registered<>(client.codec(), (data, context) -> received.add(data.action() + data.modelName())));
        ServerPlayer player = new ServerPlayer("Steve");
        MixinNpcWrapper script = new MixinNpcWrapper(new EntityCustomNpc("Alice")) {};
        // The test expects a null player supplier to bind nothing and send nothing, because the
        // first recorded packet comes from the next call.
        script.setMmdSkin("ミク", null);
        assertFalse(script.hasMmdSkin());
        script.setMmdSkin("ミク", () -> player);
        assertEquals("ミク", script.getMmdSkinName());
        script.playMmdAnimation("dance");
        script.clearMmdSkin();
        // Each entry is action followed by model name: 0 with "ミク" for the bind, 2 with "dance"
        // for the animation, and 1 alone for the clear, so the clear must carry an empty name,
        // because a null name would give "1null".
        assertEquals(List.of("0ミク", "2dance", "1"), received);
        assertFalse(script.hasMmdSkin());
        // An empty name is expected to remove the local binding, so the name reads back as null.
        script.setMmdSkinLocal("miku");
        script.setMmdSkinLocal("");
        assertNull(script.getMmdSkinName());
    }

    @Test
    void managerCachesReloadsAndPlaysAnimations() {
        UUID npc = UUID.randomUUID();
        NpcMmdModelManager.bindModel(npc, "miku");
        NpcMmdModelManager.playAnimation(npc, "dance");
        MMDModelManager.Model first = NpcMmdModelManager.getModel(npc);
        // The animation was requested before the first getModel call, and the test expects it to
        // leave the handle at 0.
        assertEquals(0, first.model.animation);
        NpcMmdModelManager.bindModel(npc, "miku");
        // Rebinding to the same name must keep the cached model, not load a new one.
        assertSame(first, NpcMmdModelManager.getModel(npc));

        NpcMmdModelManager.playAnimation(npc, "dance");
        // Now that the model is loaded, the stub hands out a fresh nonzero handle from its
        // counter.
        long dance = first.model.animation;
        assertNotEquals(0, dance);
        NpcMmdModelManager.playAnimation(npc, "missing");
        // missing.vmd does not exist, so the stub returns 0; the manager is expected to keep the
        // running animation rather than switch to 0.
        assertEquals(dance, first.model.animation);

        // The stub drops the model from its set and zeroes its handle, and the manager is expected
        // to notice this and load a new model on the next fetch.
        MMDAnimManager.DeleteModel(first.model);
        MMDModelManager.Model second = NpcMmdModelManager.getModel(npc);
        assertNotSame(first, second);
        // No 3d-skin/nobody folder exists, so the stub's GetModel returns null.
        NpcMmdModelManager.bindModel(npc, "nobody");
        assertNull(NpcMmdModelManager.getModel(npc));

        NpcMmdModelManager.bindModel(npc, "miku");
        MMDModelManager.Model third = NpcMmdModelManager.getModel(npc);
        NpcMmdModelManager.clearAll();
        assertEquals(0, NpcMmdModelManager.getBindingCount());
        assertTrue(NpcMmdModelManager.getLoadedModels().isEmpty());
        // clearAll is expected to release every loaded model, and the stub's release sets the
        // handle to 0.
        assertEquals(0, third.model.getModelHandle());
    }

    @Test
    void onlyBoundNpcWithModelIsDrawnAsMmd() {
        EntityCustomNpc bound = new EntityCustomNpc("Alice");
        EntityCustomNpc missing = new EntityCustomNpc("Bob");
        NpcMmdModelManager.bindModel(bound.getUUID(), "miku");
        NpcMmdModelManager.bindModel(missing.getUUID(), "nobody");
        PoseStack poseStack = new PoseStack();
        // The cancelled Pre event means the MMD model drew instead of the vanilla renderer.
        assertTrue(NeoForge.EVENT_BUS.post(new RenderLivingEvent.Pre(bound, 0, poseStack, 0)).isCanceled());
        // The stack is back to identity, so any scaling from size=2 happened between a matching
        // push and pop.
        assertEquals(new Matrix4f(), poseStack.last());
        // Cancellation needs both an NPC and a loaded model: a binding to a missing model, an
        // unbound NPC and a non-NPC entity all leave vanilla rendering on.
        assertFalse(Example.render(missing));
        assertFalse(Example.render(new EntityCustomNpc("Carol")));
        assertFalse(Example.render(new LivingEntity("Pig")));
    }

    @Test
    void configKeyOpensWheelAndSelectorBinds() {
        EntityCustomNpc npc = new EntityCustomNpc("Alice");
        KeyMapping key = NpcKeyHandler.KEY_NPC_CONFIG;
        // 准星上没有东西时按下，移到 NPC 上仍按住：不打开
        key.setDown(true);
        mc.hitResult = null;
        Example.tick();
        mc.hitResult = new EntityHitResult(npc);
        Example.tick();
        assertNull(mc.screen);
        // 对着别的实体再按：不打开
        mc.hitResult = new EntityHitResult(new LivingEntity("Pig"));
        press(key);
        assertNull(mc.screen);
        mc.hitResult = new EntityHitResult(npc);
        press(key);
        assertInstanceOf(NpcConfigWheelScreen.class, mc.screen);
        // 点中心圆关闭；再打开，鼠标指着条目时松开按键选中它
        mc.screen.mouseClicked(mc.screen.width / 2, mc.screen.height / 2, 0);
        assertNull(mc.screen);
        press(key);
        // Example.draw renders with the mouse at (0, 0), and the test expects that position to
        // hover the entry that opens the model selector when N is released.
        Example.draw(mc.screen);
        mc.screen.keyReleased(InputConstants.KEY_N, 0, 0);
        Screen selector = mc.screen;
        assertInstanceOf(NpcModelSelectorScreen.class, selector);
        // (0, 0) hits no entry, so the selector must stay open.
        selector.mouseClicked(0, 0, 0);
        assertSame(selector, mc.screen);
        Example.click(selector, "miku");
        assertNull(mc.screen);
        assertEquals("miku", NpcMmdModelManager.getBindingModelName(npc.getUUID()));

        mc.setScreen(selector);
        // The third value drawn for the bound model's label is expected to be 0xFF55FF55.
        assertEquals(0xFF55FF55, Example.draw(selector).get("miku")[2]);
        // The default entry removes the binding, so the NPC falls back to vanilla rendering.
        Example.click(selector, "默认 (原版渲染)");
        assertFalse(NpcMmdModelManager.hasMMDModel(npc.getUUID()));
    }

    /** 松开再按下配置键，各 tick 一次 */
    private static void press(KeyMapping key) {
        // Releasing first, with a tick, lets the next tick see a fresh press rather than a key
        // still held down.
        key.setDown(false);
        Example.tick();
        key.setDown(true);
        Example.tick();
    }
}
