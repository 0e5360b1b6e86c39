// Stand-in for Minecraft: typed JSON reads that throw JsonSyntaxException on a wrong type.
package net.minecraft.util;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import java.util.function.Predicate;

public final class GsonHelper {
    public static JsonObject convertToJsonObject(JsonElement element, String name) {
        return check(element, JsonElement::isJsonObject, name, "a JsonObject").getAsJsonObject();
    }

    public static boolean getAsBoolean(JsonObject object, String name, boolean fallback) {
        // Only a JSON boolean passes here; Minecraft takes any primitive.
        return object.has(name) ? check(object.get(name), e -> e.isJsonPrimitive() && e.getAsJsonPrimitive().isBoolean(), name, "a Boolean").getAsBoolean() : fallback;
    }

    public static JsonArray getAsJsonArray(JsonObject object, String name) {
        return check(object.get(name), e -> e != null && e.isJsonArray(), name, "a JsonArray").getAsJsonArray();
    }

    public static String convertToString(JsonElement element, String name) {
        // Only a JSON string passes here; Minecraft also takes numbers and booleans.
        return check(element, e -> e.isJsonPrimitive() && e.getAsJsonPrimitive().isString(), name, "a string").getAsString();
    }

    private static JsonElement check(JsonElement element, Predicate<JsonElement> type, String name, String expected) {
        if (!type.test(element)) {
            throw new JsonSyntaxException("Expected " + name + " to be " + expected + ", was " + element);
        }
        return element;
    }
}
