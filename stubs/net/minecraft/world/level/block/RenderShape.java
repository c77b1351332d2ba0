// Stand-in for Minecraft 1.20.1's RenderShape.
package net.minecraft.world.level.block;

public enum RenderShape {
    INVISIBLE, MODEL
}
