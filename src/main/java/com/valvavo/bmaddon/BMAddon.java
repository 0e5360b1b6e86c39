/*
 * Boots the mod by wiring everything from the constructor. It adds the items, cells included, and
 * the common config to the mod bus. It clears the recipe filter's cached rules whenever that
 * config loads or reloads, and it gives each storage cell its drive model once client registries
 * initialize. It also adds the recipe-filter data reload listener on the game bus. Items are
 * attached here because a DeferredRegister only takes part in registry events that fire after it
 * joins the bus.
 */
package com.valvavo.bmaddon;

import appeng.api.client.StorageCellModels;

import com.valvavo.bmaddon.config.BMAddonCommonConfig;
import com.valvavo.bmaddon.recipefilter.RecipeFilter;
import com.valvavo.bmaddon.recipefilter.RecipeFilterReloadListener;
import com.valvavo.bmaddon.registry.BMAddonCells;
import com.valvavo.bmaddon.registry.BMAddonItems;

import net.minecraft.resources.Identifier;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.neoforge.client.event.InitializeClientRegistriesEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.AddServerReloadListenersEvent;

@Mod(BMAddon.MOD_ID)
public final class BMAddon {
    public static final String MOD_ID = "bmaddon";

    public BMAddon(IEventBus modBus, ModContainer container) {
        BMAddonItems.register(modBus);
        container.registerConfig(ModConfig.Type.COMMON, BMAddonCommonConfig.SPEC);
        // Loading and reloading share one handler, so both the first read and a later edit of the
        // file drop the cached rules.
        modBus.addListener(ModConfigEvent.Loading.class, BMAddon::onConfig);
        modBus.addListener(ModConfigEvent.Reloading.class, BMAddon::onConfig);
        modBus.addListener(InitializeClientRegistriesEvent.class, event -> registerDriveModels());
        // AddServerReloadListenersEvent is posted on the game bus, not the mod bus; the listener
        // is keyed bmaddon:recipe_filters.
        NeoForge.EVENT_BUS.addListener(AddServerReloadListenersEvent.class, event -> event.addListener(
                Identifier.fromNamespaceAndPath(MOD_ID, "recipe_filters"), new RecipeFilterReloadListener()));
    }

    /** An edited config takes effect once the filter drops its cached rules. */
    private static void onConfig(ModConfigEvent event) {
        // Every mod's config fires these events, so the spec is compared by identity and only this
        // mod's common spec clears the filter cache.
        if (event.getConfig().getSpec() == BMAddonCommonConfig.SPEC) {
            RecipeFilter.invalidateConfigCache();
        }
    }

    private static void registerDriveModels() {
        for (BMAddonCells.CellEntry entry : BMAddonCells.entries()) {
            // get() needs the cell items already registered when the client registry event fires.
            StorageCellModels.registerModel(entry.cell().get(), entry.driveModel());
        }
    }
}
