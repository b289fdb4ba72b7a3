// Stand-in for the Bukkit API, not the real one: only what ChestCalculate and the stand-in server call.
package org.bukkit.entity;

import java.util.Set;

import org.bukkit.command.CommandSender;

public class Player extends CommandSender {
	private final String name;

	public Player(String name, Set<String> permissions) {
		super(permissions);
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void sendMessage(String message) {
		super.sendMessage("[" + name + "] " + message);
	}
}
