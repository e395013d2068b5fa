// Stand-in for Minecraft 1.21.11's MobEffects.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;

public final class MobEffects {
    public static final Holder<MobEffect> HASTE = Holder.direct(new MobEffect());

    private MobEffects() {
    }
}
