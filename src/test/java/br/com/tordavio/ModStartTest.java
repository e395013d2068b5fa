/*
 * Checks that building a Game leaves the shared registries filled by start-up: exact item counts
 * in the titanascensionrpg and tordavio namespaces, the main creative tab's contents in order, the
 * serverbound set_prone payload and exactly two client key mappings. The second test ties every
 * item of those namespaces to a language entry and an item definition file, and checks a few named
 * language keys and the placeholder model and texture. JUnit builds a new test instance, and so a
 * new Game, for each test method.
 */
package br.com.tordavio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.KeyMapping;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class ModStartTest {
    private final Game game = new Game();

    @Test
    void modStartRegistersItemsTabPayloadAndKeys() {
        // Both counts are exact, so adding or removing one item in either namespace fails here.
        assertEquals(28, BuiltInRegistries.ITEM.keySet().stream().filter(id -> id.getNamespace().equals("titanascensionrpg")).count());
        assertEquals(26, BuiltInRegistries.ITEM.keySet().stream().filter(id -> id.getNamespace().equals("tordavio")).count());
        // The 3x in the registry path must match the scale the item reports, 3.0.
        assertEquals(3.0F, ((GrowthPotionItem) Game.item("growth_potion_3x")).getGrowthScale());

        CreativeModeTab tab = BuiltInRegistries.CREATIVE_MODE_TAB.getValue(Identifier.fromNamespaceAndPath("titanascensionrpg", "main"));
        // Contents are built before being read, because getDisplayItems gives what the last build
        // produced.
        tab.buildContents(new CreativeModeTab.ItemDisplayParameters(false));
        List<String> listed = new ArrayList<>();
        for (ItemStack stack : tab.getDisplayItems()) {
            listed.add(BuiltInRegistries.ITEM.getKey(stack.getItem()).getPath());
        }
        // The expected tab holds 15 growth tiers, then 5 shrink tiers, then three special potions:
        // 23 entries against 28 registered items, so five items stay out of the tab, and List
        // equality also fixes their order.
        List<String> expected = new ArrayList<>();
        for (int tier = 1; tier <= 15; tier++) {
            expected.add("growth_potion_" + tier + "x");
        }
        for (int tier = 1; tier <= 5; tier++) {
            expected.add("shrink_potion_" + tier + "x");
        }
        expected.addAll(List.of("normalization_potion", "boss_ascension_splash_potion", "boss_regression_splash_potion"));
        assertEquals(expected, listed);

        assertTrue(PayloadRegistrar.TO_SERVER.containsKey(Identifier.fromNamespaceAndPath("titanascensionrpg", "set_prone")));
        List<String> keys = new ArrayList<>();
        // Comparing with a two-entry list proves there is no other mapping and fixes the order:
        // prone toggle on Z first, HUD toggle on H second.
        for (KeyMapping mapping : game.client.options.keyMappings) {
            keys.add(mapping.getName() + "=" + mapping.getKeyCode());
        }
        assertEquals(List.of("key.titanascensionrpg.prone_toggle=" + GLFW.GLFW_KEY_Z, "key.titanascensionrpg.hud_toggle=" + GLFW.GLFW_KEY_H), keys);
    }

    @Test
    void everyRegisteredItemAndNamedKeyHasItsResources() throws Exception {
        JsonObject lang;
        try (Reader reader = new InputStreamReader(getClass().getResourceAsStream("/assets/titanascensionrpg/lang/en_us.json"), StandardCharsets.UTF_8)) {
            lang = new JsonParser().parse(reader).getAsJsonObject();
        }
        // Items of both namespaces are checked against the one titanascensionrpg en_us.json, so
        // tordavio items need their item.tordavio keys in that file too; the id is the failure
        // message.
        for (Identifier id : BuiltInRegistries.ITEM.keySet()) {
            if (id.getNamespace().equals("titanascensionrpg") || id.getNamespace().equals("tordavio")) {
                assertTrue(lang.has("item." + id.getNamespace() + "." + id.getPath()), id.toString());
                assertNotNull(getClass().getResource("/assets/" + id.getNamespace() + "/items/" + id.getPath() + ".json"), id.toString());
            }
        }
        for (String key : List.of("itemGroup.titanascensionrpg.main", "key.titanascensionrpg.prone_toggle", "key.titanascensionrpg.hud_toggle",
                "message.titanascensionrpg.hud_shown", "message.titanascensionrpg.hud_hidden")) {
            assertTrue(lang.has(key), key);
        }
        assertNotNull(getClass().getResource("/assets/titanascensionrpg/models/item/placeholder.json"));
        assertNotNull(getClass().getResource("/assets/titanascensionrpg/textures/item/placeholder.png"));
    }
}
