// Stand-in for Minecraft's RegistryAccess: the game's registry access, handed through to serializers; holds nothing here.
package net.minecraft.core;

public interface RegistryAccess {
    RegistryAccess EMPTY = new RegistryAccess() {};
}
