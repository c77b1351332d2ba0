// Stand-in for Minecraft 1.20.1's SoundType: named only, the sounds are the client's.
package net.minecraft.world.level.block;

public record SoundType(String name) {
    public static final SoundType f_56736_ = new SoundType("wood");
    public static final SoundType f_56742_ = new SoundType("stone");
}
