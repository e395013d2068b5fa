/*
 * Decides whether the mod's own blasts may break a block: never null or air, and otherwise only
 * blocks whose blast resistance GrowthConfig does not rate immune.
 */
package br.com.tordavio;

import net.minecraft.world.level.block.state.BlockState;

public final class ExplosionBlockProtection {
    private ExplosionBlockProtection() {
    }

    public static boolean canCustomExplosionBreak(BlockState state) {
        if (state == null || state.isAir()) {
            return false;
        }

        return !GrowthConfig.isExplosionImmuneBlastResistance(state.getBlock().getExplosionResistance());
    }
}
