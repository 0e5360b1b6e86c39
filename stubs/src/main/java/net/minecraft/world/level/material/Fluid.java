// Stand-in for Minecraft.
package net.minecraft.world.level.material;

public class Fluid {
    public boolean isSame(Fluid other) { return other == this; }
}
