/*
 * Checks, with Robolectric's log shadow, that a PushSendJob sends its payload only once run:
 * onAdded logs nothing under the tag "Garrevo", and onRun logs exactly one entry ending in the
 * payload.
 */
package me.garrevo.android.sdk.core.push.send;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.UUID;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PushSendJobTest {
    @Test
    public void runHandsItsPayloadToTheSender() {
        String payload = "{\"id\":\"" + UUID.randomUUID() + "\"}";
        PushSendJob job = new PushSendJob(payload);
        job.onAdded();
        assertTrue(ShadowLog.getLogsForTag("Garrevo").isEmpty());
        job.onRun();
        List<ShadowLog.LogItem> sent = ShadowLog.getLogsForTag("Garrevo");
        assertEquals(1, sent.size());
        // Only the text after the colon is checked, so the job id before it may be any value.
        assertTrue(sent.get(0).msg.endsWith(": " + payload));
    }
}
