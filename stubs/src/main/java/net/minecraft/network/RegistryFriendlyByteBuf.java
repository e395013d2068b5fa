// Stand-in for Minecraft 1.21.11's RegistryFriendlyByteBuf: a byte queue that payload codecs write and read.
package net.minecraft.network;

import java.util.ArrayDeque;
import java.util.Deque;

public class RegistryFriendlyByteBuf {
    private final Deque<Byte> bytes = new ArrayDeque<>();

    public RegistryFriendlyByteBuf writeBoolean(boolean value) {
        bytes.addLast((byte) (value ? 1 : 0));
        return this;
    }

    public boolean readBoolean() {
        return bytes.removeFirst() != 0;
    }
}
