// Stand-in for AE2.
package appeng.menu.me.crafting;

import java.util.List;

public record CraftingPlanSummary(boolean isSimulation, List<CraftingPlanSummaryEntry> getEntries) {
}
