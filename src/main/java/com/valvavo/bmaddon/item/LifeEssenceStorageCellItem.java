/*
 * AE2 basic storage cell restricted to one fluid, Blood Magic life essence. The constructor gives
 * the base cell the idle drain, a per-type byte cost, a single type and the fluid key type.
 * getBytes replaces the total capacity with one computed directly from the megabyte size.
 * isBlackListed refuses every key that is not life essence, and the tooltip puts a restriction
 * line before the base cell's own lines.
 */
package com.valvavo.bmaddon.item;

import appeng.api.stacks.AEFluidKey;
import appeng.api.stacks.AEKey;
import appeng.api.stacks.AEKeyType;
import appeng.items.storage.BasicStorageCell;

import com.valvavo.bmaddon.util.BloodMagicFluidHelper;

import java.util.function.Consumer;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;

public class LifeEssenceStorageCellItem extends BasicStorageCell {
    public static final int BYTES_PER_MEGABYTE = 1_000_000;

    private final int megabytes;
    private final int bytes;

    public LifeEssenceStorageCellItem(Properties properties, int megabytes, double idleDrain) {
        super(
                properties.stacksTo(1),
                idleDrain,
                0,
                bytesPerType(megabytes),
                1,
                AEKeyType.fluids()
        );
        this.megabytes = megabytes;
        // A 4 MB cell therefore reports 4,000,000 bytes.
        this.bytes = megabytes * BYTES_PER_MEGABYTE;
    }

    private static int bytesPerType(int megabytes) {
        // Per-type cost grows linearly with size: 4 MB gives 4 × 7812 = 31,248 bytes.
        return megabytes * 7812;
    }

    public int getMegabytes() {
        return megabytes;
    }

    @Override
    public int getBytes(ItemStack cellItem) {
        return bytes;
    }

    @Override
    public boolean isBlackListed(ItemStack cellItem, AEKey requestedAddition) {
        // Every key other than life essence is refused, on top of the fluid-only key type set in
        // the constructor.
        return !isLifeEssence(requestedAddition);
    }

    public static boolean isLifeEssence(@Nullable AEKey key) {
        // Null and non-fluid keys fail the instanceof pattern and return false before any fluid
        // comparison.
        return key instanceof AEFluidKey fluidKey
                && fluidKey.getFluid().isSame(BloodMagicFluidHelper.lifeEssenceFluid());
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay tooltipDisplay, Consumer<Component> lines, TooltipFlag advancedTooltips) {
        lines.accept(Component.translatable("tooltip.bmaddon.life_essence_storage_cell.only")
                .withStyle(ChatFormatting.DARK_RED));
        // The restriction line is added before the base cell's tooltip lines.
        super.appendHoverText(stack, context, tooltipDisplay, lines, advancedTooltips);
    }
}
