// Stand-in for Minecraft: <ns>:<dir>/<path>.json files to <ns>:<path> ids.
package net.minecraft.resources;

import java.util.Map;

import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;

public record FileToIdConverter(String directory) {
    public static FileToIdConverter json(String directory) { return new FileToIdConverter(directory); }

    public Map<Identifier, Resource> listMatchingResources(ResourceManager resources) {
        return resources.listResources(directory, file -> file.path().endsWith(".json"));
    }

    public Identifier fileToId(Identifier file) {
        return new Identifier(file.namespace(), file.path().substring(directory.length() + 1, file.path().length() - ".json".length()));
    }
}
