// 替身：MMD Skin 的 MMDAnimManager；动画是模型文件夹里的 <名字>.vmd，没有时句柄为 0
package com.shiroha.mmdskin.renderer.runtime.animation;

import com.shiroha.mmdskin.renderer.runtime.model.MMDModel;

import java.io.File;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class MMDAnimManager {
    private static final Set<MMDModel> MODELS = ConcurrentHashMap.newKeySet();
    private static final AtomicLong NEXT_HANDLE = new AtomicLong();

    public static void Init() {}
    public static void AddModel(MMDModel model) { MODELS.add(model); }

    public static void DeleteModel(MMDModel model) {
        MODELS.remove(model);
        model.release();
    }

    public static long GetAnimModel(MMDModel model, String name) {
        if (!MODELS.contains(model) || !new File(model.folder, name + ".vmd").isFile()) {
            return 0;
        }
        return NEXT_HANDLE.incrementAndGet();
    }
}
