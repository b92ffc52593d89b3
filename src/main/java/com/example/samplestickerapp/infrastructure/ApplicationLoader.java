package com.example.samplestickerapp.infrastructure;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;

import com.example.samplestickerapp.R;
import com.example.samplestickerapp.model.StickerPack;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilderSupplier;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.orhanobut.hawk.Hawk;

import java.util.List;

/**
 * The application: sets up storage, image loading and analytics, and holds the app-wide state
 * (context, network state, the user's own packs and the pack being edited).
 */
public class ApplicationLoader extends Application {

    @SuppressLint("StaticFieldLeak")
    public static Context context;
    public static boolean isOnline;
    public static List<StickerPack> stickerPacks;
    public static StickerPack currentStickerPack;
    public static FirebaseAnalytics analytics;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;

        Hawk.init(this).build();

        // Fresco's views without Fresco.initialize, which loads native code through SoLoader.
        ImagePipelineFactory.initialize(this);
        SimpleDraweeView.initialize(new PipelineDraweeControllerBuilderSupplier(this));

        analytics = FirebaseAnalytics.getInstance(this);

        // The sticker file server until remote config names one.
        if (SettingsStore.getInstance().getString("serverUrl", null) == null)
            SettingsStore.getInstance().putString("serverUrl", getString(R.string.server_url));

        // Taken synchronously so that the first screen already sees the real state.
        isOnline = NetworkChecker.isConnected(this);
    }
}
