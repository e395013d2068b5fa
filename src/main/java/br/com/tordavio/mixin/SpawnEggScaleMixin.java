/*
 * Gives mobs spawned from spawn eggs the egg's scale. For normal use, the redirected
 * EntityType.spawn call runs unchanged, and the new living entity then gets a scale override from
 * the egg's effective scale for the placing player. For offspring made by using an egg on a mob,
 * the scale is read into a field at the method's start and applied to the returned baby at its
 * end. Only server players as spawner or user lead to a scale.
 */
package br.com.tordavio.mixin;

import br.com.tordavio.ItemScaleData;
import br.com.tordavio.api.GrowthEntityData;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SpawnEggItem;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(SpawnEggItem.class)
public abstract class SpawnEggScaleMixin {

    @Redirect(
            method = "spawnMob",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/world/entity/EntityType;spawn(Lnet/minecraft/server/level/ServerLevel;Lnet/minecraft/world/item/ItemStack;Lnet/minecraft/world/entity/LivingEntity;Lnet/minecraft/core/BlockPos;Lnet/minecraft/world/entity/EntitySpawnReason;ZZ)Lnet/minecraft/world/entity/Entity;"
            )
    )
    private Entity tordavio$scaleSpawnEggEntity(
            EntityType<?> type, ServerLevel world,
            ItemStack stack, LivingEntity spawner, BlockPos pos,
            EntitySpawnReason spawnReason, boolean alignPosition, boolean invertY
    ) {
        // The original spawn is called with the same arguments, so spawning itself is unchanged
        // and only the result is adjusted.
        Entity spawned = type.spawn(world, stack, spawner, pos, spawnReason, alignPosition, invertY);

        // Effective scale needs a ServerPlayer, so a spawn with any other spawner leaves the
        // entity unscaled.
        if (spawned instanceof LivingEntity living
                && spawner instanceof ServerPlayer player) {
            float scale = ItemScaleData.getEffectiveScale(stack, player);
            if (scale > 0.0F) {
                ((GrowthEntityData) living).tordavio$setScaleOverride(scale);
            }
        }

        return spawned;
    }

    /**
     * Written at HEAD and read at RETURN of the same offspring call. The value stays on the item
     * instance until a later call overwrites it.
     */
    @Unique
    private float tordavio$offspringEggScale;

    // The game uses the egg up inside spawnOffspringFromSpawnEgg, so its scale is read before.
    @Inject(method = "spawnOffspringFromSpawnEgg", at = @At("HEAD"))
    private void tordavio$readSpawnEggScale(
            Player user, Mob entity,
            EntityType<? extends Mob> entityType,
            ServerLevel world, Vec3 pos, ItemStack stack,
            CallbackInfoReturnable<Optional<Mob>> cir
    ) {
        // The scale is read before the method runs because the egg stack is used up inside it.
        if (user instanceof ServerPlayer player) {
            this.tordavio$offspringEggScale = ItemScaleData.getEffectiveScale(stack, player);
        }
    }

    @Inject(method = "spawnOffspringFromSpawnEgg", at = @At("RETURN"))
    private void tordavio$scaleSpawnEggBaby(
            Player user, Mob entity,
            EntityType<? extends Mob> entityType,
            ServerLevel world, Vec3 pos, ItemStack stack,
            CallbackInfoReturnable<Optional<Mob>> cir
    ) {
        if (user instanceof ServerPlayer player) {
            float scale = this.tordavio$offspringEggScale;
            // A non-positive scale means there is nothing to apply.
            if (scale <= 0.0F) {
                return;
            }

            // The Optional is empty when no baby was made, and in that case nothing is scaled.
            cir.getReturnValue().ifPresent(baby -> ((GrowthEntityData) baby)
                    .tordavio$setScaleOverride(scale));
        }
    }
}
