// Stand-in for the game loader's mixin part: a Java agent applying the mixin configs of the mods'
// META-INF/neoforge.mods.toml, client side, to each class as it loads.
package standin;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;

import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.net.URL;
import java.security.ProtectionDomain;
import java.util.Collections;
import java.util.List;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

public final class MixinAgent implements ClassFileTransformer {
    private final IMixinTransformer transformer;
    private final ThreadLocal<Boolean> transforming = ThreadLocal.withInitial(() -> false);

    private MixinAgent(IMixinTransformer transformer) { this.transformer = transformer; }

    public static void premain(String arguments, Instrumentation instrumentation) throws Exception {
        MixinBootstrap.init();
        for (URL url : Collections.list(ClassLoader.getSystemResources("META-INF/neoforge.mods.toml"))) {
            new TomlParser().parse(url).<List<Config>>getOrElse("mixins", List.of()).forEach(mixin -> Mixins.addConfiguration(mixin.get("config")));
        }
        // Always the client side; the real loader uses the side it runs on.
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        instrumentation.addTransformer(new MixinAgent(((MixinStandInService) MixinService.getService()).createTransformer()));
    }

    @Override
    public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
        if (loader == null || name == null || transforming.get() || name.matches("(java|javax|jdk|sun|com/sun|org/spongepowered|org/objectweb)/.*")) {
            return null;
        }
        transforming.set(true);
        try {
            return transformer.transformClass(MixinEnvironment.getDefaultEnvironment(), name.replace('/', '.'), bytes);
        } catch (Throwable failure) {
            // The JVM drops what a transformer throws, so it is printed here.
            failure.printStackTrace();
            return null;
        } finally {
            transforming.set(false);
        }
    }
}
