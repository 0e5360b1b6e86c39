// Stand-in for Minecraft.
package net.minecraft;

public enum ChatFormatting { RED, GRAY, DARK_RED }
