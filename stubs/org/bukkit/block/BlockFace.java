// Stand-in for the Bukkit API, not the real one: only what ChestCalculate and the stand-in server call.
package org.bukkit.block;

public enum BlockFace {
	// In pairs, so that each face's opposite is its neighbour in this list.
	NORTH(0, 0, -1), SOUTH(0, 0, 1), EAST(1, 0, 0), WEST(-1, 0, 0), UP(0, 1, 0), DOWN(0, -1, 0);

	final int modX, modY, modZ;

	BlockFace(int modX, int modY, int modZ) {
		this.modX = modX;
		this.modY = modY;
		this.modZ = modZ;
	}

	public BlockFace getOppositeFace() {
		return values()[ordinal() ^ 1];
	}
}
