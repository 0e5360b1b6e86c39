// Stand-in for Minecraft: lists the data pack files under a directory.
package net.minecraft.server.packs.resources;

import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.resources.Identifier;

public interface ResourceManager {
    Map<Identifier, Resource> listResources(String directory, Predicate<Identifier> filter);
}
