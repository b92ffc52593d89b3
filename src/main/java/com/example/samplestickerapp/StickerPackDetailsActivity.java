/*
 * Shows one sticker pack as a grid with its name, publisher and size, and lets the user add it
 * through addStickerPackToWhatsApp or, in edit mode, open EditImageActivity to add stickers.
 * onCreate reads the pack from the intent and wires the grid. It then either trusts two
 * SettingsStore flags that mark the pack as stored or calls downloadStickerPack, which also
 * schedules an interstitial or popup ad. Each onResume starts a StickerPackCheckTask whose result,
 * passed through setAddButtonState, picks between the add button and the already-added text;
 * onPause cancels that task. Two native banner slots and a full-screen popup banner share the
 * flags ad1Loaded, ad2Loaded and popupAdShowing, and onBackPressed closes a visible popup before
 * it leaves the screen.
 */
package com.example.samplestickerapp;

import android.Manifest;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.crashlytics.android.Crashlytics;
import com.example.samplestickerapp.activity.EditImageActivity;
import com.example.samplestickerapp.infrastructure.ApplicationLoader;
import com.example.samplestickerapp.infrastructure.LanguageHelper;
import com.example.samplestickerapp.infrastructure.NetworkChecker;
import com.example.samplestickerapp.infrastructure.PermissionHelper;
import com.example.samplestickerapp.infrastructure.SettingsStore;
import com.example.samplestickerapp.infrastructure.StickerPackChecker;
import com.example.samplestickerapp.model.StickerPack;

import ir.tapsell.sdk.AdRequestCallback;
import ir.tapsell.sdk.nativeads.TapsellNativeBannerManager;
import ir.tapsell.sdk.nativeads.TapsellNativeBannerViewManager;

import java.lang.ref.WeakReference;
import java.util.Timer;

import me.garrevo.android.sdk.advertise.GarrevoInterstitialAd;

public class StickerPackDetailsActivity extends AddStickerPackActivity {

    @BindView(R.id.button_share)
    TextView buttonShare;
    @BindView(R.id.adParent1)
    LinearLayout adParent1;
    @BindView(R.id.adParent2)
    LinearLayout adParent2;
    @BindView(R.id.addParentFullBanner)
    FrameLayout addParentFullBanner;
    @BindView(R.id.adsBaseParent)
    LinearLayout adsBaseParent;
    @BindView(R.id.parentAdsPopup)
    ConstraintLayout parentAdsPopup;

    /**
     * Grid of sticker images; its span count is driven by globalLayoutListener through
     * updateGridColumns.
     */
    private RecyclerView stickerList;
    private GridLayoutManager gridLayoutManager;
    private StickerImageAdapter stickerAdapter;
    private StickerPack pack;
    private View addButton;
    private View alreadyAddedText;
    private View divider;
    /**
     * True when the intent asks to edit the user's own pack: no download, an editor entry in the
     * grid, and a minimum of 3 stickers before adding.
     */
    private boolean editMode;

    /**
     * Last column count passed to updateGridColumns. It starts at 0, and a positive value is
     * stored clamped to at least 1.
     */
    private int gridColumns;
    /**
     * Held so onPause can cancel the check that onResume started.
     */
    private StickerPackCheckTask packCheckTask;
    private ConstraintLayout progressLayout;
    private TextView loadingText;
    /**
     * Kept so showNoConnectionDialog can refuse to stack a second dialog and the retry callback
     * can close this one.
     */
    AlertDialog noConnectionDialog;

    /**
     * Runs on every layout pass. The column count is the list width divided by the sticker cell
     * size, with integer division dropping the remainder, e.g. 1000 px / 240 px = 4 columns.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            updateGridColumns(stickerList.getWidth() / stickerList.getContext().getResources().getDimensionPixelSize(R.dimen.sticker_pack_details_image_size));
        }
    };

    /**
     * Shows the divider under the header only while the list is scrolled away from its top.
     */
    final private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            updateDividerVisibility(recyclerView);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            updateDividerVisibility(recyclerView);
        }

        private void updateDividerVisibility(RecyclerView recyclerView) {
            // The offset is 0 exactly at the top, so any scroll down makes it positive and shows
            // the divider.
            boolean showDivider = recyclerView.computeVerticalScrollOffset() > 0;
            // The listener is registered before the divider field is assigned in onCreate, so it
            // can run while the field is still null.
            if (divider != null)
                divider.setVisibility(showDivider ? View.VISIBLE : View.INVISIBLE);
        }
    };

    TapsellNativeBannerViewManager nativeAdBanner1;
    TapsellNativeBannerViewManager nativeAdBanner2;
    TapsellNativeBannerViewManager popupAdBanner;
    /**
     * Set by the two native ad callbacks. showNativeAds reads them to decide whether to reveal a
     * ready slot or request a new ad.
     */
    boolean ad1Loaded = false;
    boolean ad2Loaded = false;
    /**
     * Keeps showPopupAd from starting a second request while one is pending or the popup is on
     * screen. Every path that ends without showing the popup clears it.
     */
    boolean popupAdShowing = false;
    GarrevoInterstitialAd interstitialAd;

    /**
     * Incremented by showNativeAds each time it reveals a banner that was already loaded.
     */
    int adImpressions = 0;
    Timer retryTimer = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sticker_pack_details);
        ButterKnife.bind(this);

        // The literal comparison is false, so the Farsi branch is the one taken.
        if ("playstore".contains("arabic"))
            LanguageHelper.setLanguage(LanguageHelper.Language.Arabic, this);
        else
            LanguageHelper.setLanguage(LanguageHelper.Language.Farsi, this);

        interstitialAd = new GarrevoInterstitialAd(this);

        // The extras come from the launching screen. Later lines read pack fields with no null
        // check, so the intent must carry a "sticker_pack" parcel.
        boolean showUpButton = getIntent().getBooleanExtra("show_up_button", false);
        editMode = getIntent().getBooleanExtra("extra_edite_mode", false);
        pack = getIntent().getParcelableExtra("sticker_pack");
        // An own pack is edited in ApplicationLoader.stickerPacks, so the grid shows that stored pack.
        if (editMode)
            for (StickerPack stored : ApplicationLoader.stickerPacks)
                if (stored.identifier.equals(pack.identifier)) pack = stored;

        if (pack != null) {
            // The analytics event name is built per pack, e.g. identifier "12" logs
            // "openSticker_12".
            ApplicationLoader.analytics.logEvent("openSticker_" + pack.identifier, null);
        }

        TextView packNameTextView = findViewById(R.id.pack_name);
        TextView authorTextView = findViewById(R.id.author);
        ImageView trayImageView = findViewById(R.id.tray_image);
        TextView packSizeTextView = findViewById(R.id.pack_size);

        progressLayout = findViewById(R.id.parent_progress);
        loadingText = findViewById(R.id.loading_text);

        addButton = findViewById(R.id.add_to_whatsapp_button);
        // The add button starts hidden. It becomes visible through setAddButtonState after the
        // check task, or through the first native ad callback, whether the ad loads or fails,
        // unless the check has found the pack already added.
        addButton.setVisibility(View.GONE);
        alreadyAddedText = findViewById(R.id.already_added_text);

        // Starts with one column. globalLayoutListener replaces the count once the list has a
        // measured width.
        gridLayoutManager = new GridLayoutManager(this, 1);


        stickerList = findViewById(R.id.sticker_list);

        stickerList.setLayoutManager(gridLayoutManager);
        stickerList.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
        stickerList.addOnScrollListener(scrollListener);

        divider = findViewById(R.id.divider);

        // Besides the images, the adapter gets edit mode and a listener for its add-sticker entry,
        // which must get storage permission before the editor opens.
        stickerAdapter = new StickerImageAdapter(getLayoutInflater(), R.drawable.sticker_error,
                getResources().getDimensionPixelSize(R.dimen.sticker_pack_details_image_size),
                getResources().getDimensionPixelSize(R.dimen.sticker_pack_details_image_padding),
                pack, editMode, new StickerImageAdapter.AddStickerListener() {
            @Override
            public void onAddClicked() {
                PermissionHelper permissionHelper = new PermissionHelper();
                permissionHelper.requestPermission(StickerPackDetailsActivity.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        new PermissionHelper.PermissionCallback() {
                            @Override
                            public void onPermissionGranted() {
                                // A pack that already holds 30 or more stickers stops here with a
                                // toast, and the editor is not started.
                                if (pack != null && pack.getStickers() != null && pack.getStickers().size() >= 30) {
                                    LanguageHelper.showToast("\u0638\u0631\u0641\u06cc\u062a \u0647\u0631 \u0645\u062c\u0645\u0648\u0639\u0647 \u062d\u062f\u0627\u06a9\u062b\u0631 30 \u0627\u0633\u062a\u06cc\u06a9\u0631 \u0645\u06cc\u0628\u0627\u0634\u062f.");
                                    return;
                                }
                                // The editor does not get the pack through the intent; it is left
                                // in the static ApplicationLoader.currentStickerPack before the
                                // start.
                                ApplicationLoader.currentStickerPack = pack;
                                Intent intent = new Intent(StickerPackDetailsActivity.this, EditImageActivity.class);
                                startActivity(intent);
                            }

                            @Override
                            public void onPermissionDenied() {
                                LanguageHelper.showToast(getString(R.string.need_storage_permission));
                            }
                        });
            }
        });

        stickerList.setAdapter(stickerAdapter);

        // Edit mode never downloads. Only the button's background tells whether the 3-sticker
        // minimum is met; onAddButtonClicked checks the count again on click.
        if (editMode) {
            progressLayout.setVisibility(View.INVISIBLE);
            if (pack.getStickers() != null && pack.getStickers().size() >= 3)
                addButton.setBackground(getResources().getDrawable(R.drawable.add_button_enable));
            else {
                addButton.setBackground(getResources().getDrawable(R.drawable.add_button_disable));
            }
        } else {
            progressLayout.setVisibility(View.VISIBLE);
            // Both per-pack flags must be set to skip the download, e.g. identifier "7" reads
            // "img7" and "try7". With either flag missing, the disabled look stays until the
            // download completes.
            if (SettingsStore.getInstance().getFlag("img" + pack.identifier) && SettingsStore.getInstance().getFlag("try" + pack.identifier)) {
                addButton.setBackground(getResources().getDrawable(R.drawable.add_button_enable));
                stickerList.setAdapter(stickerAdapter);
                progressLayout.setVisibility(View.INVISIBLE);
            } else {
                addButton.setBackground(getResources().getDrawable(R.drawable.add_button_disable));
                downloadStickerPack();
            }
        }

        packNameTextView.setText(pack.name);
        authorTextView.setText(pack.publisher);
        // Renders the byte total in short human-readable form, e.g. about "1.2 MB".
        packSizeTextView.setText(Formatter.formatShortFileSize(this, pack.getTotalSize()));
        addButton.setOnClickListener(v -> onAddButtonClicked(v));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(showUpButton);
            getSupportActionBar().setTitle(showUpButton ?
                    R.string.title_activity_sticker_pack_details_multiple_pack :
                    R.string.title_activity_sticker_pack_details_single_pack);
        }

        // Native ads are requested in every mode, whether or not a download started.
        showNativeAds();
    }

    /**
     * In edit mode a pack with fewer than 3 stickers only gets a toast. Outside edit mode the
     * click does nothing until both stored-pack flags are set, so a click during a download is
     * ignored.
     */
    private void onAddButtonClicked(View v) {
        if (editMode) {
            progressLayout.setVisibility(View.INVISIBLE);
            if (pack != null && pack.getStickers() != null && pack.getStickers().size() >= 3) {
                if (pack != null && pack.getStickers() != null) {
                    addStickerPackToWhatsApp(pack.identifier, pack.name);
                }
            } else {
                LanguageHelper.showToast(getString(R.string.min_sticker_count));
            }
        } else if (SettingsStore.getInstance().getFlag("img" + pack.identifier) && SettingsStore.getInstance().getFlag("try" + pack.identifier)) {
            addStickerPackToWhatsApp(pack.identifier, pack.name);
        }
    }

    /**
     * The ad is scheduled before the download, so it appears 2.5 s later while the progress layout
     * may still be covering the grid.
     */
    private void downloadStickerPack() {
        showInterstitialAd();

        LanguageHelper.downloadPack(pack, this, new LanguageHelper.StickerPackDownloadCallback() {
            @Override
            public void onComplete(boolean result) {
                // A false result returns at once and leaves the progress layout visible and the
                // button disabled.
                if (!result)
                    return;

                // The UI changes are posted to the main thread, because the callback may arrive on
                // another thread.
                LanguageHelper.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        stickerAdapter.notifyDataSetChanged();
                        progressLayout.setVisibility(View.INVISIBLE);
                        addButton.setBackground(getResources().getDrawable(R.drawable.add_button_enable));
                    }
                });
            }

            @Override
            public void onNoConnection() {
                // The dialog's retry path calls downloadStickerPack again, and that also schedules
                // another ad.
                showNoConnectionDialog();
            }

            @Override
            public void onError() {
                // On error only the grid is refreshed; the progress layout and the disabled button
                // stay as they are.
                stickerAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Builds and shows the offline dialog with "try again" and "exit" buttons. Any exception on
     * the way is logged to Crashlytics and not rethrown.
     */
    private void showNoConnectionDialog() {
        try {
            // At most one dialog is shown at a time; repeated no-connection callbacks are dropped
            // while it is up.
            if (noConnectionDialog != null && noConnectionDialog.isShowing())
                return;

            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            LayoutInflater inflater = getLayoutInflater();
            final View view = inflater.inflate(R.layout.alertdialog_custom_net_view, null);
            alertDialogBuilder.setView(view);
            final TextView title = view.findViewById(R.id.dialog_title);
            final TextView content = view.findViewById(R.id.dialog_content);
            final LottieAnimationView animationView = view.findViewById(R.id.wifi_animation);
            final Button okButton = view.findViewById(R.id.dialog_ok_btn);
            final Button cancelButton = view.findViewById(R.id.dialog_cancel_btn);

            final LinearLayout linearLayout = view.findViewById(R.id.linearLayout);

            // The dialog opens with the text and buttons shown and the animation hidden. A retry
            // swaps them while the check runs.
            animationView.setVisibility(View.GONE);
            linearLayout.setVisibility(View.VISIBLE);

            noConnectionDialog = alertDialogBuilder.create();

            title.setText(getString(R.string.no_connection_title));
            content.setText(getString(R.string.no_connection_content));
            okButton.setText(getString(R.string.try_again));
            cancelButton.setText(getString(R.string.exit));

            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    animationView.playAnimation();
                    animationView.setVisibility(View.VISIBLE);
                    linearLayout.setVisibility(View.GONE);

                    // The check starts after 3000 ms, so the animation plays for at least that
                    // long before any answer.
                    LanguageHelper.runOnMainThreadDelayed(new Runnable() {
                        @Override
                        public void run() {
                            new NetworkChecker(new NetworkChecker.NetworkStateListener() {
                                @Override
                                public void IsOnline(NetworkChecker.NetworkState state) {
                                    if (state == NetworkChecker.NetworkState.online) {
                                        // The global flag is set because showPopupAd refuses to
                                        // run while it is false.
                                        ApplicationLoader.isOnline = true;
                                        noConnectionDialog.cancel();
                                        // Clearing the field lets a later no-connection callback
                                        // build a fresh dialog instead of being blocked by this
                                        // cancelled one.
                                        noConnectionDialog = null;

                                        downloadStickerPack();
                                        showNativeAds();
                                    } else {
                                        // Still offline: the animation is hidden and the retry and
                                        // exit buttons come back, so the user can try again.
                                        animationView.setVisibility(View.GONE);
                                        linearLayout.setVisibility(View.VISIBLE);
                                    }
                                }
                            });

                        }
                    }, 3000);


                }
            });

            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    noConnectionDialog.cancel();

                    // onBackPressed first closes a visible popup ad; only with no popup on screen
                    // does it leave the activity.
                    onBackPressed();
                }
            });

            // Showing a dialog on a finishing or destroyed activity is avoided, because its window
            // would already be gone.
            if (!isDestroyed() && !isFinishing())
                noConnectionDialog.show();

        } catch (Exception ex) {
            Crashlytics.logException(ex);
        }
    }

    @Override

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.toolbar, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override

    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * Zero or negative counts are clamped to one column, e.g. a width of 0 gives 0 / 240 = 0, and
     * that becomes 1. The comparison uses the unclamped value, so 0 while 1 is stored re-applies
     * the span and refreshes the adapter.
     */
    private void updateGridColumns(int columns) {
        if (gridColumns != columns) {
            gridLayoutManager.setSpanCount(columns <= 0 ? 1 : columns);
            gridColumns = columns <= 0 ? 1 : columns;
            if (stickerAdapter != null) {
                stickerAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A fresh check runs on every resume, so the button follows changes made while the screen
        // was in the background, such as an add that finished elsewhere.
        if (pack != null) {
            packCheckTask = new StickerPackCheckTask(this);
            packCheckTask.execute(pack);
        }

        // The pack in edit mode is the shared stored object, so its sticker count is read again
        // here, and the grid is refreshed to match it.
        if (editMode) {
            progressLayout.setVisibility(View.INVISIBLE);
            if (pack.getStickers() != null && pack.getStickers().size() >= 3)
                addButton.setBackground(getResources().getDrawable(R.drawable.add_button_enable));
            else {
                addButton.setBackground(getResources().getDrawable(R.drawable.add_button_disable));
            }
            stickerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // cancel(true) may interrupt the background work, and a cancelled AsyncTask skips
        // onPostExecute, so setAddButtonState is not called for a paused screen.
        if (packCheckTask != null && !packCheckTask.isCancelled())
            packCheckTask.cancel(true);
    }

    /**
     * Posts the change to the main thread. An added pack hides the add button for good; otherwise
     * the button is shown and the already-added text is hidden.
     */
    private void setAddButtonState(Boolean isAdded) {
        LanguageHelper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (isAdded) {
                    addButton.setVisibility(View.GONE);
                    alreadyAddedText.setVisibility(View.VISIBLE);
                } else {
                    addButton.setVisibility(View.VISIBLE);
                    alreadyAddedText.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Static, and holds the activity only through a WeakReference, so a pending check does not
     * keep a closed screen in memory.
     */
    static class StickerPackCheckTask extends AsyncTask<StickerPack, Void, Boolean> {
        private final WeakReference<StickerPackDetailsActivity> activityRef;

        StickerPackCheckTask(StickerPackDetailsActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        protected final Boolean doInBackground(StickerPack... packs) {
            StickerPack pack = packs[0];
            StickerPackDetailsActivity activity = activityRef.get();
            if (activity == null) {
                // With the activity already collected, the answer is "not added", and
                // updateAddButton then finds no activity to update.
                return false;
            }
            // The result is computed off the main thread and passed to onPostExecute on the main
            // thread.
            return StickerPackChecker.isAdded(activity, pack.identifier);
        }

        @Override
        protected void onPostExecute(Boolean isAlreadyAdded) {
            updateAddButton(isAlreadyAdded);
        }

        protected void updateAddButton(Boolean isAlreadyAdded) {
            StickerPackDetailsActivity activity = activityRef.get();
            if (activity != null)
                activity.setAddButtonState(isAlreadyAdded);
        }
    }

    /**
     * The header back button finishes directly, so unlike the system back key it does not close a
     * visible popup first.
     */
    @OnClick(R.id.button_back)
    public void onViewClicked() {
        finish();
    }

    //region Handling ads

    private void initAdBanners() {
        // Creates all three banner views at once, each inflating its template into its own parent
        // layout. Every loader calls this when its own banner is still null.
        nativeAdBanner1 = new TapsellNativeBannerManager.Builder()
                .setParentView(adParent1)
                .setContentViewTemplate(R.layout.tapsell_native_banner_small_layout)
                .inflateTemplate(this);

        nativeAdBanner2 = new TapsellNativeBannerManager.Builder()
                .setParentView(adParent2)
                .setContentViewTemplate(R.layout.tapsell_native_banner_small_layout)
                .inflateTemplate(this);

        popupAdBanner = new TapsellNativeBannerManager.Builder()
                .setParentView(addParentFullBanner)
                .setContentViewTemplate(R.layout.tapsell_native_popup_banner_layout)
                .inflateTemplate(this);
    }

    /**
     * Requests a native ad and binds the first returned id into slot 1. Slot 1 is then shown and
     * slot 2 hidden, and a pulse animation starts on the call-to-action text.
     */
    private void loadFirstNativeAd() {
        LanguageHelper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (nativeAdBanner1 == null)
                    initAdBanners();

                // Both native slots request with the same key resource,
                // advertise_tapsell_native_key2.
                TapsellNativeBannerManager.getAd(StickerPackDetailsActivity.this,
                        getResources().getString(R.string.advertise_tapsell_native_key2),
                        new AdRequestCallback() {
                            @Override
                            public void onResponse(String[] response) {
                                // The ad callback may arrive off the main thread, so binding and
                                // view changes are posted to the UI thread.
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        TapsellNativeBannerManager.bindAd(StickerPackDetailsActivity.this,
                                                nativeAdBanner1,
                                                getResources().getString(R.string.advertise_tapsell_native_key2),
                                                response[0]);

                                        TextView mCrossPromoCTA = adParent1.findViewById
                                                (R.id.tapsell_nativead_cta);

                                        Animation alphaAnim = AnimationUtils.loadAnimation(mCrossPromoCTA
                                                        .getContext(),
                                                R.anim.pulse);
                                        if (mCrossPromoCTA != null) {
                                            mCrossPromoCTA.startAnimation(alphaAnim);
                                        }

                                        ad1Loaded = true;
                                        adsBaseParent.setVisibility(View.VISIBLE);
                                        adParent1.setVisibility(View.VISIBLE);
                                        adParent2.setVisibility(View.GONE);
                                        // A loaded ad also reveals the add button, unless the
                                        // check has already marked the pack as added.
                                        if (alreadyAddedText.getVisibility() != View.VISIBLE) addButton.setVisibility(View.VISIBLE);
                                    }
                                });
                            }

                            @Override
                            public void onFailed(String error) {
                                ad1Loaded = false;
                                // A failed ad still reveals the add button, so a missing ad cannot
                                // hide the button for good.
                                if (alreadyAddedText.getVisibility() != View.VISIBLE) addButton.setVisibility(View.VISIBLE);
                            }
                        });
            }
        });
    }

    /**
     * Loads an ad into slot 2 but never makes the slot visible. Only a later showNativeAds call
     * reveals it, and only when slot 1 is not the one to show.
     */
    private void loadSecondNativeAd() {
        LanguageHelper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (nativeAdBanner2 == null)
                    initAdBanners();

                TapsellNativeBannerManager.getAd(StickerPackDetailsActivity.this,
                        getResources().getString(R.string.advertise_tapsell_native_key2),
                        new AdRequestCallback() {
                            @Override
                            public void onResponse(String[] response) {
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        TapsellNativeBannerManager.bindAd(StickerPackDetailsActivity.this,
                                                nativeAdBanner2,
                                                getResources().getString(R.string.advertise_tapsell_native_key2),
                                                response[0]);

                                        TextView mCrossPromoCTA = adParent2.findViewById(R.id
                                                .tapsell_nativead_cta);

                                        Animation alphaAnim = AnimationUtils.loadAnimation(mCrossPromoCTA
                                                        .getContext(),
                                                R.anim.pulse);
                                        if (mCrossPromoCTA != null) {
                                            mCrossPromoCTA.startAnimation(alphaAnim);
                                        }
                                        ad2Loaded = true;
                                    }
                                });
                            }

                            @Override
                            public void onFailed(String error) {
                                ad2Loaded = false;
                            }
                        });
            }
        });
    }

    /**
     * Requests a full-screen native ad and fades it in over the screen. It returns early when a
     * popup is pending, already showing or visible, or when ApplicationLoader.isOnline is false.
     */
    public void showPopupAd() {
        if (popupAdShowing)
            return;

        if (parentAdsPopup.getVisibility() == View.VISIBLE)
            return;

        LanguageHelper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // The popup is reset to invisible before the request, so the fade-in below always
                // starts from a hidden state.
                parentAdsPopup.setVisibility(View.INVISIBLE);
                if (!ApplicationLoader.isOnline) {
                    popupAdShowing = false;
                    return;
                }

                popupAdShowing = true;

                if (popupAdBanner == null)
                    initAdBanners();

                TapsellNativeBannerManager.getAd(StickerPackDetailsActivity.this,
                        getResources().getString(R.string.advertise_tapsell_native_key_special),
                        new AdRequestCallback() {
                            @Override
                            public void onResponse(String[] response) {
                                StickerPackDetailsActivity.this.runOnUiThread(new Runnable() {
                                    public void run() {


                                        // An empty ad id means nothing is bound or shown, and a
                                        // later call may ask again.
                                        if (response[0].isEmpty()) {
                                            popupAdShowing = false;
                                            return;
                                        }


                                        TapsellNativeBannerManager.bindAd(StickerPackDetailsActivity.this,
                                                popupAdBanner,
                                                getResources().getString(R.string.advertise_tapsell_native_key_special),
                                                response[0]);

                                        popupAdShowing = true;

                                        TextView mCrossPromoCTA = addParentFullBanner.findViewById(R.id
                                                .tapsell_nativead_cta);
                                        Animation alphaAnim = AnimationUtils.loadAnimation(mCrossPromoCTA
                                                        .getContext(),
                                                R.anim.pulse);
                                        if (mCrossPromoCTA != null) {
                                            mCrossPromoCTA.startAnimation(alphaAnim);
                                        }

                                        // Records in SettingsStore that a full banner was shown.
                                        SettingsStore.getInstance().putBoolean("before_show_full_banner", true);

                                        // Closing goes through onBackPressed, which hides the
                                        // popup because it is visible at that moment and clears
                                        // popupAdShowing.
                                        ImageButton closeImageButton = findViewById(R.id.CloseButton);
                                        if (closeImageButton != null) {
                                            closeImageButton.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    onBackPressed();
                                                    popupAdShowing = false;
                                                }
                                            });
                                        }
                                        LanguageHelper.runOnMainThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                LanguageHelper.bringToFront(parentAdsPopup);
                                                parentAdsPopup.setVisibility(View.VISIBLE);
                                                // Alpha is set to 0 after the popup is made visible,
                                                // so the animation fades it from transparent to
                                                // opaque over 300 ms.
                                                parentAdsPopup.setAlpha(0.0f);
                                                parentAdsPopup.animate()
                                                        .setStartDelay(0)
                                                        .setDuration(300)
                                                        .alpha(1f)
                                                        .withStartAction(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                parentAdsPopup.setVisibility(View.VISIBLE);
                                                            }
                                                        })
                                                        .start();
                                            }
                                        });
                                    }
                                });
                            }

                            @Override
                            public void onFailed(String error) {

                                // A failed request clears the flag, so a later call may ask again.
                                popupAdShowing = false;
                            }
                        });
            }
        });
    }


    /**
     * Reveals a banner that is already loaded or requests new ones. With neither loaded, both
     * slots are requested and the container stays hidden until slot 1 arrives. With slot 1 loaded
     * and on screen, slot 1 is requested again and slot 2 is shown if it was loaded, so repeated
     * calls alternate the slots.
     */
    private void showNativeAds() {
        // The container is hidden first, so nothing empty shows until a slot is ready.
        adsBaseParent.setVisibility(View.GONE);

        LanguageHelper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (ad1Loaded && adParent1.getVisibility() != View.VISIBLE) {
                    adsBaseParent.setVisibility(View.VISIBLE);
                    adParent1.setVisibility(View.VISIBLE);
                    adParent2.setVisibility(View.GONE);
                    adImpressions++;
                } else {
                    loadFirstNativeAd();
                    if (ad2Loaded && adParent2.getVisibility() != View.VISIBLE) {
                        adsBaseParent.setVisibility(View.VISIBLE);
                        adParent2.setVisibility(View.VISIBLE);
                        adParent1.setVisibility(View.GONE);
                        adImpressions++;
                    } else {
                        loadSecondNativeAd();
                    }
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The back key closes a visible popup and keeps the user on this screen; only without a
        // popup does it run the default back handling.
        if (parentAdsPopup != null && parentAdsPopup.getVisibility() == View.VISIBLE) {
            popupAdShowing = false;
            parentAdsPopup.setVisibility(View.INVISIBLE);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * After 2500 ms it shows the interstitial if it has loaded and falls back to the popup
     * otherwise. The literal comparison is false, so that else branch is the one taken.
     */
    private void showInterstitialAd() {
        LanguageHelper.runOnMainThreadDelayed(new Runnable() {
            @Override
            public void run() {
                if ("playstore".equals("cafebazaar"))
                    showPopupAd();
                else {
                    if (!interstitialAd.isLoaded())
                        showPopupAd();
                    else
                        interstitialAd.show();
                }
            }
        }, 2500);
    }

    //endregion

    @OnClick(R.id.button_share)
    public void onShareViewClicked() {
        shareStickerPack();
    }

    /**
     * Sends a plain-text share intent with a store link built from the package name and logs an
     * analytics event first.
     */
    private void shareStickerPack() {
        ApplicationLoader.analytics.logEvent("showInvitation", null);

        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);

        String packageName = getApplicationContext().getPackageName();

        // Of these literal comparisons only the startsWith check is true, so the Google Play
        // details link for this package is the text that is shared.
        if ("playstore".equals("iranapps"))
            share.putExtra(Intent.EXTRA_TEXT, "http://iranapps.com/app/" + packageName);
        else if ("playstore".equals("cafebazaar"))
            share.putExtra(Intent.EXTRA_TEXT, "https://cafebazaar.ir/app/" + packageName + "/?l=fa");
        else if ("playstore".startsWith("playstore"))
            share.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + packageName);
        else
            share.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + packageName);

        share.setType("text/plain");
        // The intent has no chooser and no target component, so the system resolves which app
        // receives the text.
        StickerPackDetailsActivity.this.startActivity(share);
    }
}
