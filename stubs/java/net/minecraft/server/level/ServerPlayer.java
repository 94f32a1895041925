// Stand-in for Minecraft's ServerPlayer: a player in a level, keeping the chat lines and packets the server sent it.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;

public class ServerPlayer extends Entity implements CommandSource {
    private final MinecraftServer server;
    private final List<Component> messages = new ArrayList<>();
    private final List<Object> packets = new ArrayList<>();

    public ServerPlayer(MinecraftServer server, ServerLevel level) {
        super(level);
        this.server = server;
    }

    public MinecraftServer getServer() {
        return server;
    }

    public ServerLevel serverLevel() {
        return (ServerLevel) level();
    }

    /**
     * Only stores the message, whereas the game sends it to the client as a system chat packet.
     */
    @Override
    public void sendSystemMessage(Component message) {
        messages.add(message);
    }

    /** Delivers a packet to this player's client. */
    public void send(Object packet) {
        packets.add(packet);
    }

    public List<Component> getReceivedMessages() {
        return messages;
    }

    public List<Object> getReceivedPackets() {
        return packets;
    }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(this, this);
    }
}
