// Stand-in for Minecraft 1.21.11's SubmitNodeCollector: keeps the pose of every model submitted for drawing.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;

import org.joml.Matrix4f;

public class SubmitNodeCollector {
    private final List<Matrix4f> submitted = new ArrayList<>();

    public void submitModel(PoseStack poseStack) {
        submitted.add(new Matrix4f(poseStack.last().pose()));
    }

    public List<Matrix4f> submitted() {
        return submitted;
    }
}
