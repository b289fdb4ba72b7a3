/*
 * Holds signs.yml, whose Signs list stores every registered sign location, using the same lazy
 * load, jar defaults and save helpers as Messages. SignUtils reads and edits the list through
 * getSigns and persists it with saveSignsConfig.
 */
package es.obratia.cc;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.logging.Level;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class Signs {
	
	public FileConfiguration SignsConfig = null;
	public File SignsFile = null;
	
	public void reloadSigns() {
		if (SignsFile == null) {
		    SignsFile = new File(ChestCalculate.plugin.getDataFolder(), "signs.yml");
		}
		SignsConfig = YamlConfiguration.loadConfiguration(SignsFile);

	    // The defaults come from the bundled signs.yml, so a Signs key missing on disk still
	    // yields the bundled list.
	    InputStream defConfigStream = ChestCalculate.plugin.getResource("signs.yml");
	    if (defConfigStream != null) {
	        YamlConfiguration defConfig = YamlConfiguration.loadConfiguration(defConfigStream);
	        SignsConfig.setDefaults(defConfig);
	    }
	}
	
	public FileConfiguration getSigns() {
	    if (SignsConfig == null) {
	        reloadSigns();
	    }
	    return SignsConfig;
	}
	
	public void saveSignsConfig() {
	    // Returns without writing until getSigns or a reload has set both fields, so edits are
	    // saved only after a load.
	    if (SignsConfig == null || SignsFile == null) {
	    return;
	    }
	    try {
	        getSigns().save(SignsFile);
	    } catch (IOException ex) {
	        ChestCalculate.plugin.getLogger().log(Level.SEVERE, "Could not save config to " + SignsFile, ex);
	    }
	}
	
	/**
	 * Called from onEnable, it copies the bundled file only when none exists.
	 */
	public void saveSigns() {
		if (SignsFile == null) {
		    SignsFile = new File(ChestCalculate.plugin.getDataFolder(), "signs.yml");
		}
	    if (!SignsFile.exists()) {            
	         ChestCalculate.plugin.saveResource("signs.yml", false);
	     }
	}
	public void reloadSignsConfig() {
		if (SignsFile == null) {
		    SignsFile = new File(ChestCalculate.plugin.getDataFolder(), "signs.yml");
		}
		SignsConfig = YamlConfiguration.loadConfiguration(SignsFile);

	    InputStream defConfigStream = ChestCalculate.plugin.getResource("signs.yml");
	    if (defConfigStream != null) {
	        YamlConfiguration defConfig = YamlConfiguration.loadConfiguration(defConfigStream);
	        SignsConfig.setDefaults(defConfig);
	    }
	}
}
