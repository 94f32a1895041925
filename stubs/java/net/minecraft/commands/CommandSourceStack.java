// Stand-in for Minecraft's CommandSourceStack: who runs a command, and the entity, if any, that runs it.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public class CommandSourceStack {
    private final CommandSource source;
    private final Entity entity;

    /** The entity is null for the server console. */
    public CommandSourceStack(CommandSource source, Entity entity) {
        this.source = source;
        this.entity = entity;
    }

    public ServerPlayer getPlayerOrException() throws CommandSyntaxException {
        if (entity instanceof ServerPlayer player) {
            return player;
        }
        throw new CommandSyntaxException("A player is required to run this command here");
    }

    public void sendFailure(Component message) {
        source.sendSystemMessage(message);
    }
}
