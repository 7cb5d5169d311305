// Stand-in for Minecraft's Language: every assets/*/lang/en_us.json on the classpath, merged.
package net.minecraft.locale;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

public class Language {
    private static Language instance;
    private final Map<String, String> entries = new HashMap<>();

    private Language() {
        try {
            // The lang files sit at assets/<namespace>/lang/en_us.json; the namespaces are listed in
            // assets/.namespaces by neither game nor mod, so each known root is searched.
            Enumeration<URL> roots = Language.class.getClassLoader().getResources("assets");
            while (roots.hasMoreElements()) {
                URL root = roots.nextElement();
                // Only roots that are directories are read, so lang files packed in a jar on the
                // classpath are skipped here, unlike the game, which also loads them from mod
                // jars.
                if (!"file".equals(root.getProtocol())) {
                    continue;
                }
                java.io.File[] dirs = new java.io.File(root.toURI()).listFiles();
                for (java.io.File dir : dirs == null ? new java.io.File[0] : dirs) {
                    java.io.File lang = new java.io.File(dir, "lang/en_us.json");
                    if (lang.isFile()) {
                        try (InputStreamReader reader = new InputStreamReader(new java.io.FileInputStream(lang), StandardCharsets.UTF_8)) {
                            JsonObject json = new Gson().fromJson(reader, JsonObject.class);
                            json.entrySet().forEach(e -> entries.put(e.getKey(), e.getValue().getAsString()));
                        }
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Could not read the language files", e);
        }
    }

    public static synchronized Language getInstance() {
        if (instance == null) {
            instance = new Language();
        }
        return instance;
    }

    public String getOrDefault(String key) {
        return entries.getOrDefault(key, key);
    }

    public boolean has(String key) {
        return entries.containsKey(key);
    }
}
