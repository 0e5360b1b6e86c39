/*
 * Holds the mod's deferred item register. The craft requirement marker is added here and the cell
 * items through BMAddonCells.init, and register then attaches the whole register to the mod bus.
 */
package com.valvavo.bmaddon.registry;

import com.valvavo.bmaddon.BMAddon;
import com.valvavo.bmaddon.item.CraftRequirementItem;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class BMAddonItems {
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems(BMAddon.MOD_ID);

    /**
     * The id passed to itemProperties must match the register name, or the item's own id and its
     * registry id differ.
     */
    public static final DeferredItem<CraftRequirementItem> CRAFT_REQUIREMENT = ITEMS.register("craft_requirement",
            () -> new CraftRequirementItem(itemProperties("craft_requirement")));

    /** Properties carrying the item's id {@code bmaddon:<name>}, which an item needs before it is built. */
    public static Item.Properties itemProperties(String name) {
        return new Item.Properties().setId(ResourceKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath(BMAddon.MOD_ID, name)));
    }

    /** Registers the items, the cell ladder included, on the mod bus. */
    public static void register(IEventBus modBus) {
        // Cells are added first, so ITEMS holds every entry by the time the mod bus fires its
        // register event.
        BMAddonCells.init();
        ITEMS.register(modBus);
    }

    private BMAddonItems() {}
}
