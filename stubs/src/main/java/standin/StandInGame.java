// Stand-in for the game: starts the mod as NeoForge and a single-player game do; MixinAgent applies its mixins.
package standin;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.core.file.FileNotFoundAction;
import com.electronwill.nightconfig.toml.TomlParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Constructor;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Stream;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.level.material.Fluid;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.neoforge.client.event.InitializeClientRegistriesEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.AddServerReloadListenersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class StandInGame {
    private static Path gameDir;
    private static IEventBus modBus;
    private static ModContainer container;

    /** Arguments: the game folder and the mod class. */
    public static void main(String[] args) throws Exception {
        boot(Path.of(args[0]), args[1]);
        for (Identifier id : BuiltInRegistries.ITEM.keySet()) {
            ItemStack stack = new ItemStack(BuiltInRegistries.ITEM.getValue(id));
            if (!stack.isEmpty()) {
                System.out.println(id + ": " + stack.getHoverName().getString());
                stack.getItem().appendHoverText(stack, Item.TooltipContext.EMPTY, TooltipDisplay.DEFAULT,
                        line -> System.out.println("    " + line.getString()), TooltipFlag.NORMAL);
            }
        }
    }

    /** Starts the game with the mod, once per JVM. */
    public static synchronized void boot(Path dir, String modClassName) throws Exception {
        if (container != null) {
            return;
        }
        gameDir = dir;
        // Blood Magic's part: its Life Essence fluid.
        BuiltInRegistries.FLUID.register(Identifier.fromNamespaceAndPath("bloodmagic", "life_essence_fluid_source"), new Fluid());
        modBus = BusBuilder.builder().build();
        Class<?> modClass = Class.forName(modClassName);
        container = new ModContainer(modClass.getAnnotation(Mod.class).value());
        Constructor<?> constructor = modClass.getConstructors()[0];
        // Every parameter that is not an IEventBus gets the container; NeoForge matches each
        // parameter by its type and also offers the Dist.
        constructor.newInstance(Stream.of(constructor.getParameterTypes()).map(type -> type == IEventBus.class ? modBus : container).toArray());
        // Posted once for all registries; NeoForge posts one RegisterEvent per registry.
        modBus.post(new RegisterEvent());
        modBus.post(new InitializeClientRegistriesEvent());
        loadConfigs(ModConfigEvent.Loading::new);
        reloadData();
    }

    /** What editing the config file and typing /reload do in the game. */
    public static synchronized void reload() {
        loadConfigs(ModConfigEvent.Reloading::new);
        reloadData();
    }

    private static void loadConfigs(Function<ModConfig, ModConfigEvent> event) {
        for (ModConfig config : container.getConfigs()) {
            Path file = gameDir.resolve("config").resolve(config.getFileName());
            // An absent file gives every default and is not created; NeoForge writes one with the
            // defaults.
            config.getSpec().acceptConfig(Files.exists(file) ? new TomlParser().parse(file, FileNotFoundAction.THROW_ERROR) : Config.inMemory());
            modBus.post(event.apply(config));
        }
    }

    /** Runs the data reload listeners over the files {@code <gameDir>/data/<namespace>/<path>}. */
    private static void reloadData() {
        Path data = gameDir.resolve("data");
        // Only listeners added through this event run; in the game, the vanilla listeners run as
        // well.
        NeoForge.EVENT_BUS.post(new AddServerReloadListenersEvent()).getListeners().values().forEach(listener -> listener.reload((directory, filter) -> {
            Map<Identifier, Resource> found = new HashMap<>();
            try (Stream<Path> files = Files.isDirectory(data) ? Files.walk(data) : Stream.empty()) {
                files.filter(Files::isRegularFile).forEach(file -> {
                    Identifier id = Identifier.tryParse(data.relativize(file).toString().replace('\\', '/').replaceFirst("/", ":"));
                    if (id != null && id.path().startsWith(directory + "/") && filter.test(id)) {
                        found.put(id, () -> Files.newBufferedReader(file));
                    }
                });
            } catch (IOException exception) {
                throw new UncheckedIOException(exception);
            }
            return found;
        }));
    }
}
