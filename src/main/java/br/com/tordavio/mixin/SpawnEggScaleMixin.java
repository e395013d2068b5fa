package br.com.tordavio.mixin;

import br.com.tordavio.ItemScaleData;
import br.com.tordavio.api.GrowthEntityData;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SpawnEggItem;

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
            net.minecraft.world.entity.EntityType<?> type, net.minecraft.server.level.ServerLevel world,
            ItemStack stack, net.minecraft.world.entity.LivingEntity spawner, net.minecraft.core.BlockPos pos,
            net.minecraft.world.entity.EntitySpawnReason spawnReason, boolean alignPosition, boolean invertY
    ) {
        // The vanilla spawn runs unchanged. The override is applied afterwards, only when a server
        // player used the egg and the entity is living.
        Entity spawned = type.spawn(world, stack, spawner, pos, spawnReason, alignPosition, invertY);

        if (spawned instanceof net.minecraft.world.entity.LivingEntity living
                && spawner instanceof net.minecraft.server.level.ServerPlayer player) {
            float scale = ItemScaleData.getEffectiveScale(stack, player);
            // A non-positive scale means no override, so the entity keeps its normal size.
            if (scale > 0.0F) {
                ((GrowthEntityData) living).tordavio$setScaleOverride(scale);
            }
        }

        return spawned;
    }

    @Unique
    private float tordavio$offspringEggScale;

    // The game uses the egg up inside spawnOffspringFromSpawnEgg, so its scale is read before.
    @Inject(method = "spawnOffspringFromSpawnEgg", at = @At("HEAD"))
    private void tordavio$readSpawnEggScale(
            net.minecraft.world.entity.player.Player user, net.minecraft.world.entity.Mob entity,
            net.minecraft.world.entity.EntityType<? extends net.minecraft.world.entity.Mob> entityType,
            net.minecraft.server.level.ServerLevel world, net.minecraft.world.phys.Vec3 pos, ItemStack stack,
            CallbackInfoReturnable<java.util.Optional<net.minecraft.world.entity.Mob>> cir
    ) {
        if (user instanceof net.minecraft.server.level.ServerPlayer player) {
            this.tordavio$offspringEggScale = ItemScaleData.getEffectiveScale(stack, player);
        }
    }

    @Inject(method = "spawnOffspringFromSpawnEgg", at = @At("RETURN"))
    private void tordavio$scaleSpawnEggBaby(
            net.minecraft.world.entity.player.Player user, net.minecraft.world.entity.Mob entity,
            net.minecraft.world.entity.EntityType<? extends net.minecraft.world.entity.Mob> entityType,
            net.minecraft.server.level.ServerLevel world, net.minecraft.world.phys.Vec3 pos, ItemStack stack,
            CallbackInfoReturnable<java.util.Optional<net.minecraft.world.entity.Mob>> cir
    ) {
        // The baby made by using an egg on a mob gets the same scale. Nothing happens when the
        // Optional is empty because no baby was spawned.
        if (user instanceof net.minecraft.server.level.ServerPlayer player) {
            float scale = this.tordavio$offspringEggScale;
            if (scale <= 0.0F) {
                return;
            }

            cir.getReturnValue().ifPresent(baby -> ((GrowthEntityData) baby)
                    .tordavio$setScaleOverride(scale));
        }
    }
}
