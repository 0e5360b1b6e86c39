// Stand-in for NeoForge: a registered spec and its file name, <modid>-<type>.toml.
package net.neoforged.fml.config;

public record ModConfig(Type type, IConfigSpec getSpec, String modId) {
    public enum Type { COMMON }

    public String getFileName() { return modId + "-" + type.name().toLowerCase() + ".toml"; }
}
