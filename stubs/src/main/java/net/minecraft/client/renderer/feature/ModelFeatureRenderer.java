// Stand-in of the game's model feature renderer for the mod's stand-in game.
package net.minecraft.client.renderer.feature;

/** Only its crumbling overlay type is used: how far a block being broken has cracked. */
public final class ModelFeatureRenderer {
    /** The crack stage (0..9) drawn over a block being broken. */
    public record CrumblingOverlay(int progress) {
    }

    private ModelFeatureRenderer() {
    }
}
