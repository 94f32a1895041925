// Stand-in for Cobblemon's PlayPosableAnimationPacket: tells clients to play animations on an entity.
package com.cobblemon.mod.common.net.messages.client.animation;

import java.util.List;
import java.util.Set;

import net.minecraft.server.level.ServerPlayer;

public record PlayPosableAnimationPacket(int entityId, Set<String> animation, List<String> expressions) {
    public void sendToPlayers(Iterable<ServerPlayer> players) {
        for (ServerPlayer player : players) {
            player.send(this);
        }
    }
}
