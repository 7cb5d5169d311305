// Stand-in for Minecraft's registries: ids to values and back, with an optional default value that
// answers for an id the registry does not hold (the item registry's is AIR).
package net.minecraft.core;

import net.minecraft.resources.ResourceLocation;

import java.util.LinkedHashMap;
import java.util.Map;

public class Registry<T> {
    private final String name;
    private final ResourceLocation defaultKey;
    private final Map<ResourceLocation, T> byKey = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> byValue = new java.util.IdentityHashMap<>();

    public Registry(String name, ResourceLocation defaultKey) {
        this.name = name;
        this.defaultKey = defaultKey;
    }

    /** Adds a value; an id may be held once. */
    public static <V, T extends V> T register(Registry<V> registry, ResourceLocation id, T value) {
        if (registry.byKey.containsKey(id)) {
            throw new IllegalStateException("Duplicate " + registry.name + " id " + id);
        }
        registry.byKey.put(id, value);
        registry.byValue.put(value, id);
        return value;
    }

    /** The value for the id, or the default value (null where there is none). */
    public T get(ResourceLocation id) {
        T value = byKey.get(id);
        return value != null || defaultKey == null ? value : byKey.get(defaultKey);
    }

    /** The id of a value, or the default id for a value the registry does not hold. */
    public ResourceLocation getKey(T value) {
        return byValue.getOrDefault(value, defaultKey);
    }

    public boolean containsKey(ResourceLocation id) {
        return byKey.containsKey(id);
    }
}
