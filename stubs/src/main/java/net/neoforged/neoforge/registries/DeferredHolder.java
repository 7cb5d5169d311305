// Stand-in for NeoForge's DeferredHolder: a registry entry looked up by id once it has been registered.
package net.neoforged.neoforge.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;

import java.util.Objects;
import java.util.function.Supplier;

/**
 * Only a Supplier here; NeoForge's DeferredHolder is also a Holder with a ResourceKey.
 */
public class DeferredHolder<R, T extends R> implements Supplier<T> {
    private final Registry<R> registry;
    private final ResourceLocation id;

    protected DeferredHolder(Registry<R> registry, ResourceLocation id) {
        this.registry = registry;
        this.id = id;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T get() {
        T value = registry.containsKey(id) ? (T) registry.get(id) : null;
        return Objects.requireNonNull(value, () -> "Trying to access unbound value: " + id);
    }

    public ResourceLocation getId() {
        return id;
    }
}
