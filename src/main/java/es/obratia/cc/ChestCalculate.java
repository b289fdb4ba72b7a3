/*
 * Runs a plugin that keeps signs attached to chests showing how full each chest is. onEnable sets
 * the shared static instance, writes the bundled files if they are absent, registers this class
 * for events and schedules periodic and start-up refreshes. Placing a sign whose first line
 * matches TextOnFirstLine records its block location in signs.yml and fills it through SignUtils.
 * Clicking a recorded sign refreshes it under a per-player cooldown, and breaking a sign or a
 * chest drops the matching records. The command either refreshes every recorded sign through
 * updateSigns or reloads the three YAML files.
 */
package es.obratia.cc;

import java.util.HashSet;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scheduler.BukkitScheduler;

public class ChestCalculate extends JavaPlugin implements Listener {
	
	/**
	 * Set in onEnable. ChestFill and SignUtils read this in their static initializers, so neither may
	 * be loaded before it is assigned.
	 */
	public static ChestCalculate plugin;
	/**
	 * Created together with the plugin object, before plugin is assigned, so its methods may only
	 * run from onEnable onward.
	 */
	public Messages msgFile = new Messages();
	public Signs signsFile = new Signs();
	
	/**
	 * Names of players whose click refresh is still cooling down; while a name is present, that
	 * player's clicks only get the cooldown message.
	 */
	private HashSet<String> cooldowns = new HashSet<String>();
	
	public void onEnable() {
		// Must come first, because the file helpers and SignUtils dereference the static instance.
		plugin = this;
		// Load configuration files
		msgFile.saveMessages();
		// Each helper copies its bundled default only when the file is missing, so files the
		// server owner has edited are kept.
		signsFile.saveSigns();
		saveDefaultConfig();
		
		Bukkit.getPluginManager().registerEvents(this, this);
		
		Bukkit.getConsoleSender().sendMessage(msgFile.getMessages().getString("prefix").replace("&", "§") + ChatColor.GREEN + " ENABLED!" + ChatColor.AQUA + " VISIT: WWW.PLUGINSITE.EXAMPLE");
		
		// A value of 0 turns periodic refresh off; otherwise seconds become ticks at 20 per
		// second, so 30 gives a 600-tick period, and the first run comes with no initial delay.
		if (getConfig().getInt("UpdateSignsDelayInSeconds") != 0) {
			BukkitScheduler scheduler = getServer().getScheduler();
			scheduler.scheduleSyncRepeatingTask(this, new Runnable() {
				public void run() {
					updateSigns();
					if (getConfig().getBoolean("broadcastMessageUpdate")) {
						Bukkit.broadcastMessage(SignUtils.msg(msgFile.getMessages().getString("broadcastUpdate")));
					}
				}
			}, 0L, getConfig().getInt("UpdateSignsDelayInSeconds") * 20L);
		}
		
		BukkitScheduler scheduler = getServer().getScheduler();
		// Runs once, 200 ticks (10 seconds at 20 per second) after enabling, and refreshes only
		// when UpdateSignsOnStart is true.
		scheduler.scheduleSyncDelayedTask(this, new Runnable() {
			public void run() {
				if (getConfig().getBoolean("UpdateSignsOnStart")) {
					updateSigns();
				}
			}
		}, 200L);
	}
	
	public void onDisable() {
		// saveDefaultConfig writes config.yml only if it is absent, and reloadConfig then rereads
		// it from disk.
		saveDefaultConfig();
		reloadConfig();
		Bukkit.getConsoleSender().sendMessage(msgFile.getMessages().getString("prefix").replace("&", "§") + ChatColor.RED + " DISABLED!" + ChatColor.AQUA + " VISIT: WWW.PLUGINSITE.EXAMPLE");
	}
	
	/**
	 * Rewrites every recorded sign from its stored location; with both event arguments null,
	 * setSign drops any entry whose block is no longer a sign and skips signs with no chest behind
	 * them.
	 */
	public void updateSigns() {
		// Each entry is "x,y,z,world" with whole-number coordinates, as written by SignUtils.saveSign.
		List list = signsFile.getSigns().getList("Signs");
		for (int l = 0; l < list.size(); l++) {
			String line = list.get(l).toString();
			String[] split = line.split(",");
			// Coordinates are stored as integers, as in "10,64,-3,world"; parsing gives 10.0, and
			// SignUtils casts it back to int so its lookup key matches the stored string.
			double x = Double.parseDouble(split[0]);
			double y = Double.parseDouble(split[1]);
			double z = Double.parseDouble(split[2]);
			String world = split[3];
			SignUtils.setSign(x, y, z, world, null, null);
		}
	}
	
	@EventHandler(priority = EventPriority.NORMAL)
	public void onPlaceSign(SignChangeEvent event) {
		Player player = event.getPlayer();
		String l1 = event.getLine(0);
		// Only signs whose first line equals TextOnFirstLine, ignoring case, are handled; all
		// other signs pass through untouched.
		if (l1.equalsIgnoreCase(getConfig().getString("TextOnFirstLine"))) {
			if (!player.hasPermission("cc.place")) {
				player.sendMessage(SignUtils.msg(msgFile.getMessages().getString("noPermission")));
				// Without permission the sign is dropped only when DropSignNoPermission is set,
				// and in either case nothing is recorded.
				if (plugin.getConfig().getBoolean("DropSignNoPermission")) {
					event.getBlock().breakNaturally();
				}
				return;
			}
			Block block = event.getBlock();
			Location loc = block.getLocation();
			double x = loc.getX();
			double y = loc.getY();
			double z = loc.getZ();
			String world = loc.getWorld().getName();
			// Recorded before setSign runs; passing the SignChangeEvent makes setSign write the
			// lines through the event and send the placement message.
			SignUtils.saveSign(x, y, z, world);
			SignUtils.setSign(x, y, z, world, event, null);
			
		}
		
	}

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// label is the alias that was typed, so only these two aliases are handled; the method
		// returns true in every case, so no usage text is ever shown.
		if (label.equalsIgnoreCase("chestcalculate") || label.equalsIgnoreCase("cc")) {
			// With no arguments the command refreshes all signs, "reload" rereads config.yml,
			// signs.yml and messages.yml, and any other first argument does nothing.
			if (args.length < 1) {
				if (sender.hasPermission("cc.command.update")) {
					updateSigns();
					sender.sendMessage(SignUtils.msg(msgFile.getMessages().getString("broadcastUpdate")));
				} else {
					sender.sendMessage(SignUtils.msg(msgFile.getMessages().getString("noPermission")));
				}
			} else if (args[0].equalsIgnoreCase("reload")) {
				if (sender.hasPermission("cc.command.reload")) {
					reloadConfig();
					signsFile.reloadSignsConfig();
					msgFile.reloadMessagesConfig();
					sender.sendMessage(SignUtils.msg(msgFile.getMessages().getString("reload")));
				} else {
					sender.sendMessage(SignUtils.msg(msgFile.getMessages().getString("noPermission")));
				}
			}
		}
		return true;
	}
	
	@EventHandler(priority = EventPriority.NORMAL)
	public void onDestroySign(BlockBreakEvent event) {
		Block block = event.getBlock();
		Material blockMat = block.getType();
		Location loc = block.getLocation();
		double x = loc.getX();
		double y = loc.getY();
		double z = loc.getZ();
		String world = loc.getWorld().getName();
		// Breaking a sign sends a message only when its location was recorded.
		if (blockMat.equals(Material.WALL_SIGN) || blockMat.equals(Material.SIGN_POST)) {
			if (SignUtils.removeSign(x, y, z, world)) {
				event.getPlayer().sendMessage(SignUtils.msg(msgFile.getMessages().getString("signRemove")));
			}
		}
		// Breaking a chest clears the records for wall signs on its four sides and for a standing
		// sign on top, chosen only by block type and position, not by which block the sign is
		// attached to.
		if (blockMat.equals(Material.CHEST) || blockMat.equals(Material.TRAPPED_CHEST)) {
			Block[] bs = new Block[5];
			bs[0] = block.getRelative(BlockFace.NORTH);
			bs[1] = block.getRelative(BlockFace.EAST);
			bs[2] = block.getRelative(BlockFace.SOUTH);
			bs[3] = block.getRelative(BlockFace.WEST);
			bs[4] = block.getRelative(BlockFace.UP);
			for (int i = 0; i < 5; i++) {
				if (bs[i] == null) return;
				// Index 4 is the block above, where only a standing sign counts; indexes 0 to 3
				// are the sides, where only wall signs count.
				if (i == 4) {
					if (bs[4].getType().equals(Material.SIGN_POST)) {
						loc = bs[4].getLocation();
						x = loc.getX();
						y = loc.getY();
						z = loc.getZ();
						// world is reused from the chest, since its neighbours are in the same
						// world.
						if (SignUtils.removeSign(x, y, z, world)) {
							event.getPlayer().sendMessage(SignUtils.msg(msgFile.getMessages().getString("signRemove")));
						}
					}
				} else {
					if (bs[i].getType().equals(Material.WALL_SIGN)) {
						loc = bs[i].getLocation();
						x = loc.getX();
						y = loc.getY();
						z = loc.getZ();
						if (SignUtils.removeSign(x, y, z, world)) {
							event.getPlayer().sendMessage(SignUtils.msg(msgFile.getMessages().getString("signRemove")));
						}
					}
				}
				
			}
		}
	}
	
	@EventHandler(priority = EventPriority.NORMAL)
	public void onClickSign(PlayerInteractEvent event) {
		Block block = event.getClickedBlock();
		// Accepts RIGHT, LEFT or ALL, compared ignoring case; any other value leaves update false,
		// so clicks never refresh.
		String button = getConfig().getString("ButtonToUpdateSign");
		Action action = event.getAction();
		boolean update = false;
		if (button.equalsIgnoreCase("RIGHT") && action.equals(Action.RIGHT_CLICK_BLOCK)) {
			update = true;
		} else if (button.equalsIgnoreCase("LEFT") && action.equals(Action.LEFT_CLICK_BLOCK)) {
			update = true;
		} else if (button.equalsIgnoreCase("ALL") && (action.equals(Action.LEFT_CLICK_BLOCK) || action.equals(Action.RIGHT_CLICK_BLOCK))) {
			update = true;
		} else {
			update = false;
		}
		if (update && (block.getType().equals(Material.WALL_SIGN) || block.getType().equals(Material.SIGN_POST))) {
			Location loc = block.getLocation();
			double x = loc.getX();
			double y = loc.getY();
			double z = loc.getZ();
			Player player = event.getPlayer();
			
			String world = loc.getWorld().getName();
			// Only recorded signs react, and unrecorded signs are left to normal interaction.
			if (SignUtils.isSign(x, y, z, world)) {
				if (player.hasPermission("cc.update")) {
					int seconds = getConfig().getInt("UpdateCooldownInSeconds");
					// The bypass sets the cooldown to zero, which sends the code straight to the
					// immediate removal below.
					if (player.hasPermission("cc.cooldown.bypass")) seconds = 0;
					// The refresh runs only when the name is absent, and the name is added
					// afterwards, so a second click inside the window gets the cooldown message.
					if(!cooldowns.contains(player.getName())) {
						SignUtils.setSign(x, y, z, world, null, event);
						cooldowns.add(player.getName());
					} else {
						player.sendMessage(SignUtils.msg(msgFile.getMessages().getString("updateCooldown")));
					}
					// With a nonzero cooldown the name is removed after the configured seconds in
					// ticks, so 5 seconds gives 100 ticks.
					if (seconds != 0) {
					    new BukkitRunnable() {
					        public void run() {
					        	cooldowns.remove(player.getName());
					        }
					    }.runTaskLater(this, 20 * getConfig().getInt("UpdateCooldownInSeconds"));
					} else {
						cooldowns.remove(player.getName());
					}
				} else {
					player.sendMessage(SignUtils.msg(msgFile.getMessages().getString("noPermission")));
				}
			}
		}
	}
}
