package org.zalvatra;

import com.mojang.logging.LogUtils;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;

import org.zalvatra.network.NpcModelSyncPayload;
import org.slf4j.Logger;

/**
 * CNPC MMD Skin 附属 Mod
 *
 * 将 CustomNPCs 的 NPC 实体与 MMD Skin Reforged 的渲染管线接通，
 * 使 CNPC 支持 MMD 模型渲染。
 *
 * 依赖：
 *   - customnpcs（CNPC 本体）
 *   - mmdskin（MMD Skin Reforged API + Native 库）
 */
@Mod(CnpcmMmdSkin.MOD_ID)
public class CnpcmMmdSkin {

    public static final String MOD_ID = "zalvatra";
    public static final Logger LOGGER = LogUtils.getLogger();

    public CnpcmMmdSkin(IEventBus modEventBus, ModContainer modContainer) {
        // The sync payload is registered on the mod bus, so both sides register the same channel
        // during startup.
        modEventBus.addListener(this::onCommonSetup);
        modEventBus.addListener(NpcModelSyncPayload::register);

        // 客户端初始化
        modEventBus.addListener(CnpcmMmdSkinClient::onRegisterKeyMappings);
        // Key mappings are registered in their own mod-bus event, separately from client setup,
        // which installs the game-bus handlers.
        modEventBus.addListener(CnpcmMmdSkinClient::onClientSetup);
    }

    private void onCommonSetup(FMLCommonSetupEvent event) {
        LOGGER.info("CNPC MMD Skin 附属已加载");
    }
}
