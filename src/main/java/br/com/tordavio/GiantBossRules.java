/*
 * Sorts mobs by scale override: a titan has 2.0 or more, is aggressive when it is also a Monster
 * and passive otherwise; a mob without GrowthEntityData is never a titan.
 */
package br.com.tordavio;

import br.com.tordavio.api.GrowthEntityData;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Monster;

public final class GiantBossRules {
    private GiantBossRules() {
    }

    public static boolean isTitan(Mob mob) {
        return mob instanceof GrowthEntityData data && data.tordavio$getScaleOverride() >= 2.0F;
    }

    public static boolean isAggressiveBoss(Mob mob) {
        return isTitan(mob) && mob instanceof Monster;
    }

    public static boolean isPassiveBoss(Mob mob) {
        return isTitan(mob) && !(mob instanceof Monster);
    }
}
