/*
 * Crafting component item that carries a fixed size in megabytes and shows it in its tooltip as a
 * byte count, using the same bytes-per-megabyte constant as the life essence storage cell.
 */
package com.valvavo.bmaddon.item;

import java.text.NumberFormat;
import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;

public class LifeEssenceCellComponentItem extends Item {
    private final int megabytes;

    public LifeEssenceCellComponentItem(Properties properties, int megabytes) {
        super(properties);
        this.megabytes = megabytes;
    }

    public int getMegabytes() {
        return megabytes;
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay tooltipDisplay, Consumer<Component> tooltip, TooltipFlag flag) {
        // Widening to long keeps large sizes from overflowing int; 4 MB gives
        // 4,000,000, grouped by the default locale.
        long bytes = (long) megabytes * LifeEssenceStorageCellItem.BYTES_PER_MEGABYTE;
        // The count is formatted before it is passed to the translation, so the language entry
        // only decides where it appears.
        tooltip.accept(Component.translatable(
                        "tooltip.bmaddon.life_essence_cell_component.bytes",
                        NumberFormat.getInstance().format(bytes))
                .withStyle(ChatFormatting.GRAY));
    }
}
