// Stand-in for Minecraft 1.21.11's EntityDataSerializers.
package net.minecraft.network.syncher;

/**
 * Only float and int serializers exist here, where the game defines many more.
 */
public final class EntityDataSerializers {
    public static final EntityDataSerializer<Float> FLOAT = new EntityDataSerializer<>();
    public static final EntityDataSerializer<Integer> INT = new EntityDataSerializer<>();

    private EntityDataSerializers() {
    }
}
