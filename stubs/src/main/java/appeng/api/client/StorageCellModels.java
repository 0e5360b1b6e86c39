// Stand-in for AE2: the model a cell shows in a drive.
package appeng.api.client;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;

public final class StorageCellModels {
    private static final Map<Item, Identifier> MODELS = new HashMap<>();

    public static void registerModel(ItemLike cell, Identifier model) { MODELS.put(cell.asItem(), model); }

    public static Identifier model(ItemLike cell) { return MODELS.get(cell.asItem()); }
}
