// Stand-in for the Bukkit API, not the real one: only what ChestCalculate and the stand-in server call.
package org.bukkit.block;

public class BlockState {
	protected final Block block;

	BlockState(Block block) {
		this.block = block;
	}

	/** Only a sign has data here: see Sign. */
	public Object getData() {
		return null;
	}
}
