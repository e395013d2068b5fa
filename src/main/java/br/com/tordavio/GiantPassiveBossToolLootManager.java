/*
 * Drops two tool items of different kinds from a passive giant boss, at most once per boss, with
 * each tool's material quality rising with the boss's scale. dropTwoDifferentTools checks the boss
 * and its tags, turns the scale into a tier and picks two distinct kinds. It then builds each tool
 * with a material rolled by rollMaterial and shaped by makeTool, and hands it to spawnTool.
 * spawnTool records the boss scale on the stack and puts it in the world as an item entity.
 */
package br.com.tordavio;

import br.com.tordavio.api.GrowthEntityData;

import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public final class GiantPassiveBossToolLootManager {
    /**
     * Tag added to a boss once its tools drop; its presence makes later calls return early.
     */
    private static final String TOOLS_DROPPED_TAG = "titanascensionrpg.passive_boss_tools_dropped";
    /**
     * Only ever checked, never added, so bosses tagged under this name are treated as already
     * looted.
     */
    private static final String LEGACY_TOOLS_DROPPED_TAG = "tordavio.passive_boss_tools_dropped";

    private GiantPassiveBossToolLootManager() {
    }

    public static void dropTwoDifferentTools(ServerLevel world, Mob boss) {
        if (world == null || boss == null || !GiantBossRules.isPassiveBoss(boss)) {
            return;
        }

        // Skip bosses that already dropped their tools, under either tag.
        if (boss.getTags().contains(TOOLS_DROPPED_TAG) || boss.getTags().contains(LEGACY_TOOLS_DROPPED_TAG)) {
            return;
        }
        // Tagged before any spawning, so a second call on the same boss drops nothing.
        boss.addTag(TOOLS_DROPPED_TAG);

        float scale = ((GrowthEntityData) boss).tordavio$getScaleOverride();
        // Clamped so a scale whose tier comes out below 1 still rolls as tier 1, which always
        // yields stone.
        int tier = Math.max(1, GrowthConfig.categoryTierForScale(scale));
        RandomSource random = world.getRandom();

        // Each of the five kinds is equally likely.
        ToolKind first = ToolKind.values()[random.nextInt(ToolKind.values().length)];
        // Reroll until the second kind differs from the first.
        ToolKind second;
        // With five kinds, each reroll matches the first kind one time in five, so this takes 1.25
        // draws on average.
        do {
            second = ToolKind.values()[random.nextInt(ToolKind.values().length)];
        } while (second == first);

        // Each tool rolls its own material, so the two drops can be of different quality.
        spawnTool(world, boss, makeTool(first, rollMaterial(tier, random)), scale);
        spawnTool(world, boss, makeTool(second, rollMaterial(tier, random)), scale);
    }

    /**
     * Walks cumulative percentage thresholds over a single 0 to 99 roll. Tier 5 with a roll of 42
     * fails the 10 and 30 checks and passes 55, giving GOLD. Any tier above 6 uses the default
     * odds: 50% netherite, 31% diamond, 10% iron, 5% gold, 3% bronze and 1% stone.
     */
    private static ToolMaterialTier rollMaterial(int tier, RandomSource random) {
        int roll = random.nextInt(100);
        return switch (tier) {
            case 1, 2 -> ToolMaterialTier.STONE;
            // 55% stone, 45% bronze.
            case 3 -> roll < 55 ? ToolMaterialTier.STONE : ToolMaterialTier.BRONZE;
            case 4 -> roll < 25 ? ToolMaterialTier.STONE
                    : roll < 60 ? ToolMaterialTier.BRONZE
                    : ToolMaterialTier.GOLD;
            case 5 -> roll < 10 ? ToolMaterialTier.STONE
                    : roll < 30 ? ToolMaterialTier.BRONZE
                    : roll < 55 ? ToolMaterialTier.GOLD
                    : ToolMaterialTier.IRON;
            case 6 -> roll < 5 ? ToolMaterialTier.STONE
                    : roll < 15 ? ToolMaterialTier.BRONZE
                    : roll < 30 ? ToolMaterialTier.GOLD
                    : roll < 60 ? ToolMaterialTier.IRON
                    : ToolMaterialTier.DIAMOND;
            // Covers tiers 7 and up.
            default -> roll < 1 ? ToolMaterialTier.STONE
                    : roll < 4 ? ToolMaterialTier.BRONZE
                    : roll < 9 ? ToolMaterialTier.GOLD
                    : roll < 19 ? ToolMaterialTier.IRON
                    : roll < 50 ? ToolMaterialTier.DIAMOND
                    : ToolMaterialTier.NETHERITE;
        };
    }

    /**
     * Turns a kind and material into a stack, using vanilla tool items wherever a matching one
     * exists.
     */
    private static ItemStack makeTool(ToolKind kind, ToolMaterialTier material) {
        // Fishing rods return here, named after the material and given its own durability. GOLD
        // yields a "Golden Fishing Rod" with 72 maximum damage.
        if (kind == ToolKind.FISHING_ROD) {
            ItemStack stack = new ItemStack(Items.FISHING_ROD);
            stack.set(
                    DataComponents.CUSTOM_NAME,
                    Component.literal(material.displayName + " Fishing Rod")
            );
            stack.set(DataComponents.MAX_DAMAGE, material.fishingRodDurability);
            // Starts the rod at full durability under its new maximum.
            stack.setDamageValue(0);
            return stack;
        }

        // Picks the vanilla item for the material and kind pair.
        Item item = switch (material) {
            case STONE -> switch (kind) {
                case PICKAXE -> Items.STONE_PICKAXE;
                case SHOVEL -> Items.STONE_SHOVEL;
                case AXE -> Items.STONE_AXE;
                case HOE -> Items.STONE_HOE;
                case FISHING_ROD -> Items.FISHING_ROD;
            };
            case BRONZE -> switch (kind) {
                // Bronze tools are copper items that are renamed below.
                case PICKAXE -> Items.COPPER_PICKAXE;
                case SHOVEL -> Items.COPPER_SHOVEL;
                case AXE -> Items.COPPER_AXE;
                case HOE -> Items.COPPER_HOE;
                case FISHING_ROD -> Items.FISHING_ROD;
            };
            case GOLD -> switch (kind) {
                case PICKAXE -> Items.GOLDEN_PICKAXE;
                case SHOVEL -> Items.GOLDEN_SHOVEL;
                case AXE -> Items.GOLDEN_AXE;
                case HOE -> Items.GOLDEN_HOE;
                case FISHING_ROD -> Items.FISHING_ROD;
            };
            case IRON -> switch (kind) {
                case PICKAXE -> Items.IRON_PICKAXE;
                case SHOVEL -> Items.IRON_SHOVEL;
                case AXE -> Items.IRON_AXE;
                case HOE -> Items.IRON_HOE;
                case FISHING_ROD -> Items.FISHING_ROD;
            };
            case DIAMOND -> switch (kind) {
                case PICKAXE -> Items.DIAMOND_PICKAXE;
                case SHOVEL -> Items.DIAMOND_SHOVEL;
                case AXE -> Items.DIAMOND_AXE;
                case HOE -> Items.DIAMOND_HOE;
                case FISHING_ROD -> Items.FISHING_ROD;
            };
            case NETHERITE -> switch (kind) {
                case PICKAXE -> Items.NETHERITE_PICKAXE;
                case SHOVEL -> Items.NETHERITE_SHOVEL;
                case AXE -> Items.NETHERITE_AXE;
                case HOE -> Items.NETHERITE_HOE;
                case FISHING_ROD -> Items.FISHING_ROD;
            };
        };

        ItemStack stack = new ItemStack(item);
        if (material == ToolMaterialTier.BRONZE) {
            // Names the copper item after its kind, such as "Bronze Pickaxe".
            stack.set(DataComponents.CUSTOM_NAME, Component.literal("Bronze " + kind.displayName));
        } else if (material == ToolMaterialTier.NETHERITE && kind == ToolKind.FISHING_ROD) {
            stack.set(DataComponents.CUSTOM_NAME, Component.literal("Netherite Fishing Rod"));
            stack.set(DataComponents.MAX_DAMAGE, material.fishingRodDurability);
        }

        // Resets damageable items to full durability.
        if (stack.isDamageableItem()) {
            stack.setDamageValue(0);
        }
        return stack;
    }

    private static void spawnTool(ServerLevel world, Mob boss, ItemStack stack, float scale) {
        // Records the boss's scale on the stack through ItemScaleData before the stack goes into
        // the world.
        ItemScaleData.setStoredScale(stack, scale);

        // Spawns the item half a block above the boss's position.
        ItemEntity drop = new ItemEntity(world, boss.getX(), boss.getY() + 0.5D, boss.getZ(), stack);
        drop.setDefaultPickUpDelay();
        // Records the boss as the source of the drop.
        drop.setThrower(boss);
        world.addFreshEntity(drop);
    }

    private enum ToolKind {
        PICKAXE("Pickaxe"),
        SHOVEL("Shovel"),
        AXE("Axe"),
        HOE("Hoe"),
        FISHING_ROD("Fishing Rod");

        private final String displayName;

        ToolKind(String displayName) {
            this.displayName = displayName;
        }
    }

    private enum ToolMaterialTier {
        /**
         * The number is the maximum damage given to a fishing rod of this material; the name is
         * used in that rod's custom name.
         */
        STONE("Stone", 96),
        BRONZE("Bronze", 160),
        GOLD("Golden", 72),
        IRON("Iron", 256),
        DIAMOND("Diamond", 512),
        NETHERITE("Netherite", 1024);

        private final String displayName;
        private final int fishingRodDurability;

        ToolMaterialTier(String displayName, int fishingRodDurability) {
            this.displayName = displayName;
            this.fishingRodDurability = fishingRodDurability;
        }
    }
}
