// Stand-in of the game's bootstrap (vanilla content registered once) for the mod's stand-in game.
package net.minecraft.server;

public final class Bootstrap {
    private static final String[] CONTENT = {
        "net.minecraft.world.level.material.Fluids",
        "net.minecraft.world.level.block.Blocks",
        "net.minecraft.world.item.Items",
        "net.minecraft.world.effect.MobEffects",
        "net.minecraft.world.item.alchemy.Potions",
        "net.minecraft.world.entity.ai.attributes.Attributes",
        "net.minecraft.world.entity.EntityTypes",
        "net.minecraft.world.level.block.entity.BlockEntityTypes",
        "net.minecraft.sounds.SoundEvents",
        "net.minecraft.core.particles.ParticleTypes",
        "net.minecraft.world.item.crafting.RecipeSerializer",
        "net.minecraft.world.item.crafting.RecipeType",
        "net.minecraft.core.component.DataComponents",
        "net.minecraft.world.item.CreativeModeTabs",
        "net.neoforged.neoforge.registries.NeoForgeRegistries",
    };

    private static volatile boolean done;

    private Bootstrap() {
    }

    public static synchronized void bootStrap() {
        if (done) {
            return;
        }
        for (String name : CONTENT) {
            try {
                // This stub only loads and initializes these classes. The game's bootstrap also
                // freezes the built-in registries and redirects standard output.
                Class.forName(name, true, Bootstrap.class.getClassLoader());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException("Stand-in content class missing: " + name, e);
            }
        }
        done = true;
    }
}
