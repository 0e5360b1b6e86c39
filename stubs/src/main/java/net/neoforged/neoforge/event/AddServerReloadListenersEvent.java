// Stand-in for NeoForge: collects the server's data reload listeners.
package net.neoforged.neoforge.event;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.neoforged.bus.api.Event;

public class AddServerReloadListenersEvent extends Event {
    private final Map<Identifier, PreparableReloadListener> listeners = new LinkedHashMap<>();

    public void addListener(Identifier key, PreparableReloadListener listener) { listeners.put(key, listener); }

    public Map<Identifier, PreparableReloadListener> getListeners() { return listeners; }
}
