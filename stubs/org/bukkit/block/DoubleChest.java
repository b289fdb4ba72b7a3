// Stand-in for the Bukkit API, not the real one: only what ChestCalculate and the stand-in server call.
package org.bukkit.block;

import org.bukkit.inventory.Inventory;

/** A chest block's state is never a DoubleChest: a Chest's inventory covers both halves. */
public interface DoubleChest {
	Inventory getInventory();
}
