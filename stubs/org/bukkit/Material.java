// Stand-in for the Bukkit API, not the real one: only what ChestCalculate and the stand-in server call.
package org.bukkit;

public enum Material {
	AIR(0), STONE(64), ENDER_PEARL(16), DIAMOND_PICKAXE(1), CHEST(64), TRAPPED_CHEST(64), WALL_SIGN(16), SIGN_POST(16);

	private final int maxStackSize;

	Material(int maxStackSize) {
		this.maxStackSize = maxStackSize;
	}

	public int getMaxStackSize() {
		return maxStackSize;
	}
}
