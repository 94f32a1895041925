// Stand-in for Minecraft's LevelReader: a world that can be read, the type that TFC's ChunkData looks up by.
package net.minecraft.world.level;

public interface LevelReader {
}
