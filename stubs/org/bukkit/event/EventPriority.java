// Stand-in for the Bukkit API, not the real one: only what ChestCalculate and the stand-in server call.
package org.bukkit.event;

public enum EventPriority {
	NORMAL
}
