// Stand-in of the game's model feature renderer for the mod's stand-in game.
package net.minecraft.client.renderer.feature;

public final class ModelFeatureRenderer {
    public record CrumblingOverlay(int progress) {
    }

    private ModelFeatureRenderer() {
    }
}
