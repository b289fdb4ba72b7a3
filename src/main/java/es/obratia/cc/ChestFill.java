/*
 * Counts the items in a chest inventory and estimates its capacity, for use in the sign
 * placeholders. getPercent, getAItems and getBItems choose between the DoubleChest and Chest
 * overloads, which differ only in parameter type. The capacity rule reads
 * CalculateBasedOnFirstItem from the shared plugin config.
 */
package es.obratia.cc;

import org.bukkit.block.Chest;
import org.bukkit.block.DoubleChest;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class ChestFill {
	
	private static ChestCalculate plugin = ChestCalculate.plugin;
	
	public static boolean isDoubleChest(Chest chest) {
		if (chest instanceof DoubleChest) {
			return true;
		}
		return false;
	}
	
	/**
	 * Sums stack amounts over every slot and skips empty ones, so two stacks of 64 and one of 10
	 * give 138.
	 */
	public static int getContents(DoubleChest chest) {
		Inventory inv = chest.getInventory();
		
		ItemStack[] items = inv.getContents();
		int count = 0;
		for (int x = 0; x < inv.getSize(); x++) {
			ItemStack item = items[x];
			if (item != null) {
				count += item.getAmount();
			}
		}
		return count;
	}
	
	public static int getContents(Chest chest) {
		Inventory inv = chest.getInventory();
		
		ItemStack[] items = inv.getContents();
		int count = 0;
		for (int x = 0; x < inv.getSize(); x++) {
			ItemStack item = items[x];
			if (item != null) {
				count += item.getAmount();
			}
		}
		return count;
	}
	
	/**
	 * Without CalculateBasedOnFirstItem, each slot adds its item's max stack size, or 64 when
	 * empty; with it, only slot 0 is read and then multiplied by the size, so ender pearls (16) in
	 * a 27-slot chest give 432.
	 */
	public static int getMaxContents(DoubleChest chest) {
		Inventory inv = chest.getInventory();
		
		ItemStack[] items = inv.getContents();
		int count = 0;
		for (int x = 0; x < inv.getSize(); x++) {
			ItemStack item = items[x];
			if (item != null) {
				count += item.getMaxStackSize();
			} else {
				count += 64;
			}
			if (plugin.getConfig().getBoolean("CalculateBasedOnFirstItem")) break;
		}
		if (plugin.getConfig().getBoolean("CalculateBasedOnFirstItem")) {
			count *= inv.getSize();
		}
		return count;
	}
	
	/**
	 * Uses the same rule as the DoubleChest overload: a 27-slot chest with every slot empty gives
	 * 27 × 64 = 1728.
	 */
	public static int getMaxContents(Chest chest) {
		Inventory inv = chest.getInventory();
		
		ItemStack[] items = inv.getContents();
		int count = 0;
		for (int x = 0; x < inv.getSize(); x++) {
			ItemStack item = items[x];
			if (item != null) {
				count += item.getMaxStackSize();
			} else {
				count += 64;
			}
			if (plugin.getConfig().getBoolean("CalculateBasedOnFirstItem")) break;
		}
		if (plugin.getConfig().getBoolean("CalculateBasedOnFirstItem")) {
			count *= inv.getSize();
		}
		return count;
	}
	
	public static int getPercent(Chest chest) {
		int max = 0, content = 0;
		if (isDoubleChest(chest)) {
			DoubleChest dc = (DoubleChest) chest;
			max = getMaxContents(dc);
			content = getContents(dc);
		} else {
			max = getMaxContents(chest);
			content = getContents(chest);
		}
		// Integer division truncates, so 100 items out of 1728 gives 10000 / 1728 = 5 percent.
		return (100 * content) / max;
	}
	
	public static int getAItems(Chest chest) {
		int calculate = 0;
		if (isDoubleChest(chest)) {
			DoubleChest dc = (DoubleChest) chest;
			calculate = getContents(dc);
		} else {
			calculate = getContents(chest);
		}
		return calculate;
	}
	
	public static int getBItems(Chest chest) {
		int calculate = 0;
		if (isDoubleChest(chest)) {
			DoubleChest dc = (DoubleChest) chest;
			calculate = getMaxContents(dc);
		} else {
			calculate = getMaxContents(chest);
		}
		return calculate;
	}

}
