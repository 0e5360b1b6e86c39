// Stand-in for Minecraft: text as a player reads it.
package net.minecraft.network.chat;

public interface Component {
    String getString();

    static MutableComponent literal(String text) { return new MutableComponent(() -> text); }

    /** English text from {@code assets/<ns>/lang/en_us.json}, the key's second part naming the namespace. */
    static MutableComponent translatable(String key, Object... args) { return new MutableComponent(() -> MutableComponent.translate(key, args)); }
}
