// Stand-in for FML's ModLoader: constructs @Mod classes, each with its own mod bus, and posts the
// mod-bus loading events to them as the game does at startup.
package net.neoforged.fml;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.ModelEvent;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

public class ModLoader {

    /** Stand-in entry: loads the given mods for the dist, in order. */
    public static void loadMods(Dist dist, Class<?>... modClasses) {
        FMLEnvironment.dist = dist;
        List<IEventBus> buses = new ArrayList<>();
        for (Class<?> modClass : modClasses) {
            IEventBus bus = BusBuilder.builder().markerType(IModBusEvent.class).build();
            try {
                // Only a public constructor taking just the bus is accepted; FML also allows
                // ModContainer and Dist parameters.
                modClass.getConstructor(IEventBus.class).newInstance(bus);
            } catch (InvocationTargetException e) {
                throw new IllegalStateException("Failed to construct mod " + modClass.getName(), e.getCause());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Failed to construct mod " + modClass.getName(), e);
            }
            buses.add(bus);
        }
        // Blocks and items first, as the game registers them, then every other registry.
        List<Registry<?>> registries = new ArrayList<>(List.of(BuiltInRegistries.BLOCK, BuiltInRegistries.ITEM));
        for (Field field : BuiltInRegistries.class.getFields()) {
            try {
                if (field.get(null) instanceof Registry<?> registry && !registries.contains(registry)) {
                    registries.add(registry);
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        for (Registry<?> registry : registries) {
            post(buses, new RegisterEvent(registry));
        }
        // Setup events such as FMLCommonSetupEvent and FMLClientSetupEvent, which the game also
        // posts, are never posted here.
        post(buses, new EntityAttributeCreationEvent(DefaultAttributes.SUPPLIERS));
        post(buses, new RegisterPayloadHandlersEvent());
        if (dist.isClient()) {
            post(buses, new ModelEvent.RegisterAdditional());
            post(buses, new EntityRenderersEvent.RegisterRenderers());
        }
    }

    private static void post(List<IEventBus> buses, Event event) {
        for (IEventBus bus : buses) {
            bus.post(event);
        }
    }
}
