/*
 * Client-side mixin that runs at the end of the AE2 craft confirmation screen's update. For a
 * simulated plan it scans the plan entries for requirement marker items that are still missing and
 * keeps the one with the highest severity. It writes that marker's crafting-plan description,
 * prefixed with a warning sign and coloured dark red, into the CPU status text. Long messages are
 * shrunk through the status text style's scale, and that scale is set back to 1 whenever there is
 * no warning, so an earlier shrink does not stay on screen.
 */
package com.valvavo.bmaddon.mixin.client;

import appeng.api.stacks.AEItemKey;
import appeng.client.gui.AEBaseScreen;
import appeng.client.gui.me.crafting.CraftConfirmScreen;
import appeng.client.gui.style.ScreenStyle;
import appeng.client.gui.style.Text;
import appeng.menu.me.crafting.CraftConfirmMenu;
import appeng.menu.me.crafting.CraftingPlanSummary;
import appeng.menu.me.crafting.CraftingPlanSummaryEntry;

import com.valvavo.bmaddon.item.CraftRequirementItem;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * When a simulated crafting plan is missing requirement markers, shows the most severe one as a warning
 * in the CPU status text of the craft confirmation screen.
 */
@Mixin(value = CraftConfirmScreen.class, remap = false)
public abstract class CraftConfirmScreenMixin extends AEBaseScreen<CraftConfirmMenu> {
    private static final String CPU_STATUS_TEXT_ID = "cpu_status";
    private static final int MAX_STATUS_WIDTH = 200;
    private static final float MIN_STATUS_SCALE = 0.5f;

    /**
     * Never called; it exists only so the class compiles against AEBaseScreen's constructor, which
     * gives it access to menu, font, style and setTextContent.
     */
    private CraftConfirmScreenMixin(CraftConfirmMenu menu, Inventory playerInventory, Component title, ScreenStyle style) {
        super(menu, playerInventory, title, style);
    }

    @Inject(method = "updateBeforeRender", at = @At("TAIL"))
    private void bmaddon$showAssemblerRequirements(CallbackInfo callback) {
        CraftingPlanSummary plan = this.menu.getPlan();
        // With no plan, or a plan that is not a simulation, no warning is shown.
        if (plan == null || !plan.isSimulation()) {
            this.bmaddon$setStatusScale(1f);
            return;
        }

        ItemStack worst = ItemStack.EMPTY;
        for (CraftingPlanSummaryEntry entry : plan.getEntries()) {
            // Only markers the plan still lacks count; markers with no missing amount impose
            // nothing.
            if (entry.getMissingAmount() <= 0L) {
                continue;
            }
            if (!(entry.getWhat() instanceof AEItemKey itemKey)
                    || !(itemKey.getItem() instanceof CraftRequirementItem)) {
                continue;
            }
            ItemStack marker = itemKey.toStack();
            // The first marker is taken even at severity -1, and later ones replace it only when
            // strictly more severe, so ties keep the earliest entry.
            if (worst.isEmpty() || CraftRequirementItem.getSeverity(marker) > CraftRequirementItem.getSeverity(worst)) {
                worst = marker;
            }
        }

        if (worst.isEmpty()) {
            this.bmaddon$setStatusScale(1f);
            return;
        }

        MutableComponent message = Component.literal("⚠ ")
                .append(CraftRequirementItem.describeForCraftingPlan(worst));
        message.withStyle(ChatFormatting.DARK_RED);

        // Shrink long messages to fit the status width, down to a minimum scale.
        int width = this.font.width(message);
        // A 300-pixel message gets a scale of 200/300 ≈ 0.67, while a 500-pixel one would get 0.4
        // and is held at 0.5.
        float scale = width > MAX_STATUS_WIDTH ? MAX_STATUS_WIDTH / (float) width : 1f;
        this.bmaddon$setStatusScale(Math.max(MIN_STATUS_SCALE, scale));
        this.setTextContent(CPU_STATUS_TEXT_ID, message);
    }

    private void bmaddon$setStatusScale(float scale) {
        Text text = this.style.getText().get(CPU_STATUS_TEXT_ID);
        // The style's text entry is looked up by id and may be absent, and it is written only when
        // the scale actually changes.
        if (text != null && text.getScale() != scale) {
            text.setScale(scale);
        }
    }
}
