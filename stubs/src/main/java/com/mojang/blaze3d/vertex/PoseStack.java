// Stand-in of the game's render transform stack for the mod's stand-in game.
package com.mojang.blaze3d.vertex;

import com.mojang.math.Axis;
import java.util.ArrayDeque;
import java.util.Deque;
import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class PoseStack {
    private final Deque<Pose> stack = new ArrayDeque<>();

    public PoseStack() {
        stack.push(new Pose(new Matrix4f(), new Matrix3f()));
    }

    public void pushPose() {
        Pose top = stack.peek();
        stack.push(new Pose(new Matrix4f(top.pose()), new Matrix3f(top.normal())));
    }

    public void popPose() {
        if (stack.size() <= 1) throw new IllegalStateException("Pose stack underflow");
        stack.pop();
    }

    public void translate(float x, float y, float z) {
        stack.peek().pose().translate(x, y, z);
    }

    public void translate(double x, double y, double z) {
        translate((float) x, (float) y, (float) z);
    }

    public void scale(float x, float y, float z) {
        Pose p = stack.peek();
        p.pose().scale(x, y, z);
        // Unlike the game's PoseStack, which leaves normals unchanged under a uniform positive
        // scale, this divides the normal matrix by each factor.
        if (x != 0 && y != 0 && z != 0) p.normal().scale(1 / x, 1 / y, 1 / z);
    }

    public void rotate(Quaternionf q) {
        Pose p = stack.peek();
        p.pose().rotate(q);
        p.normal().rotate(q);
    }

    public void rotateDegrees(Axis axis, float degrees) {
        rotate(axis.rotationDegrees(degrees));
    }

    public record Pose(Matrix4f pose, Matrix3f normal) {
    }
}
