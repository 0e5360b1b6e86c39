// Stand-in for AE2.
package appeng.menu.me.crafting;

import appeng.api.stacks.AEKey;

public record CraftingPlanSummaryEntry(AEKey getWhat, long getMissingAmount) {
}
