/* Stand-in for the Bukkit API's JavaPlugin. The name comes from the plugin.yml that the plugin's own
 * class loader holds, so the data folder plugins/<name> is known inside the constructor, as on a
 * real server. getConfig reads plugins/<name>/config.yml, with the jar's config.yml as defaults. */
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {

	private final File configFile;
	private FileConfiguration config;

	public JavaPlugin() {
		String name = resource("plugin.yml").getString("name");
		configFile = new File(new File("plugins", name), "config.yml");
	}

	private YamlConfiguration resource(String name) {
		InputStream in = getClass().getClassLoader().getResourceAsStream(name);
		return in == null ? null : YamlConfiguration.loadConfiguration(new InputStreamReader(in, StandardCharsets.UTF_8));
	}

	public FileConfiguration getConfig() {
		if (config == null) {
			config = YamlConfiguration.loadConfiguration(configFile);
			config.setDefaults(resource("config.yml"));
		}
		return config;
	}

	public void saveConfig() {
		try {
			getConfig().save(configFile);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public Server getServer() {
		return Bukkit.getServer();
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}
}
