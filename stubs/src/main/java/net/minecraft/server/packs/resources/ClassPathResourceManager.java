// Stand-in of the game's pack-backed resource manager, reading from the class path, for the mod's stand-in game.
package net.minecraft.server.packs.resources;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Optional;
import java.util.jar.JarFile;
import net.minecraft.resources.Identifier;
import net.neoforged.fml.loading.ClassPathScanner;

public class ClassPathResourceManager implements ResourceManager {
    private final String typeDir;

    public ClassPathResourceManager(String typeDir) {
        this.typeDir = typeDir;
    }

    @Override
    public Optional<Resource> getResource(Identifier id) {
        String path = typeDir + "/" + id.getNamespace() + "/" + id.getPath();
        List<Path> roots = ClassPathScanner.roots();
        for (int i = roots.size() - 1; i >= 0; i--) {
            Path root = roots.get(i);
            if (contains(root, path)) {
                ClassPathScanner.Entry entry = new ClassPathScanner.Entry(root, path, ClassPathScanner.isStandIn(root));
                return Optional.of(new Resource(root.getFileName().toString(), entry::open));
            }
        }
        return Optional.empty();
    }

    private static boolean contains(Path root, String path) {
        if (Files.isDirectory(root)) {
            return Files.isRegularFile(root.resolve(path));
        }
        try (JarFile jar = new JarFile(root.toFile())) {
            return jar.getEntry(path) != null;
        } catch (java.io.IOException e) {
            return false;
        }
    }
}
