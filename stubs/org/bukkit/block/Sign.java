// Stand-in for the Bukkit API, not the real one: only what ChestCalculate and the stand-in server call.
package org.bukkit.block;

import org.bukkit.Material;

public class Sign extends BlockState {
	private final String[] lines;

	Sign(Block block) {
		super(block);
		lines = block.lines.clone();
	}

	public void setLine(int index, String line) {
		lines[index] = line;
	}

	/** Writes this snapshot's lines onto the block. */
	public void update() {
		block.lines = lines.clone();
	}

	/** A wall sign hangs on the block behind it, a sign post stands on the block below. */
	public Object getData() {
		return new org.bukkit.material.Sign(block.getType() == Material.SIGN_POST ? BlockFace.DOWN : block.facing.getOppositeFace());
	}
}
