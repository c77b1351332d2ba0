// Stand-in for Minecraft 1.20.1's MultifaceSpreader: held by a multiface block; spreading is not rebuilt.
package net.minecraft.world.level.block;

public class MultifaceSpreader {
    private final MultifaceBlock block;

    public MultifaceSpreader(MultifaceBlock block) {
        this.block = block;
    }
}
