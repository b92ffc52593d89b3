// Stand-in for the Garrevo SDK (not served here): base of its queued jobs.
package me.garrevo.android.sdk.core.job;

import com.garrevo.android.jobqueue.o;
import com.garrevo.android.jobqueue.q;

import java.util.UUID;

/**
 * A job with its queue parameters and an id; k() returns the id.
 */
public abstract class BaseJob {
    private final o params;
    private final String id = UUID.randomUUID().toString();

    protected BaseJob(o params) {
        this.params = params;
    }

    public final String k() {
        return id;
    }

    public abstract void onAdded();

    public abstract void onRun();

    protected abstract q retryConstraint(Throwable throwable, int runCount, int maxRunCount);

    protected abstract void onCancel(int cancelReason, Throwable throwable);
}
