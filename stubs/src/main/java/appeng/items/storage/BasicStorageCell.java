// Stand-in for AE2: a storage cell item; this one's cells stay empty.
package appeng.items.storage;

import appeng.api.stacks.AEKey;
import appeng.api.stacks.AEKeyType;

import java.util.function.Consumer;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;

public class BasicStorageCell extends Item {
    private final int kilobytes;
    private final int totalTypes;

    /**
     * idleDrain, bytesPerType and keyType are ignored here; AE2's cell uses them for idle power,
     * per-type cost and the keys it accepts.
     */
    public BasicStorageCell(Item.Properties properties, double idleDrain, int kilobytes, int bytesPerType, int totalTypes, AEKeyType keyType) {
        super(properties);
        this.kilobytes = kilobytes;
        this.totalTypes = totalTypes;
    }

    public int getBytes(ItemStack cellItem) { return kilobytes * 1024; }

    public boolean isBlackListed(ItemStack cellItem, AEKey requestedAddition) { return false; }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay tooltipDisplay, Consumer<Component> lines, TooltipFlag flag) {
        lines.accept(Component.literal("0 of " + getBytes(stack) + " Bytes Used"));
        lines.accept(Component.literal("0 of " + totalTypes + " Types"));
    }
}
