/*
 * Calls GrowthHud.render at the end of every vanilla Gui render, so the growth panel is drawn
 * after, and therefore over, the vanilla HUD elements. GrowthHud itself decides whether anything
 * appears.
 */
package br.com.tordavio.client.mixin;

import br.com.tordavio.client.GrowthHud;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphics;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Gui.class)
public abstract class InGameHudGrowthHudMixin {

    @Inject(method = "render", at = @At("TAIL"))
    private void titanascensionrpg$renderHud(GuiGraphics context, DeltaTracker tickCounter, CallbackInfo ci) {
        GrowthHud.render(context, tickCounter);
    }
}
