// Stand-in for the Bukkit API, not the real one: only what ChestCalculate and the stand-in server call.
package org.bukkit.inventory;

public class Inventory {
	private final ItemStack[] contents;

	public Inventory(ItemStack[] contents) {
		this.contents = contents;
	}

	public ItemStack[] getContents() {
		return contents;
	}

	public int getSize() {
		return contents.length;
	}
}
