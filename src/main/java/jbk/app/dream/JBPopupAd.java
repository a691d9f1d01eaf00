/*
 * Shows an exit confirmation dialog with an AdMob medium-rectangle banner, shared through static
 * fields. preLoadExitAd must run first so that exitPopup has a view to place in adLayout. If
 * loading fails, the listener destroys the view and nulls it, and the dialog then shows without an
 * ad. Both buttons remove the banner from adLayout before dismissing, which detaches the shared
 * view so a later dialog can add it again.
 */
package jbk.app.dream;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

public class JBPopupAd {

    public static Activity mActivity = null;

    public interface OnExitListener {
        void onExit();
    }

    //애드몹 팝업 사용
    public static AdView adMobView = null;
    public static Dialog mExitDialog = null;

    /**
     * Each call replaces adMobView with a newly created view and starts loading it.
     */
    static public void preLoadExitAd(Activity activity) {
        mExitDialog = null;

        adMobView = new AdView(activity);
        adMobView.setAdSize(AdSize.MEDIUM_RECTANGLE);
        adMobView.setAdUnitId("YOUR_ADMOB_EXIT_POPUP_AD_UNIT_ID");
        adMobView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // This null check guards against a view that is already gone; after it, exitPopup
                // simply skips adding a banner.
                if (adMobView != null) {
                    adMobView.destroy();
                    adMobView = null;
                }
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdClosed() {
            }
        });

        AdRequest adRequest = new AdRequest.Builder().build();
        adMobView.loadAd(adRequest);
    }

    static public void exitPopup(Activity activity, OnExitListener listener) {
        mActivity = activity;

        // A new dialog is built on every call, while the banner view is reused across dialogs.
        final Dialog dialog = new Dialog(mActivity);
        View view = mActivity.getLayoutInflater().inflate(R.layout.adfit_back_popup, null);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setOwnerActivity(mActivity);
        dialog.setContentView(view);

        // button2 only closes the dialog and keeps the user in the app.
        dialog.findViewById(R.id.button2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((RelativeLayout) dialog.findViewById(R.id.adLayout)).removeAllViews();
                dialog.dismiss();
            }
        });

        // button1 closes the dialog and then calls the listener; a null listener just closes it.
        dialog.findViewById(R.id.button1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((RelativeLayout) dialog.findViewById(R.id.adLayout)).removeAllViews();
                dialog.dismiss();
                if (listener != null) listener.onExit();
            }
        });

        // addView throws if the banner still has a parent. The catch lets the dialog show without
        // the ad in that case.
        try {
            if (adMobView != null) {
                ((RelativeLayout) dialog.findViewById(R.id.adLayout)).addView(adMobView);
            }
        } catch (Exception e) {
        }

        // Back and outside touches cannot close the dialog, so one of the two buttons must be
        // used.
        dialog.setCancelable(false);
        dialog.show();

    }
}
