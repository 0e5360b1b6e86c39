// Stand-in for AE2: holds the crafting plan the server sent.
package appeng.menu.me.crafting;

import javax.annotation.Nullable;

public class CraftConfirmMenu {
    @Nullable
    private CraftingPlanSummary plan;

    @Nullable
    public CraftingPlanSummary getPlan() { return plan; }

    public void setPlan(@Nullable CraftingPlanSummary plan) { this.plan = plan; }
}
