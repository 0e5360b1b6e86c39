// Stand-in for AE2: shows the status of the menu's crafting plan.
package appeng.client.gui.me.crafting;

import appeng.client.gui.AEBaseScreen;
import appeng.client.gui.style.ScreenStyle;
import appeng.menu.me.crafting.CraftConfirmMenu;
import appeng.menu.me.crafting.CraftingPlanSummary;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

public class CraftConfirmScreen extends AEBaseScreen<CraftConfirmMenu> {
    public CraftConfirmScreen(CraftConfirmMenu menu, Inventory playerInventory, Component title, ScreenStyle style) {
        super(menu, playerInventory, title, style);
    }

    @Override
    public void updateBeforeRender() {
        CraftingPlanSummary plan = menu.getPlan();
        // Sets only this status text, in fixed English, where AE2's screen also updates its other
        // texts and buttons.
        setTextContent("cpu_status", Component.literal(plan == null ? "Calculating"
                : plan.isSimulation() ? "Partial Plan (Missing Ingredients)" : "Ready to Start"));
    }
}
