// Stand-in for Minecraft's ByteBufCodecs: the codecs for plain values and lists.
package net.minecraft.network.codec;

import net.minecraft.network.FriendlyByteBuf;

import java.util.ArrayList;
import java.util.List;

public interface ByteBufCodecs {
    StreamCodec<FriendlyByteBuf, Integer> INT = new StreamCodec<>() {
        @Override
        public Integer decode(FriendlyByteBuf buf) {
            return buf.readInt();
        }

        @Override
        public void encode(FriendlyByteBuf buf, Integer value) {
            buf.writeInt(value);
        }
    };

    StreamCodec<FriendlyByteBuf, Boolean> BOOL = new StreamCodec<>() {
        @Override
        public Boolean decode(FriendlyByteBuf buf) {
            return buf.readBoolean();
        }

        @Override
        public void encode(FriendlyByteBuf buf, Boolean value) {
            buf.writeBoolean(value);
        }
    };

    StreamCodec<FriendlyByteBuf, String> STRING_UTF8 = new StreamCodec<>() {
        @Override
        public String decode(FriendlyByteBuf buf) {
            return buf.readUtf();
        }

        @Override
        public void encode(FriendlyByteBuf buf, String value) {
            buf.writeUtf(value);
        }
    };

    /** A var-int count, then each element. */
    static <B extends FriendlyByteBuf, V> StreamCodec.CodecOperation<B, V, List<V>> list() {
        return element -> new StreamCodec<>() {
            @Override
            public List<V> decode(B buf) {
                int size = buf.readVarInt();
                // The game caps the starting capacity of a decoded collection, while this stub
                // sizes the list straight from the received count.
                List<V> values = new ArrayList<>(size);
                for (int i = 0; i < size; i++) {
                    values.add(element.decode(buf));
                }
                return values;
            }

            @Override
            public void encode(B buf, List<V> values) {
                buf.writeVarInt(values.size());
                for (V value : values) {
                    element.encode(buf, value);
                }
            }
        };
    }
}
