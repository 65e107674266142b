// Stand-in of the loader's view of the class path (mod files and resources) for the mod's stand-in game.
package net.neoforged.fml.loading;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.Manifest;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;

public final class ClassPathScanner {
    public record Entry(Path root, String path, boolean standIn) {
        public InputStream open() throws IOException {
            if (Files.isDirectory(root)) {
                return Files.newInputStream(root.resolve(path));
            }
            JarFile jar = new JarFile(root.toFile());
            ZipEntry e = jar.getEntry(path);
            if (e == null) {
                jar.close();
                throw new IOException("No " + path + " in " + root);
            }
            InputStream in = jar.getInputStream(e);
            return new java.io.FilterInputStream(in) {
                @Override
                public void close() throws IOException {
                    super.close();
                    jar.close();
                }
            };
        }

        public byte[] readAllBytes() throws IOException {
            try (InputStream in = open()) {
                return in.readAllBytes();
            }
        }
    }

    private static final String STAND_IN_MARKER = "net/minecraft/server/MinecraftServer.class";

    private static List<Path> roots;

    private ClassPathScanner() {
    }

    public static synchronized List<Path> roots() {
        if (roots == null) {
            Set<Path> found = new LinkedHashSet<>();
            for (String s : System.getProperty("java.class.path", "").split(File.pathSeparator)) {
                if (!s.isEmpty()) {
                    addRoot(Paths.get(s).toAbsolutePath().normalize(), found);
                }
            }
            for (ClassLoader l = Thread.currentThread().getContextClassLoader(); l != null; l = l.getParent()) {
                if (l instanceof URLClassLoader u) {
                    for (URL url : u.getURLs()) {
                        try {
                            if (url.getProtocol().equals("file")) {
                                addRoot(Paths.get(url.toURI()).toAbsolutePath().normalize(), found);
                            }
                        } catch (URISyntaxException | IllegalArgumentException e) {
                        }
                    }
                }
            }
            List<Path> standIn = new ArrayList<>();
            List<Path> others = new ArrayList<>();
            for (Path p : found) {
                (isStandIn(p) ? standIn : others).add(p);
            }
            standIn.addAll(others);
            roots = List.copyOf(standIn);
        }
        return roots;
    }

    private static void addRoot(Path p, Set<Path> found) {
        if (!Files.exists(p) || !found.add(p) || Files.isDirectory(p)) {
            return;
        }
        try (JarFile jar = new JarFile(p.toFile())) {
            Manifest mf = jar.getManifest();
            String cp = mf == null ? null : mf.getMainAttributes().getValue(Attributes.Name.CLASS_PATH);
            if (cp != null) {
                for (String item : cp.trim().split("\\s+")) {
                    if (item.isEmpty()) continue;
                    try {
                        Path q = item.startsWith("file:") ? Paths.get(new java.net.URI(item)) : p.getParent().resolve(item);
                        addRoot(q.toAbsolutePath().normalize(), found);
                    } catch (Exception e) {
                    }
                }
            }
        } catch (IOException e) {
        }
    }

    public static boolean isStandIn(Path root) {
        if (Files.isDirectory(root)) {
            return Files.exists(root.resolve(STAND_IN_MARKER));
        }
        try (JarFile jar = new JarFile(root.toFile())) {
            return jar.getEntry(STAND_IN_MARKER) != null;
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean mayHoldMods(Path root) {
        if (Files.isDirectory(root)) {
            return true;
        }
        try (JarFile jar = new JarFile(root.toFile())) {
            return jar.getEntry("META-INF/neoforge.mods.toml") != null;
        } catch (IOException e) {
            return false;
        }
    }

    public static List<Entry> list(String prefix) {
        List<Entry> out = new ArrayList<>();
        for (Path root : roots()) {
            boolean standIn = isStandIn(root);
            listRoot(root, prefix, e -> out.add(new Entry(root, e, standIn)));
        }
        return out;
    }

    public static void listRoot(Path root, String prefix, Consumer<String> sink) {
        if (Files.isDirectory(root)) {
            Path start = root.resolve(prefix);
            if (!Files.exists(start)) return;
            try (Stream<Path> walk = Files.walk(start)) {
                walk.filter(Files::isRegularFile).sorted()
                        .forEach(f -> sink.accept(root.relativize(f).toString().replace(File.separatorChar, '/')));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            return;
        }
        try (JarFile jar = new JarFile(root.toFile())) {
            List<String> names = new ArrayList<>();
            Enumeration<? extends ZipEntry> en = jar.entries();
            while (en.hasMoreElements()) {
                ZipEntry e = en.nextElement();
                if (!e.isDirectory() && e.getName().startsWith(prefix)) names.add(e.getName());
            }
            names.sort(null);
            names.forEach(sink);
        } catch (IOException e) {
        }
    }
}
