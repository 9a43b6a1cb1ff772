// Stand-in for the Bukkit server API (stubs/).
package org.bukkit.scheduler;

/**
 * Lacks Bukkit's getTaskId, getOwner and isSync.
 */
public class BukkitTask {

    final Runnable runnable;
    final long period;
    long nextRun;
    boolean cancelled;

    BukkitTask(Runnable runnable, long nextRun, long period) {
        this.runnable = runnable;
        this.nextRun = nextRun;
        this.period = period;
    }

    public void cancel() {
        cancelled = true;
    }
}
