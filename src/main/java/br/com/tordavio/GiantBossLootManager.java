/*
 * Drops extra loot for a titan mob at most once per mob, using an entity tag that is checked under
 * both its current and legacy names. Passive titans first drop two tools. Mobs of scale 28 or more
 * then get a chance at netherite. A separate 50% roll then picks one item from a tier-based pool:
 * a mineral stack for passive mobs, one reward for hostile ones. Each stack records the mob's
 * scale.
 */
package br.com.tordavio;

import br.com.tordavio.api.GrowthEntityData;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public final class GiantBossLootManager {
    public static final float BONUS_DROP_CHANCE = 0.50F;

    private static final String BONUS_DROPPED_TAG = "titanascensionrpg.giant_boss_bonus_dropped";
    private static final String LEGACY_BONUS_DROPPED_TAG = "tordavio.giant_boss_bonus_dropped";

    private GiantBossLootManager() {
    }

    public static void dropBonusLoot(ServerLevel world, Mob mob) {
        if (world == null || mob == null || !GiantBossRules.isTitan(mob)) {
            return;
        }
        if (mob.getTags().contains(BONUS_DROPPED_TAG) || mob.getTags().contains(LEGACY_BONUS_DROPPED_TAG)) {
            return;
        }
        // The tag is added before any drop, so a later call for the same mob returns at once.
        mob.addTag(BONUS_DROPPED_TAG);

        if (GiantBossRules.isPassiveBoss(mob)) {
            GiantPassiveBossToolLootManager.dropTwoDifferentTools(world, mob);
        }

        RandomSource random = world.getRandom();
        float scale = ((GrowthEntityData) mob).tordavio$getScaleOverride();
        // The tier is clamped to at least 1 because the pool switches send every unlisted tier, 0
        // included, to their top default pool.
        int tier = Math.max(1, GrowthConfig.categoryTierForScale(scale));

        // Tier 7 and above drops 2 to 4 netherite ingots, lower tiers 1 or 2.
        if (scale + 0.0001F >= 28.0F && random.nextFloat() < BONUS_DROP_CHANCE) {
            int netheriteCount = tier >= 7 ? 2 + random.nextInt(3) : 1 + random.nextInt(2);
            spawnBossDrop(world, mob, Items.NETHERITE_INGOT, netheriteCount, scale);
        }

        // This roll is separate from the netherite roll, so a mob can get both, either or neither.
        if (random.nextFloat() >= BONUS_DROP_CHANCE) {
            return;
        }

        if (GiantBossRules.isPassiveBoss(mob)) {
            Item mineral = passiveMineralForTier(tier, random);
            // Stack size 10 to 64.
            int count = 10 + random.nextInt(55);
            spawnBossDrop(world, mob, mineral, count, scale);
            return;
        }

        Item reward = hostileRewardForTier(tier, random);
        spawnBossDrop(world, mob, reward, 1, scale);
    }

    private static Item passiveMineralForTier(int tier, RandomSource random) {
        Item[] pool = switch (tier) {
            case 1 -> new Item[]{Items.COAL, Items.COPPER_INGOT};
            case 2 -> new Item[]{Items.COAL, Items.COPPER_INGOT, Items.IRON_INGOT};
            case 3 -> new Item[]{Items.COPPER_INGOT, Items.IRON_INGOT, Items.REDSTONE};
            case 4 -> new Item[]{Items.IRON_INGOT, Items.REDSTONE, Items.LAPIS_LAZULI, Items.GOLD_INGOT};
            case 5 -> new Item[]{Items.REDSTONE, Items.LAPIS_LAZULI, Items.GOLD_INGOT, Items.DIAMOND};
            case 6 -> new Item[]{Items.LAPIS_LAZULI, Items.GOLD_INGOT, Items.DIAMOND};
            default -> new Item[]{Items.GOLD_INGOT, Items.DIAMOND, Items.LAPIS_LAZULI};
        };
        return pool[random.nextInt(pool.length)];
    }

    private static Item hostileRewardForTier(int tier, RandomSource random) {
        Item[] pool = switch (tier) {
            case 1 -> new Item[]{Items.GOLDEN_APPLE};
            case 2 -> new Item[]{Items.GOLDEN_APPLE, Items.DIAMOND};
            case 3 -> new Item[]{Items.DIAMOND};
            case 4 -> new Item[]{Items.DIAMOND, Items.GOLDEN_APPLE};
            case 5 -> new Item[]{Items.DIAMOND, Items.GOLDEN_APPLE, Items.ENCHANTED_GOLDEN_APPLE};
            case 6 -> new Item[]{Items.NETHERITE_INGOT, Items.ENCHANTED_GOLDEN_APPLE};
            default -> new Item[]{Items.NETHERITE_INGOT, Items.ENCHANTED_GOLDEN_APPLE};
        };
        return pool[random.nextInt(pool.length)];
    }

    private static void spawnBossDrop(ServerLevel world, Mob mob, Item item, int count, float scale) {
        ItemStack stack = new ItemStack(item, count);
        // The dropped stack carries the mob's scale.
        ItemScaleData.setStoredScale(stack, scale);

        ItemEntity entity = new ItemEntity(world, mob.getX(), mob.getY() + 0.5D, mob.getZ(), stack);
        entity.setDefaultPickUpDelay();
        entity.setThrower(mob);
        world.addFreshEntity(entity);
    }
}
