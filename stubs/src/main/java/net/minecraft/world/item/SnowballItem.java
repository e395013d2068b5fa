// Stand-in for Minecraft 1.21.11's SnowballItem: throws one of the stack as a snowball.
package net.minecraft.world.item;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Snowball;
import net.minecraft.world.level.Level;

public class SnowballItem extends Item {
    public SnowballItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        if (level instanceof ServerLevel serverLevel) {
            Snowball snowball = new Snowball(serverLevel, player, stack.copyWithCount(1));
            // Fired straight along the view at 1.5, with none of the game's random spread or
            // sound.
            snowball.setDeltaMovement(player.getViewVector(1.0F).scale(1.5D));
            serverLevel.addFreshEntity(snowball);
        }
        stack.consume(1, player);
        return InteractionResult.SUCCESS;
    }
}
