/*
 * Exercises the recipe filter end to end. Each case rewrites the common config file and the data
 * pack filter files, reloads, then asks RecipeFilter whether a bloodmagic recipe id is allowed for
 * a pattern kind. It covers config rules and modes, the per-kind switches, how data pack
 * deny/allow/replace files merge with the config, and the syntax that RecipeFilter.Rule parses.
 */
package com.valvavo.bmaddon.recipefilter;

import static com.valvavo.bmaddon.ae2.BloodMagicPatternKind.ALCHEMY_TABLE;
import static com.valvavo.bmaddon.ae2.BloodMagicPatternKind.BLOOD_ALTAR;
import static org.junit.jupiter.api.Assertions.*;

import com.valvavo.bmaddon.BMAddon;
import com.valvavo.bmaddon.ae2.BloodMagicPatternKind;
import com.valvavo.bmaddon.config.BMAddonCommonConfig;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.resources.Identifier;

import org.junit.jupiter.api.Test;

import standin.StandInGame;

class RecipeFilterTest {
    /** Writes the config's recipe_filter section and the named filter files (only those), then reloads as /reload does. */
    static void reload(String config, String... filters) throws Exception {
        Path game = Path.of("target/test-game");
        StandInGame.boot(game, BMAddon.class.getName());
        Path dir = Files.createDirectories(game.resolve("data/bmaddon/bmaddon_recipe_filters"));
        // All five files are deleted on every call, so a file written for one case cannot leak
        // into the next.
        for (String name : List.of("a", "b", "c", "d", "e")) {
            Files.deleteIfExists(dir.resolve(name + ".json"));
        }
        // filters alternates name and JSON text, so it needs an even length; an odd one fails on
        // filters[i + 1].
        for (int i = 0; i < filters.length; i += 2) {
            Files.writeString(dir.resolve(filters[i] + ".json"), filters[i + 1]);
        }
        // Only the recipe_filter header and the given lines are written, so omitted keys take
        // their defaults: blacklist mode, both kinds enabled and no rules.
        Files.writeString(Files.createDirectories(game.resolve("config")).resolve("bmaddon-common.toml"), "[recipe_filter]\n" + config);
        StandInGame.reload();
    }

    static boolean allowed(BloodMagicPatternKind kind, String path) {
        return RecipeFilter.isAllowed(kind, Identifier.fromNamespaceAndPath("bloodmagic", path));
    }

    @Test
    void configFileFiltersRecipes() throws Exception {
        // "bad rule" and 5 fail validation and are dropped, leaving the altar wildcard; in
        // blacklist mode that hides altar/slate and leaves orb.
        reload("recipes = [\"bloodmagic:altar/*\", \"bad rule\", 5]");
        assertEquals(List.of("bloodmagic:altar/*"), BMAddonCommonConfig.RECIPE_FILTER_RECIPES.get());
        assertFalse(allowed(BLOOD_ALTAR, "altar/slate"));
        assertTrue(allowed(BLOOD_ALTAR, "orb"));
        // Whitelist mode passes only matching ids, and the blood_altar@ prefix keeps the rule off
        // alchemy table recipes, so altar/slate is refused there.
        reload("mode = \"whitelist\"\nrecipes = [\"blood_altar@bloodmagic:altar/*\"]");
        assertTrue(allowed(BLOOD_ALTAR, "altar/slate"));
        assertFalse(allowed(BLOOD_ALTAR, "orb"));
        assertFalse(allowed(ALCHEMY_TABLE, "altar/slate"));
        // Disabling a kind hides all of its recipes whatever the rules, while the other kind stays
        // allowed.
        reload("enable_blood_altar = false");
        assertFalse(allowed(BLOOD_ALTAR, "orb"));
        assertTrue(allowed(ALCHEMY_TABLE, "orb"));
    }

    @Test
    void datapackFilesMergeWithTheConfig() throws Exception {
        reload("", "a", "{\"deny\": [\"bloodmagic:a\"]}", "b", "{\"replace\": true, \"deny\": [\"bloodmagic:b\"]}",
                "c", "{\"deny\": [\"bloodmagic:c\", \"not a rule\"]}", "d", "[\"bloodmagic:d\"]", "e", "{\"deny\": [\"bloodmagic:e\", 5]}");
        // Expected: b's replace: true discards a's deny, since b comes after a; c keeps its valid
        // deny despite the bad string; the bare array d and file e, whose list holds a number, add
        // nothing.
        assertEquals(List.of(true, false, false, true, true), List.of("a", "b", "c", "d", "e").stream().map(id -> allowed(BLOOD_ALTAR, id)).toList());
        reload("recipes = [\"bloodmagic:x\"]", "a", "{\"allow\": [\"bloodmagic:w\", \"bloodmagic:x\", \"bloodmagic:y\"], \"deny\": [\"bloodmagic:y\"]}");
        // An allow list lets only its ids through, so z is refused, and a deny from the config or
        // the file outranks an allow, so x and y are refused while w passes.
        assertEquals(List.of(true, false, false, false), List.of("w", "x", "y", "z").stream().map(id -> allowed(BLOOD_ALTAR, id)).toList());
        // With no files and no rules, nothing from earlier reloads carries over.
        reload("");
        assertTrue(allowed(BLOOD_ALTAR, "z"));
    }

    static boolean matches(String rule, BloodMagicPatternKind kind) {
        return RecipeFilter.Rule.parse(rule).matches(kind, Identifier.parse("bloodmagic:altar/slate"));
    }

    @Test
    void ruleSyntax() {
        // Rules are trimmed and lowercased, so spaces and capitals still match, and a rule with no
        // kind prefix applies to every kind.
        assertTrue(matches(" BloodMagic:Altar/Slate ", ALCHEMY_TABLE));
        assertTrue(matches("Blood_Altar@bloodmagic:altar/*", BLOOD_ALTAR));
        assertFalse(matches("blood_altar@bloodmagic:altar/*", ALCHEMY_TABLE));
        assertTrue(matches("alchemy_table@*", ALCHEMY_TABLE));
        assertTrue(matches("*", BLOOD_ALTAR));
        // * matches any run of characters, slashes included; without it a rule must equal the
        // whole id, so altar alone fails, and altar.slate fails because the dot is literal.
        assertTrue(matches("bloodmagic:altar*", BLOOD_ALTAR));
        assertFalse(matches("bloodmagic:altar", BLOOD_ALTAR));
        assertFalse(matches("bloodmagic:altar.slate", BLOOD_ALTAR));
        // Each of these gives null: an unknown kind, a missing colon, nothing after the prefix,
        // and blank text.
        for (String invalid : List.of("oven@bloodmagic:x", "bloodmagic", "blood_altar@", " ")) {
            assertNull(RecipeFilter.Rule.parse(invalid), invalid);
        }
        assertTrue(RecipeFilter.isValidRule("bloodmagic:x"));
        // isValidRule takes any Object, as the config validator passes, and accepts only Strings,
        // so even a StringBuilder holding valid text is refused.
        assertFalse(RecipeFilter.isValidRule(new StringBuilder("bloodmagic:x")));
    }
}
