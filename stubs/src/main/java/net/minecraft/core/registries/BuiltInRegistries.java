// Stand-in for Minecraft.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.material.Fluid;

/**
 * Only two registries exist here, unlike the game.
 */
public final class BuiltInRegistries {
    public static final Registry<Item> ITEM = new Registry<>(Identifier.parse("air"), Items.AIR);
    public static final Registry<Fluid> FLUID = new Registry<>(Identifier.parse("empty"), new Fluid());
}
