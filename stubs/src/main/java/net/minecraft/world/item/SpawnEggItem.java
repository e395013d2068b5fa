// Stand-in for Minecraft 1.21.11's SpawnEggItem: spawns its entity type, or a baby when used on a mob
// of that type.
package net.minecraft.world.item;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class SpawnEggItem extends Item {
    private final EntityType<?> type;

    public SpawnEggItem(EntityType<?> type, Properties properties) {
        super(properties);
        this.type = type;
    }

    public InteractionResult spawnMob(LivingEntity user, ItemStack stack, Level level, BlockPos pos, boolean alignPosition, boolean invertY) {
        if (!(level instanceof ServerLevel serverLevel)) {
            return InteractionResult.SUCCESS;
        }
        if (type.spawn(serverLevel, stack, user, pos, EntitySpawnReason.SPAWN_ITEM_USE, alignPosition, invertY) != null) {
            stack.consume(1, user);
        }
        return InteractionResult.SUCCESS;
    }

    public Optional<Mob> spawnOffspringFromSpawnEgg(Player user, Mob entity, EntityType<? extends Mob> entityType,
            ServerLevel level, Vec3 pos, ItemStack stack) {
        if (type != entityType) {
            return Optional.empty();
        }
        // The mob is created as is, not set as a baby nor bred from the clicked mob as in the
        // game, and no custom name from the stack is applied.
        Mob baby = entityType.create(level, EntitySpawnReason.SPAWN_ITEM_USE);
        baby.setPos(pos.x, pos.y, pos.z);
        level.addFreshEntity(baby);
        stack.consume(1, user);
        return Optional.of(baby);
    }
}
