/*
 * Queues a job that hands a stored payload to PushSender.send each time it runs, and answers
 * retries from the run count and a fixed 20000.
 */
package me.garrevo.android.sdk.core.push.send;

import com.garrevo.android.jobqueue.o;
import com.garrevo.android.jobqueue.q;
import me.garrevo.android.sdk.core.job.BaseJob;
import me.garrevo.android.sdk.core.push.sender.PushSender;

public class PushSendJob extends BaseJob {

    /**
     * Set only in the constructor and never changed.
     */
    private String payload;

    public PushSendJob(String payload) {
        super(new o(1).a().b());
        this.payload = payload;
    }

    @Override public void onAdded() {
    }

    @Override public void onRun() {
        PushSender.send(payload, k());
    }

    @Override
    protected q retryConstraint(Throwable throwable, int runCount, int maxRunCount) {
        // Ignores the throwable and maxRunCount.
        return q.a(runCount, 20000);
    }

    @Override protected void onCancel(int cancelReason, Throwable throwable) {

    }
}
