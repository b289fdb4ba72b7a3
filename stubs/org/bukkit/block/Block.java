// Stand-in for the Bukkit API, not the real one: only what ChestCalculate and the stand-in server call.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.inventory.ItemStack;

public class Block {
	private final World world;
	private final int x, y, z;
	private Material type = Material.AIR;
	// What the block holds, set by the stand-in server: a sign's facing and lines, a chest's slots.
	public BlockFace facing;
	public String[] lines;
	public ItemStack[] contents;

	public Block(World world, int x, int y, int z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
		setType(Material.AIR);
	}

	public Material getType() {
		return type;
	}

	/** A new type starts empty: no lines, 27 empty slots. */
	public void setType(Material type) {
		this.type = type;
		lines = new String[] {"", "", "", ""};
		contents = new ItemStack[27];
	}

	public Location getLocation() {
		return new Location(world, x, y, z);
	}

	public Block getRelative(BlockFace face) {
		return world.getBlockAt(x + face.modX, y + face.modY, z + face.modZ);
	}

	/** A snapshot: a Sign for a sign, a Chest for a chest, a plain BlockState for anything else. */
	public BlockState getState() {
		if (type == Material.WALL_SIGN || type == Material.SIGN_POST) return new Sign(this);
		if (type == Material.CHEST || type == Material.TRAPPED_CHEST) return new Chest(this);
		return new BlockState(this);
	}

	public void breakNaturally() {
		setType(Material.AIR);
	}
}
