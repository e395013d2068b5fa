// Stand-in for Minecraft 1.21.11's LocalPlayer: the client's own player, with vanilla's push out of
// blocks and auto-jump.
package net.minecraft.client.player;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;

public class LocalPlayer extends Player {
    private final Minecraft minecraft;
    public int autoJumpTime;

    public LocalPlayer(Minecraft minecraft, ClientLevel level, String name) {
        super(level, name);
        this.minecraft = minecraft;
    }

    @Override
    public void displayClientMessage(Component message, boolean overlay) {
        if (overlay) {
            minecraft.gui.setOverlayMessage(message, false);
        }
    }

    /**
     * Pushes the player sideways, away from the block column at the given corner, when a block
     * there overlaps the player's height.
     */
    public void moveTowardsClosestSpace(double x, double z) {
        BlockPos pos = BlockPos.containing(x, getY(), z);
        AABB box = getBoundingBox();
        AABB column = new AABB(pos.getX(), box.minY, pos.getZ(), pos.getX() + 1.0D, box.maxY, pos.getZ() + 1.0D).deflate(1.0E-7D);
        if (!level().noCollision(this, column)) {
            setDeltaMovement(x - (pos.getX() + 0.5D) < 0.0D ? 0.1D : -0.1D, getDeltaMovement().y, getDeltaMovement().z);
        }
    }

    /** Jumps when walking on the ground into a one-block step with room above it. */
    public void updateAutoJump(float dx, float dz) {
        BlockPos ahead = BlockPos.containing(getX() + dx, getY(), getZ() + dz);
        if (onGround() && !level().getBlockState(ahead).isAir() && level().getBlockState(ahead.above()).isAir()) {
            autoJumpTime = 1;
        }
    }
}
