/*
 * Answers whether a network is connected. isConnected asks ConnectivityManager directly, while the
 * constructor reads the same answer at once and hands it to the listener through a main-thread
 * post.
 */
package com.example.samplestickerapp.infrastructure;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Checks whether the device has a connected network and reports the answer to the listener,
 * always later, on the main thread.
 */
public class NetworkChecker {

    public enum NetworkState {
        online,
        offline
    }

    public interface NetworkStateListener {
        void IsOnline(NetworkState state);
    }

    public NetworkChecker(final NetworkStateListener listener) {
        // The state is read now and delivered later, so the listener never runs inside the
        // constructor, even when it is built on the main thread.
        final NetworkState state = isConnected(ApplicationLoader.context) ? NetworkState.online : NetworkState.offline;
        LanguageHelper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                listener.IsOnline(state);
            }
        });
    }

    public static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null)
            return false;
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
