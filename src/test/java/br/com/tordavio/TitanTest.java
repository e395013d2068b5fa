/*
 * Exercises Titan behaviour through the scale override that GrowthEntityData exposes on mobs:
 * natural Titan rolls, stats and gear, boss bars, scaled death drops, passive retaliation,
 * category potions and spawn eggs. The helpers spawn a mob through Game and then set its override,
 * collect drops or Titans inside fixed boxes around the origin, and spawn natural zombies on a
 * grid. An override of -1 is what a mob without one reads back, and setting -1 returns a mob to
 * vanilla stats.
 */
package br.com.tordavio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.tordavio.api.GrowthEntityData;

import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.cow.Cow;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.zombie.Zombie;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.SpawnEggItem;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class TitanTest {
    private final Game game = new Game();

    /**
     * The cast means every mob passed here must implement GrowthEntityData at runtime.
     */
    private static float scaleOf(Mob mob) {
        return ((GrowthEntityData) mob).tordavio$getScaleOverride();
    }

    /**
     * The override is set only after spawning, so these tests rely on that assignment alone to
     * refresh stats and gear on a live mob.
     */
    private <T extends Mob> T titan(EntityType<T> type, float scale, double x, double z) {
        T mob = game.spawn(type, x, 64.0D, z);
        ((GrowthEntityData) mob).tordavio$setScaleOverride(scale);
        return mob;
    }

    /**
     * Drops are seen only within 50 blocks of the origin on x and z and between y 0 and 128.
     */
    private List<ItemEntity> drops() {
        return game.level.getEntitiesOfClass(ItemEntity.class, new AABB(-50, 0, -50, 50, 128, 50), drop -> true);
    }

    private void spawnNaturalZombies(int count) {
        for (int spawn = 0; spawn < count; spawn++) {
            // Spawns lie on a grid five blocks apart, ten per row: spawn 23 lands at x 15, z 10,
            // so 100 spawns span x and z 0 to 45.
            EntityType.ZOMBIE.spawn(game.level, null, null, new BlockPos(spawn % 10 * 5, 64, spawn / 10 * 5), EntitySpawnReason.NATURAL, false, false);
        }
    }

    private List<Zombie> titans() {
        // The box reaches 60 blocks each way, covering the whole spawn grid but not the command
        // spawn at 90, 90.
        return game.level.getEntitiesOfClass(Zombie.class, new AABB(-60, 0, -60, 60, 128, 60), GiantBossRules::isTitan);
    }

    @Test
    void naturalSpawnsNearAnUnlockedPlayerRollTitansUpToTheLocalCap() {
        spawnNaturalZombies(20);
        // With no diamond yet in the player's inventory, 20 natural spawns produce no Titan.
        assertTrue(titans().isEmpty());

        game.player.getInventory().setItem(0, new ItemStack(Items.DIAMOND));
        spawnNaturalZombies(100);
        // Exactly 12 of the 100 become Titans, and each must carry one of six category scales.
        assertEquals(12, titans().size());
        for (Zombie titan : titans()) {
            assertTrue(Set.of(2.0F, 4.0F, 6.0F, 8.0F, 16.0F, 28.0F).contains(scaleOf(titan)));
        }

        Zombie commanded = EntityType.ZOMBIE.spawn(game.level, null, null, new BlockPos(90, 64, 90), EntitySpawnReason.COMMAND, false, false);
        // A command spawn gets no roll and reads back -1.
        assertEquals(-1.0F, scaleOf(commanded));
    }

    @Test
    void passiveSpawnsUnderARoofStayPendingAndRetryFromTheirTick() {
        game.player.getInventory().setItem(0, new ItemStack(Items.IRON_INGOT));
        game.fill(Blocks.STONE, 4, 70, 4, 4, 70, 4);
        Cow cow = EntityType.COW.spawn(game.level, null, null, new BlockPos(4, 64, 4), EntitySpawnReason.NATURAL, false, false);
        game.tick(40);
        // The stone block six above the cow keeps it tagged pending through 40 ticks; once that
        // block is air, the next 40 ticks clear the tag, so the retry runs from the cow's own
        // tick.
        assertTrue(cow.getTags().contains("titanascensionrpg.passive_natural_titan_pending"));

        game.fill(Blocks.AIR, 4, 70, 4, 4, 70, 4);
        game.tick(40);
        assertFalse(cow.getTags().contains("titanascensionrpg.passive_natural_titan_pending"));
    }

    @Test
    void titanStatsAndGearFollowTheScaleOverride() {
        Zombie zombie = titan(EntityType.ZOMBIE, 8.0F, 3.5D, 0.5D);
        // A zombie's base 20 health and 2 attack damage are each multiplied by the curves at 8x,
        // and current health is raised to the new maximum.
        assertEquals(20.0D * MobScaleMath.healthMultiplier(8.0F), zombie.getMaxHealth(), 1.0E-3D);
        assertEquals(zombie.getMaxHealth(), zombie.getHealth(), 1.0E-3D);
        assertEquals(2.0D * MobScaleMath.damageMultiplier(8.0F), zombie.getAttributeValue(Attributes.ATTACK_DAMAGE), 1.0E-6D);
        assertTrue(zombie.getItemBySlot(EquipmentSlot.HEAD).is(Items.DIAMOND_HELMET));
        assertTrue(zombie.getMainHandItem().is(Items.DIAMOND_SWORD));

        ((GrowthEntityData) zombie).tordavio$setScaleOverride(-1.0F);
        assertEquals(20.0F, zombie.getMaxHealth());

        Cow cow = game.spawn(EntityType.COW, -3.5D, 64.0D, 0.5D);
        cow.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(Items.STICK));
        ((GrowthEntityData) cow).tordavio$setScaleOverride(4.0F);
        // A passive Titan loses the held stick and cannot pick up loot.
        assertTrue(cow.getMainHandItem().isEmpty());
        assertFalse(cow.canPickUpLoot());
    }

    @Test
    void nearestTitanShowsABossBarThatGoesWithItAndWithTheServer() {
        Zombie near = titan(EntityType.ZOMBIE, 8.0F, 30.5D, 0.5D);
        titan(EntityType.ZOMBIE, 16.0F, 60.5D, 0.5D);
        near.setHealth(near.getMaxHealth() / 2.0F);
        // Only the nearer Titan, at x 30.5 rather than 60.5, gets a bar; after 20 ticks its
        // progress shows the halved health as 0.5.
        game.tick(20);
        Set<ServerBossEvent> bars = game.player.getBossEvents();
        assertEquals(1, bars.size());
        ServerBossEvent bar = bars.iterator().next();
        assertEquals("Titan 8x — entity.minecraft.zombie", bar.getName().getString());
        assertEquals(0.5F, bar.getProgress(), 1.0E-4F);

        near.discard();
        game.tick(20);
        // Discarding the nearer Titan moves the single bar to the 16x one, and stopping the server
        // removes it.
        assertEquals("Titan 16x — entity.minecraft.zombie", game.player.getBossEvents().iterator().next().getName().getString());

        game.server.stopServer();
        assertTrue(game.player.getBossEvents().isEmpty());
    }

    @Test
    void deadTitansDropGearBonusLootAndTheirOwnDropsAllScaled() {
        Zombie zombie = titan(EntityType.ZOMBIE, 8.0F, 3.5D, 0.5D);
        zombie.hurtServer(game.level, game.level.damageSources().playerAttack(game.player), 1000.0F);
        for (ItemEntity drop : drops()) {
            // Every drop in the box carries scale 8, and afterwards every equipment slot is empty.
            assertEquals(8.0F, ItemScaleData.getStoredScale(drop.getItem()));
        }
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            assertTrue(zombie.getItemBySlot(slot).isEmpty());
        }

        drops().forEach(ItemEntity::discard);
        Cow cow = titan(EntityType.COW, 44.0F, -3.5D, 0.5D);
        cow.hurtServer(game.level, game.level.damageSources().playerAttack(game.player), 1000.0F);
        // A 44x cow drops two different damageable items as bonus loot.
        List<Item> tools = drops().stream().map(drop -> drop.getItem()).filter(ItemStack::isDamageableItem).map(ItemStack::getItem).toList();
        assertEquals(2, tools.size());
        assertNotEquals(tools.get(0), tools.get(1));
        // The rolled beef, times 44, spills over into several stacks of at most 64.
        int beef = drops().stream().filter(drop -> drop.getItem().is(Items.BEEF)).mapToInt(drop -> drop.getItem().getCount()).sum();
        // A total over 64 that divides by 44 shows the count was multiplied: 3 rolled beef give
        // 132, as stacks of 64, 64 and 4.
        assertTrue(beef > 64 && beef % 44 == 0);
        assertTrue(drops().stream().allMatch(drop -> drop.getItem().getCount() <= 64));
    }

    @Test
    void passiveTitanChasesAndStrikesTheLastPlayerThatHitIt() {
        game.player.setPos(0.5D, 64.0D, 0.5D);
        Cow cow = titan(EntityType.COW, 4.0F, 2.5D, 0.5D);
        cow.hurtServer(game.level, game.level.damageSources().playerAttack(game.player), 1.0F);
        game.tick(20);
        // One hit and 20 ticks set both the attack target and the path target to that player, who
        // loses exactly the retaliation damage for 4x.
        assertEquals(game.player, cow.getTarget());
        assertEquals(game.player, cow.getNavigation().getTarget());
        assertEquals(20.0F - GrowthConfig.passiveBossRetaliationDamageForScale(4.0F), game.player.getHealth(), 1.0E-4F);

        // A 28x Titan keeps a 12x box on the server; its strike reaches from its 28x size alone.
        cow.discard();
        game.player.setHealth(20.0F);
        game.player.setPos(20.5D, 64.0D, 40.5D);
        Cow giant = titan(EntityType.COW, 28.0F, 0.5D, 40.5D);
        giant.hurtServer(game.level, game.level.damageSources().playerAttack(game.player), 1.0F);
        game.tick(20);
        // At 20 blocks along x the player is untouched; moved to 13 blocks, the player takes the
        // 28x retaliation damage.
        assertEquals(20.0F, game.player.getHealth());
        game.player.setPos(13.5D, 64.0D, 40.5D);
        game.tick(20);
        assertEquals(20.0F - GrowthConfig.passiveBossRetaliationDamageForScale(28.0F), game.player.getHealth(), 1.0E-4F);
    }

    @Test
    void bossSplashPotionsMoveAMobUpOrDownACategoryAndRefreshItsGear() {
        game.player.setPos(0.5D, 64.0D, 0.5D);
        Zombie zombie = titan(EntityType.ZOMBIE, 6.0F, 0.5D, 3.5D);
        // A 6x zombie wears iron; one ascension splash lifts it to 8x with diamond, and regression
        // returns it to 6x and iron.
        assertTrue(zombie.getItemBySlot(EquipmentSlot.HEAD).is(Items.IRON_HELMET));

        throwPotion("boss_ascension_splash_potion");
        assertEquals(8.0F, scaleOf(zombie));
        assertTrue(zombie.getItemBySlot(EquipmentSlot.HEAD).is(Items.DIAMOND_HELMET));

        throwPotion("boss_regression_splash_potion");
        assertEquals(6.0F, scaleOf(zombie));
        assertTrue(zombie.getItemBySlot(EquipmentSlot.HEAD).is(Items.IRON_HELMET));
    }

    private void throwPotion(String name) {
        ItemStack potion = new ItemStack(Game.item(name));
        game.player.setItemInHand(InteractionHand.MAIN_HAND, potion);
        // The potion is used from the main hand, then 5 ticks pass before the caller reads the
        // zombie's scale and gear.
        potion.use(game.level, game.player, InteractionHand.MAIN_HAND);
        game.tick(5);
    }

    @Test
    void spawnEggsGiveTheSpawnedMobAndTheBabyTheEggScale() {
        SpawnEggItem egg = new SpawnEggItem(EntityType.COW, new Item.Properties()
                .setId(ResourceKey.create(Registries.ITEM, Identifier.withDefaultNamespace("cow_spawn_egg"))));
        egg.spawnMob(game.player, Game.scaled(egg, 4.0F), game.level, new BlockPos(5, 63, 5), true, false);
        Cow parent = game.level.getEntitiesOfClass(Cow.class, new AABB(0, 0, 0, 10, 128, 10), mob -> true).get(0);
        // The parent is the first cow found in the 10 by 10 box, and it takes the 4x of the egg
        // stack.
        assertEquals(4.0F, scaleOf(parent));

        Mob baby = egg.spawnOffspringFromSpawnEgg(game.player, parent, EntityType.COW, game.level, new Vec3(6.0D, 64.0D, 5.0D), Game.scaled(egg, 6.0F)).orElseThrow();
        // The offspring takes the 6x of the second egg stack, not its parent's 4x.
        assertEquals(6.0F, scaleOf(baby));
    }

    @Test
    void bossCategoriesStepThroughTheTiersAndStopAtTheEnds() {
        assertEquals(2.0F, BossCategoryPotionManager.nextCategory(1.0F));
        assertEquals(28.0F, BossCategoryPotionManager.nextCategory(16.0F));
        assertEquals(1.0F, BossCategoryPotionManager.previousCategory(2.0F));
        // A scale between categories steps down to the next lower one, so 5 gives 4; increase
        // refuses a 44x mob and decrease a 1.5x mob.
        assertEquals(4.0F, BossCategoryPotionManager.previousCategory(5.0F));
        assertFalse(BossCategoryPotionManager.increase(titan(EntityType.ZOMBIE, 44.0F, 3.5D, 0.5D)));
        assertFalse(BossCategoryPotionManager.decrease(titan(EntityType.ZOMBIE, 1.5F, -3.5D, 0.5D)));

        Cow cow = game.spawn(EntityType.COW, 0.5D, 64.0D, 5.5D);
        // An unscaled cow steps up to 2x and back down to 1x, which no longer counts as a Titan.
        assertTrue(BossCategoryPotionManager.increase(cow));
        assertEquals(2.0F, scaleOf(cow));
        assertTrue(BossCategoryPotionManager.decrease(cow));
        assertEquals(1.0F, scaleOf(cow));
        assertFalse(GiantBossRules.isTitan(cow));
    }

    @Test
    void mobStatCurvesClampTheScaleAndCapTheirGrowth() {
        // Health is 2.8 at 5x and 0.1 at 0, damage stays below 2.8 even at 100x, movement is 0.25
        // at 0.01, knockback bonus is 0.5 at 4x and none at 0.5x, and skeleton follow range equals
        // the general one at 1.5x.
        assertEquals(2.8D, MobScaleMath.healthMultiplier(5.0F), 1.0E-9D);
        assertEquals(0.1D, MobScaleMath.healthMultiplier(0.0F), 1.0E-9D);
        assertTrue(MobScaleMath.damageMultiplier(100.0F) < 2.8D);
        assertEquals(0.25D, MobScaleMath.movementMultiplier(0.01F), 1.0E-9D);
        assertEquals(0.5D, MobScaleMath.knockbackResistanceBonus(4.0F), 1.0E-9D);
        assertEquals(0.0D, MobScaleMath.knockbackResistanceBonus(0.5F));
        assertEquals(MobScaleMath.followRangeMultiplier(1.5F), MobScaleMath.skeletonFollowRangeMultiplier(1.5F));
    }
}
