/*
 * Applies scale-derived stat changes to a mob as attribute modifiers with fixed identifiers, so
 * calling again replaces them instead of stacking. apply computes multipliers from MobScaleMath,
 * installs or clears each modifier, ensures boss equipment, then rescales current health to the
 * same fraction of the new maximum. A non-positive scale strips every modifier this class owns.
 */
package br.com.tordavio;

import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.skeleton.AbstractSkeleton;

public final class MobScaleStatsManager {
    /**
     * This class owns exactly one modifier per attribute under each identifier and removes it by
     * that identifier before replacing it.
     */
    private static final Identifier MAX_HEALTH_ID = Identifier.fromNamespaceAndPath("titanascensionrpg", "mob_scale_max_health");
    private static final Identifier ATTACK_DAMAGE_ID = Identifier.fromNamespaceAndPath("titanascensionrpg", "mob_scale_attack_damage");
    private static final Identifier MOVEMENT_SPEED_ID = Identifier.fromNamespaceAndPath("titanascensionrpg", "mob_scale_movement_speed");
    private static final Identifier FLYING_SPEED_ID = Identifier.fromNamespaceAndPath("titanascensionrpg", "mob_scale_flying_speed");
    private static final Identifier STEP_HEIGHT_ID = Identifier.fromNamespaceAndPath("titanascensionrpg", "mob_scale_step_height");
    private static final Identifier SAFE_FALL_ID = Identifier.fromNamespaceAndPath("titanascensionrpg", "mob_scale_safe_fall");
    private static final Identifier FOLLOW_RANGE_ID = Identifier.fromNamespaceAndPath("titanascensionrpg", "mob_scale_follow_range");
    private static final Identifier KNOCKBACK_RESISTANCE_ID = Identifier.fromNamespaceAndPath("titanascensionrpg", "mob_scale_knockback_resistance");
    private static final Identifier EXPLOSION_KNOCKBACK_RESISTANCE_ID = Identifier.fromNamespaceAndPath("titanascensionrpg", "mob_scale_explosion_knockback_resistance");

    private MobScaleStatsManager() {
    }

    public static void apply(Mob mob, float scale) {
        // Runs only on the server side.
        if (mob == null || mob.level().isClientSide()) return;
        float oldMaxHealth = mob.getMaxHealth();
        float oldHealth = mob.getHealth();
        // The ratio is captured before any modifier changes max health. For example, 10 of 20
        // gives 0.5; a near-zero maximum is treated as full health.
        double healthRatio = oldMaxHealth > 0.0001F ? oldHealth / oldMaxHealth : 1.0D;

        if (scale <= 0.0F) {
            removeAll(mob);
        } else {
            double health = MobScaleMath.healthMultiplier(scale);
            double damage = MobScaleMath.damageMultiplier(scale);
            double movement = MobScaleMath.movementMultiplier(scale);
            double mobility = MobScaleMath.mobilityMultiplier(scale);
            // Skeletons use the tier table instead of the smooth follow-range curve.
            double follow = mob instanceof AbstractSkeleton
                    ? MobScaleMath.skeletonFollowRangeMultiplier(scale)
                    : MobScaleMath.followRangeMultiplier(scale);
            double resistance = MobScaleMath.knockbackResistanceBonus(scale);

            setMultipliedBase(mob, Attributes.MAX_HEALTH, MAX_HEALTH_ID, health);
            setMultipliedBase(mob, Attributes.ATTACK_DAMAGE, ATTACK_DAMAGE_ID, damage);
            setMultipliedBase(mob, Attributes.MOVEMENT_SPEED, MOVEMENT_SPEED_ID, movement);
            // Flying speed reuses the movement multiplier.
            setMultipliedBase(mob, Attributes.FLYING_SPEED, FLYING_SPEED_ID, movement);
            setMultipliedBase(mob, Attributes.STEP_HEIGHT, STEP_HEIGHT_ID, mobility);
            setMultipliedBase(mob, Attributes.SAFE_FALL_DISTANCE, SAFE_FALL_ID, mobility);
            setMultipliedBase(mob, Attributes.FOLLOW_RANGE, FOLLOW_RANGE_ID, follow);
            // Knockback resistances are flat additions, not multipliers.
            setAddedValue(mob, Attributes.KNOCKBACK_RESISTANCE, KNOCKBACK_RESISTANCE_ID, resistance);
            setAddedValue(mob, Attributes.EXPLOSION_KNOCKBACK_RESISTANCE, EXPLOSION_KNOCKBACK_RESISTANCE_ID, resistance);
            // Boss equipment is only ensured on the positive-scale path.
            GiantMobEquipmentManager.ensureBossEquipment(mob, scale);
        }

        float newMax = mob.getMaxHealth();
        // Keeps the health fraction: a max of 20 raised to 56 at ratio 0.5 gives 28, clamped to
        // between 0 and the new maximum.
        if (newMax > 0.0F) mob.setHealth((float)Math.max(0.0D, Math.min(newMax, newMax * healthRatio)));
    }

    private static void setMultipliedBase(Mob mob, Holder<Attribute> attribute, Identifier id, double multiplier) {
        AttributeInstance instance = mob.getAttribute(attribute);
        // Attributes the mob doesn't have are skipped.
        if (instance == null) return;
        // Removing first makes repeat calls idempotent and leaves no modifier when the multiplier
        // is back to 1.
        instance.removeModifier(id);
        if (Math.abs(multiplier - 1.0D) <= 0.000001D) return;
        // ADD_MULTIPLIED_BASE adds base times amount, so an amount of multiplier - 1 scales the
        // base: 2.8 is stored as +1.8.
        instance.addPermanentModifier(new AttributeModifier(id, multiplier - 1.0D, AttributeModifier.Operation.ADD_MULTIPLIED_BASE));
    }

    private static void setAddedValue(Mob mob, Holder<Attribute> attribute, Identifier id, double value) {
        AttributeInstance instance = mob.getAttribute(attribute);
        if (instance == null) return;
        instance.removeModifier(id);
        // A zero bonus leaves the attribute without this modifier.
        if (Math.abs(value) <= 0.000001D) return;
        instance.addPermanentModifier(new AttributeModifier(id, value, AttributeModifier.Operation.ADD_VALUE));
    }

    /**
     * Mirrors every identifier set in apply; adding a new modifier there needs a matching line
     * here.
     */
    private static void removeAll(Mob mob) {
        remove(mob, Attributes.MAX_HEALTH, MAX_HEALTH_ID);
        remove(mob, Attributes.ATTACK_DAMAGE, ATTACK_DAMAGE_ID);
        remove(mob, Attributes.MOVEMENT_SPEED, MOVEMENT_SPEED_ID);
        remove(mob, Attributes.FLYING_SPEED, FLYING_SPEED_ID);
        remove(mob, Attributes.STEP_HEIGHT, STEP_HEIGHT_ID);
        remove(mob, Attributes.SAFE_FALL_DISTANCE, SAFE_FALL_ID);
        remove(mob, Attributes.FOLLOW_RANGE, FOLLOW_RANGE_ID);
        remove(mob, Attributes.KNOCKBACK_RESISTANCE, KNOCKBACK_RESISTANCE_ID);
        remove(mob, Attributes.EXPLOSION_KNOCKBACK_RESISTANCE, EXPLOSION_KNOCKBACK_RESISTANCE_ID);
    }

    private static void remove(Mob mob, Holder<Attribute> attribute, Identifier id) {
        AttributeInstance instance = mob.getAttribute(attribute);
        if (instance != null) instance.removeModifier(id);
    }
}
