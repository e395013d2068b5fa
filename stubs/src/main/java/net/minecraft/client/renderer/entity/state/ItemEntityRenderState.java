// Stand-in for Minecraft 1.21.11's ItemEntityRenderState.
package net.minecraft.client.renderer.entity.state;

public class ItemEntityRenderState extends EntityRenderState {
}
