/*
 * Declares every mod item through two deferred registers: the main namespace and a legacy
 * namespace that registers the same names again. Fields hold the normalization and boss splash
 * potions. The static block fills the growth and shrink lists in tier order and then makes the
 * legacy registrations. initialize hooks both registers to the mod event bus; all entries are
 * added during class initialization, before that call can run.
 */
package br.com.tordavio;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.SnowballItem;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModItems {
    /**
     * Legacy entries are separate Item instances with the same names. Their DeferredHolders are
     * discarded, so they resolve only through the registry. The boss splash potions have no legacy
     * copy.
     */
    private static final String LEGACY_NAMESPACE = "tordavio";

    /**
     * Main register; every holder exposed by this class comes from it.
     */
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(Registries.ITEM, "titanascensionrpg");

    /** Namespace legado para IDs antigos. Não aparece na aba criativa. */
    public static final DeferredRegister<Item> LEGACY_ITEMS =
            DeferredRegister.create(Registries.ITEM, LEGACY_NAMESPACE);

    public static final DeferredHolder<Item, Item> NORMALIZATION_POTION =
            normalization(ITEMS, "normalization_potion");
    public static final DeferredHolder<Item, Item> NORMALIZATION_POTION_DIAMOND_1 =
            normalization(ITEMS, "normalization_potion_diamond_1");
    public static final DeferredHolder<Item, Item> NORMALIZATION_POTION_DIAMOND_2 =
            normalization(ITEMS, "normalization_potion_diamond_2");
    public static final DeferredHolder<Item, Item> NORMALIZATION_POTION_DIAMOND_3 =
            normalization(ITEMS, "normalization_potion_diamond_3");
    public static final DeferredHolder<Item, Item> NORMALIZATION_POTION_NETHERITE_1 =
            normalization(ITEMS, "normalization_potion_netherite_1");
    public static final DeferredHolder<Item, Item> NORMALIZATION_POTION_NETHERITE_2 =
            normalization(ITEMS, "normalization_potion_netherite_2");

    /**
     * Boss splash potions are registered as SnowballItem with a stack size of 16 rather than as
     * potion items.
     */
    public static final DeferredHolder<Item, Item> BOSS_ASCENSION_SPLASH_POTION =
            throwable(ITEMS, "boss_ascension_splash_potion");
    public static final DeferredHolder<Item, Item> BOSS_REGRESSION_SPLASH_POTION =
            throwable(ITEMS, "boss_regression_splash_potion");

    /**
     * Filled in the static block so that index tier - 1 holds that tier, e.g. index 0 is
     * growth_potion_1x.
     */
    public static final List<DeferredHolder<Item, Item>> GROWTH_POTIONS = new ArrayList<>();
    public static final List<DeferredHolder<Item, Item>> SHRINK_POTIONS = new ArrayList<>();

    static {
        for (int tier = 1; tier <= 15; tier++) {
            // The tier number doubles as the scale passed to the item, so growth_potion_3x gets
            // 3.0.
            GROWTH_POTIONS.add(growth(ITEMS, "growth_potion_" + tier + "x", tier));
        }
        for (int tier = 1; tier <= 5; tier++) {
            SHRINK_POTIONS.add(shrink(ITEMS, "shrink_potion_" + tier + "x", tier));
        }

        // Os mesmos itens registrados também no namespace legado.
        normalization(LEGACY_ITEMS, "normalization_potion");
        normalization(LEGACY_ITEMS, "normalization_potion_diamond_1");
        normalization(LEGACY_ITEMS, "normalization_potion_diamond_2");
        normalization(LEGACY_ITEMS, "normalization_potion_diamond_3");
        normalization(LEGACY_ITEMS, "normalization_potion_netherite_1");
        normalization(LEGACY_ITEMS, "normalization_potion_netherite_2");

        // Same names and scales as the main tiers, so legacy IDs map to equivalent items.
        for (int tier = 1; tier <= 15; tier++) {
            growth(LEGACY_ITEMS, "growth_potion_" + tier + "x", tier);
        }
        for (int tier = 1; tier <= 5; tier++) {
            shrink(LEGACY_ITEMS, "shrink_potion_" + tier + "x", tier);
        }
    }

    private static DeferredHolder<Item, Item> normalization(DeferredRegister<Item> register, String name) {
        // Items are built lazily when the registry fires; the id supplied is the full key in that
        // register's namespace, so each copy's own id matches its entry. Each potion stacks to 1.
        return register.register(name, id ->
                new NormalizationPotionItem(new Item.Properties().stacksTo(1).setId(ResourceKey.create(Registries.ITEM, id))));
    }

    private static DeferredHolder<Item, Item> growth(DeferredRegister<Item> register, String name, float scale) {
        return register.register(name, id ->
                new GrowthPotionItem(new Item.Properties().stacksTo(1).setId(ResourceKey.create(Registries.ITEM, id)), scale));
    }

    private static DeferredHolder<Item, Item> shrink(DeferredRegister<Item> register, String name, float scale) {
        return register.register(name, id ->
                new ShrinkPotionItem(new Item.Properties().stacksTo(1).setId(ResourceKey.create(Registries.ITEM, id)), scale));
    }

    private static DeferredHolder<Item, Item> throwable(DeferredRegister<Item> register, String name) {
        return register.register(name, id ->
                new SnowballItem(new Item.Properties().stacksTo(16).setId(ResourceKey.create(Registries.ITEM, id))));
    }

    public static void initialize(IEventBus modEventBus) {
        // Both registers must be attached, or the legacy IDs won't resolve.
        ITEMS.register(modEventBus);
        LEGACY_ITEMS.register(modEventBus);
    }

    private ModItems() {
    }
}
