// Stand-in for Minecraft: text with appended siblings; colours are not drawn here.
package net.minecraft.network.chat;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    private static final Map<String, Map<String, String>> LANGUAGES = new ConcurrentHashMap<>();
    private final Supplier<String> contents;
    private final List<Component> siblings = new ArrayList<>();

    MutableComponent(Supplier<String> contents) { this.contents = contents; }

    public MutableComponent append(Component sibling) { siblings.add(sibling); return this; }

    public MutableComponent withStyle(ChatFormatting formatting) { return this; }

    @Override
    public String getString() {
        StringBuilder text = new StringBuilder(contents.get());
        siblings.forEach(sibling -> text.append(sibling.getString()));
        return text.toString();
    }

    /** An unknown key reads as the key. */
    static String translate(String key, Object[] args) {
        String[] parts = key.split("\\.");
        String format = parts.length < 2 ? key : LANGUAGES.computeIfAbsent(parts[1], MutableComponent::load).getOrDefault(key, key);
        // Arguments pass through String.format here, so any specifier works, while Minecraft's
        // translatable text accepts only %s and %n$s.
        return String.format(format, Arrays.stream(args).map(arg -> arg instanceof Component component ? component.getString() : arg).toArray());
    }

    @SuppressWarnings("unchecked")
    private static Map<String, String> load(String namespace) {
        try (InputStream lang = ClassLoader.getSystemResourceAsStream("assets/" + namespace + "/lang/en_us.json")) {
            return lang == null ? Map.of() : new Gson().fromJson(new InputStreamReader(lang, StandardCharsets.UTF_8), Map.class);
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
    }
}
