// Stand-in for Cobblemon's PokemonEntity: a sent-out Pokémon in the world, which can cry.
package com.cobblemon.mod.common.entity.pokemon;

import com.cobblemon.mod.common.net.messages.client.animation.PlayPosableAnimationPacket;

import java.util.List;
import java.util.Set;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class PokemonEntity extends Mob {
    public PokemonEntity(Level level) {
        super(level);
    }

    /** Plays the cry animation for every player in the level. */
    public void cry() {
        new PlayPosableAnimationPacket(getId(), Set.of("cry"), List.of()).sendToPlayers(level().players());
    }
}
