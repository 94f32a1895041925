// Stand-in for the Minecraft server: its registries, levels, players and commands, and a tick that posts ServerTickEvent.
package net.minecraft.server;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.commands.Commands;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

public class MinecraftServer {
    private final RegistryAccess registryAccess;
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList();
    private final Commands commands;
    private int tickCount;

    /** Starting the server builds its commands, which posts RegisterCommandsEvent. */
    public MinecraftServer(RegistryAccess registryAccess) {
        this.registryAccess = registryAccess;
        this.commands = new Commands();
    }

    public ServerLevel createLevel(ResourceKey<Level> dimension, Holder<Biome> biome) {
        ServerLevel level = new ServerLevel(dimension, biome);
        levels.put(dimension, level);
        return level;
    }

    /** One game tick: every level ticks its entities, then ServerTickEvent.Post is posted. */
    public void tickServer() {
        tickCount++;
        levels.values().forEach(ServerLevel::tick);
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(this));
    }

    public int getTickCount() {
        return tickCount;
    }

    public ServerLevel getLevel(ResourceKey<Level> dimension) {
        return levels.get(dimension);
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    public RegistryAccess registryAccess() {
        return registryAccess;
    }

    public Commands getCommands() {
        return commands;
    }
}
