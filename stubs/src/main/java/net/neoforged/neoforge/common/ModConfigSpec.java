// Stand-in for NeoForge: values by dotted path; an absent or wrongly typed value gives the default.
package net.neoforged.neoforge.common;

import com.electronwill.nightconfig.core.UnmodifiableConfig;
import com.mojang.logging.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import java.util.function.Supplier;
import java.util.function.UnaryOperator;

import net.neoforged.fml.config.IConfigSpec;

public class ModConfigSpec implements IConfigSpec {
    private final List<ConfigValue<?>> values;

    private ModConfigSpec(List<ConfigValue<?>> values) { this.values = values; }

    @Override
    public void acceptConfig(UnmodifiableConfig config) {
        for (ConfigValue<?> value : values) {
            Object raw = config.get(value.path);
            // Nothing is written back to the file, whereas NeoForge rewrites it with corrected
            // values.
            value.value = raw == null ? null : value.corrector.apply(raw);
        }
    }

    public static class Builder {
        private final List<String> path = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();

        public Builder push(String name) { path.add(name); return this; }
        public Builder pop() { path.remove(path.size() - 1); return this; }
        /**
         * The text is dropped; NeoForge writes it above the next entry in the file.
         */
        public Builder comment(String comment) { return this; }

        public BooleanValue define(String name, boolean defaultValue) { return add(new BooleanValue(key(name), defaultValue)); }

        public <T> ConfigValue<T> define(String name, T defaultValue) {
            return add(new ConfigValue<>(key(name), defaultValue, raw -> defaultValue.getClass().isInstance(raw) ? raw : null));
        }

        /** Elements that fail the validator are dropped with a warning. */
        public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(String name, List<? extends T> defaultValue,
                Supplier<T> newElementSupplier, Predicate<Object> elementValidator) {
            String key = key(name);
            return add(new ConfigValue<>(key, defaultValue, raw -> raw instanceof List<?> list ? list.stream().filter(element -> {
                if (elementValidator.test(element)) {
                    return true;
                }
                LogUtils.getLogger().warn("Dropped invalid entry {} from config {}", element, key);
                return false;
            }).toList() : null));
        }

        public ModConfigSpec build() { return new ModConfigSpec(List.copyOf(values)); }

        private String key(String name) { return path.isEmpty() ? name : String.join(".", path) + "." + name; }

        private <V extends ConfigValue<?>> V add(V value) { values.add(value); return value; }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        private final String path;
        private final T defaultValue;
        private final UnaryOperator<Object> corrector;
        private Object value;

        ConfigValue(String path, T defaultValue, UnaryOperator<Object> corrector) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.corrector = corrector;
        }

        @Override
        @SuppressWarnings("unchecked")
        public T get() { return value == null ? defaultValue : (T) value; }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(String path, boolean defaultValue) { super(path, defaultValue, raw -> raw instanceof Boolean ? raw : null); }
    }
}
