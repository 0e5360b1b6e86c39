// Stand-in for Minecraft's defaulted registries: a default for unknown ids.
package net.minecraft.core;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.Identifier;

public class Registry<T> {
    private final Map<Identifier, T> byId = new LinkedHashMap<>();
    private final Map<T, Identifier> ids = new HashMap<>();
    private final Identifier defaultId;

    public Registry(Identifier defaultId, T defaultValue) {
        this.defaultId = defaultId;
        register(defaultId, defaultValue);
    }

    /**
     * Registration stays open for the whole run here, while the game freezes its registries after
     * startup and rejects late entries.
     */
    public T register(Identifier id, T value) {
        if (byId.putIfAbsent(id, value) != null) {
            throw new IllegalStateException("Duplicate registration " + id);
        }
        ids.put(value, id);
        return value;
    }

    public T getValue(Identifier id) { return byId.getOrDefault(id, byId.get(defaultId)); }

    public Identifier getKey(T value) { return ids.getOrDefault(value, defaultId); }

    public Set<Identifier> keySet() { return byId.keySet(); }
}
