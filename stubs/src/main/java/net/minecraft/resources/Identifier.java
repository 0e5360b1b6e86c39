// Stand-in for Minecraft: a validated namespace:path id.
package net.minecraft.resources;

import javax.annotation.Nullable;

public record Identifier(String namespace, String path) implements Comparable<Identifier> {
    public Identifier {
        if (!namespace.matches("[a-z0-9_.-]*") || !path.matches("[a-z0-9_./-]*")) {
            throw new IllegalArgumentException("Non [a-z0-9_.-] character in identifier: " + namespace + ":" + path);
        }
    }

    public static Identifier fromNamespaceAndPath(String namespace, String path) { return new Identifier(namespace, path); }

    public static Identifier parse(String id) {
        int colon = id.indexOf(':');
        // A leading colon leaves an empty namespace here, where the game reads ":x" as
        // minecraft:x.
        return colon < 0 ? new Identifier("minecraft", id) : new Identifier(id.substring(0, colon), id.substring(colon + 1));
    }

    @Nullable
    public static Identifier tryParse(String id) {
        try {
            return parse(id);
        } catch (IllegalArgumentException exception) {
            return null;
        }
    }

    @Override
    public int compareTo(Identifier other) {
        int byPath = path.compareTo(other.path);
        return byPath != 0 ? byPath : namespace.compareTo(other.namespace);
    }

    @Override
    public String toString() { return namespace + ":" + path; }
}
