// Stand-in for Minecraft 1.21.11's SoundEvents.
package net.minecraft.sounds;

import net.minecraft.resources.Identifier;

/**
 * Only two of Minecraft's sounds are defined here.
 */
public final class SoundEvents {
    /**
     * A plain SoundEvent here, where Minecraft holds this sound in a Holder.
     */
    public static final SoundEvent GENERIC_EXPLODE = new SoundEvent(Identifier.withDefaultNamespace("entity.generic.explode"));
    public static final SoundEvent STONE_BREAK = new SoundEvent(Identifier.withDefaultNamespace("block.stone.break"));

    private SoundEvents() {
    }
}
