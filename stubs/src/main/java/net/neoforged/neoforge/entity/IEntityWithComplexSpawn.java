// Stand-in for NeoForge's IEntityWithComplexSpawn: an entity whose spawn packet carries extra data, written
// on the server and read back into the client's copy.
package net.neoforged.neoforge.entity;

import net.minecraft.network.RegistryFriendlyByteBuf;

public interface IEntityWithComplexSpawn {

    void writeSpawnData(RegistryFriendlyByteBuf buffer);

    void readSpawnData(RegistryFriendlyByteBuf additionalData);
}
