/*
 * Keeps messages.yml from the plugin data folder in memory, loading it on first use and backing
 * any missing keys with the copy bundled in the plugin jar. saveMessages places the bundled file
 * on disk when it is absent, and reloadMessagesConfig rereads the file after edits.
 */
package es.obratia.cc;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.logging.Level;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class Messages {
	
	/**
	 * Null until the first getMessages or reload; saveMessagesConfig does nothing while it is
	 * null.
	 */
	public FileConfiguration MessagesConfig = null;
	public File MessagesFile = null;
	
	public void reloadMessages() {
		if (MessagesFile == null) {
		    MessagesFile = new File(ChestCalculate.plugin.getDataFolder(), "messages.yml");
		}
		// A fresh object replaces the old one, so unsaved in-memory changes are discarded; keys
		// missing from the disk file fall back to the jar defaults set below.
		MessagesConfig = YamlConfiguration.loadConfiguration(MessagesFile);

	    InputStream defConfigStream = ChestCalculate.plugin.getResource("messages.yml");
	    if (defConfigStream != null) {
	        YamlConfiguration defConfig = YamlConfiguration.loadConfiguration(defConfigStream);
	        MessagesConfig.setDefaults(defConfig);
	    }
	}
	
	public FileConfiguration getMessages() {
	    if (MessagesConfig == null) {
	        reloadMessages();
	    }
	    return MessagesConfig;
	}
	
	public void saveMessagesConfig() {
	    if (MessagesConfig == null || MessagesFile == null) {
	    return;
	    }
	    try {
	        getMessages().save(MessagesFile);
	    } catch (IOException ex) {
	        ChestCalculate.plugin.getLogger().log(Level.SEVERE, "Could not save config to " + MessagesFile, ex);
	    }
	}
	
	public void saveMessages() {
		if (MessagesFile == null) {
		    MessagesFile = new File(ChestCalculate.plugin.getDataFolder(), "messages.yml");
		}
	    // The exists check keeps an edited file, and saveResource with false never overwrites one.
	    if (!MessagesFile.exists()) {            
	         ChestCalculate.plugin.saveResource("messages.yml", false);
	     }
	}
	public void reloadMessagesConfig() {
		if (MessagesFile == null) {
		    MessagesFile = new File(ChestCalculate.plugin.getDataFolder(), "messages.yml");
		}
		MessagesConfig = YamlConfiguration.loadConfiguration(MessagesFile);

	    InputStream defConfigStream = ChestCalculate.plugin.getResource("messages.yml");
	    if (defConfigStream != null) {
	        YamlConfiguration defConfig = YamlConfiguration.loadConfiguration(defConfigStream);
	        MessagesConfig.setDefaults(defConfig);
	    }
	}
}
