package com.example.samplestickerapp;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The ads, through the stand-ins of the ad SDKs (the Garrevo interstitial never loads). */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    @Before
    public void setUp() {
        TestSupport.resetStatics();
    }

    private static String cta(View banner) {
        return ((TextView) banner.findViewById(R.id.tapsell_nativead_cta)).getText().toString();
    }

    private static int count(String tag, String prefix) {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
            if (item.msg.startsWith(prefix)) count++;
        return count;
    }

    /**
     * The stand-in video opens and closes at once; each close is reported to analytics. After an
     * ad the counter is bumped, so ads come on launches 3, 5, 7, and launch 3's second call asks
     * for none.
     */
    @Test
    public void startupAdAsksForAndPlaysOneRewardedVideoOnLaunches3And5() {
        StringBuilder asked = new StringBuilder();
        StringBuilder played = new StringBuilder();
        for (int launch = 1; launch <= 6; launch++) {
            int requests = count("Tapsell", "requestAd");
            int closed = count("FirebaseAnalytics", "Show_video_complate");
            Robolectric.buildActivity(MainActivity.class).setup();
            shadowOf(Looper.getMainLooper()).idle();
            asked.append(count("Tapsell", "requestAd") - requests);
            played.append(count("FirebaseAnalytics", "Show_video_complate") - closed);
        }
        assertEquals("001010", asked.toString());
        assertEquals("001010", played.toString());
    }

    @Test
    public void popupAdShowsTheBoundAdAndItsCloseButtonHidesIt() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.settle(400);
        assertEquals(View.VISIBLE, activity.parentAdsPopup.getVisibility());
        assertEquals(1f, activity.parentAdsPopup.getAlpha(), 0);
        assertEquals("مشاهده", cta(activity.parentAdsPopup));
        activity.findViewById(R.id.CloseButton).performClick();
        assertEquals(View.INVISIBLE, activity.parentAdsPopup.getVisibility());
    }

    /** The rotation runs on a java.util.Timer: a tick at start, then one every 20 s of real time. */
    @Test
    public void bannerRotationShowsTheLoadedBannerAtTheNextTick() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.settle(400);
        assertEquals("مشاهده", cta(activity.adParent1));
        assertEquals("مشاهده", cta(activity.adParent2));
        assertEquals(View.GONE, activity.adsBaseParent.getVisibility());
        TestSupport.settle(20000);
        assertEquals(View.VISIBLE, activity.adsBaseParent.getVisibility());
        assertEquals(View.VISIBLE, activity.adParent1.getVisibility());
        assertEquals(View.GONE, activity.adParent2.getVisibility());
    }
}
