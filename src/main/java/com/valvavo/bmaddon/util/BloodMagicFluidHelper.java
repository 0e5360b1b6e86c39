/*
 * Looks up Blood Magic's life essence source fluid by id at each call, so it returns whatever the
 * fluid registry holds at that moment.
 */
package com.valvavo.bmaddon.util;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.material.Fluid;

public final class BloodMagicFluidHelper {
    private static final Identifier LIFE_ESSENCE = Identifier.fromNamespaceAndPath("bloodmagic", "life_essence_fluid_source");

    /** Blood Magic's Life Essence, as Blood Magic registers it. */
    public static Fluid lifeEssenceFluid() {
        // An id that is not registered gives the registry default, the empty fluid, not null.
        return BuiltInRegistries.FLUID.getValue(LIFE_ESSENCE);
    }

    private BloodMagicFluidHelper() {}
}
