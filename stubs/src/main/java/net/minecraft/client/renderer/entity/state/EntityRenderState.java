// Stand-in for Minecraft 1.21.11's EntityRenderState: what a renderer needs of an entity for one frame.
package net.minecraft.client.renderer.entity.state;

public class EntityRenderState {
    public double x;
    public double y;
    public double z;
}
