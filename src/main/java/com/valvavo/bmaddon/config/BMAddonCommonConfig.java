/*
 * Declares the common config's recipe_filter section: two switches that each hide a whole pattern
 * kind, a blacklist/whitelist mode, and a list of recipe rules. SPEC is what the mod registers and
 * what config events are compared against.
 */
package com.valvavo.bmaddon.config;

import com.valvavo.bmaddon.recipefilter.RecipeFilter;

import java.util.List;

import net.neoforged.neoforge.common.ModConfigSpec;

public final class BMAddonCommonConfig {
    /**
     * push opens the section that every value below lands in, and the matching pop is in SPEC;
     * static fields initialize in order, so SPEC must stay declared after all the values.
     */
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder().push("recipe_filter");

    public static final ModConfigSpec.BooleanValue RECIPE_FILTER_ENABLE_BLOOD_ALTAR = BUILDER
            .comment("Show Blood Altar recipes.")
            .define("enable_blood_altar", true);
    public static final ModConfigSpec.BooleanValue RECIPE_FILTER_ENABLE_ALCHEMY_TABLE = BUILDER
            .comment("Show Alchemy Table recipes.")
            .define("enable_alchemy_table", true);
    public static final ModConfigSpec.ConfigValue<String> RECIPE_FILTER_MODE = BUILDER
            .comment("\"blacklist\" hides the recipes matching a rule; \"whitelist\" shows only those.")
            .define("mode", "blacklist");
    /**
     * Each entry is checked with RecipeFilter.isValidRule; per the tests, a bad string or a
     * non-string such as 5 is dropped and the valid entries stay.
     */
    public static final ModConfigSpec.ConfigValue<List<? extends String>> RECIPE_FILTER_RECIPES = BUILDER
            .comment("Rules: [kind@]namespace:path with * as a wildcard, or *; kind is blood_altar or alchemy_table.")
            .defineListAllowEmpty("recipes", List.of(), () -> "", RecipeFilter::isValidRule);

    public static final ModConfigSpec SPEC = BUILDER.pop().build();

    private BMAddonCommonConfig() {}
}
