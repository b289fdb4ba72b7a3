// Stand-in for the Bukkit API, not the real one: only what ChestCalculate and the stand-in server call.
package org.bukkit.material;

import org.bukkit.block.BlockFace;

public class Sign {
	private final BlockFace attachedFace;

	public Sign(BlockFace attachedFace) {
		this.attachedFace = attachedFace;
	}

	public BlockFace getAttachedFace() {
		return attachedFace;
	}
}
