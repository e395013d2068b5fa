// Stand-in for Minecraft 1.21.11's EnchantmentHelper: each value is the base plus a level-based
// bonus from the one vanilla enchantment that affects it.
package net.minecraft.world.item.enchantment;

import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

/**
 * Each value here comes from one hard-coded formula for one enchantment, ignoring the level,
 * target and damage source and every other enchantment (Smite adds no damage, Punch no knockback),
 * whereas Minecraft runs each enchantment's data-driven effects. Protection levels are summed over
 * every equipment slot here, held items included, while in Minecraft the enchantment only counts
 * in the slots it applies to.
 */
public final class EnchantmentHelper {
    private EnchantmentHelper() {
    }

    public static int getItemEnchantmentLevel(ResourceKey<Enchantment> enchantment, ItemStack stack) {
        ItemEnchantments enchantments = stack == null ? null : stack.get(DataComponents.ENCHANTMENTS);
        return enchantments == null ? 0 : enchantments.getLevel(enchantment);
    }

    public static float modifyDamage(ServerLevel level, ItemStack stack, Entity target, DamageSource source, float damage) {
        int sharpness = getItemEnchantmentLevel(Enchantments.SHARPNESS, stack);
        return sharpness > 0 ? damage + 0.5F * sharpness + 0.5F : damage;
    }

    public static float modifyKnockback(ServerLevel level, ItemStack stack, Entity target, DamageSource source, float knockback) {
        return knockback + getItemEnchantmentLevel(Enchantments.KNOCKBACK, stack);
    }

    public static float getDamageProtection(ServerLevel level, LivingEntity entity, DamageSource source) {
        float protection = 0.0F;
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            protection += getItemEnchantmentLevel(Enchantments.PROTECTION, entity.getItemBySlot(slot));
        }
        return protection;
    }

    public static float modifyFallBasedDamage(ServerLevel level, ItemStack stack, Entity target, DamageSource source, float damagePerBlock) {
        return damagePerBlock + 0.5F * getItemEnchantmentLevel(Enchantments.DENSITY, stack);
    }

    public static float modifyArmorEffectiveness(ServerLevel level, ItemStack stack, Entity target, DamageSource source, float effectiveness) {
        return effectiveness - 0.15F * getItemEnchantmentLevel(Enchantments.BREACH, stack);
    }

    public static float getTridentSpinAttackStrength(ItemStack stack, LivingEntity entity) {
        int riptide = getItemEnchantmentLevel(Enchantments.RIPTIDE, stack);
        return riptide > 0 ? 1.5F + 0.75F * (riptide - 1) : 0.0F;
    }

    public static int getTridentReturnToOwnerAcceleration(ServerLevel level, ItemStack stack, Entity entity) {
        return getItemEnchantmentLevel(Enchantments.LOYALTY, stack);
    }

    public static int getFishingLuckBonus(ServerLevel level, ItemStack stack, Entity entity) {
        return getItemEnchantmentLevel(Enchantments.LUCK_OF_THE_SEA, stack);
    }

    public static float getFishingTimeReduction(ServerLevel level, ItemStack stack, Entity entity) {
        return 5.0F * getItemEnchantmentLevel(Enchantments.LURE, stack);
    }

    public static float modifyCrossbowChargingTime(ItemStack stack, LivingEntity entity, float chargeTime) {
        return Math.max(0.0F, chargeTime - 0.25F * getItemEnchantmentLevel(Enchantments.QUICK_CHARGE, stack));
    }

    public static int processProjectileCount(ServerLevel level, ItemStack stack, Entity entity, int count) {
        return count + 2 * getItemEnchantmentLevel(Enchantments.MULTISHOT, stack);
    }
}
