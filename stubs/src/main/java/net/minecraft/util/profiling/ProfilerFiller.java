// Stand-in for Minecraft: this one profiles nothing.
package net.minecraft.util.profiling;

public interface ProfilerFiller {
}
