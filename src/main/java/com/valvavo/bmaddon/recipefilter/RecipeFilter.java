package com.valvavo.bmaddon.recipefilter;

import com.valvavo.bmaddon.ae2.BloodMagicPatternKind;
import com.valvavo.bmaddon.config.BMAddonCommonConfig;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import net.minecraft.resources.Identifier;

/**
 * Resolves which Blood Magic recipes are allowed, combining two sources with
 * <b>deny-precedence</b> (a deny from either source always wins):
 *
 * <ol>
 *     <li><b>Common config</b> — {@code RECIPE_FILTER_RECIPES} + {@code RECIPE_FILTER_MODE}
 *         (cached until {@link #invalidateConfigCache()} is called).</li>
 *     <li><b>Datapack files</b> — {@code data/<ns>/bmaddon_recipe_filters/*.json}, loaded by
 *         {@link RecipeFilterReloadListener}. Each file carries {@code deny} / {@code allow} rule lists
 *         and may set {@code "replace": true} to reset the rules accumulated from earlier files.</li>
 * </ol>
 *
 * <p>Any datapack {@code allow} rule turns on whitelist mode, whatever the config mode says.</p>
 *
 * <p><b>Rule strings:</b> {@code namespace:path} (case-insensitive) with optional {@code *} wildcard,
 * or a lone {@code *}, plus an optional {@code kind@} prefix to scope the rule to one Blood Magic
 * pattern kind by its serialized name.</p>
 */
public final class RecipeFilter {

    /** Datapack rules, replaced wholesale by {@link RecipeFilterReloadListener} on each reload.
     *  Empty when no datapack declares any. */
    private static volatile List<Rule> datapackDeny = List.of();
    private static volatile List<Rule> datapackAllow = List.of();

    /** Cached config rules, built lazily and dropped by {@link #invalidateConfigCache()}. */
    private static volatile ConfigRules configRules;

    /**
     * @return {@code true} if the recipe's kind is enabled and the recipe passes the filter rules.
     */
    public static boolean isAllowed(BloodMagicPatternKind kind, Identifier recipeId) {
        // A null id is never allowed. Returning here also skips the kind switch below.
        if (recipeId == null) return false;

        // Whole-kind master switches — a disabled kind is never allowed.
        if (!isKindEnabled(kind)) return false;

        // Read the cache once, so both the deny and the allow checks use the same snapshot even if
        // the cache is invalidated mid-call.
        ConfigRules config = getConfigRules();

        // Deny precedence — either source denying hides the recipe.
        if (matchesAny(config.deny, kind, recipeId) || matchesAny(datapackDeny, kind, recipeId)) return false;

        // Mode: whitelist if the config says so or any datapack allow rule exists.
        boolean whitelist = config.whitelistMode || !datapackAllow.isEmpty();
        // Blacklist mode: anything not denied passes.
        if (!whitelist) return true;
        // Whitelist mode needs an allow match from either source. A whitelist with no allow rules
        // hides every recipe of an enabled kind.
        return matchesAny(config.allow, kind, recipeId) || matchesAny(datapackAllow, kind, recipeId);
    }

    private static boolean isKindEnabled(BloodMagicPatternKind kind) {
        // Exhaustive switch over the enum: a new kind fails to compile until it gets a case here.
        // A null kind throws.
        return switch (kind) {
            case BLOOD_ALTAR -> BMAddonCommonConfig.RECIPE_FILTER_ENABLE_BLOOD_ALTAR.get();
            case ALCHEMY_TABLE -> BMAddonCommonConfig.RECIPE_FILTER_ENABLE_ALCHEMY_TABLE.get();
        };
    }

    // ---------------------------------------------------------------- config layer

    private record ConfigRules(boolean whitelistMode, List<Rule> deny, List<Rule> allow) {}

    /**
     * Unsynchronized lazy init. Concurrent callers may each build the rules, and the later write
     * just replaces the earlier one.
     */
    private static ConfigRules getConfigRules() {
        ConfigRules rules = configRules;
        if (rules == null) {
            rules = buildConfigRules();
            configRules = rules;
        }
        return rules;
    }

    private static ConfigRules buildConfigRules() {
        // Any mode value other than "whitelist" (any case) counts as blacklist. The one config
        // list fills either allow or deny, never both.
        boolean whitelist = "whitelist".equalsIgnoreCase(BMAddonCommonConfig.RECIPE_FILTER_MODE.get());
        List<Rule> rules = parseAll(BMAddonCommonConfig.RECIPE_FILTER_RECIPES.get());
        return whitelist
                ? new ConfigRules(true, List.of(), rules)
                : new ConfigRules(false, rules, List.of());
    }

    /** Drops the cached config rules so the next lookup re-reads the config. */
    public static void invalidateConfigCache() {
        // The next isAllowed call rebuilds from the current config values.
        configRules = null;
    }

    // ---------------------------------------------------------------- datapack layer

    /** Stores the merged datapack rules. Called by {@link RecipeFilterReloadListener} on every reload. */
    static void setDatapackRules(List<Rule> deny, List<Rule> allow) {
        // Copies, so the lists can't change after publishing. The two fields are written
        // separately, so a concurrent reader may briefly pair the new deny with the old allow.
        datapackDeny = List.copyOf(deny);
        datapackAllow = List.copyOf(allow);
    }

    // ---------------------------------------------------------------- rule parsing

    /** Parses raw rule strings, dropping any that are malformed. */
    static List<Rule> parseAll(Collection<?> values) {
        List<Rule> rules = new ArrayList<>();
        for (Object value : values) {
            // Null entries parse to null and are dropped. Non-strings are parsed via toString().
            Rule rule = Rule.parse(value == null ? null : value.toString());
            if (rule != null) rules.add(rule);
        }
        return rules;
    }

    private static boolean matchesAny(List<Rule> rules, BloodMagicPatternKind kind, Identifier recipeId) {
        for (Rule rule : rules) {
            if (rule.matches(kind, recipeId)) return true;
        }
        return false;
    }

    /** @return {@code true} if the raw value is a syntactically valid recipe rule. */
    public static boolean isValidRule(Object value) {
        // Stricter than parseAll: only String values are accepted.
        return value instanceof String string && Rule.parse(string) != null;
    }

    /**
     * A recipe rule: an optional {@link BloodMagicPatternKind} scope plus a {@code namespace:path}
     * (or {@code *}) glob. {@code kind} is {@code null} when unscoped (matches any kind).
     */
    record Rule(BloodMagicPatternKind kind, Pattern idPattern) {

        /**
         * Parses {@code [kind@]{namespace:path | *}} (wildcard allowed, case-insensitive).
         * Returns {@code null} when invalid.
         */
        static Rule parse(String raw) {
            if (raw == null) return null;
            // Identifiers are lowercase, so lowercasing the rule makes matching case-insensitive.
            String value = raw.trim().toLowerCase(Locale.ROOT);
            if (value.isEmpty()) return null;

            BloodMagicPatternKind kind = null;
            // Splits at the first '@'. The prefix must equal a kind's serialized name after
            // lowercasing.
            int at = value.indexOf('@');
            if (at >= 0) {
                kind = findKind(value.substring(0, at));
                if (kind == null) return null; // unknown kind tag
                value = value.substring(at + 1);
                if (value.isEmpty()) return null; // kind prefix with no id
            }

            // Checked after the kind prefix is stripped, so "kind@*" is valid but a bare path like
            // "foo*" is rejected.
            if (!value.contains(":") && !value.equals("*")) return null; // id must contain ':' or be *
            return new Rule(kind, globToPattern(value));
        }

        boolean matches(BloodMagicPatternKind recipeKind, Identifier recipeId) {
            if (this.kind != null && this.kind != recipeKind) return false;
            // Full match, not find: "ns:a" does not match "ns:a/b"; "ns:a*" does.
            return idPattern.matcher(recipeId.toString()).matches();
        }

        private static BloodMagicPatternKind findKind(String name) {
            for (BloodMagicPatternKind kind : BloodMagicPatternKind.values()) {
                if (kind.getSerializedName().equals(name)) return kind;
            }
            return null;
        }

        private static Pattern globToPattern(String glob) {
            StringBuilder regex = new StringBuilder();
            // Limit -1 keeps trailing empty parts, so a trailing '*' still emits ".*". Example:
            // "ns:*" gives ["ns:", ""], which becomes quote("ns:") + ".*"; a lone "*" gives ".*".
            String[] parts = glob.split("\\*", -1);
            for (int i = 0; i < parts.length; i++) {
                if (i > 0) regex.append(".*");
                // Quoting keeps '.' and other regex characters in ids literal.
                if (!parts[i].isEmpty()) regex.append(Pattern.quote(parts[i]));
            }
            return Pattern.compile(regex.toString());
        }
    }

    private RecipeFilter() {}
}
