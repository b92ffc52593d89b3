/*
 * Tests the ad SDK's suggestion models after Gson parses them from JSON: install-based
 * eligibility, creative validity, call-to-action validity, and how reports are recorded in a
 * failed-reports preferences file. The helpers build JSON strings so each assertion changes one
 * field.
 */
package ir.tapsell.sdk.network.suggestion;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.UUID;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SuggestionTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final Gson gson = new Gson();

    private boolean eligible(Object type, String pkg, Integer min) {
        // type and min are pasted unquoted, so a Java null becomes JSON null; pkg is quoted.
        String rule = "{\"type\":" + type + ",\"packageName\":\"" + pkg + "\",\"minVersion\":" + min + "}";
        return gson.fromJson("{\"suggestionValidationRule\":" + rule + "}", VideoSuggestion.class).isEligible(context);
    }

    private boolean valid(Class<? extends MediaCreative> type, String fields) {
        return gson.fromJson("{" + fields + "}", type).isValid();
    }

    private boolean cta(String json) {
        return gson.fromJson(json, VideoAdCreative.class).hasValidCta();
    }

    @Test
    public void eligibilityFollowsTheInstallRule() {
        PackageInfo info = new PackageInfo();
        info.packageName = "ir.app";
        info.versionCode = 5;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = "ir.app";
        // Installs ir.app at version code 5, which every rule below is checked against.
        shadowOf(context.getPackageManager()).installPackage(info);

        // No rule, a null type or type 7 are eligible whatever is installed.
        assertTrue(gson.fromJson("{}", VideoSuggestion.class).isEligible(context));
        assertTrue(eligible(null, "ir.missing", 1));
        assertTrue(eligible(7, "ir.missing", 1));
        // Type 2 needs the app installed at or above minVersion, with null meaning any version: 5
        // ≥ 5 passes, 5 < 6 fails, and a missing app fails.
        assertTrue(eligible(2, "ir.app", null));
        assertTrue(eligible(2, "ir.app", 5));
        assertFalse(eligible(2, "ir.app", 6));
        assertFalse(eligible(2, "ir.missing", null));
        // Type 3 is eligible only when the installed version is below minVersion or the app is
        // missing: 5 < 6 passes, while 5 with min 5, null or -1 fails.
        assertTrue(eligible(3, "ir.app", 6));
        assertFalse(eligible(3, "ir.app", 5));
        assertFalse(eligible(3, "ir.app", null));
        assertFalse(eligible(3, "ir.app", -1));
        assertTrue(eligible(3, "ir.missing", -1));
    }

    @Test
    public void creativesAreValidOnlyWithWhatTheirTypeNeeds() {
        // Every field common to creatives, with creativeType 2.
        String base = "\"iconUrl\":\"i\",\"callToActionText\":\"t\",\"callToActionUrl\":\"u\",\"creativeType\":2";
        // A video creative also needs videoUrl, and an image creative needs a landscape or
        // portrait image URL.
        assertTrue(valid(VideoCreative.class, base + ",\"videoUrl\":\"v\""));
        assertFalse(valid(VideoCreative.class, base));
        assertTrue(valid(ImageCreative.class, base + ",\"landscapeStaticImageUrl\":\"l\""));
        assertFalse(valid(ImageCreative.class, base));
        for (String field : new String[]{"iconUrl", "callToActionText", "callToActionUrl", "creativeType"})
            assertFalse(field, valid(ImageCreative.class, base.replace(field, "x") + ",\"portraitStaticImageUrl\":\"p\""));
        // Only creativeType contains ":2" in base, so this yields type 1, which also needs a rate.
        String type1 = base.replace(":2", ":1") + ",\"videoUrl\":\"v\"";
        assertFalse(valid(VideoCreative.class, type1));
        assertTrue(valid(VideoCreative.class, type1 + ",\"rate\":4.5"));

        // A CTA URL plus an action of type 1 with its own URL.
        String target = ",\"ctaUrl\":\"c\",\"action\":{\"type\":1,\"actionUrl\":\"a\"}}";
        // ctaType 1 or 3 needs ctaUrl and a type-1 action with an actionUrl; ctaType 4 or null is
        // never valid.
        assertTrue(cta("{\"ctaType\":1" + target));
        assertTrue(cta("{\"ctaType\":3" + target));
        assertFalse(cta("{\"ctaType\":4" + target));
        assertFalse(cta("{\"ctaType\":null" + target));
        assertFalse(cta("{\"ctaType\":1" + target.replace("\"c\"", "null")));
        assertFalse(cta("{\"ctaType\":3" + target.replace("\"type\":1", "\"type\":2")));
        assertFalse(cta("{\"ctaType\":1" + target.replace("\"a\"", "null")));
        // ctaType 2 needs only ctaUrl.
        assertTrue(cta("{\"ctaType\":2,\"ctaUrl\":\"c\"}"));
        assertFalse(cta("{\"ctaType\":2,\"action\":{\"type\":1,\"actionUrl\":\"a\"}}"));
    }

    @Test
    public void eachStateIsReportedOnceAlsoAfterRestoring() {
        // A random ID keeps this suggestion's key apart from keys left in the same preferences
        // file.
        String id = UUID.randomUUID().toString();
        VideoSuggestion suggestion = gson.fromJson("{\"suggestionId\":\"" + id + "\",\"creative\":{\"ctaType\":2}}", VideoSuggestion.class);
        SharedPreferences failed = context.getSharedPreferences("tapsell_failed_reports", Context.MODE_PRIVATE);
        // Each report stores a value under the suggestion ID, which the next report overwrites.
        suggestion.reportFilled(context);
        assertEquals(5, failed.getInt(id, 0));
        suggestion.reportDoing(context);
        assertEquals(2, failed.getInt(id, 0));
        suggestion.reportDone(context, null);
        assertEquals(4, failed.getInt(id, 0));

        // commit writes synchronously, so the second phase starts with an empty file.
        failed.edit().clear().commit();
        // Repeats all three reports on the same object and on a Gson round-trip copy; no entry
        // afterwards means each state was reported once, and the copy kept that record.
        for (VideoSuggestion again : new VideoSuggestion[]{suggestion, gson.fromJson(gson.toJson(suggestion), VideoSuggestion.class)}) {
            again.reportFilled(context);
            again.reportDoing(context);
            again.reportDone(context, null);
        }
        assertFalse(failed.contains(id));
    }
}
