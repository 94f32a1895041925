// Stand-in for Minecraft's PlayerList: the players that are online.
package net.minecraft.server.players;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;

public class PlayerList {
    private final Map<UUID, ServerPlayer> players = new HashMap<>();

    /** Logs the player in and places it in its level. */
    public void placeNewPlayer(ServerPlayer player) {
        players.put(player.getUUID(), player);
        player.level().addFreshEntity(player);
    }

    /** Logs the player out and takes it out of its level. */
    public void remove(ServerPlayer player) {
        players.remove(player.getUUID());
        player.discard();
    }

    public ServerPlayer getPlayer(UUID uuid) {
        return players.get(uuid);
    }
}
