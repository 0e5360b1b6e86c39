// Stand-in for AE2: keys of equal items and custom data are equal.
package appeng.api.stacks;

import javax.annotation.Nullable;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;

/**
 * The key here holds only the item and its custom data, whereas AE2's item key keeps the stack's
 * whole data component patch.
 */
public record AEItemKey(Item getItem, CustomData customData) implements AEKey {
    @Nullable
    public static AEItemKey of(ItemStack stack) {
        return stack.isEmpty() ? null : new AEItemKey(stack.getItem(), stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY));
    }

    public ItemStack toStack() {
        ItemStack stack = new ItemStack(getItem);
        stack.set(DataComponents.CUSTOM_DATA, customData);
        return stack;
    }
}
