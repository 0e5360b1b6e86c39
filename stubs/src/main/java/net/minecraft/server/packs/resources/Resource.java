// Stand-in for Minecraft: one data pack file.
package net.minecraft.server.packs.resources;

import java.io.BufferedReader;
import java.io.IOException;

public interface Resource {
    BufferedReader openAsReader() throws IOException;
}
