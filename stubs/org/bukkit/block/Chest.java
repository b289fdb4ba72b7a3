// Stand-in for the Bukkit API, not the real one: only what ChestCalculate and the stand-in server call.
package org.bukkit.block;

import java.util.Arrays;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class Chest extends BlockState {
	Chest(Block block) {
		super(block);
	}

	/**
	 * The block's 27 slots, or 54 when a chest of the same type stands beside it, the half to the
	 * north or west first.
	 */
	public Inventory getInventory() {
		for (BlockFace face : new BlockFace[] {BlockFace.NORTH, BlockFace.SOUTH, BlockFace.EAST, BlockFace.WEST}) {
			Block other = block.getRelative(face);
			if (other.getType() == block.getType()) {
				boolean otherFirst = face.modX + face.modZ < 0;
				ItemStack[] both = Arrays.copyOf(otherFirst ? other.contents : block.contents, 54);
				System.arraycopy(otherFirst ? block.contents : other.contents, 0, both, 27, 27);
				return new Inventory(both);
			}
		}
		return new Inventory(block.contents);
	}
}
