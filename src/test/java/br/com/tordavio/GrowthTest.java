/*
 * Server-side tests of player growth. They check the growth state's floor, its carry-over to the
 * respawned player and its saving; the growth, shrink and normalization potions with their
 * refusals and collision revert; titan unlocks; spectator handling; and the GrowthConfig curves
 * and tier thresholds. The asserted pairs tie points to scale (111 at 1x, 226 at 2x, 457 at 4x)
 * and max health to scale (20, 30 and 50 at 1x, 2x and 4x).
 */
package br.com.tordavio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.tordavio.api.GrowthEntityData;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

import org.junit.jupiter.api.Test;

class GrowthTest {
    private final Game game = new Game();
    /**
     * The player is cast to the mod's GrowthEntityData view, so points, the scale override and the
     * unlock flags can be read and written directly.
     */
    private final GrowthEntityData data = (GrowthEntityData) game.player;

    @Test
    void growthStateIsFlooredCarriedToTheRespawnedPlayerAndSaved() {
        // A fresh player starts at the 1x floor of 111 points.
        assertEquals(111, data.tordavio$getGrowthPoints());
        assertEquals(1.0F, data.tordavio$getScaleOverride(), 1.0E-4F);

        // Values below the floor are repaired within one tick.
        data.tordavio$setGrowthPoints(-40);
        data.tordavio$setScaleOverride(-1.0F);
        game.tick(1);
        assertEquals(111, data.tordavio$getGrowthPoints());
        assertEquals(1.0F, data.tordavio$getScaleOverride(), 1.0E-4F);

        // Growing by 3 from 1x gives 4x: 457 points and max health 50. Both are kept through
        // respawn, along with the passive unlock.
        GrowthManager.growByScale(game.player, 3.0F);
        data.titanascensionrpg$setPassiveBossUnlocked(true);
        ServerPlayer respawned = game.server.getPlayerList().respawn(game.player, false);
        GrowthEntityData carried = (GrowthEntityData) respawned;
        assertEquals(457, carried.tordavio$getGrowthPoints());
        assertEquals(4.0F, respawned.getScale(), 0.01F);
        assertEquals(50.0F, respawned.getMaxHealth(), 0.1F);
        assertTrue(carried.titanascensionrpg$isPassiveBossUnlocked());

        // Full health at 4x is saved and loaded into a new player. 50 is above the 1x maximum of
        // 20, so this also checks that the grown maximum comes back with the points.
        respawned.setHealth(50.0F);
        CompoundTag saved = new CompoundTag();
        respawned.saveWithoutId(new ValueOutput(saved));
        GrowthEntityData loaded = (GrowthEntityData) new ServerPlayer(game.level, "Alex");
        ((ServerPlayer) loaded).load(new ValueInput(saved));
        assertEquals(457, loaded.tordavio$getGrowthPoints());
        assertEquals(carried.tordavio$getScaleOverride(), loaded.tordavio$getScaleOverride());
        assertEquals(50.0F, ((ServerPlayer) loaded).getHealth(), 0.1F);
        assertTrue(loaded.titanascensionrpg$isPassiveBossUnlocked());
        // Only the passive flag was set, so the aggressive one is still false after loading.
        assertFalse(loaded.titanascensionrpg$isAggressiveBossUnlocked());
    }

    @Test
    void growthPotionGrowsHealsTheGainAndLeavesABottle() {
        // Health is 15 at 1x; the potion adds 3 to the scale, giving 4x.
        game.player.setHealth(15.0F);
        ItemStack left = game.drink(Game.item("growth_potion_3x"));

        assertEquals(4.0F, game.player.getScale(), 0.01F);
        // 7.2 is the 1.8 standing height times 4.
        assertEquals(7.2F, game.player.getBbHeight(), 0.01F);
        assertEquals(50.0F, game.player.getMaxHealth(), 0.1F);
        // Max health rose from 20 to 50 and the 30 gained was healed: 15 + 30 = 45.
        assertEquals(45.0F, game.player.getHealth(), 0.1F);
        assertEquals(4.65D, game.player.getAttributeValue(Attributes.ARMOR), 0.01D);
        assertEquals(8.25D, game.player.getAttributeValue(Attributes.ENTITY_INTERACTION_RANGE), 0.01D);
        assertEquals(0.2D, game.player.getAttributeValue(Attributes.MOVEMENT_SPEED), 0.001D);
        // Amplifier 1 is Haste II.
        assertEquals(1, game.player.getEffect(MobEffects.HASTE).getAmplifier());
        assertTrue(left.is(Items.GLASS_BOTTLE));
    }

    @Test
    void growthIsRefusedAtTheCapAndRevertedWhenTheLargerBoxWouldCollide() {
        // A 7x7 stone layer at y 3 lies above the 1.8-tall player standing at y 0, but inside the
        // 7.2-tall box the potion would give. The growth is therefore undone, and the player stays
        // at 1x without being moved.
        game.fill(Blocks.STONE, -3, 3, -3, 3, 3, 3);
        game.drink(Game.item("growth_potion_3x"));
        assertEquals(1.0F, game.player.getScale(), 1.0E-4F);
        assertEquals(0.0D, game.player.getY());

        game.fill(Blocks.AIR, -3, 3, -3, 3, 3, 3);
        // From 1x, +43 lands exactly on the 44x cap.
        GrowthManager.growByScale(game.player, 43.0F);
        assertEquals(44.0F, game.player.getScale(), 1.0E-4F);
        ItemStack potion = new ItemStack(Game.item("growth_potion_1x"));
        game.player.setItemInHand(InteractionHand.MAIN_HAND, potion);
        // At the cap the potion fails at once and no use is started.
        assertEquals(InteractionResult.FAIL, potion.use(game.level, game.player, InteractionHand.MAIN_HAND));
        assertFalse(game.player.isUsingItem());
    }

    @Test
    void shrinkPotionShrinksButNotBelowOneAndIsRefusedAtOne() {
        GrowthManager.growByScale(game.player, 3.0F);
        game.drink(Game.item("shrink_potion_2x"));
        // 4x minus 2 is 2x, with max health 30.
        assertEquals(2.0F, game.player.getScale(), 0.01F);
        assertEquals(30.0F, game.player.getMaxHealth(), 0.1F);

        // 2x minus 5 would go below 1, so it stops at 1x and the 111-point floor.
        game.drink(Game.item("shrink_potion_5x"));
        assertEquals(1.0F, game.player.getScale(), 1.0E-4F);
        assertEquals(111, data.tordavio$getGrowthPoints());

        ItemStack potion = new ItemStack(Game.item("shrink_potion_1x"));
        game.player.setItemInHand(InteractionHand.MAIN_HAND, potion);
        // Shrinking is refused at 1x.
        assertEquals(InteractionResult.FAIL, potion.use(game.level, game.player, InteractionHand.MAIN_HAND));
    }

    @Test
    void normalizationPotionReturnsToOneAndIsRefusedAtOne() {
        GrowthManager.growByScale(game.player, 9.0F);
        // From 10x straight back to 1x and 20 health.
        game.drink(Game.item("normalization_potion"));
        assertEquals(1.0F, game.player.getScale(), 1.0E-4F);
        assertEquals(20.0F, game.player.getMaxHealth(), 1.0E-4F);

        ItemStack potion = new ItemStack(Game.item("normalization_potion_diamond_1"));
        game.player.setItemInHand(InteractionHand.MAIN_HAND, potion);
        // The diamond variant is refused at 1x as well.
        assertEquals(InteractionResult.FAIL, potion.use(game.level, game.player, InteractionHand.MAIN_HAND));
    }

    @Test
    void titanUnlocksComeFromIronAndDiamondItemsOrAdvancementsAndStay() {
        // Iron armour worn for 20 ticks unlocks only the passive titan state.
        game.player.setItemSlot(EquipmentSlot.HEAD, new ItemStack(Items.IRON_HELMET));
        game.tick(20);
        assertTrue(data.titanascensionrpg$isPassiveBossUnlocked());
        assertFalse(data.titanascensionrpg$isAggressiveBossUnlocked());

        // The diamond-mining advancement unlocks the aggressive state, and taking the helmet off
        // does not undo the passive one.
        game.player.getAdvancements().award(game.server.getAdvancements().get(Identifier.withDefaultNamespace("story/mine_diamond")), "mined");
        game.player.setItemSlot(EquipmentSlot.HEAD, ItemStack.EMPTY);
        game.tick(20);
        assertTrue(data.titanascensionrpg$isPassiveBossUnlocked());
        assertTrue(data.titanascensionrpg$isAggressiveBossUnlocked());
    }

    @Test
    void spectatorsKeepTheirSizeAndStalePointsAtOneAreStillReset() {
        GrowthManager.growByScale(game.player, 3.0F);
        game.player.gameMode.changeGameModeForPlayer(GameType.SPECTATOR);
        // As a spectator, shrink and normalize both return false and grow leaves the 457 points
        // untouched.
        assertFalse(GrowthManager.shrinkByScale(game.player, 1.0F));
        assertFalse(GrowthManager.normalizeToOne(game.player));
        GrowthManager.grow(game.player, 100);
        assertEquals(457, data.tordavio$getGrowthPoints());

        game.player.gameMode.changeGameModeForPlayer(GameType.SURVIVAL);
        // Back at 1x, the points are pushed below the floor while the scale is already 1.
        // normalizeToOne still reports a change because it resets the points to 111, and a second
        // call then has nothing to do.
        GrowthManager.normalizeToOne(game.player);
        data.tordavio$setGrowthPoints(50);
        assertTrue(GrowthManager.normalizeToOne(game.player));
        assertEquals(111, data.tordavio$getGrowthPoints());
        assertFalse(GrowthManager.normalizeToOne(game.player));
    }

    @Test
    void pointsAndScaleFollowTheLinearCurveBetweenTheOneXFloorAndTheCap() {
        // Points below the floor, and the floor itself, map to 1x; one point more is already above
        // 1x.
        assertEquals(1.0F, GrowthConfig.scaleForPoints(-50));
        assertEquals(1.0F, GrowthConfig.scaleForPoints(111));
        assertTrue(GrowthConfig.scaleForPoints(112) > 1.0F);
        // Scales below 1 clamp to the floor and scales above the cap to MAX_POINTS, which maps
        // back to 44.
        assertEquals(111, GrowthConfig.pointsForScale(0.5F));
        assertEquals(226, GrowthConfig.pointsForScale(2.0F));
        assertEquals(GrowthConfig.MAX_POINTS, GrowthConfig.pointsForScale(100.0F));
        assertEquals(44.0F, GrowthConfig.scaleForPoints(GrowthConfig.MAX_POINTS), 1.0E-4F);
    }

    @Test
    void categoryTiersAndTheAbilitiesKeyedByThem() {
        // NaN falls to tier 0. 1.99995 is within tolerance of 2 and counts as tier 1, while 1.99
        // does not.
        assertEquals(0, GrowthConfig.categoryTierForScale(Float.NaN));
        assertEquals(0, GrowthConfig.categoryTierForScale(1.99F));
        assertEquals(1, GrowthConfig.categoryTierForScale(1.99995F));
        assertEquals(2, GrowthConfig.categoryTierForScale(5.0F));
        assertEquals(7, GrowthConfig.categoryTierForScale(44.0F));
        // The next explosion tier after 1x is 2x; at the cap it stays 44.
        assertEquals(2.0F, GrowthConfig.nextExplosionTierScale(1.0F));
        assertEquals(44.0F, GrowthConfig.nextExplosionTierScale(44.0F));
        assertEquals(4, GrowthConfig.mobDropMultiplierForScale(5.0F));
        assertEquals(1, GrowthConfig.toolAreaSideForScale(1.5F));
        assertEquals(32, GrowthConfig.toolAreaSideForScale(44.0F));
        // Below 8x the radius is 0 and the required drop is infinite, so no fall qualifies for a
        // landing impact.
        assertEquals(0, GrowthConfig.landingImpactRadiusForScale(7.9F));
        assertEquals(5, GrowthConfig.landingImpactRadiusForScale(8.0F));
        assertEquals(Double.POSITIVE_INFINITY, GrowthConfig.landingImpactRequiredDropForScale(7.9F));
        // Collision scale is cut to 12 at 28x, while 27.9 passes through unchanged.
        assertEquals(12.0F, GrowthConfig.serverMobCollisionScale(28.0F));
        assertEquals(27.9F, GrowthConfig.serverMobCollisionScale(27.9F), 1.0E-4F);
        // Rolls below 0.25 map to mob scales from 2 up to 28; a roll of 0.25 returns -1.
        assertEquals(2.0F, GrowthConfig.naturalMobScaleForRoll(0.0D));
        assertEquals(28.0F, GrowthConfig.naturalMobScaleForRoll(0.2499D));
        assertEquals(-1.0F, GrowthConfig.naturalMobScaleForRoll(0.25D));
    }
}
