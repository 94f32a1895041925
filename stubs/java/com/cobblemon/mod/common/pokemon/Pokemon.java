// Stand-in for Cobblemon's Pokemon: a party member with species, types and health, and its entity while sent out.
package com.cobblemon.mod.common.pokemon;

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;

import java.util.List;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.phys.Vec3;

public class Pokemon {
    private final UUID uuid = UUID.randomUUID();
    private final String species;
    private final List<String> types;
    private int currentHealth = 20;
    private PokemonEntity entity;

    /** Species as its Cobblemon id path, such as "geodude"; types by name, such as "rock". */
    public Pokemon(String species, String... types) {
        this.species = species;
        this.types = List.of(types);
    }

    public UUID getUuid() {
        return uuid;
    }

    public String getSpecies() {
        return species;
    }

    public List<String> getTypes() {
        return types;
    }

    public MutableComponent getDisplayName() {
        return Component.translatable("cobblemon.species." + species + ".name");
    }

    public void setCurrentHealth(int currentHealth) {
        this.currentHealth = currentHealth;
    }

    public boolean isFainted() {
        return currentHealth <= 0;
    }

    /** The entity while the Pokémon is sent out, else null. */
    public PokemonEntity getEntity() {
        return entity;
    }

    public PokemonEntity sendOut(ServerLevel level, Vec3 position) {
        entity = new PokemonEntity(level);
        entity.setPos(position.x(), position.y(), position.z());
        level.addFreshEntity(entity);
        return entity;
    }
}
