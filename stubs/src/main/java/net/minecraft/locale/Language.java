// Stand-in of the game's translation table (English, from the lang files on the class path) for the mod's stand-in game.
package net.minecraft.locale;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

public class Language {
    private static volatile Language instance;

    private final Map<String, String> table;

    protected Language(Map<String, String> table) {
        this.table = table;
    }

    public static Language getInstance() {
        Language l = instance;
        if (l == null) {
            synchronized (Language.class) {
                if (instance == null) instance = new Language(load());
                l = instance;
            }
        }
        return l;
    }

    public String getOrDefault(String key) {
        return getOrDefault(key, key);
    }

    public String getOrDefault(String key, String fallback) {
        String v = table.get(key);
        return v != null ? v : fallback;
    }

    public boolean has(String key) {
        return table.containsKey(key);
    }

    /**
     * The game's default language reads only the vanilla en_us file; this stub merges the
     * en_us.json of every namespace found under assets on the class path.
     */
    private static Map<String, String> load() {
        List<String> files = new ArrayList<>();
        ClassLoader cl = Thread.currentThread().getContextClassLoader();
        if (cl == null) cl = Language.class.getClassLoader();
        try {
            Enumeration<URL> roots = cl.getResources("assets");
            while (roots.hasMoreElements()) {
                URL root = roots.nextElement();
                if ("jar".equals(root.getProtocol())) {
                    JarURLConnection conn = (JarURLConnection) root.openConnection();
                    try (JarFile jar = new JarFile(Paths.get(conn.getJarFileURL().toURI()).toFile())) {
                        Enumeration<JarEntry> entries = jar.entries();
                        while (entries.hasMoreElements()) {
                            String name = entries.nextElement().getName();
                            if (isLangFile(name)) files.add(name);
                        }
                    }
                } else if ("file".equals(root.getProtocol())) {
                    Path dir = Paths.get(root.toURI());
                    try (Stream<Path> ns = Files.list(dir)) {
                        ns.forEach(p -> {
                            if (Files.isRegularFile(p.resolve("lang/en_us.json"))) {
                                files.add("assets/" + p.getFileName() + "/lang/en_us.json");
                            }
                        });
                    }
                }
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException("Could not list the lang files", e);
        }
        // The sort puts vanilla files first, so a mod's key overwrites a vanilla key of the same
        // name in the map.
        files.sort((a, b) -> Boolean.compare(!a.startsWith("assets/minecraft/"), !b.startsWith("assets/minecraft/")));
        Map<String, String> table = new HashMap<>();
        for (String file : files.stream().distinct().toList()) {
            try {
                Enumeration<URL> copies = cl.getResources(file);
                while (copies.hasMoreElements()) {
                    try (InputStream in = copies.nextElement().openStream();
                         Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                        JsonObject o = JsonParser.parseReader(r).getAsJsonObject();
                        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
                            // The game's loader rewrites %d and %f style placeholders to %s; this
                            // stub keeps each value exactly as written.
                            table.put(e.getKey(), e.getValue().getAsString());
                        }
                    }
                }
            } catch (IOException e) {
                throw new IllegalStateException("Could not read " + file, e);
            }
        }
        return table;
    }

    private static boolean isLangFile(String name) {
        return name.startsWith("assets/") && name.endsWith("/lang/en_us.json") && name.split("/").length == 4;
    }
}
