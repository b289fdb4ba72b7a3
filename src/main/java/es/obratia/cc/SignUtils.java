/*
 * Links recorded sign locations to the chests behind them and writes the fill lines. Locations are
 * keyed as "x,y,z,world" strings with coordinates cut to int, and isSign, saveSign and removeSign
 * share that key over the Signs list in signs.yml. setSign works in three modes, chosen by which
 * event is non-null: scheduled refresh when both are null, click refresh, or placement.
 */
package es.obratia.cc;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.Chest;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;

/**
 * Static fields are resolved when SignUtils is first loaded, which requires ChestCalculate.plugin
 * to be set.
 */
public class SignUtils {
	private static ChestCalculate plugin = ChestCalculate.plugin;
	private static Signs signsFile = plugin.signsFile;
	private static Messages msgFile = plugin.msgFile;

	public static String msg(String str) {
		// The prefix is inserted before '&' is replaced, so colour codes inside the prefix are
		// converted too.
		return str.replaceAll("%PREFIX%", msgFile.getMessages().getString("prefix")).replaceAll("&", "§");
	}

	/**
	 * Reads the sign's attached face from its material data and returns the chest behind it, or
	 * null when that block is neither a chest nor a trapped chest.
	 */
	public static Chest getChest(double x, double y, double z, String world, SignChangeEvent event) {
		World w = Bukkit.getWorld(world);
		org.bukkit.material.Sign signMaterial;
		Block block;
		if (event == null) {
			signMaterial = ((org.bukkit.material.Sign) new Location(w, x, y, z).getBlock()
					.getState().getData());
			block = new Location(w, x, y, z).getBlock();
		} else {
			signMaterial = ((org.bukkit.material.Sign) event.getBlock().getState()
					.getData());
			block = event.getBlock();
		}
		Block attachedBlock = block.getRelative(signMaterial.getAttachedFace());
		if (!attachedBlock.getType().equals(Material.CHEST) && !attachedBlock.getType().equals(Material.TRAPPED_CHEST))
			return null;
		return (Chest) attachedBlock.getLocation().getBlock().getState();
	}

	public static void setSign(double x, double y, double z, String world, SignChangeEvent event, PlayerInteractEvent e) {
		World w = Bukkit.getWorld(world);
		org.bukkit.block.Sign signBlock;
		if (event == null && e == null) {
			try {
				// In refresh mode, a location that no longer holds a sign throws here, and its
				// record is dropped.
				signBlock = ((org.bukkit.block.Sign) new Location(w, x, y, z).getBlock().getState());
			} catch (ClassCastException exc) {
				removeSign(x, y, z, world);
				return;
			}
		} else if (event == null) {
			signBlock = ((org.bukkit.block.Sign) e.getClickedBlock().getState());
		} else {
			signBlock = ((org.bukkit.block.Sign) event.getBlock().getState());
		}	
		Chest chest = getChest(x, y, z, world, event);
		if (chest == null) {
			// A scheduled refresh skips chestless signs silently, while player-driven calls tell
			// the player and may break the sign.
			if (event == null && e == null)
				return;
			if (event == null) {
				e.getPlayer().sendMessage(SignUtils.msg(msgFile.getMessages().getString("noChestFound")));
				if (plugin.getConfig().getBoolean("DropSignNoPermission")) {
					e.getClickedBlock().breakNaturally();
				}
				return;
			}
			event.getPlayer().sendMessage(SignUtils.msg(msgFile.getMessages().getString("noChestFound")));
			if (plugin.getConfig().getBoolean("DropSignNoPermission")) {
				event.getBlock().breakNaturally();
			}
			return;
		}
		// The sign list in messages.yml needs at least four entries, one for each sign line.
		List list = msgFile.getMessages().getList("sign");
		for (int l = 0; l < 4; l++) {
			// The placeholders recompute the chest counts for every line.
			String line = SignUtils.msg(list.get(l).toString()
					.replaceAll("%PERCENT%", "" + ChestFill.getPercent(chest))
					.replaceAll("%AITEMS%", "" + ChestFill.getAItems(chest))
					.replaceAll("%BITEMS%", "" + ChestFill.getBItems(chest)));
			if (event == null && e == null) {
				signBlock.setLine(l, line);
				signBlock.update();
			} else if (event == null) {
				signBlock.setLine(l, line);
				signBlock.update();
			} else {
				// During placement the server writes the event's lines to the sign after the
				// event, so the lines are set on the event rather than on the block state.
				event.setLine(l, line);
				signBlock.update();	
			}	
		}
		if (event == null && e == null) {
			return;
		} else if (event == null) {
			e.getPlayer().sendMessage(SignUtils.msg(msgFile.getMessages().getString("signUpdated")));
			return;
		}
		event.getPlayer().sendMessage(SignUtils.msg(msgFile.getMessages().getString("signPlaced")));
	}

	public static boolean isSign(double x, double y, double z, String world) {
		List list = signsFile.getSigns().getList("Signs");
		// The cast truncates toward zero, and block locations are already whole numbers, so 10.0
		// gives "10" and -3.0 gives "-3".
		String locToSave = ((int) x) + "," + ((int) y) + "," + ((int) z) + "," + world;
		if (list.contains(locToSave))
			return true;
		return false;
	}

	public static void saveSign(double x, double y, double z, String world) {
		List list = signsFile.getSigns().getList("Signs");
		String locToSave = ((int) x) + "," + ((int) y) + "," + ((int) z) + "," + world;
		// Duplicates are ignored, so placing a sign again at the same spot keeps a single entry.
		if (list.contains(locToSave))
			return;
		list.add(locToSave);
		signsFile.saveSignsConfig();
	}
	
	public static boolean removeSign(double x, double y, double z, String world) {
		List list = signsFile.getSigns().getList("Signs");
		String locToSave = ((int) x) + "," + ((int) y) + "," + ((int) z) + "," + world;
		if (list.contains(locToSave)) {
			// The file is rewritten only when an entry was removed, and the boolean tells callers
			// whether to message the player.
			list.remove(locToSave);
			signsFile.saveSignsConfig();
			return true;
		}
		return false;
	}
}
