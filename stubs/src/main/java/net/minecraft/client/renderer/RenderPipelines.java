// Stand-in of the game's render pipeline constants for the mod's stand-in game.
package net.minecraft.client.renderer;

public final class RenderPipelines {
    public static final Pipeline GUI = new Pipeline("gui");
    public static final Pipeline GUI_TEXTURED = new Pipeline("gui_textured");

    public record Pipeline(String name) {
    }

    private RenderPipelines() {
    }
}
