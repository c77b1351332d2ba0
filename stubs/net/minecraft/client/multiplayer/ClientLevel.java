// Stand-in for Minecraft 1.20.1's ClientLevel: the in-memory level on the client side.
package net.minecraft.client.multiplayer;

import net.minecraft.core.RegistryAccess;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    public ClientLevel() {
        super(true, new RegistryAccess());
    }
}
