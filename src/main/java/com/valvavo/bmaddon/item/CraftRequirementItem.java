/*
 * Encodes a crafting requirement into an item's custom data and reads it back for display. create
 * writes a reason name, a tier only for altar-tier markers, and an output registry id only when an
 * output is given. The static getters decode those fields with defaults, so a stack without data
 * reads as no reason, tier 0 and no output. getSeverity ranks markers so callers can pick the most
 * serious one, and the name, tooltip and crafting-plan text are all built from the same getters,
 * with tiers shown through toRoman.
 */
package com.valvavo.bmaddon.item;

import appeng.api.stacks.AEItemKey;

import com.valvavo.bmaddon.registry.BMAddonItems;

import java.util.function.Consumer;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.component.TooltipDisplay;

/**
 * Marker item whose custom data describes a crafting requirement: a required altar tier or a forbidden recipe,
 * optionally together with the output item it applies to.
 */
public class CraftRequirementItem extends Item {
    private static final String TAG_REASON = "Reason";
    private static final String TAG_TIER = "Tier";
    private static final String TAG_OUTPUT = "Output";

    public CraftRequirementItem(Properties properties) {
        // Markers never stack beyond one, whatever properties the caller passed in.
        super(properties.stacksTo(1));
    }

    /**
     * The serialized name, not the constant name, is what gets stored in and matched against the
     * Reason tag, so changing a serialized name makes existing markers unreadable.
     */
    public enum Reason {
        ALTAR_TIER("altar_tier"),
        RECIPE_FORBIDDEN("recipe_forbidden");

        private final String serializedName;

        Reason(String serializedName) {
            this.serializedName = serializedName;
        }

        public String getSerializedName() {
            return serializedName;
        }

        @Nullable
        static Reason byName(String name) {
            // Linear scan over the constants; a name that matches none gives null, which every
            // caller treats as an unreadable marker.
            for (Reason reason : values()) {
                if (reason.serializedName.equals(name)) {
                    return reason;
                }
            }
            return null;
        }
    }

    public static ItemStack create(Reason reason, int requiredAltarTier, ItemStack output) {
        ItemStack stack = new ItemStack(BMAddonItems.CRAFT_REQUIREMENT.get());
        CompoundTag tag = new CompoundTag();
        tag.putString(TAG_REASON, reason.getSerializedName());
        // Tier is written only for altar-tier markers, so a forbidden-recipe marker reads back
        // tier 0.
        if (reason == Reason.ALTAR_TIER) {
            tag.putInt(TAG_TIER, requiredAltarTier);
        }
        if (!output.isEmpty()) {
            // The output is kept as its registry id string, such as minecraft:iron_ingot, and an
            // empty output stack leaves the tag out entirely.
            tag.putString(TAG_OUTPUT, BuiltInRegistries.ITEM.getKey(output.getItem()).toString());
        }
        stack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
        return stack;
    }

    @Nullable
    public static AEItemKey createKey(Reason reason, int requiredAltarTier, ItemStack output) {
        // Wraps the full marker stack, data included, so markers that differ in reason, tier or
        // output become distinct keys.
        return AEItemKey.of(create(reason, requiredAltarTier, output));
    }

    private static CompoundTag getData(ItemStack stack) {
        return stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
    }

    @Nullable
    public static Reason getReason(ItemStack stack) {
        return Reason.byName(getData(stack).getStringOr(TAG_REASON, ""));
    }

    public static int getTier(ItemStack stack) {
        return getData(stack).getIntOr(TAG_TIER, 0);
    }

    public static ItemStack getOutput(ItemStack stack) {
        // A missing or malformed id parses to null and yields an empty stack.
        Identifier id = Identifier.tryParse(getData(stack).getStringOr(TAG_OUTPUT, ""));
        if (id == null) {
            return ItemStack.EMPTY;
        }
        // An id absent from the item registry resolves to air, which is also reported as empty.
        Item item = BuiltInRegistries.ITEM.getValue(id);
        return item == Items.AIR ? ItemStack.EMPTY : new ItemStack(item);
    }

    public static int getSeverity(ItemStack stack) {
        Reason reason = getReason(stack);
        if (reason == null) {
            return -1;
        }
        // Forbidden recipes outrank every altar tier, and tiers rank by number: a tier 5 marker
        // scores 5 and beats tier 3, but loses to a forbidden one; unreadable markers get -1,
        // below all of them.
        return reason == Reason.RECIPE_FORBIDDEN ? Integer.MAX_VALUE : getTier(stack);
    }

    public static Component describeForCraftingPlan(ItemStack stack) {
        ItemStack output = getOutput(stack);
        Component outputName = output.isEmpty()
                ? Component.translatable("gui.bmaddon.craft_plan.unknown_item")
                : output.getHoverName();

        // Any reason other than RECIPE_FORBIDDEN, including an unreadable one, falls through to
        // the altar-tier wording.
        return getReason(stack) == Reason.RECIPE_FORBIDDEN
                ? Component.translatable("gui.bmaddon.craft_plan.recipe_forbidden", outputName)
                : Component.translatable("gui.bmaddon.craft_plan.altar_tier", outputName, toRoman(getTier(stack)));
    }

    @Override
    public Component getName(ItemStack stack) {
        Reason reason = getReason(stack);
        if (reason == null) {
            // Stacks with no readable reason keep the item's default name.
            return super.getName(stack);
        }

        return switch (reason) {
            case ALTAR_TIER -> Component.translatable(
                    "item.bmaddon.craft_requirement.altar_tier",
                    toRoman(getTier(stack))
            ).withStyle(ChatFormatting.RED);
            case RECIPE_FORBIDDEN -> Component.translatable("item.bmaddon.craft_requirement.recipe_forbidden")
                    .withStyle(ChatFormatting.RED);
        };
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay tooltipDisplay, Consumer<Component> tooltip, TooltipFlag flag) {
        Reason reason = getReason(stack);
        if (reason == null) {
            return;
        }
        switch (reason) {
            case ALTAR_TIER -> tooltip.accept(Component.translatable(
                    "tooltip.bmaddon.craft_requirement.altar_tier",
                    toRoman(getTier(stack))
            ).withStyle(ChatFormatting.GRAY));
            case RECIPE_FORBIDDEN -> tooltip.accept(Component.translatable("tooltip.bmaddon.craft_requirement.recipe_forbidden")
                    .withStyle(ChatFormatting.GRAY));
        }

        // The output line follows the reason line and is added only when the stored id still names
        // a real item.
        ItemStack output = getOutput(stack);
        if (!output.isEmpty()) {
            tooltip.accept(Component.translatable(
                    "tooltip.bmaddon.craft_requirement.for",
                    output.getHoverName()
            ).withStyle(ChatFormatting.GRAY));
        }
    }

    private static String toRoman(int tier) {
        return switch (tier) {
            case 1 -> "I";
            case 2 -> "II";
            case 3 -> "III";
            case 4 -> "IV";
            case 5 -> "V";
            case 6 -> "VI";
            // Tiers outside 1 to 6 print as plain digits, so 7 shows as 7 and an absent tier shows
            // as 0.
            default -> Integer.toString(tier);
        };
    }
}
