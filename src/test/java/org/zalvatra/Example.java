/*
 * Plays the host's part: start builds a mod bus, constructs CnpcmMmdSkin on it and posts the setup
 * events in game order, and the helpers post tick and render events or draw and click screens
 * through the stub GUI. main strings them together with command-line arguments: boot, aim at an
 * NPC, hold N to open the wheel, pick the model in the selector, render once, then drive the
 * script API. The client state lives in the Minecraft singleton, which the helpers read and
 * change, so they must be called in that order.
 */
package org.zalvatra;

import com.mojang.blaze3d.vertex.PoseStack;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.EntityHitResult;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.RenderLivingEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

import noppes.npcs.entity.EntityCustomNpc;

import org.zalvatra.mixin.MixinNpcWrapper;
import org.zalvatra.ui.NpcKeyHandler;

/**
 * 示例：代替游戏做宿主的那一部分，启动 Mod 并走一遍每项功能
 *
 * 用法：Example <游戏目录> <NPC 名> <模型名> <动画名>
 */
public class Example {

    /**
     * 像游戏那样启动 Mod：建 Mod 总线，构造 Mod，依次发出各个初始化事件
     *
     * @return 注册的按键
     */
    static List<KeyMapping> start() {
        // A bus separate from NeoForge.EVENT_BUS; the mod's constructor is expected to register
        // its setup listeners here.
        IEventBus modBus = BusBuilder.builder().build();
        // The mod is constructed before any event is posted, so its listeners are on the bus when
        // they fire.
        new CnpcmMmdSkin(modBus, new ModContainer());
        List<KeyMapping> keys = new ArrayList<>();
        modBus.post(new FMLCommonSetupEvent());
        modBus.post(new RegisterPayloadHandlersEvent());
        // The stub event adds each registered key to this list, which becomes the return value.
        modBus.post(new RegisterKeyMappingsEvent(keys));
        modBus.post(new FMLClientSetupEvent());
        return keys;
    }

    /** 一次客户端 tick */
    static void tick() {
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }

    /** 绘制界面，返回画出的文字及其位置 */
    static Map<String, int[]> draw(Screen screen) {
        GuiGraphics graphics = new GuiGraphics();
        screen.render(graphics, 0, 0, 0);
        // Only text drawn during this render call is in the map; text not drawn is absent.
        return graphics.texts;
    }

    /** 像玩家那样在界面上点击某段文字所在的位置 */
    static void click(Screen screen, String text) {
        // The text must be on screen: if it is not, at is null and the next line throws a
        // NullPointerException.
        int[] at = draw(screen).get(text);
        screen.mouseClicked(at[0], at[1], 0);
    }

    /** 发出一次渲染事件，返回原版渲染是否被 MMD 模型取代 */
    static boolean render(LivingEntity entity) {
        // A cancelled Pre event means the mod drew the entity itself.
        return NeoForge.EVENT_BUS.post(new RenderLivingEvent.Pre(entity, 0.5f, new PoseStack(), 0xF000F0)).isCanceled();
    }

    public static void main(String[] args) {
        // Set before start and before any logging, because slf4j's simple logger reads these
        // properties once, when it first starts up.
        System.setProperty("org.slf4j.simpleLogger.defaultLogLevel", "info");
        System.setProperty("org.slf4j.simpleLogger.log.org.zalvatra", "debug");
        // Fewer than four arguments throw ArrayIndexOutOfBoundsException here.
        String npcName = args[1], model = args[2], anim = args[3];

        // 1. 启动
        start();

        // 2. 游戏目录、玩家与 NPC
        Minecraft mc = Minecraft.getInstance();
        // The model named in args[2] must be a folder under <this directory>/3d-skin containing a
        // .pmx or .pmd file.
        mc.gameDirectory = new File(args[0]);
        ServerPlayer player = new ServerPlayer("Steve");
        mc.player = player;
        EntityCustomNpc npc = new EntityCustomNpc(npcName);
        MixinNpcWrapper script = new MixinNpcWrapper(npc) {};

        // 3. 准星对准 NPC，按住 N
        mc.hitResult = new EntityHitResult(npc);
        NpcKeyHandler.KEY_NPC_CONFIG.setDown(true);
        // The key goes down while the crosshair is already on the NPC, so this one tick opens the
        // wheel.
        tick();
        // If the wheel did not open, mc.screen is null and this line throws.
        System.out.println("界面: " + mc.screen.getClass().getSimpleName() + " " + draw(mc.screen).keySet());
        click(mc.screen, "模型选择");
        System.out.println("界面: " + mc.screen.getClass().getSimpleName() + " " + draw(mc.screen).keySet());
        click(mc.screen, model);
        System.out.println("绑定: " + npcName + " -> " + NpcMmdModelManager.getBindingModelName(npc.getUUID()));

        // 4. 渲染
        System.out.println(npcName + " 由 MMD 模型渲染: " + render(npc));

        // 5. NPC 脚本
        script.playMmdAnimation(anim);
        // The clear and the rebind below send sync packets through PacketDistributor.
        script.clearMmdSkin();
        System.out.println("hasMmdSkin(): " + script.hasMmdSkin());
        script.setMmdSkin(model, () -> player);
        System.out.println("getMmdSkinName(): " + script.getMmdSkinName());
    }
}
