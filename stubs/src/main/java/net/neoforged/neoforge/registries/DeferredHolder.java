// Stand-in for NeoForge: a registry entry, bound when RegisterEvent is posted.
package net.neoforged.neoforge.registries;

import java.util.Objects;
import java.util.function.Supplier;

import net.minecraft.resources.Identifier;

public class DeferredHolder<R, T extends R> implements Supplier<T> {
    private final Identifier id;
    private T value;

    protected DeferredHolder(Identifier id) { this.id = id; }

    @Override
    public T get() { return Objects.requireNonNull(value, () -> "Registry object not present: " + id); }

    public Identifier getId() { return id; }

    @SuppressWarnings("unchecked")
    void bind(Object value) { this.value = (T) value; }
}
