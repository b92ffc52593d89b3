// Stand-in for the Garrevo job queue (not served here): job parameters, under its shortened name.
package com.garrevo.android.jobqueue;

/**
 * Priority of a job; a() makes it require the network, b() makes it persistent.
 */
public class o {
    private final int priority;
    private boolean requiresNetwork;
    private boolean persistent;

    public o(int priority) {
        this.priority = priority;
    }

    public o a() {
        requiresNetwork = true;
        return this;
    }

    public o b() {
        persistent = true;
        return this;
    }
}
