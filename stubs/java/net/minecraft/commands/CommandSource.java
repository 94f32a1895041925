// Stand-in for Minecraft's CommandSource: whoever reads a command's answers.
package net.minecraft.commands;

import net.minecraft.network.chat.Component;

@FunctionalInterface
public interface CommandSource {
    void sendSystemMessage(Component message);
}
