/*
 * Sets up the client side: at client setup it initializes the MMD model and animation managers,
 * then registers the NPC render handler and key handler on the game event bus; key mappings are
 * registered through their own event.
 */
package org.zalvatra;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.common.NeoForge;

import org.zalvatra.ui.NpcKeyHandler;

/**
 * 客户端初始化
 */
@OnlyIn(Dist.CLIENT)
public class CnpcmMmdSkinClient {

    /**
     * The managers are initialized before either handler is registered, so they are ready before
     * any of that handler code runs.
     */
    public static void onClientSetup(FMLClientSetupEvent event) {
        // 初始化 MMD 模型管理器
        NpcMmdModelManager.init();

        // 注册渲染事件处理器
        NeoForge.EVENT_BUS.register(new NpcRenderEventHandler());

        // 注册按键监听
        NeoForge.EVENT_BUS.register(new NpcKeyHandler());

        CnpcmMmdSkin.LOGGER.info("CNPC MMD Skin 客户端已初始化");
    }

    public static void onRegisterKeyMappings(RegisterKeyMappingsEvent event) {
        NpcKeyHandler.registerKeyMapping(event);
    }
}
