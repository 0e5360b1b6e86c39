/*
 * Boots a game with the mod loaded once for the class, then checks what the mod registers: the
 * items, the drive models, the life essence cell's key filter and tooltips, the craft-requirement
 * marker items, and the craft-confirm status text. Items are fetched by bmaddon path from the item
 * registry, and tooltips are read as plain strings. The tests therefore compare the English text a
 * player would read.
 */
package com.valvavo.bmaddon;

import static com.valvavo.bmaddon.item.CraftRequirementItem.Reason.ALTAR_TIER;
import static com.valvavo.bmaddon.item.CraftRequirementItem.Reason.RECIPE_FORBIDDEN;
import static com.valvavo.bmaddon.item.CraftRequirementItem.create;
import static com.valvavo.bmaddon.item.CraftRequirementItem.createKey;
import static org.junit.jupiter.api.Assertions.*;

import appeng.api.client.StorageCellModels;
import appeng.api.stacks.AEFluidKey;
import appeng.api.stacks.AEItemKey;
import appeng.client.gui.me.crafting.CraftConfirmScreen;
import appeng.client.gui.style.ScreenStyle;
import appeng.client.gui.style.Text;
import appeng.menu.me.crafting.CraftConfirmMenu;
import appeng.menu.me.crafting.CraftingPlanSummary;
import appeng.menu.me.crafting.CraftingPlanSummaryEntry;

import com.valvavo.bmaddon.item.CraftRequirementItem.Reason;
import com.valvavo.bmaddon.item.LifeEssenceStorageCellItem;

import java.nio.file.Path;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.material.Fluid;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.StandInGame;

class ModJobsTest {
    @BeforeAll
    static void boot() throws Exception {
        // Runs once before all tests, so every test reads the same registries filled by this boot.
        StandInGame.boot(Path.of("target/test-game"), BMAddon.class.getName());
    }

    static ItemStack stack(String path) {
        // An unknown path gives the registry default, air, rather than throwing, so a missing item
        // shows up as a failed assertion later.
        return new ItemStack(BuiltInRegistries.ITEM.getValue(Identifier.fromNamespaceAndPath("bmaddon", path)));
    }

    static List<String> tooltip(ItemStack stack) {
        List<String> lines = new ArrayList<>();
        // The context, display and flag are all null, so this helper only works for items whose
        // tooltip code does not touch them.
        stack.getItem().appendHoverText(stack, null, null, line -> lines.add(line.getString()), null);
        return lines;
    }

    @Test
    void startRegistersTheItemsTheirDriveModelsAndNames() {
        // The expected ids are in registry order: the marker first, then for each tier its
        // component followed by its cell.
        List<String> paths = new ArrayList<>(List.of("craft_requirement"));
        for (String tier : List.of("1m", "4m", "16m", "64m", "128m", "256m", "1024m", "2048m")) {
            paths.addAll(List.of("life_essence_cell_component_" + tier, "life_essence_storage_cell_" + tier));
            // Each cell's drive model follows the tier, for example tier 4m gives
            // bmaddon:block/drive/cells/life_essence_cell_4m.
            assertEquals(Identifier.parse("bmaddon:block/drive/cells/life_essence_cell_" + tier),
                    StorageCellModels.model(stack("life_essence_storage_cell_" + tier).getItem()));
        }
        // Comparing lists rather than sets also checks registration order; the namespace filter
        // drops air and other mods' items.
        assertEquals(paths, BuiltInRegistries.ITEM.keySet().stream().filter(id -> id.namespace().equals("bmaddon")).map(Identifier::path).toList());
        // A hover name that starts with "item." means its translation key was not found in
        // en_us.json, because an unknown key reads as itself.
        paths.forEach(path -> assertFalse(stack(path).getHoverName().getString().startsWith("item."), path));
    }

    @Test
    void storageCellHoldsOnlyLifeEssence() {
        ItemStack stack = stack("life_essence_storage_cell_4m");
        LifeEssenceStorageCellItem cell = (LifeEssenceStorageCellItem) stack.getItem();
        // The life essence source fluid is the one key the cell accepts; any other fluid and any
        // item are refused.
        assertFalse(cell.isBlackListed(stack, AEFluidKey.of(BuiltInRegistries.FLUID.getValue(Identifier.parse("bloodmagic:life_essence_fluid_source")))));
        assertTrue(cell.isBlackListed(stack, AEFluidKey.of(new Fluid())));
        assertTrue(cell.isBlackListed(stack, AEItemKey.of(stack)));
        // The 4m tier means 4,000,000 bytes in decimal, not 4 * 1024 * 1024.
        assertEquals(4_000_000, cell.getBytes(stack));
        // The cell's own line comes first, then the usage lines, which show the same 4000000
        // figure and a cap of one type.
        assertEquals(List.of("Stores Life Essence only", "0 of 4000000 Bytes Used", "0 of 1 Types"), tooltip(stack));
    }

    @Test
    void cellComponentTooltipShowsItsBytes() {
        // The expected text is built with the default locale's number grouping, as the tooltip
        // does, rather than hard-coding separators.
        assertEquals(List.of(NumberFormat.getInstance().format(4_000_000) + " bytes"), tooltip(stack("life_essence_cell_component_4m")));
    }

    @Test
    void requirementMarkerKeepsAndDescribesItsRequirement() {
        ItemStack output = stack("life_essence_storage_cell_1m");
        // create takes a reason, a tier and the output the requirement is for; here tier 3 for the
        // 1M cell.
        ItemStack tier = create(ALTAR_TIER, 3, output);
        // Tier 3 appears as the Roman numeral III in both the name and the tooltip.
        assertEquals("Requires Blood Altar Tier III", tier.getHoverName().getString());
        assertEquals(List.of("Needs a Blood Altar of tier III", "for 1M Life Essence Storage Cell"), tooltip(tier));
        // A key equals one created from the same reason, tier and output, and changing any one of
        // the three gives a different key, so different needs stay separate in a plan.
        assertEquals(AEItemKey.of(tier), createKey(ALTAR_TIER, 3, output));
        assertNotEquals(AEItemKey.of(tier), createKey(ALTAR_TIER, 4, output));
        assertNotEquals(AEItemKey.of(tier), createKey(ALTAR_TIER, 3, ItemStack.EMPTY));
        assertNotEquals(AEItemKey.of(tier), createKey(RECIPE_FORBIDDEN, 3, output));
        // A forbidden-recipe marker with no output shows no "for ..." line.
        ItemStack forbidden = create(RECIPE_FORBIDDEN, 3, ItemStack.EMPTY);
        assertEquals("Forbidden Recipe", forbidden.getHoverName().getString());
        assertEquals(List.of("The recipe filter hides this recipe"), tooltip(forbidden));
        // The plain registered item carries no requirement data, so it has a generic name and no
        // tooltip lines.
        assertEquals("Craft Requirement", stack("craft_requirement").getHoverName().getString());
        assertEquals(List.of(), tooltip(stack("craft_requirement")));
    }

    @Test
    void craftConfirmScreenWarnsOfTheWorstMissingMarker() {
        ScreenStyle style = new ScreenStyle();
        Text status = new Text();
        // The screen's status style is looked up under cpu_status, so it is put in first to
        // observe its scale.
        style.getText().put("cpu_status", status);
        CraftConfirmScreen screen = new CraftConfirmScreen(new CraftConfirmMenu(), null, null, style);
        ItemStack component = stack("life_essence_cell_component_2048m");

        // A forbidden marker with no output and nothing missing leaves the default partial-plan
        // text unchanged.
        assertEquals("Partial Plan (Missing Ingredients)", show(screen, true, entry(RECIPE_FORBIDDEN, ItemStack.EMPTY, 0), new CraftingPlanSummaryEntry(AEItemKey.of(component), 1)));
        // With several markers, the forbidden recipe outranks an altar tier of 5, and the
        // forbidden marker that names an output is the one described.
        assertEquals("⚠ The recipe filter forbids the recipe for 2048M Life Essence Cell Component",
                show(screen, true, entry(ALTAR_TIER, ItemStack.EMPTY, 5), entry(RECIPE_FORBIDDEN, component, 1), entry(RECIPE_FORBIDDEN, ItemStack.EMPTY, 1)));
        assertEquals(0.5f, status.getScale());
        // A plan that is not a simulation keeps the default text even with a marker present, and
        // the scale returns to 1.
        assertEquals("Ready to Start", show(screen, false, entry(ALTAR_TIER, ItemStack.EMPTY, 2)));
        assertEquals(1f, status.getScale());
    }

    /** A marker entry whose tier is also its missing amount. */
    static CraftingPlanSummaryEntry entry(Reason reason, ItemStack output, int tier) {
        return new CraftingPlanSummaryEntry(createKey(reason, tier, output), tier);
    }

    static String show(CraftConfirmScreen screen, boolean simulation, CraftingPlanSummaryEntry... entries) {
        // Sets the plan on the menu and runs the per-frame update, where the status text is
        // written, then reads the text back from the screen.
        screen.getMenu().setPlan(new CraftingPlanSummary(simulation, List.of(entries)));
        screen.updateBeforeRender();
        return screen.getTextContent("cpu_status").getString();
    }
}
