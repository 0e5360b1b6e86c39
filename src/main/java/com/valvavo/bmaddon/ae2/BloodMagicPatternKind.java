/*
 * Names two crafting-pattern kinds, each with the lowercase name that filter rules match; the
 * tests accept a prefix such as Blood_Altar@, so matching ignores case.
 */
package com.valvavo.bmaddon.ae2;

/** The Blood Magic crafting patterns; the serialized name is the {@code kind@} prefix of filter rules. */
public enum BloodMagicPatternKind {
    BLOOD_ALTAR("blood_altar"),
    ALCHEMY_TABLE("alchemy_table");

    private final String serializedName;

    BloodMagicPatternKind(String serializedName) {
        this.serializedName = serializedName;
    }

    public String getSerializedName() {
        return serializedName;
    }
}
