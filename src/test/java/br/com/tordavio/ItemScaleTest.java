/*
 * Tests of scaled items across the game: dropped item entities keeping and drawing their scale,
 * inventory merging of near-equal scales, weapon damage and reach, enchantment bonuses growing
 * with the player, fuel and smelting, smithing, arrows inheriting scale, the stored-scale rules,
 * and the order in which projectiles take their scale. Stack scales sit in custom data and are
 * read through ItemScaleData. Entities and render states expose theirs through mod interfaces cast
 * from vanilla objects.
 */
package br.com.tordavio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.tordavio.api.GrowthEntityData;
import br.com.tordavio.api.ScaledItemData;
import br.com.tordavio.api.ScaledItemRenderState;
import br.com.tordavio.api.ScaledProjectileRenderState;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.ItemEntityRenderer;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.state.CameraRenderState;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.zombie.Zombie;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.entity.projectile.arrow.Arrow;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.crafting.SmithingRecipeInput;
import net.minecraft.world.item.crafting.SmithingTransformRecipe;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.AbstractFurnaceBlockEntity;
import net.minecraft.world.level.block.entity.FuelValues;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.AABB;

import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

class ItemScaleTest {
    private final Game game = new Game();

    /**
     * Writes a raw float under the given custom-data key without going through ItemScaleData, so
     * tests can plant out-of-range values or values under either key.
     */
    private static ItemStack withStoredKey(Item item, int count, String key, float scale) {
        ItemStack stack = new ItemStack(item, count);
        CustomData.update(DataComponents.CUSTOM_DATA, stack, tag -> tag.putFloat(key, scale));
        return stack;
    }

    /**
     * Extracts the render state at partial tick 0 and submits it with the camera at the origin and
     * an identity pose, then returns the first matrix submitted.
     */
    private static Matrix4f drawn(Entity entity) {
        EntityRenderDispatcher dispatcher = new EntityRenderDispatcher();
        SubmitNodeCollector collector = new SubmitNodeCollector();
        dispatcher.submit(dispatcher.extractEntity(entity, 0.0F), new CameraRenderState(), 0.0D, 0.0D, 0.0D, new PoseStack(), collector);
        return collector.submitted().get(0);
    }

    @Test
    void droppedItemsKeepTheirScaleThroughSavingStackChangesAndPickup() {
        ItemEntity drop = new ItemEntity(game.level, 0.5D, 64.0D, 0.5D, new ItemStack(Items.DIAMOND));
        ((ScaledItemData) drop).tordavio$setItemScale(3.0F);
        CompoundTag saved = new CompoundTag();
        drop.saveWithoutId(new ValueOutput(saved));
        ItemEntity loaded = new ItemEntity(game.level, 0.5D, 64.0D, 0.5D, new ItemStack(Items.DIAMOND));
        loaded.load(new ValueInput(saved));
        // A scale of 3 survives a save and load.
        assertEquals(3.0F, ((ScaledItemData) loaded).tordavio$getItemScale());

        // Replacing the stack adopts the new stack's stored scale, 5.
        loaded.setItem(Game.scaled(Items.DIAMOND, 5.0F));
        assertEquals(5.0F, ((ScaledItemData) loaded).tordavio$getItemScale());

        // Picking up the original drop writes the entity's 3x onto the stack in slot 0, though
        // that stack had no scale of its own.
        drop.playerTouch(game.player);
        assertTrue(drop.isRemoved());
        assertEquals(3.0F, ItemScaleData.getStoredScale(game.player.getInventory().getItem(0)));
    }

    @Test
    void droppedScaledItemsAreDrawnScaledAndCulledByAnInflatedBox() {
        ItemEntity drop = new ItemEntity(game.level, 0.5D, 64.0D, 0.5D, Game.scaled(Items.DIAMOND, 4.0F));
        EntityRenderState state = new EntityRenderDispatcher().extractEntity(drop, 0.0F);
        assertEquals(4.0F, ((ScaledItemRenderState) state).tordavio$getRenderScale());
        // The submitted pose carries the 4x scale.
        assertEquals(4.0F, drawn(drop).getScale(new Vector3f()).x(), 1.0E-4F);

        // The view box starts at x 2, beside the item at x 0.5. That the item is still rendered
        // shows the scale inflates its culling box.
        Frustum viewBesideTheItem = new Frustum(new AABB(2.0D, 60.0D, -2.0D, 10.0D, 70.0D, 3.0D));
        assertTrue(new ItemEntityRenderer().shouldRender(drop, viewBesideTheItem, 0.0D, 0.0D, 0.0D));
    }

    @Test
    void inventoryStacksOfNearlyEqualScaleAreCanonicalisedAndMerged() {
        Inventory inventory = game.player.getInventory();
        // The same coal with near-equal scales is stored under the two keys. After 20 ticks both
        // round to 2.0 at two decimals and merge into slot 0: 10 + 5 = 15, leaving slot 3 empty.
        inventory.setItem(0, withStoredKey(Items.COAL, 10, "TordaVioItemStackScale", 2.004F));
        inventory.setItem(3, withStoredKey(Items.COAL, 5, "TitanAscensionRPGItemStackScale", 1.996F));
        game.tick(20);
        assertEquals(15, inventory.getItem(0).getCount());
        assertEquals(2.0F, ItemScaleData.getStoredScale(inventory.getItem(0)));
        assertTrue(inventory.getItem(3).isEmpty());
    }

    @Test
    void scaledWeaponsHitHarderReachFurtherAndTitansAreEasierToPick() {
        Zombie target = game.spawn(EntityType.ZOMBIE, 2.5D, 64.0D, 0.5D);
        DamageSource hit = game.level.damageSources().playerAttack(game.player);
        game.player.setItemInHand(InteractionHand.MAIN_HAND, Game.scaled(Items.STICK, 4.0F));
        // A 4x stick turns a base damage of 1 into 2.
        assertEquals(2.0F, game.player.getEnchantedDamage(target, 1.0F, hit), 1.0E-4F);

        game.player.setItemInHand(InteractionHand.MAIN_HAND, Game.scaled(Items.IRON_SWORD, 4.0F));
        // A 4x sword gives 12 blocks, the vanilla 3 times 4.
        assertEquals(12.0D, game.player.entityInteractionRange(), 1.0E-4D);

        ItemStack spear = Game.scaled(Items.IRON_SPEAR, 4.0F);
        game.player.setItemInHand(InteractionHand.MAIN_HAND, spear);
        assertEquals(9.9F, spear.get(DataComponents.ATTACK_RANGE).effectiveMaxRange(game.player), 1.0E-4F);

        // An unscaled mob has no pick radius; at 8x it becomes 4.6.
        assertEquals(0.0F, target.getPickRadius());
        ((GrowthEntityData) target).tordavio$setScaleOverride(8.0F);
        assertEquals(4.6F, target.getPickRadius(), 1.0E-4F);
    }

    @Test
    void enchantmentBonusesGrowWithThePlayerScale() {
        // With the player at 4x, each bonus below is a multiple of its vanilla value when the
        // player is the wielder or the protected one. Sharpness III's 2.0, Lure III's 15,
        // Protection IV's 4 and Breach II's 0.3 are multiplied by 1.10, and Knockback II's 2 by
        // 1.25.
        GrowthManager.growByScale(game.player, 3.0F);
        Zombie target = game.spawn(EntityType.ZOMBIE, 2.5D, 64.0D, 0.5D);
        DamageSource hit = game.level.damageSources().playerAttack(game.player);
        ItemStack sword = new ItemStack(Items.IRON_SWORD);
        sword.enchant(Enchantments.SHARPNESS, 3);
        sword.enchant(Enchantments.KNOCKBACK, 2);
        assertEquals(4.0F + 2.0F * 1.10F, EnchantmentHelper.modifyDamage(game.level, sword, target, hit, 4.0F), 1.0E-4F);
        assertEquals(2.0F * 1.25F, EnchantmentHelper.modifyKnockback(game.level, sword, target, hit, 0.0F), 1.0E-4F);
        ItemStack rod = new ItemStack(Items.FISHING_ROD);
        rod.enchant(Enchantments.LURE, 3);
        assertEquals(15.0F * 1.10F, EnchantmentHelper.getFishingTimeReduction(game.level, rod, game.player), 1.0E-4F);

        DamageSource mobHit = game.level.damageSources().mobAttack(target);
        // When the zombie hits the player, the sword's sharpness bonus stays the vanilla 2, giving
        // 6.
        assertEquals(6.0F, EnchantmentHelper.modifyDamage(game.level, sword, game.player, mobHit, 4.0F), 1.0E-4F);
        ItemStack boots = new ItemStack(Items.IRON_BOOTS);
        boots.enchant(Enchantments.PROTECTION, 4);
        game.player.setItemSlot(EquipmentSlot.FEET, boots);
        assertEquals(4.0F * 1.10F, EnchantmentHelper.getDamageProtection(game.level, game.player, mobHit), 1.0E-4F);
        sword.enchant(Enchantments.BREACH, 2);
        assertEquals(1.0F - 0.3F * 1.10F, EnchantmentHelper.modifyArmorEffectiveness(game.level, sword, target, hit, 1.0F), 1.0E-4F);
        // Breach in a mob attack on the player stays vanilla: 1 - 0.3 = 0.7.
        assertEquals(0.7F, EnchantmentHelper.modifyArmorEffectiveness(game.level, sword, game.player, mobHit, 1.0F), 1.0E-4F);

        // 4x plus 12 is 16x; Loyalty III on the thrown item then returns with acceleration 4.
        GrowthManager.growByScale(game.player, 12.0F);
        ItemStack loyal = new ItemStack(Items.STICK);
        loyal.enchant(Enchantments.LOYALTY, 3);
        Arrow thrown = new Arrow(game.level, game.player, loyal, ItemStack.EMPTY);
        assertEquals(4, EnchantmentHelper.getTridentReturnToOwnerAcceleration(game.level, loyal, thrown));
    }

    @Test
    void scaledOreSmeltsIntoMoreWhenThereIsRoomAndScaledFuelBurnsLonger() {
        FuelValues fuel = game.level.fuelValues();
        // Coal's 1600 ticks times 2.5 is 4000. A 3x wooden pickaxe is protected and keeps its
        // vanilla 200. A diamond is no fuel, scaled or not.
        assertEquals(4000, fuel.burnDuration(Game.scaled(Items.COAL, 2.5F)));
        assertEquals(200, fuel.burnDuration(Game.scaled(Items.WOODEN_PICKAXE, 3.0F)));
        assertEquals(0, fuel.burnDuration(Game.scaled(Items.DIAMOND, 3.0F)));

        // 3x raw iron yields 3 ingots into an empty output. With 62 ingots already there, 3 more
        // would pass 64, so the output stays at 62. A 3x pickaxe is protected and yields 1.
        assertEquals(3, smelt(Game.scaled(Items.RAW_IRON, 3.0F), ItemStack.EMPTY).getCount());
        assertEquals(62, smelt(Game.scaled(Items.RAW_IRON, 3.0F), new ItemStack(Items.IRON_INGOT, 62)).getCount());
        assertEquals(1, smelt(Game.scaled(Items.IRON_PICKAXE, 3.0F), ItemStack.EMPTY).getCount());
    }

    private ItemStack smelt(ItemStack input, ItemStack result) {
        // One coal and 200 ticks, the vanilla cooking time for one item; the input, fuel and
        // result slots are 0, 1 and 2.
        AbstractFurnaceBlockEntity furnace = new AbstractFurnaceBlockEntity(new BlockPos(0, 64, 0));
        furnace.setItem(0, input);
        furnace.setItem(1, new ItemStack(Items.COAL));
        furnace.setItem(2, result);
        for (int tick = 0; tick < 200; tick++) {
            AbstractFurnaceBlockEntity.serverTick(game.level, furnace.getBlockPos(), Blocks.STONE.defaultBlockState(), furnace);
        }
        return furnace.getItem(2);
    }

    @Test
    void smithingKeepsTheScaleOfTheBase() {
        SmithingRecipeInput input = new SmithingRecipeInput(ItemStack.EMPTY, Game.scaled(Items.DIAMOND_SWORD, 6.0F), new ItemStack(Items.NETHERITE_INGOT));
        // The netherite result takes the 6x of its diamond sword base.
        ItemStack result = new SmithingTransformRecipe(new ItemStack(Items.NETHERITE_SWORD)).assemble(input, game.level.registryAccess());
        assertEquals(6.0F, ItemScaleData.getStoredScale(result));
    }

    @Test
    void arrowsTakeTheirOwnerOrWeaponScaleAndDamageAndAreBoxedAndDrawnScaled() {
        Zombie archer = game.spawn(EntityType.ZOMBIE, 2.5D, 64.0D, 0.5D);
        ((GrowthEntityData) archer).tordavio$setScaleOverride(8.0F);
        // An 8x zombie archer gives both the arrow's pickup stack and its weapon copy a scale of
        // 8.
        Arrow titanArrow = new Arrow(game.level, archer, new ItemStack(Items.ARROW), new ItemStack(Items.BOW));
        assertEquals(8.0F, ItemScaleData.getStoredScale(titanArrow.getPickupItemStackOrigin()));
        assertEquals(8.0F, ItemScaleData.getStoredScale(titanArrow.getWeaponItem()));
        // Base damage is the vanilla 2 times the mob damage multiplier for 8x.
        assertEquals(2.0D * MobScaleMath.damageMultiplier(8.0F), titanArrow.getBaseDamage(), 1.0E-4D);
        // Width 4.0 is the vanilla 0.5 arrow width times 8.
        assertEquals(4.0F, titanArrow.getBbWidth(), 1.0E-4F);
        assertEquals(8.0F, ((ScaledProjectileRenderState) new EntityRenderDispatcher().extractEntity(titanArrow, 0.0F)).tordavio$getProjectileScale());
        assertEquals(8.0F, drawn(titanArrow).getScale(new Vector3f()).x(), 1.0E-4F);

        Arrow playerArrow = new Arrow(game.level, game.player, new ItemStack(Items.ARROW), Game.scaled(Items.BOW, 4.0F));
        // A 1x player with a 4x bow: 2 times 1.8 gives 3.6.
        assertEquals(2.0D * 1.8D, playerArrow.getBaseDamage(), 1.0E-4D);
    }

    @Test
    void storedScalesPreferTheCurrentKeyClampAndFallBackToTheHolder() {
        // 60 is clamped to the 44 cap.
        assertEquals(44.0F, ItemScaleData.getStoredScale(withStoredKey(Items.IRON_SWORD, 1, "TordaVioItemStackScale", 60.0F)));
        ItemStack both = withStoredKey(Items.IRON_SWORD, 1, "TordaVioItemStackScale", 3.0F);
        CustomData.update(DataComponents.CUSTOM_DATA, both, tag -> tag.putFloat("TitanAscensionRPGItemStackScale", 5.0F));
        // With both keys present, the TitanAscensionRPGItemStackScale value of 5 wins over 3.
        assertEquals(5.0F, ItemScaleData.getStoredScale(both));
        // A stored 0 reads back as -1.
        assertEquals(-1.0F, ItemScaleData.getStoredScale(withStoredKey(Items.IRON_SWORD, 1, "TitanAscensionRPGItemStackScale", 0.0F)));
        // setStoredScale returns what it stored: a sword keeps 2.004, while stackable coal is
        // rounded to 2.0.
        assertEquals(2.004F, ItemScaleData.setStoredScale(new ItemStack(Items.IRON_SWORD), 2.004F));
        assertEquals(2.0F, ItemScaleData.setStoredScale(new ItemStack(Items.COAL), 2.004F));

        Zombie zombie = game.spawn(EntityType.ZOMBIE, 2.5D, 64.0D, 0.5D);
        // An empty stack is 1 whatever the holder, even null.
        assertEquals(1.0F, ItemScaleData.getEffectiveScale(ItemStack.EMPTY, zombie));
        assertEquals(1.0F, ItemScaleData.getEffectiveScale(ItemStack.EMPTY, null));
        GrowthManager.growByScale(game.player, 2.0F);
        // An unscaled stick takes its holder's 3x, which is 1 + 2.
        assertEquals(3.0F, ItemScaleData.getEffectiveScale(new ItemStack(Items.STICK), game.player), 0.01F);

        ItemStack bound = Game.scaled(Items.STICK, 2.0F);
        game.player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.DIAMOND));
        game.player.setItemInHand(InteractionHand.OFF_HAND, bound);
        // The off-hand stick with a stored scale is chosen over the unscaled main-hand diamond,
        // and that very instance is returned.
        assertSame(bound, ItemScaleData.findActionStack(game.player));
    }

    @Test
    void projectileScaleComesFromWeaponThenArrowThenOwnerItemThenOwnerSize() {
        // The player is now at 5x.
        GrowthManager.growByScale(game.player, 4.0F);
        // The 6x bow beats the 4x arrow; with an unscaled bow, the arrow's 4 is used.
        assertEquals(6.0F, ProjectileScaleHelper.getScale(new Arrow(game.level, game.player, Game.scaled(Items.ARROW, 4.0F), Game.scaled(Items.BOW, 6.0F))));
        assertEquals(4.0F, ProjectileScaleHelper.getScale(new Arrow(game.level, game.player, Game.scaled(Items.ARROW, 4.0F), new ItemStack(Items.BOW))));
        Arrow plain = new Arrow(game.level, game.player, new ItemStack(Items.ARROW), new ItemStack(Items.BOW));
        // With neither stack scaled, the owner's 5x size applies. Once the owner holds a 3x bow,
        // that bow wins instead, so the arrow's scale is read when asked, not when it was made.
        assertEquals(5.0F, ProjectileScaleHelper.getScale(plain), 0.01F);
        game.player.setItemInHand(InteractionHand.MAIN_HAND, Game.scaled(Items.BOW, 3.0F));
        assertEquals(3.0F, ProjectileScaleHelper.getScale(plain));

        FishingHook hook = new FishingHook(EntityType.FISHING_BOBBER, game.level);
        hook.setOwner(game.player);
        // Fishing hooks keep their vanilla dimensions.
        assertEquals(EntityType.FISHING_BOBBER.getDimensions(), hook.getDimensions(Pose.STANDING));
    }
}
