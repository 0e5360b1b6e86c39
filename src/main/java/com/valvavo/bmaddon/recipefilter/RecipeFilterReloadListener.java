package com.valvavo.bmaddon.recipefilter;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.logging.LogUtils;

import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import net.minecraft.resources.FileToIdConverter;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimplePreparableReloadListener;
import net.minecraft.util.GsonHelper;
import net.minecraft.util.profiling.ProfilerFiller;

import org.slf4j.Logger;

/**
 * Reload listener that loads Blood Magic recipe-visibility rules from
 * {@code data/<namespace>/bmaddon_recipe_filters/*.json}, merged with the common-config rules by
 * {@link RecipeFilter} (deny wins).
 *
 * <pre>
 * {
 *   "deny":  ["bloodmagic:*"],
 *   "allow": ["bloodmagic:some/path/*"],
 *   "replace": false
 * }
 * </pre>
 *
 * <p>All fields are optional. Files are read in resource-id order for deterministic merging.
 * {@code replace} (default {@code false}) clears the rules accumulated from earlier files before
 * applying this one. Note: any datapack {@code allow} rule enables whitelist mode regardless of the
 * common-config mode.</p>
 */
public final class RecipeFilterReloadListener extends SimplePreparableReloadListener<Map<Identifier, JsonElement>> {

    public static final String DIRECTORY = "bmaddon_recipe_filters";

    private static final Logger LOGGER = LogUtils.getLogger();
    private static final FileToIdConverter FILES = FileToIdConverter.json(DIRECTORY);

    @Override
    protected Map<Identifier, JsonElement> prepare(ResourceManager resources, ProfilerFiller profiler) {
        // Only parses JSON. Rules are interpreted in apply.
        Map<Identifier, JsonElement> results = new HashMap<>();
        for (Map.Entry<Identifier, Resource> entry : FILES.listMatchingResources(resources).entrySet()) {
            Identifier id = FILES.fileToId(entry.getKey());
            // An unreadable or malformed file is logged and left out; the other files still load.
            try (Reader reader = entry.getValue().openAsReader()) {
                results.put(id, JsonParser.parseReader(reader));
            } catch (Exception exception) {
                LOGGER.error("Failed to read bmaddon recipe filter {}: {}", id, exception.getMessage());
            }
        }
        return results;
    }

    @Override
    protected void apply(Map<Identifier, JsonElement> files, ResourceManager resources, ProfilerFiller profiler) {
        List<RecipeFilter.Rule> deny = new ArrayList<>();
        List<RecipeFilter.Rule> allow = new ArrayList<>();

        // Sort for deterministic merge order regardless of the loader's map ordering.
        for (Map.Entry<Identifier, JsonElement> entry : new TreeMap<>(files).entrySet()) {
            try {
                // A non-object top level throws and is caught below, skipping the file.
                JsonObject obj = GsonHelper.convertToJsonObject(entry.getValue(), "recipe filter");
                List<RecipeFilter.Rule> fileDeny = readRules(entry.getKey(), obj, "deny");
                List<RecipeFilter.Rule> fileAllow = readRules(entry.getKey(), obj, "allow");
                // The clear happens before this file's own rules are added, so they survive their
                // own replace.
                if (GsonHelper.getAsBoolean(obj, "replace", false)) {
                    deny.clear();
                    allow.clear();
                }
                deny.addAll(fileDeny);
                allow.addAll(fileAllow);
            } catch (RuntimeException exception) {
                LOGGER.error("Failed to load bmaddon recipe filter {}: {}", entry.getKey(), exception.getMessage());
            }
        }

        // Always published, even when empty, so a reload without filter files drops the previous
        // rules.
        RecipeFilter.setDatapackRules(deny, allow);
        LOGGER.info("Loaded bmaddon recipe filters: {} deny, {} allow rule(s)", deny.size(), allow.size());
    }

    /** Reads {@code field} as a recipe-rule string array, dropping (and warning about) malformed entries. */
    private static List<RecipeFilter.Rule> readRules(Identifier fileId, JsonObject root, String field) {
        List<RecipeFilter.Rule> rules = new ArrayList<>();
        // An absent field means no rules. A present non-array value throws and skips the file.
        if (!root.has(field)) return rules;
        JsonArray array = GsonHelper.getAsJsonArray(root, field);
        for (JsonElement element : array) {
            // A non-string element throws and aborts the whole file. A malformed string only warns
            // and is skipped.
            String raw = GsonHelper.convertToString(element, field);
            RecipeFilter.Rule rule = RecipeFilter.Rule.parse(raw);
            if (rule == null) {
                LOGGER.warn("Invalid rule '{}' in bmaddon recipe filter {}", raw, fileId);
            } else {
                rules.add(rule);
            }
        }
        return rules;
    }
}
