// Stand-in for Minecraft: an item type with a name and tooltip.
package net.minecraft.world.item;

import java.util.Objects;
import java.util.function.Consumer;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.level.ItemLike;

public class Item implements ItemLike {
    private final String descriptionId;

    public Item(Properties properties) {
        Identifier id = Objects.requireNonNull(properties.id, "Item id not set").location();
        // Keeps any '/' in the path, where Minecraft's description ids turn it into '.'.
        this.descriptionId = "item." + id.namespace() + "." + id.path();
    }

    @Override
    public Item asItem() { return this; }

    public Component getName(ItemStack stack) { return Component.translatable(descriptionId); }

    public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay tooltipDisplay, Consumer<Component> tooltip, TooltipFlag flag) {}

    public static class Properties {
        private ResourceKey<Item> id;

        public Properties setId(ResourceKey<Item> id) { this.id = id; return this; }

        /**
         * The size is ignored; Minecraft stores it as the max stack size.
         */
        public Properties stacksTo(int maxStackSize) { return this; }
    }

    public interface TooltipContext {
        TooltipContext EMPTY = new TooltipContext() {};
    }
}
