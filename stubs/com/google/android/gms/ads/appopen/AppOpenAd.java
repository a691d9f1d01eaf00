// Stand-in for the Google Mobile Ads SDK, which cannot be had here: no network, no real ads.
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

/** load hands its callback an ad; show reports shown, then dismissed, on the main looper. */
public class AppOpenAd {
    public static final int APP_OPEN_AD_ORIENTATION_PORTRAIT = 1;

    public abstract static class AppOpenAdLoadCallback {
        public void onAppOpenAdLoaded(AppOpenAd ad) {
        }

        public void onAppOpenAdFailedToLoad(LoadAdError loadAdError) {
        }
    }

    /**
     * Always loads, one looper turn later, whereas the SDK fetches the ad over the network and can
     * fail.
     */
    public static void load(Context context, String adUnitId, AdRequest request, int orientation,
                            final AppOpenAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                callback.onAppOpenAdLoaded(new AppOpenAd());
            }
        });
    }

    /**
     * Displays nothing and ignores the activity, reporting shown and then dismissed on separate
     * looper turns, without waiting for the user.
     */
    public void show(Activity activity, final FullScreenContentCallback callback) {
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            public void run() {
                callback.onAdShowedFullScreenContent();
                handler.post(new Runnable() {
                    public void run() {
                        callback.onAdDismissedFullScreenContent();
                    }
                });
            }
        });
    }
}
