/*
 * Registers one creative tab in the mod namespace. Its icon is the first growth potion, and it
 * lists the growth potions, shrink potions, the base normalization potion and both boss splash
 * potions, in that order. Registration is deferred, so initialize must receive the mod event bus
 * for the tab to exist.
 */
package br.com.tordavio;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModItemGroups {
    private static final DeferredRegister<CreativeModeTab> GROUPS =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "titanascensionrpg");

    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> MAIN = GROUPS.register("main",
            () -> CreativeModeTab.builder()
                    .title(Component.translatable("itemGroup.titanascensionrpg.main"))
                    .icon(() -> new ItemStack(ModItems.GROWTH_POTIONS.get(0).get()))
                    .displayItems((context, entries) -> {
                        ModItems.GROWTH_POTIONS.forEach(p -> entries.accept(p.get()));
                        ModItems.SHRINK_POTIONS.forEach(p -> entries.accept(p.get()));
                        // Only the base normalization potion is listed; the diamond and netherite
                        // variants don't appear in the tab.
                        entries.accept(ModItems.NORMALIZATION_POTION.get());
                        entries.accept(ModItems.BOSS_ASCENSION_SPLASH_POTION.get());
                        entries.accept(ModItems.BOSS_REGRESSION_SPLASH_POTION.get());
                    }).build());

    public static void initialize(IEventBus modEventBus) {
        // Attaches the deferred tab register to the mod bus.
        GROUPS.register(modEventBus);
    }

    private ModItemGroups() {
    }
}
