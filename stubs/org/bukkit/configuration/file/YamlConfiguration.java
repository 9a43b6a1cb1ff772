// Stand-in for the Bukkit server API (stubs/).
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

    /** An empty configuration when the file is missing or empty. */
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        if (!file.exists()) return config;
        // Errors throw; Bukkit logs them, returning it empty.
        try (InputStream in = Files.newInputStream(file.toPath())) {
            Map<String, Object> loaded = new Yaml().load(in);
            if (loaded != null) config.values.putAll(loaded);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return config;
    }
}
