/*
 * Runs the app's main screen: a tab with the public sticker pack list, a tab with the user's own
 * packs, and rotating native, interstitial and rewarded video ads around them. onCreate counts
 * launches, may show a startup ad, arms a one-off reminder alarm and calls setupMainScreen. When
 * offline, setupMainScreen shows a dialog whose retry calls it again; when online, it builds the
 * drawer, toolbar and pack list from cached, bundled or remotely fetched JSON. Pack images load in
 * AsyncTasks that hold the activity weakly and report back through showPacks or the my-packs
 * adapter. Own packs live in the shared ApplicationLoader.stickerPacks list, stored with Hawk
 * under "myStickerPacks", and two Timers run until onDestroy.
 */
package com.example.samplestickerapp;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.hawk.Hawk;
import com.airbnb.lottie.LottieAnimationView;
import com.crashlytics.android.Crashlytics;
import com.example.samplestickerapp.adapter.MyPacksAdapter;
import com.example.samplestickerapp.config.ConfigFetcher;
import com.example.samplestickerapp.customview.MyButtonBold;
import com.example.samplestickerapp.customview.MyTextViewBold;
import com.example.samplestickerapp.customview.MyTextViewRegular;
import com.example.samplestickerapp.infrastructure.ApplicationLoader;
import com.example.samplestickerapp.infrastructure.LanguageHelper;
import com.example.samplestickerapp.infrastructure.NetworkChecker;
import com.example.samplestickerapp.infrastructure.SettingsStore;
import com.example.samplestickerapp.infrastructure.StickerImageLoader;
import com.example.samplestickerapp.infrastructure.StickerPackParser;
import com.example.samplestickerapp.infrastructure.ZlibDecompressor;
import com.example.samplestickerapp.infrastructure.localnotif.AlarmReceiver;
import com.example.samplestickerapp.model.AppVersionModel;
import com.example.samplestickerapp.model.ConfigModel;
import com.example.samplestickerapp.model.StickerPack;
import com.example.samplestickerapp.network.FetchResult;

import ir.tapsell.sdk.AdRequestCallback;
import ir.tapsell.sdk.Tapsell;
import ir.tapsell.sdk.TapsellAd;
import ir.tapsell.sdk.TapsellAdRequestListener;
import ir.tapsell.sdk.TapsellAdRequestOptions;
import ir.tapsell.sdk.TapsellAdShowListener;
import ir.tapsell.sdk.TapsellRewardListener;
import ir.tapsell.sdk.TapsellShowOptions;
import ir.tapsell.sdk.nativeads.TapsellNativeBannerManager;
import ir.tapsell.sdk.nativeads.TapsellNativeBannerViewManager;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import me.garrevo.android.sdk.advertise.GarrevoInterstitialAd;

public class MainActivity extends AddStickerPackActivity {
    /**
     * Latest pack JSON from the remote config; it is written on the config callback and parsed
     * later inside a main-thread runnable.
     */
    String packsJson=null;
    /**
     * True for two seconds after a first back press; a second press inside that window leaves the
     * screen, or shows the one-time rate prompt instead.
     */
    boolean backPressedOnce=false;
    NavigationView navigationView;
    String stickersAssetPath;
    /**
     * Only the offline dialog is kept here: showNoNetworkDialog checks it so it never stacks a
     * second copy, and setupMainScreen cancels and clears it once online. The other dialogs use
     * locals.
     */
    AlertDialog dialog;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Created once by showPacks and afterwards only given new lists, so its click listener and
     * layout listener are attached a single time.
     */
    private StickerPackListAdapter packsAdapter;
    /**
     * Rebuilt by each refreshMyPacks call that finds at least one own pack; LoadMyPacksTask reads
     * it from the activity when it finishes.
     */
    private MyPacksAdapter myPacksAdapter;
    private GridLayoutManager gridLayoutManager;
    /**
     * The public pack list parsed from JSON. onResume, the swipe refresh and LoadPacksTask all
     * read the current value, so assigning a new list here is enough to switch what they use.
     */
    private List<StickerPack> stickerPacks;
    @BindView(R.id.packsRecyclerView)
    RecyclerView packRecyclerView;
    @BindView(R.id.SwipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recycleMyPack)
    RecyclerView recycleMyPack;
    @BindView(R.id.button_createSticker)
    MyButtonBold buttonCreateSticker;
    @BindView(R.id.button_StickerList)
    MyButtonBold buttonStickerList;
    @BindView(R.id.button_add_stickerPackage)
    MyTextViewBold buttonAddPackage;
    @BindView(R.id.button_close)
    TextView buttonCloseItem;
    @BindView(R.id.textViewEmptyList)
    TextView textViewEmptyList;
    @BindView(R.id.fab)
    FloatingActionButton fab;
    @BindView(R.id.recycler_my_stickerList)
    RecyclerView recycleMyStickerItem;
    @BindView(R.id.MyPackageItem_title)
    MyTextViewBold MyPackageItem_title;
    @BindView(R.id.parentAdsPopup)
    ConstraintLayout parentAdsPopup;
    @BindView(R.id.parntStickerSreator)
    ConstraintLayout parntStickerSreator;
    @BindView(R.id.Parent_addStickerItem)
    ConstraintLayout Parent_addStickerItem;
    @BindView(R.id.Button_reward)
    ConstraintLayout buttonReward;
    @BindView(R.id.toolbar_parent)
    ConstraintLayout toolbarParent;
    @BindView(R.id.toolbar_title)
    MyTextViewBold toolbarTitle;
    @BindView(R.id.toolbar_button)
    ImageButton toolbarButton;
    @BindView(R.id.Coordinator_Layout)
    ConstraintLayout coordinatorLayout;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.errorMessage)
    MyTextViewRegular errorMessage;
    @BindView(R.id.ButtonParent)
    LinearLayout ButtonParent;
    @BindView(R.id.adsBaseParent)
    LinearLayout adsBaseParent;
    @BindView(R.id.adParent1)
    LinearLayout adParent1;
    @BindView(R.id.adParent2)
    LinearLayout adParent2;
    @BindView(R.id.adParent3)
    LinearLayout adParent3;
    @BindView(R.id.parentAddsFullBanner)
    FrameLayout addParentFullBanner;
    /**
     * View managers for the two rotating bottom banners and the full-screen popup;
     * initNativeBanners creates all three, and the loaders call it when their manager is null.
     */
    TapsellNativeBannerViewManager nativeBanner1, nativeBanner2, nativeBannerPopup;
    TapsellAd rewardedAd;
    /**
     * Set once a banner has been bound and cleared when its request fails; the rotation timer only
     * shows banners whose flag is set.
     */
    boolean banner1Loaded = false;
    boolean banner2Loaded = false;
    /**
     * Guard for the popup ad: set while a request is pending or the popup is shown, and cleared on
     * failure, empty result, offline, back or close, so showPopupAd never starts a second one.
     */
    boolean popupBannerShown = false;
    /**
     * Incremented each time the rotation timer switches which bottom banner is visible.
     */
    int adShowCount = 0;
    GarrevoInterstitialAd interstitialAd;

    boolean hasPendingAd = false;
    /**
     * Opens a public pack with edit mode off; openPackDetails opens own packs with it on.
     */
    private final StickerPackListAdapter.StickerPackActionListener packClickListener = new StickerPackListAdapter.StickerPackActionListener() {
        @Override
        public void onPackAction(StickerPack pack, View imageRowView, ProgressBar progressBar) {
            Intent intent = new Intent(MainActivity.this, StickerPackDetailsActivity.class);
            intent.putExtra("show_up_button", true);
            intent.putExtra("extra_edite_mode", false);
            intent.putExtra("sticker_pack", pack);
            startActivity(intent);
        }
    };
    /**
     * Besides holding the running task, a non-null value stops showPacks from starting another;
     * LoadPacksTask clears it when it ends.
     */
    private MainActivity.LoadPacksTask loadPacksTask;
    /**
     * Drives the create-button pulse; setupMainScreen replaces it on each call and onDestroy
     * cancels it.
     */
    private Timer buttonTimer;
    private MainActivity.LoadMyPacksTask loadMyPacksTask;

    /**
     * Builds the offline dialog. Retry shows a wait animation for three seconds, then checks the
     * network: online sets the shared flag and rebuilds the screen through setupMainScreen,
     * otherwise the buttons come back for another try. Exit closes the dialog and finishes the
     * activity. Any exception is logged and no dialog appears.
     */
    private void showNoNetworkDialog() {
        try {
            // Returning while one is visible keeps repeated offline calls, such as a retry that
            // fails, from stacking dialogs.
            if (dialog != null && dialog.isShowing()) return;
            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);

            View mView = getLayoutInflater().inflate(R.layout.alertdialog_custom_net_view, null);
            builder.setView(mView);
            TextView title = mView.findViewById(R.id.dialog_title);
            TextView message = mView.findViewById(R.id.dialog_content);
            LottieAnimationView animationView = mView.findViewById(R.id.wifi_animation);
            Button positiveButton = mView.findViewById(R.id.dialog_ok_btn);
            Button negativeButton = mView.findViewById(R.id.dialog_cancel_btn);
            final LinearLayout linearLayout = mView.findViewById(R.id.linearLayout);
            // The dialog opens with its buttons showing and the animation hidden; retry swaps the
            // two until the check answers.
            animationView.setVisibility(View.GONE);
            linearLayout.setVisibility(View.VISIBLE);
            dialog = builder.create();

            title.setText(getString(R.string.no_connection_title));
            message.setText(getString(R.string.no_connection_content));
            positiveButton.setText(getString(R.string.try_again));
            negativeButton.setText(getString(R.string.exit));

            positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    animationView.playAnimation();
                    animationView.setVisibility(View.VISIBLE);
                    linearLayout.setVisibility(View.GONE);
                    LanguageHelper.runOnMainThreadDelayed(new Runnable() {
                        @Override
                        public void run() {
                            new NetworkChecker(new NetworkChecker.NetworkStateListener() {
                                @Override
                                public void IsOnline(NetworkChecker.NetworkState state) {
                                    if (state == NetworkChecker.NetworkState.online) {
                                        // The shared flag is set first because setupMainScreen
                                        // tests it to pick the online path, and that path also
                                        // cancels this dialog.
                                        ApplicationLoader.isOnline = true;

                                        setupMainScreen();

                                    } else {

                                        animationView.setVisibility(View.GONE);
                                        linearLayout.setVisibility(View.VISIBLE);


                                    }
                                }
                            });
                        }
                    }, 3 * 1000);

                }
            });

            negativeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                    finish();
                }
            });
            // The dialog is shown only while the activity is alive, since a finishing or destroyed
            // window cannot host it.
            if (!isDestroyed() && !isFinishing())
                dialog.show();
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Launch counter, bumped on every create before showStartupAd reads it. Example: a stored
        // 2 becomes 3, and showStartupAd then finds a multiple of three and shows an ad.
        int launchMainActivity = SettingsStore.getInstance().getInt("Start_Main_activity", 0);
        launchMainActivity = launchMainActivity + 1;
        SettingsStore.getInstance().putInt("Start_Main_activity", launchMainActivity);

        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        // Created before showStartupAd, which shows it only if it has already loaded and otherwise
        // falls back to the rewarded video.
        interstitialAd = new GarrevoInterstitialAd(this);
        buttonReward.setVisibility(View.GONE);
        showStartupAd();
        // The rotation timer starts even when offline; the adTimer check in startAdRotation keeps
        // a single timer.
        startAdRotation();

        // With these two literals the check is false, so Farsi is applied.
        if ("playstore".contains("arabic"))
            LanguageHelper.setLanguage(LanguageHelper.Language.Arabic, this);
        else
            LanguageHelper.setLanguage(LanguageHelper.Language.Farsi, this);

        //check network web service
        setupMainScreen();

        // Schedules at most two reminder alarms over the app's lifetime: the first launch arms one
        // 8 hours out and sets "h8", a later launch arms one 48 hours out and sets "h48", and once
        // both flags exist nothing is scheduled. Example: h8 unset gives 8 * 3600 = 28800 seconds.
        boolean hasH8 = SettingsStore.getInstance().getBoolean("h8", false);
        boolean hasH48 = SettingsStore.getInstance().getBoolean("h48", false);
        int seconds = 0;
        if (!hasH8)
            seconds = 8 * 3600;///sec
        if (seconds == 0 && !hasH48)
            seconds = 48 * 3600;///sec
        // Returning here ends onCreate; all the screen setup has already run above.
        if (seconds == 0)
            return;
        AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

        Intent intentAlarm = new Intent(this, AlarmReceiver.class);

        // The fixed request code with FLAG_UPDATE_CURRENT reuses one PendingIntent, and
        // AlarmManager replaces an alarm set for an equal PendingIntent, so arming the 48-hour
        // alarm drops a still pending 8-hour one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 100300400, intentAlarm, PendingIntent.FLAG_UPDATE_CURRENT);


        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.SECOND, seconds);

        // The key is built from the hours, "h8" or "h48", the keys read above.
        SettingsStore.getInstance().putBoolean("h" + seconds / 3600, true);
        // From API 23 the idle-allowed exact call still fires while the device is idle; from API
        // 19 plain set became inexact, so setExact keeps the time; older versions use set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            am.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
        } else {
            am.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
        }


    }

    /**
     * Builds the main screen when online; otherwise it shows the offline dialog, whose retry calls
     * this method again. The button pulse timer at the end starts on both paths, and each call
     * replaces the previous one.
     */
    void setupMainScreen() {
        if (!ApplicationLoader.isOnline) {
            showNoNetworkDialog();
        } else {

            ButterKnife.bind(this);

            // Inflates the banner templates again on each online setup, replacing the managers
            // created before.
            initNativeBanners();

            stickersAssetPath = getFilesDir() + "/stickers_asset";
            swipeRefreshLayout = findViewById(R.id.SwipeRefreshLayout);
            // The spinner runs until showPacks finds no task to start or LoadPacksTask ends.
            swipeRefreshLayout.setRefreshing(true);
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Pull-to-refresh sends the current list back through showPacks, which starts
                    // a new image load only when no load task is recorded.
                    if (stickerPacks != null)
                        showPacks(stickerPacks);
                }
            });

            // Now online, so the offline dialog from an earlier attempt is closed; clearing the
            // field lets a later offline call build a fresh one.
            if (dialog != null)
                dialog.cancel();
            dialog = null;


            buttonReward.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Acts only once the interstitial has loaded; the button is then hidden so it
                    // cannot trigger a second show.
                    if (interstitialAd.isLoaded()) {
                        interstitialAd.show();
                        buttonReward.setVisibility(View.INVISIBLE);
                    }
                }
            });

            // A second call in the same launch shows nothing more: if the first call fired, it
            // already moved the count past the multiple of three, and otherwise the count is
            // unchanged.
            showStartupAd();

            final ConstraintLayout appBarLayout = findViewById(R.id.toolbar_parent);
            final TextView toolbarTitleRight = findViewById(R.id.toolbar_title);

            final ImageButton imageButtonRight = findViewById(R.id.toolbar_button);

            navigationView = findViewById(R.id.nav_view);
            // With these literals the default drawer menu is inflated.
            if ("playstore".equals("cafebazaar"))
                navigationView.inflateMenu(R.menu.activity_main_drawer_cafa);
            else
                navigationView.inflateMenu(R.menu.activity_main_drawer);


            toolbarTitleRight.setText(getString(R.string.stikers));
            ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                    this, drawerLayout, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
            drawerLayout.addDrawerListener(toggle);

            LanguageHelper.applyDrawerFont(navigationView);
            toggle.syncState();

            // Each item handler closes the drawer afterwards, and the selection is always reported
            // as handled.
            navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
                @Override
                public boolean onNavigationItemSelected(MenuItem item) {

                    int id = item.getItemId();
                    if (id == R.id.nav_invitation) {
                        shareInvitation();
                    } else if (id == R.id.nav_new_movie) {
                        showNewStickerRequestDialog();
                    } else if (id == R.id.nav_rating) {
                        rateApp();
                    } else if (id == R.id.nav_share_apk) {
                        LanguageHelper.shareApp(MainActivity.this);
                        ApplicationLoader.analytics.logEvent("shareApk", null);
                    }
                    DrawerLayout drawer = findViewById(R.id.drawer_layout);
                    drawer.closeDrawer(GravityCompat.START);
                    return true;
                }
            });

            imageButtonRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (drawerLayout != null && !drawerLayout.isDrawerOpen(GravityCompat.START)) {
                        drawerLayout.openDrawer(GravityCompat.START);
                    }
                }
            });

            // Elevation exists only from API 21; zero removes the toolbar shadow there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                appBarLayout.setElevation(0);
            }
            //show the cached packs, or load the bundled ones when nothing is cached
            String cached = SettingsStore.getInstance().getString("StickerPacks", null);
            // "StickerPacks" is written by loadDefaultPacks and by a newer remote config, so the
            // bundled data is decoded only while nothing is cached.
            if (cached == null || cached.isEmpty()) {
                loadDefaultPacks();
            } else {
                // The cached JSON is parsed here on every online setup, before the remote config
                // may replace it.
                stickerPacks = StickerPackParser.parse(cached);
                showPacks(stickerPacks);
            }

            // load remote config
            loadRemoteConfig();
            // Requested on each online setup; showPopupAd returns early while a popup is pending
            // or visible.
            showPopupAd();
        }

        // The cast expects the button's background to be a TransitionDrawable.
        final TransitionDrawable background = (TransitionDrawable) buttonCreateSticker.getBackground();
        // Every second the button background fades out and back over 500 ms each way. The
        // TimerTask runs off the main thread, so the drawable is touched on the main thread.
        // Each call (offline start, every retry) replaces the previous timer instead of adding one.
        if (buttonTimer != null)
            buttonTimer.cancel();
        buttonTimer = new Timer();
        buttonTimer.schedule(new TimerTask() {

            @Override
            public void run() {
                LanguageHelper.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        background.startTransition(500);
                        background.isCrossFadeEnabled();
                        background.reverseTransition(500);
                    }
                });

            }
        }, 1000, 1000);
    }

    /**
     * Fetches "config.json"; a failed response or a config that does not parse changes nothing.
     * When the config's data version is above the stored one, the Base64 pack data is inflated
     * with ZlibDecompressor, cached under both keys with the new version, and shown on the main
     * thread. Whatever the version, the server URL is stored and the update check for this store
     * runs.
     */
    private void loadRemoteConfig() {
        new ConfigFetcher().fetchConfig("config.json", new ConfigFetcher.ConfigCallback() {

            @Override
            public void onResponse(FetchResult response) {
                if (response.success) {
                    final ConfigModel config = new ConfigFetcher().parseConfig(response.body);
                    if (config == null) return;


                    int dataVersion = config.getDataVersion();
                    int localVersion = SettingsStore.getInstance().getInt("dataVersion", 15);

                    // Decoded before the version test, so this runs on every successful response.
                    final byte[] buffer = android.util.Base64.decode(config.getPacksData(), android.util.Base64.DEFAULT);
                    // Example: server version 16 with nothing stored compares 16 > 15 and replaces
                    // the packs; a server version of 15 keeps the current ones.
                    if (dataVersion > localVersion) {
                        try {
                            packsJson = new String(ZlibDecompressor.inflate(buffer), "UTF-8");
                            SettingsStore.getInstance().putString("JsonData", packsJson);
                            // setupMainScreen reads "StickerPacks" on the next start, so the new
                            // list survives restarts; storing dataVersion stops the same data
                            // being applied again.
                            SettingsStore.getInstance().putString("StickerPacks", packsJson);
                            SettingsStore.getInstance().putInt("dataVersion", dataVersion);
                            // Parsing and display are posted to the main thread because showPacks
                            // touches views.
                            LanguageHelper.runOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    stickerPacks = StickerPackParser.parse(packsJson);
                                    showPacks(stickerPacks);
                                }
                            });

                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                    // check for app updates.
                    SettingsStore.getInstance().putString("serverUrl", config.getServerUrl());
                    LanguageHelper.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            // Skip flags are keyed by version code, as the update dialog's decline
                            // button writes them, so declining one version still lets a newer one
                            // prompt.
                            boolean isSkekedCafe = false;
                            if (config.getCafeUpdate() != null)
                                isSkekedCafe = SettingsStore.getInstance().getBoolean("skeepCafe_" + config.getCafeUpdate().getVersionCode(), false);
                            boolean isSkekedStore = false;
                            if (config.getStoreUpdate() != null)
                                isSkekedStore = SettingsStore.getInstance().getBoolean("skeepStor_" + config.getStoreUpdate().getVersionCode(), false);

                            // With these literals the store branch runs, using getStoreUpdate().
                            if ("playstore".equals("cafebazaar")) {
                                if (!isSkekedCafe)
                                    checkForUpdate(config.getCafeUpdate());

                            } else {
                                if (!isSkekedStore)
                                    checkForUpdate(config.getStoreUpdate());
                            }


                        }
                    });

                }
            }
        });
    }

    /**
     * Opens an own pack with edit mode on.
     */
    private void openPackDetails(StickerPack pack) {
        Intent intent = new Intent(this, StickerPackDetailsActivity.class);
        intent.putExtra("show_up_button", true);
        intent.putExtra("extra_edite_mode", true);
        intent.putExtra("sticker_pack", pack);
        startActivity(intent);
    }

    /**
     * Switches to the my-packs tab: own-pack list and add button shown, public list and refresh
     * layout hidden. The add-sticker panel stays hidden; onBackPressed reads the visibility of
     * these panels to decide which tab to return to.
     */
    void showMyPacksTab() {
        buttonCreateSticker.setBackground(getResources().getDrawable(R.drawable.button_select));
        buttonStickerList.setBackground(getResources().getDrawable(R.drawable.button_unselect));
        parntStickerSreator.setBackgroundColor(getResources().getColor(R.color.white));
        parntStickerSreator.setVisibility(View.VISIBLE);
        Parent_addStickerItem.setVisibility(View.INVISIBLE);
        recycleMyPack.setVisibility(View.VISIBLE);
        packRecyclerView.setVisibility(View.INVISIBLE);
        buttonAddPackage.setVisibility(View.VISIBLE);
        recycleMyStickerItem.setVisibility(View.INVISIBLE);
        MyPackageItem_title.setVisibility(View.INVISIBLE);
        swipeRefreshLayout.setVisibility(View.INVISIBLE);

    }

    /**
     * Opposite of showMyPacksTab; with the creator panel hidden, the next back press no longer
     * comes here but moves on to the exit check.
     */
    void showPackListTab() {
        buttonCreateSticker.setBackground(getResources().getDrawable(R.drawable.button_unselect));
        buttonStickerList.setBackground(getResources().getDrawable(R.drawable.button_select));
        parntStickerSreator.setVisibility(View.INVISIBLE);
        Parent_addStickerItem.setVisibility(View.INVISIBLE);
        recycleMyPack.setVisibility(View.INVISIBLE);
        packRecyclerView.setVisibility(View.VISIBLE);
        buttonAddPackage.setVisibility(View.INVISIBLE);
        recycleMyStickerItem.setVisibility(View.INVISIBLE);
        MyPackageItem_title.setVisibility(View.INVISIBLE);
        swipeRefreshLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Reloads own packs from Hawk into the shared ApplicationLoader.stickerPacks list, which
     * showNewPackDialog and the delete action also change. A missing or empty list only shows the
     * empty message and returns before any adapter is built; otherwise a fresh adapter, grid and
     * layout listener are attached and a LoadMyPacksTask fills in images.
     */
    private void refreshMyPacks(boolean changeTab) {
        if (changeTab) showMyPacksTab();
        if (myPacksAdapter != null) myPacksAdapter.notifyDataSetChanged();
        // The empty ArrayList is the default when nothing has been stored yet.
        ApplicationLoader.stickerPacks = Hawk.get("myStickerPacks", new ArrayList<StickerPack>());
        if (ApplicationLoader.stickerPacks == null || ApplicationLoader.stickerPacks.size() == 0) {
            textViewEmptyList.setVisibility(View.VISIBLE);
            return;
        }
        textViewEmptyList.setVisibility(View.INVISIBLE);
        //MyPacks
        myPacksAdapter = new MyPacksAdapter(ApplicationLoader.stickerPacks, new MyPacksAdapter.MyPacksActionListener() {
            @Override
            public void onPackClick(StickerPack pack, View view) {
                openPackDetails(pack);

            }

            @Override
            public void onPackDelete(final StickerPack pack) {

                // Deleting waits for the snackbar's yes action; dismissing the snackbar leaves the
                // list untouched.
                LanguageHelper.makeSnackbar(recycleMyPack, getString(R.string.question_delete))
                        .setAction(R.string.yes, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Removes only the first pack with the same identifier, then saves
                                // the list so the next reload agrees with it.
                                for (int i = 0; i < ApplicationLoader.stickerPacks.size(); i++) {
                                    if (ApplicationLoader.stickerPacks.get(i).identifier.equals(pack.identifier)) {
                                        ApplicationLoader.stickerPacks.remove(i);
                                        break;
                                    }
                                }
                                myPacksAdapter.setPacks(ApplicationLoader.stickerPacks);
                                Hawk.put("myStickerPacks", ApplicationLoader.stickerPacks);
                                myPacksAdapter.notifyDataSetChanged();
                                if (ApplicationLoader.stickerPacks == null || ApplicationLoader.stickerPacks.size() == 0) {
                                    textViewEmptyList.setVisibility(View.VISIBLE);
                                } else textViewEmptyList.setVisibility(View.INVISIBLE);
                            }
                        }).show();

            }
        });
        recycleMyPack.setAdapter(myPacksAdapter);
        // A single column; adjustMyPackColumns reads its position from this manager.
        gridLayoutManager = new GridLayoutManager(this, 1);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recycleMyPack.setLayoutManager(gridLayoutManager);
        // Recomputes how many preview images fit each time the list lays out.
        recycleMyPack.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            adjustMyPackColumns();
        });
        // Images load off the main thread and are set into the pack objects of the shared list.
        if (ApplicationLoader.stickerPacks != null && ApplicationLoader.stickerPacks.size() > 0) {
            loadMyPacksTask = new LoadMyPacksTask(this);
            loadMyPacksTask.execute(ApplicationLoader.stickerPacks.toArray(new StickerPack[ApplicationLoader.stickerPacks.size()]));
        }

    }

    /**
     * Shows the update dialog only for a version code above 13; a null model shows nothing, and
     * any error is logged.
     */
    private void checkForUpdate(AppVersionModel appVersionModel) {
        try {
            if (appVersionModel != null && appVersionModel.getVersionCode() > 13)
                showUpdateDialog(appVersionModel);

        } catch (Exception e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }
    }

    /**
     * Builds the update dialog text from the change log and the optional next change log. When an
     * update is required and the minimum supported version is above 13, the dialog is forced: not
     * cancelable, no decline button, and the update button leaves it open. Otherwise update closes
     * it, and decline closes it and records a skip flag for this version code.
     */
    private void showUpdateDialog(final AppVersionModel model) {
        try {

            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
            View mView = getLayoutInflater().inflate(R.layout.alertdialog_custom_form_view, null);
            builder.setView(mView);
            TextView title = mView.findViewById(R.id.dialog_title);
            TextView message = mView.findViewById(R.id.dialog_content);
            TextView more = mView.findViewById(R.id.dialog_more);
            Button positiveButton = mView.findViewById(R.id.dialog_ok_btn);
            Button negativeButton = mView.findViewById(R.id.dialog_cancel_btn);
            // Example: required with minimum 14 forces the dialog; required with minimum 13 stays
            // optional.
            if (model.isUpdateRequired() && model.getMinSupportedVersion() > 13) {
                builder.setCancelable(false);
                negativeButton.setVisibility(View.GONE);
            }

            final AlertDialog dialog = builder.create();

            title.setText(getString(R.string.update_title));
            final StringBuilder sb = new StringBuilder(getString(R.string.update_content));
            sb.append("\n");
            sb.append("\n");
            sb.append(getString(R.string.update_change_log));
            // Each entry becomes its own " - " line under the change-log heading. A null change
            // log throws here, is caught below, and no dialog shows.
            for (String item : model.getChangeLog()) {
                sb.append("\n");

                sb.append(" - ");
                sb.append(item);
            }
            message.setText(sb.toString());
            more.setVisibility(View.GONE);
            // The second text view appears only when the next change log has entries.
            if (model.getNextChangeLog() != null && !model.getNextChangeLog().isEmpty()) {
                StringBuilder sb2 = new StringBuilder();
                sb2.append("\n");
                sb2.append(getString(R.string.update_next_log));
                for (String item : model.getNextChangeLog()) {
                    sb2.append("\n");

                    sb2.append(" - ");
                    sb2.append(item);
                }
                more.setVisibility(View.VISIBLE);
                more.setText(sb2.toString());
            }
            positiveButton.setText(getString(R.string.update_button));

            positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ("playstore".equals("cafebazaar")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("bazaar://details?id=" + getApplicationContext().getPackageName()));
                        intent.setPackage("com.farsitel.bazaar");
                        startActivity(intent);
                    } else {
                        // Opens the store app directly; if it is missing, the
                        // ActivityNotFoundException falls back to the web page in a browser.
                        final String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
                        Uri uri = Uri.parse("market://details?id=" + appPackageName);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        intent.setPackage("com.android.vending");
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException anfe) {
                            if ("playstore".equals("cafebazaar")) {
                                startActivity(new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("https://cafebazaar.ir/app/" + appPackageName + "/?l=fa")));
                            } else {
                                startActivity(new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));

                            }
                        }
                    }

                    // The negated forced-case test: an optional dialog closes after opening the
                    // store, a forced one stays up.
                    if (!model.isUpdateRequired() || model.getMinSupportedVersion() <= 13) dialog.cancel();
                }
            });

            negativeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The button is hidden when forced, and this test repeats that condition so a
                    // forced update never records a skip.
                    if (!model.isUpdateRequired() || model.getMinSupportedVersion() <= 13) {
                        dialog.cancel();
                    if ("playstore".equals("cafebazaar"))
                        SettingsStore.getInstance().putBoolean("skeepCafe_" + model.getVersionCode(), true);
                    else
                        SettingsStore.getInstance().putBoolean("skeepStor_" + model.getVersionCode(), true);
                    }
                }
            });

            if (!isDestroyed() && !isFinishing())
                dialog.show();
        } catch (Exception e) {
            Crashlytics.logException(e);
        }

    }

    /**
     * Reads the bundled asset, Base64-decodes it, inflates it with ZlibDecompressor to UTF-8 JSON,
     * caches it under "StickerPacks" so later starts use the cache, and shows it on the main
     * thread. It sets no dataVersion, so any remote config above the default 15 replaces it. An
     * IOException leaves stickerPacks unset.
     */
    private void loadDefaultPacks() {
        try {
            InputStream in = getAssets().open("data.txt");

            int size = in.available();
            byte[] buffer = new byte[size];
            in.read(buffer);
            in.close();

            final byte[] compressed = android.util.Base64.decode(buffer, android.util.Base64.DEFAULT);

            final String packsJson = new String(ZlibDecompressor.inflate(compressed), "UTF-8");
            SettingsStore.getInstance().putString("StickerPacks", packsJson);

            LanguageHelper.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    stickerPacks = StickerPackParser.parse(packsJson);
                    showPacks(stickerPacks);

                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }


    }

    /**
     * Shares a plain-text store link through ACTION_SEND; with this literal the Play Store link is
     * used.
     */
    private void shareInvitation() {
        ApplicationLoader.analytics.logEvent("showInvitation", null);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        String appPackageName = getApplicationContext().getPackageName();
        if ("playstore".equals("iranapps")) {
            intent.putExtra(Intent.EXTRA_TEXT, "http://iranapps.com/app/" + appPackageName);
        } else if ("playstore".equals("cafebazaar")) {
            intent.putExtra(Intent.EXTRA_TEXT, "https://cafebazaar.ir/app/" + appPackageName + "/?l=fa");
        } else if ("playstore".startsWith("playstore")) {
            intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + appPackageName);
        } else {
            intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + appPackageName);
        }
        intent.setType("text/plain");
        startActivity(intent);
    }

    /**
     * Shows the sticker request form with its name field visible; send shows a success toast and
     * closes. Any exception is swallowed, and no dialog appears then.
     */
    private void showNewStickerRequestDialog() {
        try {
            ApplicationLoader.analytics.logEvent("showSubmitNewSticker", null);
            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
            View mView = getLayoutInflater().inflate(R.layout.alertdialog_custom_form_view, null);
            builder.setView(mView);
            TextView title = mView.findViewById(R.id.dialog_title);
            TextView message = mView.findViewById(R.id.dialog_content);
            Button positiveButton = mView.findViewById(R.id.dialog_ok_btn);
            EditText txtName = mView.findViewById(R.id.dialog_edittext);
            Button negativeButton = mView.findViewById(R.id.dialog_cancel_btn);
            final AlertDialog dialog = builder.create();


            title.setText(getString(R.string.new_sticker_title));
            message.setText(getString(R.string.new_sticker_content));
            positiveButton.setText(getString(R.string.send));
            txtName.setVisibility(View.VISIBLE);

            positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LanguageHelper.showToast(getString(R.string.succsess_send_request));
                    dialog.cancel();
                }
            });

            negativeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                }
            });

            dialog.show();
        } catch (Exception e) {
        }
    }

    /**
     * Opens the package page with ACTION_EDIT in that store's app; any failure, such as the app
     * not being installed, is ignored.
     */
    private void openBazaarEditPage() {
        try {
            Intent intent = new Intent(Intent.ACTION_EDIT);
            intent.setData(Uri.parse("bazaar://details?id=" + getApplicationContext().getPackageName()));
            intent.setPackage("com.farsitel.bazaar");
            startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * Opens the Play Store app page; NO_HISTORY, NEW_DOCUMENT and MULTIPLE_TASK start it in its
     * own task with no history entry. Without the store app the browser gets the web page; other
     * failures are ignored.
     */
    private void openMarketPage() {
        try {
            final String appPackageName = getApplicationContext().getPackageName(); // getPackageName() from Context or Activity object
            Uri uri = Uri.parse("market://details?id=" + appPackageName);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setPackage("com.android.vending");
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
            }
        } catch (Exception e) {
        }
    }

    /**
     * Opens the app page in that store's app with a comment action; failures are ignored.
     */
    private void openIranAppsPage() {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("iranapps://app/" + getPackageName() + "?a=comment&r=5"));
            intent.setPackage("ir.tgbs.android.iranapp");
            startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * Marks "setRate", the key checked by showRateDialog.
     */
    private void rateApp() {
        ApplicationLoader.analytics.logEvent("showRateIt", null);
        // With this literal only the Play Store page opens.
        if ("playstore".equals("cafebazaar"))
            openBazaarEditPage();
        else if ("playstore".startsWith("playstore"))
            openMarketPage();
        else if ("playstore".equals("iranapps"))
            openIranAppsPage();

        // Set even if opening the store failed, so the rate prompt will not return.
        SettingsStore.getInstance().putBoolean("setRate", true);
    }

    /**
     * Shows the rating prompt unless "setRate" is set. Rating opens the store page and closes the
     * prompt; "not now" finishes the activity, because the prompt only appears in place of leaving
     * on back.
     */
    private void showRateDialog() {
        if (SettingsStore.getInstance().getFlag("setRate"))
            return;

        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
        View mView = getLayoutInflater().inflate(R.layout.alertdialog_custom_form_view, null);
        builder.setView(mView);
        TextView title = mView.findViewById(R.id.dialog_title);
        TextView message = mView.findViewById(R.id.dialog_content);
        Button positiveButton = mView.findViewById(R.id.dialog_ok_btn);
        Button negativeButton = mView.findViewById(R.id.dialog_cancel_btn);
        final AlertDialog dialog = builder.create();


        if ("playstore".equals("cafebazaar")) {
            title.setText(getString(R.string.rate_title));
            message.setText(getString(R.string.rate_content));
        } else {
            title.setText(getString(R.string.rate_title_stor));
            message.setText(getString(R.string.rate_content_stor));
        }
        positiveButton.setText(getString(R.string.ok));
        negativeButton.setText(getString(R.string.not_now));

        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SettingsStore.getInstance().putBoolean("setRate", true);
                rateApp();
                dialog.cancel();
            }
        });

        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                finish();
            }
        });

        if (!isDestroyed() && !isFinishing())
            dialog.show();
    }

    /**
     * Back undoes one layer per press: close the drawer, hide the popup ad, leave the add-sticker
     * panel for the my-packs tab, leave the my-packs tab for the public list, and only then run
     * the double-press exit.
     */
    @Override
    public void onBackPressed() {
        try {

            if (drawerLayout != null && drawerLayout.isDrawerOpen(GravityCompat.START))
                drawerLayout.closeDrawer(GravityCompat.START);
            else if (parentAdsPopup != null &&
                    parentAdsPopup.getVisibility() == View.VISIBLE) {
                // Cleared so a later showPopupAd may request a new popup; PopupCloseListener
                // reaches this branch as well.
                popupBannerShown = false;
                parentAdsPopup.setVisibility(View.INVISIBLE);
            }

            else if (Parent_addStickerItem != null && Parent_addStickerItem.getVisibility() == View.VISIBLE) {
                showMyPacksTab();
            } else if (parntStickerSreator != null && parntStickerSreator.getVisibility() == View.VISIBLE) {
                showPackListTab();
            } else if (backPressedOnce) {
                // One-time rate prompt: when "setRate1" is unset and the
                // "first_launch_app_full_banner1" counter is exactly 1, the flag is set and the
                // rate dialog shows instead of finishing; its "not now" then finishes. In all
                // other states the activity finishes at once.
                boolean isSetRate = SettingsStore.getInstance().getBoolean("setRate1", false);
                if (isSetRate) {
                    finish();
                } else {
                    int firstLaunchCounter = SettingsStore.getInstance().getInt("first_launch_app_full_banner1", 0);
                    if (firstLaunchCounter == 1) {
                        SettingsStore.getInstance().putBoolean("setRate1", true);
                        showRateDialog();
                    } else
                        finish();
                }
                return;
            } else {
                // The first press only arms the flag and shows a hint; a Handler clears it after
                // 2000 ms, so the second press must come within two seconds.
                this.backPressedOnce = true;
                LanguageHelper.makeSnackbar(findViewById(android.R.id.content), getString(R.string.message_exit_app)).show();

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        backPressedOnce = false;
                    }
                }, 2000);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }

    }

    /**
     * Reloads images for the public list on every resume, recording the new task over any earlier
     * one, and reloads own packs without switching tabs.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (stickerPacks != null && stickerPacks.size() > 0) {
            loadPacksTask = new LoadPacksTask(this);

            loadPacksTask.execute(stickerPacks.toArray(new StickerPack[stickerPacks.size()]));
        }
        refreshMyPacks(false);
    }

    /**
     * Cancels both image tasks; a cancelled AsyncTask does not run onPostExecute, so loadPacksTask
     * stays set, and showPacks starts nothing, until onResume records a new task.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (loadPacksTask != null && !loadPacksTask.isCancelled())
            loadPacksTask.cancel(true);
        if (loadMyPacksTask != null && !loadMyPacksTask.isCancelled())
            loadMyPacksTask.cancel(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both timers would otherwise keep running and touch this screen's views.
        if (buttonTimer != null)
            buttonTimer.cancel();
        if (adTimer != null)
            adTimer.cancel();
    }

    /**
     * Updates or creates the pack list adapter. A load task starts only while loadPacksTask is
     * null; the task's own callback calls this again, and the non-null field stops a loop. The
     * callback then clears the field, so a refresh or new remote packs load again.
     */
    private void showPacks(List<StickerPack> stickerPacks) {
        // A null list, as before any JSON has been parsed, changes nothing.
        if (stickerPacks == null)
            return;

        if (stickerPacks.size() > 0 && loadPacksTask == null) {
            loadPacksTask = new LoadPacksTask(this);
            loadPacksTask.execute(stickerPacks.toArray(new StickerPack[stickerPacks.size()]));
        } else
            swipeRefreshLayout.setRefreshing(false);
        // The adapter and its layout manager are created once; later lists only replace the data.
        if (packsAdapter != null) {
            packsAdapter.setPacks(stickerPacks);
            packsAdapter.notifyDataSetChanged();
        } else {
            packsAdapter = new StickerPackListAdapter(
                    stickerPacks,
                    packClickListener
            );
            packRecyclerView.setAdapter(packsAdapter);
            linearLayoutManager = new LinearLayoutManager(this);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            packRecyclerView.setLayoutManager(linearLayoutManager);
            // Recomputes the preview count after each layout pass.
            packRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(() -> adjustPackColumns());
        }


    }

    /**
     * Loads sticker images for own packs off the main thread and pushes the result to the
     * activity's adapter. It holds the activity weakly so a finished activity can be collected;
     * when it is gone the packs come back without images and nothing is updated.
     */
    static class LoadMyPacksTask extends AsyncTask<StickerPack, Object, List<StickerPack>> {
        private final WeakReference<MainActivity> activityWeakReference;

        LoadMyPacksTask(MainActivity context) {
            activityWeakReference = new WeakReference<>(context);
        }


        @Override
        protected final List<StickerPack> doInBackground(StickerPack... stickerPacks) {
            MainActivity activity = activityWeakReference.get();
            if (activity == null) {
                return Arrays.asList(stickerPacks);
            }
            // setImages changes the pack objects passed in, so the returned list wraps those same
            // packs.
            for (StickerPack stickerPack : stickerPacks) {
                stickerPack.setImages(
                        StickerImageLoader.loadImages(activity, stickerPack.identifier)
                );
            }
            return Arrays.asList(stickerPacks);
        }

        @Override
        protected void onPostExecute(List<StickerPack> stickerPacks) {
            // onPostExecute runs on the main thread, so the adapter can be updated here.
            onMyPacksLoaded(stickerPacks);
        }

        protected void onMyPacksLoaded(List<StickerPack> stickerPacks) {
            MainActivity activity = activityWeakReference.get();
            if (activity == null) {
                return;
            }
            if (stickerPacks != null && activity.myPacksAdapter != null)
                activity.myPacksAdapter.setPacks(stickerPacks);
            if (activity.myPacksAdapter != null)
                activity.myPacksAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Same as LoadMyPacksTask, but for the public list. When it ends, the activity's current list
     * goes back through showPacks (remote config may have replaced the list it loaded), and the
     * refresh spinner stops.
     */
    static class LoadPacksTask extends AsyncTask<StickerPack, Object, List<StickerPack>> {
        private final WeakReference<MainActivity> activityWeakReference;

        LoadPacksTask(MainActivity context) {
            activityWeakReference = new WeakReference<>(context);
        }


        @Override
        protected final List<StickerPack> doInBackground(StickerPack... stickerPacks) {
            MainActivity activity = activityWeakReference.get();
            if (activity == null) {
                return Arrays.asList(stickerPacks);
            }
            for (StickerPack stickerPack : stickerPacks) {
                stickerPack.setImages(
                        StickerImageLoader.loadImages(activity, stickerPack.identifier)
                );
            }
            return Arrays.asList(stickerPacks);
        }

        @Override
        protected void onPostExecute(List<StickerPack> stickerPacks) {
            onPacksLoaded(stickerPacks);
        }

        protected void onPacksLoaded(List<StickerPack> stickerPacks) {
            MainActivity activity = activityWeakReference.get();
            if (activity == null) {
                return;
            }
            activity.showPacks(activity.stickerPacks);
            // Only this task's own entry is cleared; onResume may have started a newer one.
            if (activity.loadPacksTask == this)
                activity.loadPacksTask = null;
            activity.swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Sets how many preview images a row shows from the width of the first fully visible row:
     * width divided by the minimum image size, at least 1 and at most 5. Example: 400 px over 96
     * px gives 4; 700 px gives 7, capped at 5; 50 px gives 0, raised to 1. With no such row the
     * count stays as it is.
     */
    private void adjustPackColumns() {
        int minImageViewWidthPx = getResources().getDimensionPixelSize(R.dimen.sticker_pack_list_item_preview_image_size);
        //noinspection ConstantConditions
        if (linearLayoutManager == null) {
            linearLayoutManager = new LinearLayoutManager(this);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        }
        int pos = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
        StickerPackViewHolder viewHolder = (StickerPackViewHolder) packRecyclerView.findViewHolderForAdapterPosition(pos);
        if (viewHolder != null) {
            int packItemWidth = viewHolder.previewContainer.getMeasuredWidth();
            int imageViewCount = Math.max(packItemWidth / minImageViewWidthPx, 1);
            imageViewCount = Math.min(imageViewCount, 5);
            packsAdapter.setPreviewCount(imageViewCount);
        }

    }

    /**
     * Same clamp for the my-packs list, with the position from its own gridLayoutManager.
     */
    private void adjustMyPackColumns() {
        int minImageViewWidthPx = getResources().getDimensionPixelSize(R.dimen.sticker_pack_list_item_preview_image_size);
        int pos = gridLayoutManager.findFirstCompletelyVisibleItemPosition();
        StickerPackViewHolder viewHolder = (StickerPackViewHolder) recycleMyPack.findViewHolderForAdapterPosition(pos);
        if (viewHolder != null) {
            int packItemWidth = viewHolder.previewContainer.getMeasuredWidth();
            int imageViewCount = Math.max(packItemWidth / minImageViewWidthPx, 1);
            imageViewCount = Math.min(imageViewCount, 5);
            myPacksAdapter.setPreviewCount(imageViewCount);
        }

    }

    /**
     * Tab buttons: the list button shows the public list; the create button reloads own packs,
     * switches to their tab and starts an image load for them.
     */
    @OnClick({R.id.button_StickerList, R.id.button_createSticker})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.button_StickerList:
                showPackListTab();
                break;
            case R.id.button_createSticker:
                refreshMyPacks(true);
                if (ApplicationLoader.stickerPacks != null && ApplicationLoader.stickerPacks.size() > 0) {
                    loadMyPacksTask = new LoadMyPacksTask(this);
                    loadMyPacksTask.execute(ApplicationLoader.stickerPacks.toArray(new StickerPack[ApplicationLoader.stickerPacks.size()]));
                }
                break;
        }
    }

    /**
     * The add button on the my-packs tab opens the new-pack dialog.
     */
    @OnClick(R.id.button_add_stickerPackage)
    public void onViewClicked() {
        showNewPackDialog();
    }

    /**
     * Asks for a name and creates an own pack from it. Any exception is swallowed, and no dialog
     * appears then.
     */
    private void showNewPackDialog() {
        try {
            ApplicationLoader.analytics.logEvent("showNewPackDialog", null);
            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
            View mView = getLayoutInflater().inflate(R.layout.alertdialog_custom_form_view, null);
            builder.setView(mView);
            TextView title = mView.findViewById(R.id.dialog_title);
            TextView message = mView.findViewById(R.id.dialog_content);
            Button positiveButton = mView.findViewById(R.id.dialog_ok_btn);
            EditText txtName = mView.findViewById(R.id.dialog_edittext);
            Button negativeButton = mView.findViewById(R.id.dialog_cancel_btn);
            final AlertDialog dialog = builder.create();


            title.setText(getString(R.string.new_sticker_pack_title));
            message.setText(getString(R.string.new_sticker_pack_content));
            positiveButton.setText(getString(R.string.save));
            txtName.setVisibility(View.VISIBLE);

            positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty name does nothing, and the dialog stays open.
                    if (txtName.getText().toString().isEmpty())
                        return;
                    // The identifier is the current time in milliseconds as a string; the delete
                    // action matches packs by this identifier.
                    StickerPack pack = new StickerPack("" + new Date().getTime(), txtName.getText().toString(), getString(R.string.app_name),
                            "", "stickers.forwhat", "", "",
                            "");
                    // The shared list is created if it is null before the pack is added.
                    if (ApplicationLoader.stickerPacks == null)
                        ApplicationLoader.stickerPacks = new ArrayList<>();
                    ApplicationLoader.stickerPacks.add(pack);
                    // Saved at once under the key refreshMyPacks reads; the pack then opens in
                    // edit mode.
                    Hawk.put("myStickerPacks", ApplicationLoader.stickerPacks);
                    dialog.cancel();
                    openPackDetails(pack);
                }
            });

            negativeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                }
            });

            dialog.show();
        } catch (Exception e) {

        }
    }

    /**
     * Close on the add-sticker panel returns to the my-packs tab.
     */
    @OnClick(R.id.button_close)
    public void onCloseClicked() {
        showMyPacksTab();
    }

    /**
     * Inflates a banner template into each ad container and keeps the managers that later bindAd
     * calls fill: two bottom banners and the full-screen popup. Each call inflates again and
     * replaces all three.
     */
    final void initNativeBanners() {
        nativeBanner1 =
                new TapsellNativeBannerManager.Builder()
                        .setParentView(adParent1)
                        .setContentViewTemplate(R.layout.tapsell_native_banner_layout)
                        .inflateTemplate(this);
        nativeBanner2 =
                new TapsellNativeBannerManager.Builder()
                        .setParentView(adParent2)
                        .setContentViewTemplate(R.layout.tapsell_native_banner_layout)
                        .inflateTemplate(this);

        nativeBannerPopup =
                new TapsellNativeBannerManager.Builder()
                        .setParentView(addParentFullBanner)
                        .setContentViewTemplate(R.layout.tapsell_native_popup_banner_layout)
                        .inflateTemplate(this);
    }

    /**
     * Requests a native ad and binds the first returned zone id into banner 1 on the UI thread,
     * then starts the pulse animation on its call-to-action text and sets banner1Loaded; a failure
     * clears the flag. The rotation timer calls this whenever banner 1 is not shown.
     */
    private void loadNativeBanner1() {
        LanguageHelper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (nativeBanner1 == null) initNativeBanners();

                TapsellNativeBannerManager.getAd(MainActivity.this, getResources().getString("playstore".equals("cafebazaar") ? R.string.advertise_tapsell_native_key1_cafe : R.string.advertise_tapsell_native_key1), new AdRequestCallback() {
                    @Override
                    public void onResponse(String[] zoneIds) {
                        MainActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                TapsellNativeBannerManager.bindAd(MainActivity.this, nativeBanner1, getResources().getString("playstore".equals("cafebazaar") ? R.string.advertise_tapsell_native_key1_cafe : R.string.advertise_tapsell_native_key1), zoneIds[0]);
                                TextView ctaText = adParent1.findViewById(R.id.tapsell_nativead_cta);
                                Animation animation = AnimationUtils.loadAnimation(ctaText.getContext(), R.anim.pulse);
                                if (ctaText != null) ctaText.startAnimation(animation);

                                banner1Loaded = true;

                            }
                        });
                    }

                    @Override
                    public void onFailed(String s) {
                        banner1Loaded = false;

                    }
                });

            }
        });
    }

    /**
     * Same as loadNativeBanner1, for the second container and banner2Loaded.
     */
    private void loadNativeBanner2() {
        LanguageHelper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (nativeBanner2 == null) initNativeBanners();

                TapsellNativeBannerManager.getAd(MainActivity.this, getResources().getString("playstore".equals("cafebazaar") ? R.string.advertise_tapsell_native_key1_cafe : R.string.advertise_tapsell_native_key1), new AdRequestCallback() {
                    @Override
                    public void onResponse(String[] zoneIds) {
                        MainActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                TapsellNativeBannerManager.bindAd(MainActivity.this, nativeBanner2, getResources().getString("playstore".equals("cafebazaar") ? R.string.advertise_tapsell_native_key1_cafe : R.string.advertise_tapsell_native_key1), zoneIds[0]);
                                TextView ctaText = adParent2.findViewById(R.id.tapsell_nativead_cta);
                                Animation animation = AnimationUtils.loadAnimation(ctaText.getContext(), R.anim.pulse);
                                if (ctaText != null) ctaText.startAnimation(animation);
                                banner2Loaded = true;

                            }
                        });
                    }

                    @Override
                    public void onFailed(String s) {
                        banner2Loaded = false;

                    }
                });

            }
        });
    }

    /**
     * Rotation timer; startAdRotation creates it once and onDestroy cancels it.
     */
    Timer adTimer = null;

    /**
     * Every 20 seconds, starting at once, alternates the two bottom banners: show banner 1 if
     * loaded and hidden; otherwise request banner 1 again and show banner 2 if loaded and hidden,
     * else request banner 2. Example: at 0 s neither is loaded, so both are requested; at 20 s
     * banner 1 shows; at 40 s it is visible, so banner 2 takes over and banner 1 is requested
     * again; at 60 s banner 1 is back.
     */
    private void startAdRotation() {
        // The early return keeps a single timer however often this is called.
        if (adTimer != null) return;
        adTimer = new Timer();
        adTimer.scheduleAtFixedRate(new TimerTask() {

            @Override
            public void run() {
                // Timer tasks run on a background thread, so the view changes are posted to the
                // main thread.
                LanguageHelper.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (banner1Loaded && adParent1.getVisibility() != View.VISIBLE) {
                            adsBaseParent.setVisibility(View.VISIBLE);

                            adParent1.setVisibility(View.VISIBLE);
                            adParent2.setVisibility(View.GONE);
                            adParent3.setVisibility(View.GONE);
                            adShowCount++;
                        } else {
                            loadNativeBanner1();
                            if (banner2Loaded && adParent2.getVisibility() != View.VISIBLE) {
                                adsBaseParent.setVisibility(View.VISIBLE);

                                adParent2.setVisibility(View.VISIBLE);
                                adParent1.setVisibility(View.GONE);
                                adParent3.setVisibility(View.GONE);
                                adShowCount++;
                            } else
                                loadNativeBanner2();

                        }


                    }
                });

            }
        }, 0, 20 * 1000);
    }


    /**
     * Shows a startup ad when the launch counter is a multiple of three, and bumps the counter so
     * the same launch cannot show another. Example from a stored 0: launches 1 and 2 show nothing;
     * launch 3 reaches 3, shows an ad and stores 4; launch 4 gives 5; launch 5 gives 6 and shows
     * one. After the first ad, every second launch shows one.
     */
    private void showStartupAd() {
        int mainActivityStartCoount = SettingsStore.getInstance().getInt("Start_Main_activity", 1);
        //check weather to load a new ad
        if (mainActivityStartCoount % 3 == 0) {
            mainActivityStartCoount++;
            SettingsStore.getInstance().putInt("Start_Main_activity", mainActivityStartCoount);

            // With these literals the interstitial is tried first and the rewarded video is the
            // fallback.
            if ("playstore".equals("cafebazaar")) {
                showRewardedAd();
            } else {
                if (interstitialAd.isLoaded())
                    interstitialAd.show();
                else showRewardedAd();
            }

        }
    }

    /**
     * Set from a rewarded request until it ends in error, no ad, no network, expiry or a finished
     * video; requestRewardedAd returns early while it is set.
     */
    boolean rewardAdLoading = false;
    /**
     * Set when showRewardedAd had no ad to show, so an ad that arrives later is shown at once;
     * cleared when an ad is shown.
     */
    boolean showAdWhenReady = false;
    /**
     * Requests one rewarded video. The reward listener is set globally on each call; after a video
     * ends it clears the loading flag and, if a show is still pending, calls showRewardedAd.
     * Callbacks that check for video ignore non-video ads.
     */
    private void requestRewardedAd() {
        if (rewardAdLoading)
            return;
        try {
            rewardAdLoading = true;
            TapsellAdRequestOptions options = new TapsellAdRequestOptions(1);
            Tapsell.setRewardListener(new TapsellRewardListener() {
                @Override
                public void onAdShowFinished(TapsellAd ad, boolean rewarded) {
                    if (!ad.isVideoAd()) return;

                    if (rewarded) {
                        rewardAdLoading = false;
                        // showAdWhenReady is cleared when an ad is shown, so after a normal show
                        // this calls nothing.
                        if (showAdWhenReady)
                            showRewardedAd();
                    } else {
                        rewardAdLoading = false;

                        // the user exited the ad and the promised reward should not be given
                    }
                }
            });

            Tapsell.requestAd(this, ApplicationLoader.context.getResources().getString(R.string.advertise_tapsell_rewarded_video), options, new TapsellAdRequestListener() {
                @Override
                public void onError(String message) {
                    rewardAdLoading = false;
                }

                @Override
                public void onAdAvailable(TapsellAd ad) {
                    // Only video ads are kept; the stored ad is the one showRewardedAd shows next.
                    if (!ad.isVideoAd()) return;

                    rewardedAd = ad;
                    if (showAdWhenReady)
                        showRewardedAd();
                }

                @Override
                public void onNoAdAvailable() {
                    rewardAdLoading = false;
                }

                @Override
                public void onNoNetwork() {
                    rewardAdLoading = false;
                }

                @Override
                public void onExpiring(TapsellAd ad) {
                    if (!ad.isVideoAd()) return;

                    rewardAdLoading = false;
                }
            });
        } catch (Exception e) {
            e.toString();

        }
    }

    /**
     * Starts the popup chain: PopupAdLoader requests the ad, PopupAdRequestCallback receives it,
     * PopupAdBindRunnable binds it and PopupShowRunnable fades it in. Skipped while a popup is
     * pending or already visible.
     */
    public void showPopupAd() {
        if (popupBannerShown)
            return;

        if (parentAdsPopup.getVisibility() == View.VISIBLE)
            return;

        PopupAdLoader loader = new PopupAdLoader();
        loader.activity = this;
        LanguageHelper.runOnMainThread(loader);
    }

    /**
     * Maps the checker result onto the shared online flag.
     */
    private static void setOnlineStatus(NetworkChecker.NetworkState state) {
        ApplicationLoader.isOnline = (state == NetworkChecker.NetworkState.online);
    }


    /**
     * Shows the stored rewarded video, or requests one to be shown when it arrives. The online
     * test reads ApplicationLoader.isOnline after starting a network check; when it reads offline,
     * another check is started and nothing is shown.
     */
    public void showRewardedAd() {
        new NetworkChecker(state -> setOnlineStatus(state));
        if (!ApplicationLoader.isOnline) {
            new NetworkChecker(state -> updateOnlineStatus(state));
            return;
        }
        // no ad loaded yet: request one and show it once it becomes available
        if (rewardedAd == null) {
            // Resetting the loading flag lets requestRewardedAd send a new request even if an
            // earlier one is still marked as loading.
            showAdWhenReady = true;
            rewardAdLoading = false;
            requestRewardedAd();
            return;
        }
        showAdWhenReady = false;
        TapsellShowOptions options = new TapsellShowOptions();
        options.setBackDisabled(false);
        options.setImmersiveMode(true);
        options.setRotationMode(3);
        options.setShowDialog(true);
        rewardedAd.show(this, options, new TapsellAdShowListener() {
            @Override
            public void onOpened(TapsellAd tapsellAd) {
                // Cleared on open so the same ad cannot be shown again; the next show needs a new
                // request.
                rewardedAd = null;
                Hawk.put("PlayCount",1);
            }

            @Override
            public void onClosed(TapsellAd tapsellAd) {
                // Logs a completed-view event, then clears the loading flag and stored ad so the
                // next show requests a new one.
                Bundle params = new Bundle();
                params.putString("Tapsell", "Video");
                ApplicationLoader.analytics.logEvent("Show_video_complate", params);
                rewardAdLoading = false;
                rewardedAd = null;
                // Example: open stores 1, close reads 1 and stores 2.
                Hawk.put("PlayCount",Hawk.get("PlayCount",1)+1);
                LanguageHelper.runOnMainThreadDelayed(new Runnable() {
                    @Override
                    public void run() {

                    }
                }, 300);
            }
        });
    }

    /**
     * Same mapping as setOnlineStatus, used for the second check when offline.
     */
    private static void updateOnlineStatus(NetworkChecker.NetworkState state) {
        ApplicationLoader.isOnline = (state == NetworkChecker.NetworkState.online);
    }

}
