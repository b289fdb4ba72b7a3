// Stand-in for the Bukkit API, not the real one: only what ChestCalculate and the stand-in server call.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
	private long currentTick;
	private final List<Task> tasks = new ArrayList<Task>();

	private static class Task {
		final Runnable runnable;
		final long period;
		long due;

		Task(Runnable runnable, long due, long period) {
			this.runnable = runnable;
			this.due = due;
			this.period = period;
		}
	}

	public void scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delay) {
		scheduleSyncRepeatingTask(plugin, task, delay, 0);
	}

	/** A period of 0 runs the task once. A delay of 0 runs it on the next tick. */
	public void scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period) {
		tasks.add(new Task(task, currentTick + Math.max(delay, 1), period));
	}

	/** Lets the ticks pass one by one, running each task when it is due. */
	public void tick(long ticks) {
		for (long end = currentTick + ticks; currentTick < end;) {
			currentTick++;
			for (Task task : new ArrayList<Task>(tasks)) {
				if (task.due != currentTick) continue;
				task.runnable.run();
				if (task.period > 0) task.due += task.period;
				else tasks.remove(task);
			}
		}
	}
}
