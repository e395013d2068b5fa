/*
 * Gives aggressive giant mobs of scale 2 or more a tier of armor and a sword chosen by scale, and
 * marks every stack they wear with a custom-data boolean. While alive, their marked gear is kept
 * at full durability with a 50% slot drop chance. On death each piece is rolled once at 50%, and
 * the drop carries the mob's scale. String tags on the mob record that gear was given or dropped,
 * so each step happens once per mob. Passive bosses are stripped of all gear, and
 * refreshAfterCategoryPotion removes generated gear and re-equips for the new scale.
 */
package br.com.tordavio;

import br.com.tordavio.api.GrowthEntityData;

import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.CustomData;

public final class GiantMobEquipmentManager {
    /**
     * Each marker has a current and a legacy spelling; reads accept either, but only the current
     * spelling is ever written, and the unmark and refresh paths remove both.
     */
    private static final String EQUIPPED_TAG = "titanascensionrpg.giant_boss_equipped";
    private static final String LEGACY_EQUIPPED_TAG = "tordavio.giant_boss_equipped";
    private static final String BOSS_EQUIPMENT_KEY = "TitanAscensionRPGGiantBossEquipment";
    private static final String LEGACY_BOSS_EQUIPMENT_KEY = "TordaVioGiantBossEquipment";
    private static final String EQUIPMENT_DROPPED_TAG = "titanascensionrpg.giant_boss_equipment_dropped";
    private static final String LEGACY_EQUIPMENT_DROPPED_TAG = "tordavio.giant_boss_equipment_dropped";

    /**
     * Used both as the slot drop chance set on living bosses and as the threshold for the death
     * roll below.
     */
    public static final float BOSS_EQUIPMENT_DROP_CHANCE = 0.50F;

    /**
     * Generated gear never fills OFFHAND or BODY, but items already there are marked, repaired and
     * dropped like the rest.
     */
    private static final EquipmentSlot[] COMBAT_AND_ARMOR_SLOTS = new EquipmentSlot[]{
            EquipmentSlot.MAINHAND,
            EquipmentSlot.OFFHAND,
            EquipmentSlot.HEAD,
            EquipmentSlot.CHEST,
            EquipmentSlot.LEGS,
            EquipmentSlot.FEET,
            EquipmentSlot.BODY
    };

    private GiantMobEquipmentManager() {
    }

    public static void ensureBossEquipment(Mob mob, float scale) {
        // Below scale 2 the mob is left untouched; passive bosses are not stripped on this path.
        if (mob == null || mob.level().isClientSide() || scale < 2.0F) return;
        if (!GiantBossRules.isAggressiveBoss(mob)) {
            stripPassiveBossEquipment(mob);
            return;
        }

        // The four armor slots are overwritten outright, while the sword is added only to an empty
        // main hand, so a mob already holding a bow keeps it.
        if (!mob.getTags().contains(EQUIPPED_TAG) && !mob.getTags().contains(LEGACY_EQUIPPED_TAG)) {
            EquipmentTier tier = tierForScale(scale);
            equipBossPiece(mob, EquipmentSlot.HEAD, tier.helmet());
            equipBossPiece(mob, EquipmentSlot.CHEST, tier.chestplate());
            equipBossPiece(mob, EquipmentSlot.LEGS, tier.leggings());
            equipBossPiece(mob, EquipmentSlot.FEET, tier.boots());
            equipIfEmpty(mob, EquipmentSlot.MAINHAND, tier.weapon());
            // This also marks items the mob held before, such as that bow, so they count as boss
            // equipment from then on.
            for (EquipmentSlot slot : COMBAT_AND_ARMOR_SLOTS) {
                ItemStack stack = mob.getItemBySlot(slot);
                if (!stack.isEmpty()) markBossEquipment(stack);
            }
            mob.addTag(EQUIPPED_TAG);
        }
        // Runs on every call, even when the equipped tag was already present.
        repairAndConfigureDrops(mob);
    }

    public static void repairAndConfigureDrops(Mob mob) {
        if (mob == null || mob.level().isClientSide() || !GiantBossRules.isAggressiveBoss(mob)) return;
        for (EquipmentSlot slot : COMBAT_AND_ARMOR_SLOTS) {
            ItemStack stack = mob.getItemBySlot(slot);
            if (stack.isEmpty()) continue;
            markBossEquipment(stack);
            // Durability is reset to full on every call.
            if (stack.isDamageableItem()) stack.setDamageValue(0);
            mob.setDropChance(slot, BOSS_EQUIPMENT_DROP_CHANCE);
        }
    }

    public static void dropAggressiveBossEquipment(ServerLevel world, Mob mob) {
        if (world == null || mob == null || !GiantBossRules.isAggressiveBoss(mob)) return;
        // The tag is added before the loop, so a second call for the same mob does nothing.
        if (mob.getTags().contains(EQUIPMENT_DROPPED_TAG) || mob.getTags().contains(LEGACY_EQUIPMENT_DROPPED_TAG)) return;
        mob.addTag(EQUIPMENT_DROPPED_TAG);

        float scale = ((GrowthEntityData) mob).tordavio$getScaleOverride();
        for (EquipmentSlot slot : COMBAT_AND_ARMOR_SLOTS) {
            ItemStack equipped = mob.getItemBySlot(slot);
            if (equipped.isEmpty()) {
                // Empty slots get a zero chance so nothing can drop from them later.
                mob.setDropChance(slot, 0.0F);
                continue;
            }

            markBossEquipment(equipped);
            if (equipped.isDamageableItem()) equipped.setDamageValue(0);
            // Each piece rolls independently; with a 0.5 chance, a mob with five pieces drops 2.5
            // of them on average.
            if (world.getRandom().nextFloat() < BOSS_EQUIPMENT_DROP_CHANCE) {
                ItemStack drop = equipped.copy();
                if (drop.isDamageableItem()) drop.setDamageValue(0);
                // The copy carries the boss's scale; the worn stack is cleared just below either
                // way.
                ItemScaleData.setStoredScale(drop, scale);
                // The drop spawns half a block above the mob's position.
                ItemEntity entity = new ItemEntity(world, mob.getX(), mob.getY() + 0.5D, mob.getZ(), drop);
                entity.setDefaultPickUpDelay();
                entity.setThrower(mob);
                world.addFreshEntity(entity);
            }
            // Clearing the slot and zeroing its chance means a piece leaves the mob only through
            // the roll above.
            mob.setItemSlot(slot, ItemStack.EMPTY);
            mob.setDropChance(slot, 0.0F);
        }
    }

    public static void refreshAfterCategoryPotion(Mob mob, float scale) {
        if (mob == null || mob.level().isClientSide()) return;
        for (EquipmentSlot slot : COMBAT_AND_ARMOR_SLOTS) {
            ItemStack stack = mob.getItemBySlot(slot);
            if (stack.isEmpty() || !isBossEquipment(stack)) continue;

            // A marked item in a hand that is not one of the three generated swords is kept,
            // unmarked, and given a 0.085 drop chance; every other marked piece is deleted, and
            // unmarked stacks are not touched.
            boolean hand = slot == EquipmentSlot.MAINHAND || slot == EquipmentSlot.OFFHAND;
            boolean generatedSword = stack.is(Items.IRON_SWORD) || stack.is(Items.DIAMOND_SWORD) || stack.is(Items.NETHERITE_SWORD);
            if (hand && !generatedSword) {
                unmarkBossEquipment(stack);
                mob.setDropChance(slot, 0.085F);
            } else {
                mob.setItemSlot(slot, ItemStack.EMPTY);
                mob.setDropChance(slot, 0.0F);
            }
        }

        // Removing both tags lets ensureBossEquipment hand out gear again for the new tier.
        mob.removeTag(EQUIPPED_TAG);
        mob.removeTag(LEGACY_EQUIPPED_TAG);
        // Below scale 2 the mob simply keeps whatever survived the loop above.
        if (scale >= 2.0F) ensureBossEquipment(mob, scale);
    }

    public static void stripPassiveBossEquipment(Mob mob) {
        if (mob == null || mob.level().isClientSide()) return;
        // Loot pickup is turned off so the mob cannot re-equip itself after being stripped.
        mob.setCanPickUpLoot(false);
        for (EquipmentSlot slot : COMBAT_AND_ARMOR_SLOTS) {
            if (!mob.getItemBySlot(slot).isEmpty()) mob.setItemSlot(slot, ItemStack.EMPTY);
            mob.setDropChance(slot, 0.0F);
        }
    }

    public static boolean isBossEquipment(ItemStack stack) {
        if (stack == null || stack.isEmpty()) return false;
        CustomData customData = stack.get(DataComponents.CUSTOM_DATA);
        if (customData == null) return false;
        // Reads from a copy of the tag; a missing key counts as false.
        CompoundTag nbt = customData.copyTag();
        return nbt.getBooleanOr(BOSS_EQUIPMENT_KEY, false) || nbt.getBooleanOr(LEGACY_BOSS_EQUIPMENT_KEY, false);
    }

    private static void equipBossPiece(Mob mob, EquipmentSlot slot, Item item) {
        ItemStack stack = new ItemStack(item);
        markBossEquipment(stack);
        mob.setItemSlot(slot, stack);
    }

    private static void equipIfEmpty(Mob mob, EquipmentSlot slot, Item item) {
        if (!mob.getItemBySlot(slot).isEmpty()) return;
        equipBossPiece(mob, slot, item);
    }

    private static void markBossEquipment(ItemStack stack) {
        if (stack == null || stack.isEmpty()) return;
        // Only the current key is set; any other custom data on the stack is kept.
        CustomData.update(DataComponents.CUSTOM_DATA, stack, nbt -> nbt.putBoolean(BOSS_EQUIPMENT_KEY, true));
    }

    private static void unmarkBossEquipment(ItemStack stack) {
        if (stack == null || stack.isEmpty()) return;
        CustomData.update(DataComponents.CUSTOM_DATA, stack, nbt -> {
            nbt.remove(BOSS_EQUIPMENT_KEY);
            nbt.remove(LEGACY_BOSS_EQUIPMENT_KEY);
        });
    }

    /**
     * Scale 28 and up gives netherite, 8 up to 28 gives diamond, and anything lower gives iron;
     * for example, scale 12 gives diamond.
     */
    private static EquipmentTier tierForScale(float scale) {
        if (scale >= 28.0F) {
            return new EquipmentTier(
                    Items.NETHERITE_HELMET,
                    Items.NETHERITE_CHESTPLATE,
                    Items.NETHERITE_LEGGINGS,
                    Items.NETHERITE_BOOTS,
                    Items.NETHERITE_SWORD
            );
        }
        if (scale >= 8.0F) {
            return new EquipmentTier(
                    Items.DIAMOND_HELMET,
                    Items.DIAMOND_CHESTPLATE,
                    Items.DIAMOND_LEGGINGS,
                    Items.DIAMOND_BOOTS,
                    Items.DIAMOND_SWORD
            );
        }
        return new EquipmentTier(
                Items.IRON_HELMET,
                Items.IRON_CHESTPLATE,
                Items.IRON_LEGGINGS,
                Items.IRON_BOOTS,
                Items.IRON_SWORD
        );
    }

    private record EquipmentTier(Item helmet, Item chestplate, Item leggings, Item boots, Item weapon) {
    }
}
