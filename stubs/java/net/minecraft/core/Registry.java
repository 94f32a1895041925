// Stand-in for Minecraft's Registry: values registered under ids, in registration order.
package net.minecraft.core;

import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/**
 * Never freezes, unlike the game's registries, which refuse registrations once they are frozen
 * after loading.
 */
public final class Registry<T> implements Iterable<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceLocation, Holder.Reference<T>> byLocation = new LinkedHashMap<>();
    private final Map<T, Holder.Reference<T>> byValue = new IdentityHashMap<>();

    public Registry(ResourceKey<? extends Registry<T>> key) {
        this.key = key;
    }

    public ResourceKey<? extends Registry<T>> key() {
        return key;
    }

    /** Registers a value once; a second value under the same id is refused. */
    public Holder.Reference<T> register(ResourceLocation location, T value) {
        Holder.Reference<T> holder = new Holder.Reference<>(ResourceKey.create(key, location), value);
        if (byLocation.putIfAbsent(location, holder) != null) {
            throw new IllegalStateException("Duplicate registration of " + location);
        }
        byValue.put(value, holder);
        return holder;
    }

    /** The value's id, or null when it was never registered here. */
    public ResourceLocation getKey(T value) {
        Holder.Reference<T> holder = byValue.get(value);
        return holder == null ? null : holder.key().location();
    }

    public Optional<T> getOptional(ResourceLocation location) {
        return getHolder(location).map(Holder.Reference::value);
    }

    public Optional<Holder.Reference<T>> getHolder(ResourceLocation location) {
        return Optional.ofNullable(byLocation.get(location));
    }

    public Holder.Reference<T> wrapAsHolder(T value) {
        // Null for an unregistered value; the game's registry instead wraps such a value in a
        // direct holder.
        return byValue.get(value);
    }

    public Set<ResourceLocation> keySet() {
        return byLocation.keySet();
    }

    @Override
    public Iterator<T> iterator() {
        return byLocation.values().stream().map(Holder.Reference::value).iterator();
    }
}
