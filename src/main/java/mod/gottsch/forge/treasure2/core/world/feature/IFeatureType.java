package mod.gottsch.forge.treasure2.core.world.feature;

/**
 * The kind of world feature a structure is.
 */
public interface IFeatureType {
}
