package me.garrevo.android.sdk.core.push.send;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.UUID;

import me.garrevo.android.sdk.core.push.sender.PushSender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class PushSendJobTest {
    @Test
    public void runHandsItsPayloadToTheSender() {
        String payload = "{\"id\":\"" + UUID.randomUUID() + "\"}";
        PushSendJob job = new PushSendJob(payload);
        job.onAdded();
        assertFalse(PushSender.getSent().contains(payload));
        job.onRun();
        List<String> sent = PushSender.getSent();
        assertEquals(payload, sent.get(sent.size() - 1));
    }
}
