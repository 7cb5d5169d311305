// Stand-in for Minecraft's RegistryFriendlyByteBuf: the buffer that play payloads are coded with.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;

public class RegistryFriendlyByteBuf extends FriendlyByteBuf {

    /**
     * Unlike the game's, holds no RegistryAccess.
     */
    public RegistryFriendlyByteBuf(ByteBuf source) {
        super(source);
    }
}
