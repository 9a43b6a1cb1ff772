/*
 * Prepares the plugin's data folder on construction by creating it and its players subfolder if
 * absent, copying the bundled config.yml out when none exists, loading it as YAML and writing it
 * straight back. Callers then use the getters and persist edits through saveConfigYml.
 */
package ixderel.monotheistic.mongoose.personalfurnace.objects.managers;

import java.io.File;
import java.io.IOException;
import java.util.logging.Logger;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

import ixderel.monotheistic.mongoose.personalfurnace.PortableFurnace;

public class FileManager {
	private FileConfiguration configYml;
	private File playersDir;
	private File configFile;

	private Logger logger;

	public FileManager(PortableFurnace pl) {
		this.logger = pl.getLogger();

		if (!pl.getDataFolder().exists())
			pl.getDataFolder().mkdir();

		this.playersDir = new File(pl.getDataFolder() + "/players");
		if (!(playersDir.exists())) {
			logger.info("players directory not found! Creating folder...");
			playersDir.mkdir();
		}

		// CONFIG YAML
		this.configFile = new File(pl.getDataFolder() + "/config.yml");
		if (!(configFile.exists())) {
			logger.info("config.yml file not found! Creating new file...");
			// The false flag stops an existing file from being overwritten.
			pl.saveResource("config.yml", false);
		}

		configYml = YamlConfiguration.loadConfiguration(configFile);
		// Reserializes the loaded values to disk right after loading.
		saveConfigYml();
	}

	private void save(File f, FileConfiguration c) {
		// An IOException is logged with the file name and not rethrown, so callers carry on with
		// unsaved in-memory values.
		try {
			c.save(f);
		} catch (IOException e) {
			logger.severe(f.getName() + " could not be saved!");
			e.printStackTrace();
		}
	}

	public void saveConfigYml() {
		save(configFile, configYml);
	}

	public File getPlayersDir() {
		return playersDir;
	}

	public FileConfiguration getConfigYml() {
		return configYml;
	}

}
