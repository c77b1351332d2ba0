package mod.gottsch.forge.treasure2.core.block;

/**
 * Marks the mod's own blocks. World generation treats them as fixtures rather than terrain.
 */
public interface ITreasureBlock {
}
