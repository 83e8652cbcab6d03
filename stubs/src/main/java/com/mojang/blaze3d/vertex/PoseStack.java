// 替身：Minecraft 的 PoseStack，一个 JOML 矩阵栈
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix4f;

public class PoseStack {
    private final Deque<Matrix4f> stack = new ArrayDeque<>();

    public PoseStack() { stack.push(new Matrix4f()); }
    public void pushPose() { stack.push(new Matrix4f(stack.peek())); }
    public void popPose() { stack.pop(); }
    public void scale(float x, float y, float z) { stack.peek().scale(x, y, z); }
    /**
     * Returns the bare matrix; Minecraft's last() returns a Pose with a normal matrix too.
     */
    public Matrix4f last() { return stack.peek(); }
}
