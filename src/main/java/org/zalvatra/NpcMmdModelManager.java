package org.zalvatra;

import com.shiroha.mmdskin.renderer.runtime.animation.MMDAnimManager;
import com.shiroha.mmdskin.renderer.runtime.model.MMDModelManager;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * NPC → MMD 模型绑定管理
 *
 * 维护 NPC UUID → MMD Model 缓存映射。
 * - 客户端：用于渲染时查找 MMD 模型
 * - 服务端：用于网络同步时查找模型绑定
 */
public class NpcMmdModelManager {

    private static final Logger LOGGER = LoggerFactory.getLogger(NpcMmdModelManager.class);

    /** NPC UUID → MMD 模型名称 */
    private static final Map<UUID, String> npcModelBindings = new ConcurrentHashMap<>();

    /** NPC UUID → MMD 模型缓存（客户端渲染用） */
    private static final Map<UUID, MMDModelManager.Model> loadedModels = new ConcurrentHashMap<>();

    /** 初始化 */
    public static void init() {
        // getModel and playAnimation both rely on these two managers having been initialised.
        MMDModelManager.Init();
        MMDAnimManager.Init();
    }

    // ==================== 模型绑定 ====================

    /**
     * 绑定 NPC 到 MMD 模型，名称为空时解除绑定
     *
     * @param npcUUID NPC 的 UUID
     * @param modelName MMD 模型名称
     */
    public static void bindModel(UUID npcUUID, String modelName) {
        // A null or empty name means unbind. The network layer sends "" for unbinding.
        if (modelName == null || modelName.isEmpty()) {
            unbindModel(npcUUID);
            return;
        }

        String oldModel = npcModelBindings.get(npcUUID);
        // Rebinding to the same name does nothing, so the loaded model and its animation state are
        // kept.
        if (modelName.equals(oldModel)) {
            return;
        }

        // 清除旧缓存
        loadedModels.remove(npcUUID);

        // 更新绑定
        npcModelBindings.put(npcUUID, modelName);
        LOGGER.debug("NPC模型绑定: {} -> {}", npcUUID, modelName);
    }

    /**
     * 解除 NPC 的 MMD 模型绑定
     */
    public static void unbindModel(UUID npcUUID) {
        // The binding is removed first, so hasMMDModel reports false at once. The cached model is
        // then released from the animation manager.
        npcModelBindings.remove(npcUUID);
        MMDModelManager.Model existing = loadedModels.remove(npcUUID);
        // Entries without a native model were never added to MMDAnimManager, because getModel
        // calls AddModel only when model.model is non-null.
        if (existing != null && existing.model != null) {
            MMDAnimManager.DeleteModel(existing.model);
        }
        LOGGER.debug("NPC模型解绑: {}", npcUUID);
    }

    /**
     * 检查 NPC 是否绑定了 MMD 模型
     */
    public static boolean hasMMDModel(UUID npcUUID) {
        return npcModelBindings.containsKey(npcUUID);
    }

    /**
     * 获取 NPC 绑定的 MMD 模型名称
     */
    public static String getBindingModelName(UUID npcUUID) {
        return npcModelBindings.get(npcUUID);
    }

    // ==================== 模型加载（客户端渲染用） ====================

    /**
     * 获取或加载 NPC 的 MMD 模型
     *
     * @param npcUUID NPC UUID
     * @return MMD 模型缓存，null 表示未绑定或加载失败
     */
    public static MMDModelManager.Model getModel(UUID npcUUID) {
        // Without a binding nothing is loaded or returned.
        String modelName = npcModelBindings.get(npcUUID);
        if (modelName == null) return null;

        // 检查缓存
        MMDModelManager.Model model = loadedModels.get(npcUUID);
        if (model != null) {
            // 检查底层模型句柄是否已失效
            if (model.model != null && model.model.getModelHandle() != 0) {
                return model;
            }
            // 底层句柄无效，清除缓存并重新加载
            loadedModels.remove(npcUUID);
            LOGGER.warn("NPC模型句柄已失效: {}", npcUUID);
        }

        // 加载模型
        try {
            // A failed load leaves model null, and null is never cached, so every later call
            // retries the load.
            model = MMDModelManager.GetModel(modelName);
            if (model != null) {
                loadedModels.put(npcUUID, model);

                // 注册到动画管理器
                if (model.model != null) {
                    MMDAnimManager.AddModel(model.model);
                }
            }
        } catch (Exception e) {
            LOGGER.error("加载NPC模型失败: {} {}", npcUUID, modelName, e);
        }

        return model;
    }

    /**
     * 播放 NPC 的 MMD 动画
     *
     * @param npcUUID NPC UUID
     * @param animName 动画名称
     */
    public static void playAnimation(UUID npcUUID, String animName) {
        // This reads only the cache and never loads. If no render has loaded the model yet, the
        // animation is skipped with a warning.
        MMDModelManager.Model modelEntry = loadedModels.get(npcUUID);
        if (modelEntry == null || modelEntry.model == null) {
            LOGGER.warn("无法播放动画，NPC未绑定模型: {}", npcUUID);
            return;
        }

        long animHandle = MMDAnimManager.GetAnimModel(modelEntry.model, animName);
        if (animHandle != 0L) {
            modelEntry.model.changeAnim(animHandle, 0L);
            LOGGER.debug("NPC播放动画: {} {}", npcUUID, animName);
        } else {
            LOGGER.warn("NPC动画未找到: {} {}", npcUUID, animName);
        }
    }

    // ==================== 批量操作 ====================

    /** 获取所有已加载的 NPC MMD 模型 */
    public static Collection<MMDModelManager.Model> getLoadedModels() {
        // This is a read-only live view, so it reflects later binds and unbinds.
        return Collections.unmodifiableCollection(loadedModels.values());
    }

    /** 清除所有绑定和模型缓存 */
    public static void clearAll() {
        // Native models are released from the animation manager before both maps are cleared.
        for (MMDModelManager.Model m : loadedModels.values()) {
            if (m != null && m.model != null) {
                MMDAnimManager.DeleteModel(m.model);
            }
        }
        npcModelBindings.clear();
        loadedModels.clear();
    }

    /** 获取已绑定 NPC 数量 */
    public static int getBindingCount() {
        return npcModelBindings.size();
    }
}
