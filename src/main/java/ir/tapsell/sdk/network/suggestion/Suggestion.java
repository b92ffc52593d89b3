/*
 * Holds one deserialized suggestion with its creative and reports its lifecycle to the server.
 * reportFilled, reportDoing and reportDone each send a SuggestionStateRequest at most once per
 * instance, guarded by a flag that is set before the send. Each send goes through ReportSender,
 * and on failure or error the suggestion id and state code go to FailedReportStore; done also
 * passes the outcome to an optional ApplicationInstalledListener. When the tracker type is 1,
 * doing and done also build a TrackerEvent from this object and dispatch it on BackgroundExecutor.
 * isEligible checks the validation rule against the packages installed on the device.
 */
package ir.tapsell.sdk.network.suggestion;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.UUID;

import ir.tapsell.sdk.EventTracker;
import ir.tapsell.sdk.events.EventDispatcher;
import ir.tapsell.sdk.log.Logger;
import ir.tapsell.sdk.network.remote.FailedReportStore;
import ir.tapsell.sdk.network.remote.ReportSender;
import ir.tapsell.sdk.network.requestmodels.SuggestionStateRequest;
import ir.tapsell.sdk.tracking.TrackerEvent;
import ir.tapsell.sdk.utils.ApplicationInstalledListener;
import ir.tapsell.sdk.utils.BackgroundExecutor;
import ir.tapsell.sdk.utils.VideoSuggestionStats;

/**
 * T is the creative subtype; VideoSuggestion binds it to VideoAdCreative, so getCreative returns
 * that type without a cast.
 */
public abstract class Suggestion<T extends Creative> implements Serializable {

    @SerializedName("suggestionId")
    private UUID suggestionId;
    @SerializedName("callToActionId")
    private UUID callToActionId;
    @SerializedName("title")
    private String title;
    @SerializedName("description")
    private String description;
    @SerializedName("creative")
    private T creative;
    /**
     * When this is null or its type is null, isEligible accepts the suggestion without looking at
     * packages.
     */
    @SerializedName("suggestionValidationRule")
    private ValidationRule validationRule;
    /**
     * Only a tracker whose type is 1 makes sendDoing and sendDone post a TrackerEvent.
     */
    @SerializedName("tracker")
    private Tracker tracker;
    @SerializedName("expirationTimeInMillis")
    private Long expirationTimeInMillis;
    @SerializedName("iconUrl")
    private String iconUrl;

    /**
     * These flags have serialized names like the data fields, so a copy restored by Gson or Java
     * serialization keeps track of which states were already sent and will not send them again.
     */
    @SerializedName("filledIsReported")
    private boolean filledIsReported = false;
    @SerializedName("doingIsReported")
    private boolean doingIsReported = false;
    @SerializedName("doneIsReported")
    private boolean doneIsReported = false;

    public UUID getSuggestionId() {
        return suggestionId;
    }

    /**
     * The flag is set before sending, so a second call does nothing even if the first send failed;
     * failed sends are handed to FailedReportStore, not retried here.
     */
    public void reportDone(final Context context, final ApplicationInstalledListener applicationInstalledListener) {
        if (!doneIsReported) {

            doneIsReported = true;
            sendDone(context, applicationInstalledListener);
        }
    }

    /**
     * Type 2 requires the named package to be installed at a versionCode of at least minVersion.
     * Type 3 requires it to be absent or older than minVersion. Any other type is accepted.
     * Example with minVersion 5: installed versionCode 3 gives false under type 2 and true under
     * type 3; versionCode 7 gives true under type 2 and false under type 3; not installed gives
     * false under type 2 and true under type 3.
     */
    public boolean isEligible(Context context) {
        if (validationRule == null || validationRule.getType() == null) {
            return true;
        }
        PackageManager packageManager;
        List<ApplicationInfo> packages;
        PackageInfo pinfo;
        switch (validationRule.getType()) {
            case 2:
                // A type 2 rule without a package name accepts the suggestion.
                if (validationRule.getPackageName() == null) {
                    return true;
                }
                packageManager = context.getPackageManager();
                // Lists installed apps and compares names, and loads the matching package's
                // versionCode only when a minimum is set.
                packages = packageManager.getInstalledApplications(PackageManager.GET_META_DATA);
                for (ApplicationInfo packageInfo : packages) {
                    if (validationRule.getPackageName().equals(packageInfo.packageName)) {
                        try {
                            if (validationRule.getMinVersion() == null) {
                                return true;
                            } else {
                                pinfo = packageManager.getPackageInfo(packageInfo.packageName, 0);
                                int versionCode = pinfo.versionCode;
                                if (versionCode >= validationRule.getMinVersion()) {
                                    return true;
                                }
                            }
                        } catch (PackageManager.NameNotFoundException e) {
                            // A failed lookup falls through to the return below, so the suggestion
                            // counts as not eligible.
                            Logger.logError("AppSuggestion", e);
                        }
                        // only the first matching package is checked
                        return false;
                    }
                }
                return false;
            case 3:
                // Inverse of type 2: eligible only when the package is missing or below the
                // minimum.
                packageManager = context.getPackageManager();
                packages = packageManager.getInstalledApplications(PackageManager.GET_META_DATA);
                for (ApplicationInfo packageInfo : packages) {
                    if (validationRule.getPackageName().equals(packageInfo.packageName)) {
                        try {
                            // without a usable minimum version any installed version makes it ineligible
                            if (validationRule.getMinVersion() == null || validationRule.getMinVersion() == -1) {
                                return false;
                            } else {
                                pinfo = packageManager.getPackageInfo(packageInfo.packageName, 0);
                                int versionCode = pinfo.versionCode;
                                if (versionCode >= validationRule.getMinVersion()) {
                                    return false;
                                } else {
                                    return true;
                                }
                            }
                        } catch (PackageManager.NameNotFoundException e) {
                            // If the package cannot be found at lookup time, it is treated as not
                            // installed, which makes the suggestion eligible.
                            Logger.logError("AppSuggestion", e);
                            return true;
                        }
                    }
                }
                return true;
        }
        return true;

    }

    public UUID getCallToActionId() {
        return callToActionId;
    }

    /**
     * Sends state code 5 at most once, with the same flag-before-send rule as reportDone.
     */
    public void reportFilled(final Context context) {
        if (!filledIsReported) {
            filledIsReported = true;
            sendFilled(context);
        }
    }

    /**
     * Video suggestions are first counted in VideoSuggestionStats. It then sends state code 4 with
     * this subclass's type code. The listener, when given, gets onSuccess after a successful
     * report, or onFailure or onError after the id and code 4 are stored in FailedReportStore.
     */
    protected void sendDone(final Context context, final ApplicationInstalledListener applicationInstalledListener) {
        if (getSuggestionId() != null) {
            if (this instanceof VideoSuggestion) {
                VideoSuggestionStats.recordDone(context.getApplicationContext());
            }
            ReportSender.sendReport(context,
                    new SuggestionStateRequest(getSuggestionId(), 4, getSuggestionType()),
                    new ReportSender.Callback<String>() {
                        @Override
                        public void onSuccess(String response) {
                            if (applicationInstalledListener != null)
                                applicationInstalledListener.onSuccess(context);
                        }

                        @Override
                        public void onFailure() {
                            FailedReportStore.store(context.getApplicationContext(), getSuggestionId().toString(), 4);
                            if (applicationInstalledListener != null)
                                applicationInstalledListener.onFailure(context);
                        }

                        @Override
                        public void onError(int statusCode, Throwable e) {
                            Logger.logException(e);
                            FailedReportStore.store(context.getApplicationContext(), getSuggestionId().toString(), 4);
                            if (applicationInstalledListener != null)
                                applicationInstalledListener.onError(context);
                        }
                    }
            );
        }
        // Unlike in sendDoing, this tracker step sits outside the id check, so it runs even when
        // the suggestion id is null.
        if (getTracker() != null && getTracker().getType() != null && getTracker().getType().intValue() == 1) {
            // One task on BackgroundExecutor builds the event, tracks it and then calls dispatch,
            // in that order, away from the caller's thread.
            BackgroundExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    TrackerEvent appsFlyerEvent = TrackerEvent.fromSuggestion(Suggestion.this);
                    EventTracker.getInstance().trackEvent(context.getApplicationContext(), appsFlyerEvent);
                    EventDispatcher.dispatch(context.getApplicationContext());
                }
            });

        }
    }

    public String getTitle() {
        return title;
    }

    /**
     * Sends state code 2 at most once, with the same flag-before-send rule.
     */
    public void reportDoing(final Context context) {
        if (!doingIsReported) {
            doingIsReported = true;
            sendDoing(context);
        }
    }

    public Tracker getTracker() {
        return tracker;
    }

    /**
     * A successful send needs no action; on failure or error the id and state code 5 are stored in
     * FailedReportStore, and errors are also logged.
     */
    protected void sendFilled(final Context context) {
        if (getSuggestionId() != null) {
            ReportSender.sendReport(context,
                    new SuggestionStateRequest(getSuggestionId(), 5, getSuggestionType()),
                    new ReportSender.Callback<String>() {
                        @Override
                        public void onSuccess(String response) {
                        }

                        @Override
                        public void onFailure() {
                            FailedReportStore.store(context.getApplicationContext(), getSuggestionId().toString(), 5);
                        }

                        @Override
                        public void onError(int statusCode, Throwable e) {
                            Logger.logException(e);
                            FailedReportStore.store(context.getApplicationContext(), getSuggestionId().toString(), 5);

                        }
                    }
            );
        }

    }

    /**
     * Type code placed in every SuggestionStateRequest; package-private, so only classes in this
     * package can supply it.
     */
    abstract int getSuggestionType();

    public String getIconUrl() {
        return iconUrl;
    }

    /**
     * Does nothing when the suggestion id is null, including the stats count and the tracker
     * event. With an id it counts video suggestions, queues the tracker task when the type is 1,
     * and then sends state code 2, storing the id and code in FailedReportStore on failure or
     * error.
     */
    protected void sendDoing(final Context context) {
        if (getSuggestionId() != null) {
            if (this instanceof VideoSuggestion) {
                VideoSuggestionStats.recordDoing(context.getApplicationContext());
            }
            if (getTracker() != null && getTracker().getType() != null && getTracker().getType().intValue() == 1) {
                BackgroundExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        TrackerEvent appsFlyerEvent = TrackerEvent.fromSuggestion(Suggestion.this);
                        EventTracker.getInstance().trackEvent(context.getApplicationContext(), appsFlyerEvent);
                        EventDispatcher.dispatch(context.getApplicationContext());
                    }
                });

            }
            ReportSender.sendReport(context,
                    new SuggestionStateRequest(getSuggestionId(), 2, getSuggestionType()),
                    new ReportSender.Callback<String>() {
                        @Override
                        public void onSuccess(String response) {
                        }

                        @Override
                        public void onFailure() {

                            FailedReportStore.store(context.getApplicationContext(), getSuggestionId().toString(), 2);
                        }

                        @Override
                        public void onError(int statusCode, Throwable e) {
                            Logger.logException(e);
                            FailedReportStore.store(context.getApplicationContext(), getSuggestionId().toString(), 2);

                        }
                    }
            );
        }

    }

    public Long getExpirationTimeInMillis() {
        return expirationTimeInMillis;
    }


    public T getCreative() {
        return creative;
    }

    public String getDescription() {
        return description;
    }


}
