/*
 * Enlarges the drops of a grown mob. It stamps the mob's scale on the dropped stack and, unless
 * the stack is boss equipment, multiplies its count by a scale-based multiplier up to a per-stack
 * cap. The original stack is kept to at most one full stack, and the remainder spawns as extra
 * item entities scattered from the mob.
 */
package br.com.tordavio;

import br.com.tordavio.api.GrowthEntityData;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;

public final class MobDropScaleHelper {
    private MobDropScaleHelper() {
    }

    public static void prepareDrop(ServerLevel world, Mob mob, ItemStack stack, float yOffset) {
        if (world == null || mob == null || stack == null || stack.isEmpty()) return;

        float scale = 1.0F;
        // Mobs without GrowthEntityData keep scale 1 and return below; a non-positive override
        // clamps to 0.01 and also returns.
        if (mob instanceof GrowthEntityData data) scale = data.tordavio$getScaleOverride();
        scale = Mth.clamp(scale, 0.01F, GrowthConfig.MAX_SCALE);
        if (scale <= 1.0001F) return;

        ItemScaleData.setStoredScale(stack, scale);
        // Boss equipment keeps the scale stamp but is never multiplied.
        if (GiantMobEquipmentManager.isBossEquipment(stack)) return;

        int multiplier = GrowthConfig.mobDropMultiplierForScale(scale);
        if (multiplier <= 1) return;

        // Computed in long so count times multiplier can't overflow. For example, 30 items at
        // multiplier 5 give 150; with max stack 64 the original keeps 64 and the loop spawns 64
        // and then 22.
        long wanted = (long) stack.getCount() * multiplier;
        int total = (int) Math.min(GrowthConfig.MAX_MOB_DROP_ITEMS_PER_BASE_STACK, wanted);
        int maxPerStack = Math.max(1, stack.getMaxStackSize());
        int primaryCount = Math.min(total, maxPerStack);
        stack.setCount(primaryCount);

        int remaining = total - primaryCount;
        while (remaining > 0) {
            int amount = Math.min(remaining, maxPerStack);
            remaining -= amount;

            ItemStack extraStack = stack.copy();
            extraStack.setCount(amount);
            // Each extra stack is stamped explicitly, so it carries the scale like the original.
            ItemScaleData.setStoredScale(extraStack, scale);

            // Horizontal spread is within plus or minus 0.09 per axis and upward speed is 0.16 to
            // 0.26, so extra stacks pop apart.
            double vx = (world.getRandom().nextDouble() - 0.5D) * 0.18D;
            double vy = 0.16D + world.getRandom().nextDouble() * 0.10D;
            double vz = (world.getRandom().nextDouble() - 0.5D) * 0.18D;
            ItemEntity extra = new ItemEntity(
                    world,
                    mob.getX(),
                    mob.getY() + Math.max(0.0F, yOffset),
                    mob.getZ(),
                    extraStack,
                    vx,
                    vy,
                    vz);
            extra.setDefaultPickUpDelay();
            extra.setThrower(mob);
            world.addFreshEntity(extra);
        }
    }
}
