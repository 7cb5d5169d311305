// Stand-in for NeoForge's ModelEvent: model loading events on the mod bus; RegisterAdditional bakes each
// registered standalone model into the client's ModelManager.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public abstract class ModelEvent extends Event implements IModBusEvent {

    /** Lets mods ask for models to be baked that no block state or item refers to. */
    public static class RegisterAdditional extends ModelEvent {

        public void register(ModelResourceLocation model) {
            // Baked here at once, unlike NeoForge.
            Minecraft.getInstance().getModelManager().bakeStandalone(model);
        }
    }
}
