// Stand-in for Minecraft 1.21.11's ItemTransform: an item model's rotation, translation and scale
// for one display context.
package net.minecraft.client.renderer.block.model;

import com.mojang.blaze3d.vertex.PoseStack;

import org.joml.Quaternionf;
import org.joml.Vector3f;
import org.joml.Vector3fc;

public record ItemTransform(Vector3fc rotation, Vector3fc translation, Vector3fc scale) {
    public void apply(boolean leftHand, PoseStack.Pose pose) {
        float sign = leftHand ? -1.0F : 1.0F;
        pose.translate(sign * translation.x(), translation.y(), translation.z());
        pose.rotate(new Quaternionf().rotationXYZ((float) Math.toRadians(rotation.x()),
                (float) Math.toRadians(sign * rotation.y()), (float) Math.toRadians(sign * rotation.z())));
        pose.scale(scale.x(), scale.y(), scale.z());
    }

    /** The handheld transform of tools and most items held in the third person. */
    public static final ItemTransform HANDHELD = new ItemTransform(new Vector3f(0.0F, -90.0F, 55.0F),
            new Vector3f(0.0F, 0.25F, 0.03125F), new Vector3f(0.85F, 0.85F, 0.85F));
}
