/*
 * Checks the area effects of tools scaled to 4x with Game.scaled and of a grown player landing
 * hard: a pickaxe mining a volume, a hoe tilling a square, a charged sword blast, a landing crater
 * and an arrow blast. Each test builds terrain with Game.fill, places the player, triggers the
 * action through server-side calls and reads blocks back with blockAt or counts entities in a box.
 */
package br.com.tordavio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.tordavio.api.GrowthEntityData;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.cow.Cow;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.zombie.Zombie;
import net.minecraft.world.entity.projectile.arrow.Arrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class ToolsTest {
    private final Game game = new Game();

    private Block blockAt(int x, int y, int z) {
        return game.level.getBlockState(new BlockPos(x, y, z)).getBlock();
    }

    @Test
    void scaledPickaxeBreaksTheVolumeBehindTheMinedBlockWithDrops() {
        game.fill(Blocks.STONE, -3, 58, -3, 3, 63, 3);
        game.player.setPos(0.5D, 64.0D, 0.5D);
        // The player looks straight down, so the volume behind the mined top face runs downward.
        game.player.setXRot(90.0F);
        game.player.setItemInHand(InteractionHand.MAIN_HAND, Game.scaled(Items.IRON_PICKAXE, 4.0F));

        assertTrue(game.player.gameMode.destroyBlock(new BlockPos(0, 63, 0)));
        // At 4x the pickaxe clears a 3 by 3 by 3 cube from y 63 down to 61; x 2 and y 60 stay
        // stone, and the 27 drops are one per cleared block.
        for (int a = -1; a <= 1; a++) {
            for (int b = -1; b <= 1; b++) {
                for (int depth = 0; depth < 3; depth++) {
                    assertEquals(Blocks.AIR, blockAt(a, 63 - depth, b));
                }
            }
        }
        assertEquals(Blocks.STONE, blockAt(2, 63, 0));
        assertEquals(Blocks.STONE, blockAt(0, 60, 0));
        assertEquals(27, game.level.getEntitiesOfClass(ItemEntity.class, new AABB(-5, 55, -5, 5, 65, 5), drop -> true).size());
    }

    @Test
    void scaledHoeTillsTheSquareAroundTheHoedBlock() {
        game.fill(Blocks.GRASS_BLOCK, -2, 63, -2, 2, 63, 2);
        game.level.setBlockAndUpdate(new BlockPos(1, 63, 1), Blocks.COARSE_DIRT.defaultBlockState());
        game.level.setBlockAndUpdate(new BlockPos(-1, 64, -1), Blocks.STONE.defaultBlockState());
        ItemStack hoe = Game.scaled(Items.IRON_HOE, 4.0F);
        game.player.setItemInHand(InteractionHand.MAIN_HAND, hoe);

        BlockPos center = new BlockPos(0, 63, 0);
        game.player.gameMode.useItemOn(game.player, game.level, hoe, InteractionHand.MAIN_HAND,
                new BlockHitResult(new Vec3(0.5D, 64.0D, 0.5D), Direction.UP, center, false));
        // The square has radius 1: grass around the centre becomes farmland, coarse dirt becomes
        // dirt, grass under the stone at -1, 64, -1 stays, and grass at x 2 lies outside.
        assertEquals(Blocks.FARMLAND, blockAt(1, 63, 0));
        assertEquals(Blocks.FARMLAND, blockAt(-1, 63, 1));
        assertEquals(Blocks.DIRT, blockAt(1, 63, 1));
        assertEquals(Blocks.GRASS_BLOCK, blockAt(-1, 63, -1));
        assertEquals(Blocks.FARMLAND, blockAt(0, 63, 0));
        assertEquals(Blocks.GRASS_BLOCK, blockAt(2, 63, 0));
    }

    @Test
    void onlyAFullyChargedScaledSwordBlastsAroundTheTarget() {
        game.fill(Blocks.STONE, 0, 63, -4, 10, 63, 4);
        Zombie target = game.spawn(EntityType.ZOMBIE, 5.5D, 64.0D, 0.5D);
        Zombie bystander = game.spawn(EntityType.ZOMBIE, 6.5D, 64.0D, 0.5D);
        game.player.setPos(3.5D, 64.0D, 0.5D);
        game.player.setItemInHand(InteractionHand.MAIN_HAND, Game.scaled(Items.IRON_SWORD, 4.0F));
        // Five ticks let the attack recharge before the first swing.
        game.tick(5);

        game.player.attack(target);
        // The blast clears the floor under the target at x 5 but not at x 8, and hurts and pushes
        // the zombie one block further.
        assertEquals(Blocks.AIR, blockAt(5, 63, 0));
        assertEquals(Blocks.STONE, blockAt(8, 63, 0));
        assertTrue(bystander.getHealth() < 20.0F);
        assertNotEquals(Vec3.ZERO, bystander.getDeltaMovement());

        float targetHealth = target.getHealth();
        // An immediate second swing is not fully charged, so no blast reaches the target.
        game.player.attack(bystander);
        assertEquals(targetHealth, target.getHealth());
    }

    @Test
    void heavyLandingAtEightXMakesOneCraterAndSparesTheRecentMount() {
        game.fill(Blocks.STONE, -8, 55, -8, 8, 63, 8);
        ServerPlayer player = game.player;
        player.setPos(0.5D, 64.0D, 0.5D);
        player.setOnGround(true);
        GrowthManager.growByScale(player, 7.0F);
        Cow mount = game.spawn(EntityType.COW, 3.5D, 64.0D, 0.5D);
        Zombie bystander = game.spawn(EntityType.ZOMBIE, -2.5D, 64.0D, 0.5D);
        // Riding the cow for one tick makes it the recent mount that the landing spares.
        player.startRiding(mount);
        game.tick(1);
        player.stopRiding();

        fallAndLand(player);
        // The crater clears y 63 down to 58 and stops at 57; the cow keeps its full 10 health
        // while the zombie is hurt.
        assertEquals(Blocks.AIR, blockAt(0, 63, 0));
        assertEquals(Blocks.AIR, blockAt(0, 58, 0));
        assertEquals(Blocks.STONE, blockAt(0, 57, 0));
        assertEquals(10.0F, mount.getHealth());
        assertTrue(bystander.getHealth() < 20.0F);

        // Falling again before standing still for a while does not chain another impact.
        game.fill(Blocks.STONE, -8, 55, -8, 8, 63, 8);
        fallAndLand(player);
        assertEquals(Blocks.STONE, blockAt(0, 63, 0));

        // With the override unset, the scale comes from the growth points.
        ((GrowthEntityData) player).tordavio$setScaleOverride(-1.0F);
        assertTrue(LandingImpactManager.impact(player, -0.8D, 6.0D));
    }

    private void fallAndLand(ServerPlayer player) {
        // The player must be airborne for one tick with downward speed, then grounded for one
        // tick, for the landing to register.
        player.setOnGround(false);
        player.setPos(0.5D, 70.0D, 0.5D);
        player.setDeltaMovement(0.0D, -0.8D, 0.0D);
        game.tick(1);
        player.setPos(0.5D, 64.0D, 0.5D);
        player.setOnGround(true);
        game.tick(1);
    }

    @Test
    void scaledArrowBlastsWhereItHitsAndIsRemoved() {
        game.fill(Blocks.STONE, -6, 56, -6, 6, 63, 6);
        Arrow arrow = new Arrow(game.level, game.player, new ItemStack(Items.ARROW), Game.scaled(Items.BOW, 4.0F));
        arrow.setPos(0.5D, 64.5D, 0.5D);
        // Starting half a block above the stone and moving down one block per tick, the arrow hits
        // within the single tick.
        arrow.setDeltaMovement(0.0D, -1.0D, 0.0D);
        game.level.addFreshEntity(arrow);

        game.tick(1);
        // The hit removes the arrow and clears y 63 down to 59, leaving 58.
        assertTrue(arrow.isRemoved());
        assertEquals(Blocks.AIR, blockAt(0, 63, 0));
        assertEquals(Blocks.AIR, blockAt(0, 59, 0));
        assertEquals(Blocks.STONE, blockAt(0, 58, 0));
    }
}
