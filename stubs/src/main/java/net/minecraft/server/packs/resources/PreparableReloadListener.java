// Stand-in for Minecraft: here a reload is one call on the game's thread.
package net.minecraft.server.packs.resources;

public interface PreparableReloadListener {
    void reload(ResourceManager resources);
}
