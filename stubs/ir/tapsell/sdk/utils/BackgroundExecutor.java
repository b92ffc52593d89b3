// Stand-in for the Tapsell ad SDK (not served here): runs work off the calling thread.
package ir.tapsell.sdk.utils;

/**
 * Runs each task on a new background thread.
 */
public class BackgroundExecutor {

    public static void execute(Runnable task) {
        new Thread(task, "tapsell-background").start();
    }
}
