// Stand-in for the Bukkit API, not the real one: only what ChestCalculate and the stand-in server call.
package org.bukkit.command;

import java.util.Set;

/** With no permission set, the sender is the console, which holds every permission. */
public class CommandSender {
	private final Set<String> permissions;

	public CommandSender(Set<String> permissions) {
		this.permissions = permissions;
	}

	public boolean hasPermission(String name) {
		return permissions == null || permissions.contains(name);
	}

	public void sendMessage(String message) {
		System.out.println(message);
	}
}
