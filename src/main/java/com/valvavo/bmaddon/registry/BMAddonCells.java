package com.valvavo.bmaddon.registry;

import com.valvavo.bmaddon.item.LifeEssenceCellComponentItem;
import com.valvavo.bmaddon.item.LifeEssenceStorageCellItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.neoforged.neoforge.registries.DeferredHolder;

/**
 * The life-essence cell ladder. Each tier pairs a cell component with a storage cell,
 * both registered by the loop below and exposed through {@link #entries()}.
 */
public final class BMAddonCells {

    /**
     * Tier catalogue: capacity in megabytes and the storage cell's idle drain. The
     * {@link #suffix()} is the {@code _Nm} segment in every registry id.
     */
    public enum Tier {
        /**
         * Megabytes feed suffix(), so changing one renames both registry ids and the drive model.
         * Example: M1024 gives "life_essence_storage_cell_1024m".
         */
        M1(1, 3.0),
        M4(4, 3.5),
        M16(16, 4.0),
        M64(64, 4.5),
        M128(128, 5.0),
        M256(256, 5.5),
        M1024(1024, 6.5),
        M2048(2048, 7.5);

        private final int megabytes;
        /**
         * No accessor exists; the static block below reads the field directly.
         */
        private final double idleDrain;
        Tier(int megabytes, double idleDrain) { this.megabytes = megabytes; this.idleDrain = idleDrain; }
        public int megabytes() { return megabytes; }
        public String suffix() { return megabytes + "m"; }
    }

    /**
     * Bundle of one tier's two paired items (component + cell).
     */
    public record CellEntry(Tier tier,
                            DeferredHolder<Item, Item> component,
                            DeferredHolder<Item, Item> cell) {
        /** {@code bmaddon:block/drive/cells/life_essence_cell_<suffix>}. */
        public Identifier driveModel() {
            return Identifier.fromNamespaceAndPath("bmaddon",
                    "block/drive/cells/life_essence_cell_" + tier.suffix());
        }
    }

    private static final List<CellEntry> ENTRIES = new ArrayList<>();

    static {
        // Declaration order of Tier sets both registration order and the order of entries().
        for (Tier tier : Tier.values()) {
            // Each lambda captures its own tier (the for-each variable is effectively final per iteration).
            DeferredHolder<Item, Item> component = BMAddonItems.ITEMS.register(
                    "life_essence_cell_component_" + tier.suffix(),
                    () -> new LifeEssenceCellComponentItem(
                            BMAddonItems.itemProperties("life_essence_cell_component_" + tier.suffix()),
                            tier.megabytes()));
            // The cell's constructor also receives idleDrain, which the component does not.
            DeferredHolder<Item, Item> cell = BMAddonItems.ITEMS.register(
                    "life_essence_storage_cell_" + tier.suffix(),
                    () -> new LifeEssenceStorageCellItem(
                            BMAddonItems.itemProperties("life_essence_storage_cell_" + tier.suffix()),
                            tier.megabytes(), tier.idleDrain));
            // Holders are stored before they are bound. Their items exist only once the deferred
            // register has fired.
            ENTRIES.add(new CellEntry(tier, component, cell));
        }
    }

    /** Unmodifiable view of the tier ladder, in tier order. */
    public static List<CellEntry> entries() {
        // A read-only view over the backing list: callers cannot add tiers.
        return Collections.unmodifiableList(ENTRIES);
    }

    /** No-op; calling it forces class initialization, which runs the registrations above. */
    static void init() {}

    private BMAddonCells() {}
}
