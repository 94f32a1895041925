// Stand-in for Minecraft's ChatFormatting: the colours that the mod gives its chat lines.
package net.minecraft;

public enum ChatFormatting {
    RED, GRAY, GOLD, YELLOW
}
