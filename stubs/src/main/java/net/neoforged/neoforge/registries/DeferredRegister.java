// Stand-in for NeoForge: entries built and registered when RegisterEvent is posted.
package net.neoforged.neoforge.registries;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.IEventBus;

public class DeferredRegister<T> {
    public static Items createItems(String modid) { return new Items(modid); }

    public static class Items extends DeferredRegister<Item> {
        private final String namespace;
        private final List<Runnable> registrations = new ArrayList<>();

        protected Items(String namespace) { this.namespace = namespace; }

        public <I extends Item> DeferredItem<I> register(String name, Supplier<? extends I> supplier) {
            DeferredItem<I> holder = new DeferredItem<>(Identifier.fromNamespaceAndPath(namespace, name));
            registrations.add(() -> holder.bind(BuiltInRegistries.ITEM.register(holder.getId(), supplier.get())));
            return holder;
        }

        /**
         * Runs on every RegisterEvent posted; NeoForge acts only on the event for this register's
         * registry.
         */
        public void register(IEventBus bus) { bus.addListener(RegisterEvent.class, event -> registrations.forEach(Runnable::run)); }
    }
}
