/*
 * Extends a player's entity interaction range while holding a scaled weapon. The weapon is found
 * by checking the main hand before the off hand. GrowthConfig turns that weapon's effective scale
 * into a reach value, which can only ever raise the value the game computed.
 */
package br.com.tordavio.mixin;

import br.com.tordavio.GrowthConfig;
import br.com.tordavio.ItemScaleData;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Raises the player's entity interaction range to the reach configured for the held weapon's
 * scale, whenever that reach exceeds the normal value. The main hand is checked before the off hand.
 */
@Mixin(Player.class)
public abstract class ScaledWeaponReachMixin {

    @Inject(method = "entityInteractionRange", at = @At("RETURN"), cancellable = true)
    private void titanascensionrpg$scaleWeaponReach(CallbackInfoReturnable<Double> cir) {
        Player player = (Player) (Object) this;
        ItemStack weapon = titanascensionrpg$findHeldWeapon(player);
        if (weapon.isEmpty()) {
            return;
        }
        float weaponScale = ItemScaleData.getEffectiveScale(weapon, player);
        double scaledReach = GrowthConfig.weaponEntityReachForScale(weaponScale);
        // The range is never lowered. With a vanilla range of 3, a scaled reach of 2.5 leaves 3,
        // while 4.5 replaces it.
        if (scaledReach > cir.getReturnValue()) {
            cir.setReturnValue(scaledReach);
        }
    }

    @Unique
    private static ItemStack titanascensionrpg$findHeldWeapon(Player player) {
        ItemStack main = player.getMainHandItem();
        if (titanascensionrpg$isWeapon(main)) {
            return main;
        }
        ItemStack off = player.getOffhandItem();
        if (titanascensionrpg$isWeapon(off)) {
            return off;
        }
        // Returning EMPTY tells the caller to leave the range untouched.
        return ItemStack.EMPTY;
    }

    @Unique
    private static boolean titanascensionrpg$isWeapon(ItemStack stack) {
        // Any one of the three weapon components is enough, so items carrying only the piercing or
        // kinetic component count too.
        return !stack.isEmpty() && (stack.get(DataComponents.WEAPON) != null
                || stack.get(DataComponents.PIERCING_WEAPON) != null
                || stack.get(DataComponents.KINETIC_WEAPON) != null);
    }
}
