// Stand-in for NeoForge: a loaded mod and the configs it registers.
package net.neoforged.fml;

import java.util.ArrayList;
import java.util.List;

import net.neoforged.fml.config.IConfigSpec;
import net.neoforged.fml.config.ModConfig;

public record ModContainer(String modId, List<ModConfig> getConfigs) {
    public ModContainer(String modId) { this(modId, new ArrayList<>()); }

    public void registerConfig(ModConfig.Type type, IConfigSpec spec) { getConfigs.add(new ModConfig(type, spec, modId)); }
}
