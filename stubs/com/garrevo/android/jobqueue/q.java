// Stand-in for the Garrevo job queue (not served here): retry constraint, under its shortened name.
package com.garrevo.android.jobqueue;

/**
 * Whether a failed job runs again and after what delay.
 */
public class q {
    private final boolean retry;
    private final long delayMs;

    private q(boolean retry, long delayMs) {
        this.retry = retry;
        this.delayMs = delayMs;
    }

    /**
     * Retries with a delay that doubles with each run: initialDelayMs, then twice that, and so on.
     */
    public static q a(int runCount, long initialDelayMs) {
        return new q(true, initialDelayMs << Math.max(0, runCount - 1));
    }
}
