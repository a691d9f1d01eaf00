/*
 * Runs a start-up sequence for activities that extend it. startApp waits the given delay, then
 * checks read and then write external-storage permission in turn, asking the user whenever one is
 * missing. It then decides whether to load and show an app-open ad, and finally calls onAdEnd,
 * which subclasses override to go on. A denied read permission shows a toast and finishes the
 * activity, so onAdEnd never runs; a denied write permission still continues. mAPPDEAD, set in
 * onStop and cleared in startApp, stops the load and show failure callbacks from calling onAdEnd
 * once the activity has stopped.
 */
package jbk.app.Utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import jbk.app.dream.Config;
import jbk.app.dream.PR;

public class JBLoadingAdActivity extends Activity {

    // 앱이 죽어있는지 체크--------------------------------
    boolean mAPPDEAD = false;
    // ------------------------------------------------

    // Permission 관련-------------------------------
    private final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 7;
    /**
     * Request codes 7 and 8 let onRequestPermissionsResult tell which of the two chained requests
     * the user answered.
     */
    private final int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 8;

    /**
     * Both rationale branches make the same request, so the rationale state changes nothing. When
     * read is already granted, the chain goes straight to the write check without showing a
     * dialog.
     */
    private void isREAD_EXTERNAL_STORAGE_Permission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
            }
        } else {
            isWRITE_EXTERNAL_STORAGE_Permission();
        }
    }

    /**
     * This is the second link in the chain. It reaches onPermissionCheckEnd directly when write is
     * already granted, or later through onRequestPermissionsResult.
     */
    private void isWRITE_EXTERNAL_STORAGE_Permission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
            }
        } else {
            onPermissionCheckEnd();
        }
    }

    /**
     * The chain resumes here after the system dialog. An empty grantResults, as when the request
     * is interrupted, counts as a denial.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE: // 읽기
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    isWRITE_EXTERNAL_STORAGE_Permission();
                } else {
                    Toast.makeText(this, "You do not have read permissions.", Toast.LENGTH_LONG).show();
                    finish();
                }
                break;

            case MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE: // 쓰기
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    onPermissionCheckEnd();
                } else {
                    // 쓰기 허락 안됨
                    onPermissionCheckEnd();
                }
                break;
        }
    }
    //--------------------------------------------------------

    //프로그래스바---------------------
    ProgressBar pb = null;

    /**
     * Clearing mAPPDEAD keeps an earlier onStop from muting the ad failure callbacks of this run.
     * new Handler() binds to the calling thread's Looper, so call this from a thread that has one,
     * such as the UI thread in onCreate. MainActivity passes null and 100 ms.
     */
    public void startApp(ProgressBar pb, int delay) {
        mAPPDEAD = false;
        this.pb = pb;

        new Handler().postDelayed(new Runnable() {
            public void run() {
                isREAD_EXTERNAL_STORAGE_Permission(); // 순서의 핵심
            }
        }, delay);
    }
    //-----------------------------

    //애드부터 보이기-------------------
    public void onPermissionCheckEnd() {
        ShowMeTheMoney();
    }

    // 전면 광고의 횟수 설정하기. 여기서 바로 보여줄 수도 있다.
    Config config = null;

    /**
     * The launch count is stored under flag id Config.AD_CNT and defaults to 0. On the first
     * launch it reads 0, stores 1 and skips the ad; the second launch reads 1, stores 2 and skips.
     * From the third launch on it reads 2 and no longer changes, so whether the ad loads depends
     * only on PR.isVailAdToday.
     */
    public void ShowMeTheMoney() {
        // This is kept in a field because the show callback in runAdmobOpenningAd writes the
        // last-ad mark through it.
        config = new Config(this);

        // 전면광고를 언제 띄울 것인가 대한 전략을 짜는 부분 입니다.
        int nAdCnt = config.getFlagData(Config.AD_CNT, 0);

        if (nAdCnt >= 2) { // 미리 설정해 놓은 횟수 이상으로 광고 실행 했다면
            if (PR.isVailAdToday(config, Config.FLAG_LAST_AD)) { // 마지막 광고볼 시간이 지났다면
                runAdmobOpenningAd();
            } else {
                onAdEnd();
            }
        } else {
            config.setFlagData(Config.AD_CNT, nAdCnt + 1);
            onAdEnd();
        }
    }

    //------------------------------------------------------------
    //애드몹
    AppOpenAd.AppOpenAdLoadCallback loadCallback = null;
    FullScreenContentCallback fullCallback = null;

    /**
     * The ad is shown as soon as it loads. Load failure, show failure and dismissal each lead to
     * onAdEnd. Only the two failure paths are skipped after onStop.
     */
    public void runAdmobOpenningAd() {

        loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAppOpenAdLoaded(AppOpenAd ad) {
                fullCallback = new FullScreenContentCallback() {
                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        if (mAPPDEAD) return;
                        onAdEnd();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // The mark is written when the ad appears, not when it is dismissed, so it
                        // is saved even if the user never closes the ad.
                        PR.setAdToday(config, Config.FLAG_LAST_AD);
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        onAdEnd();
                    }
                };
                ad.show(JBLoadingAdActivity.this, fullCallback);
            }

            @Override
            public void onAppOpenAdFailedToLoad(LoadAdError loadAdError) {
                if (mAPPDEAD) return;
                onAdEnd();
            }
        };

        AdRequest request = new AdRequest.Builder().build();
        // The ad is loaded with PR.myApplication as context, the unit id from
        // JBUtil.ADMOB_OPENNING and portrait orientation; the result arrives in loadCallback.
        AppOpenAd.load(PR.myApplication, JBUtil.ADMOB_OPENNING, request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);

    }
    //------------------------------------------------------------

    @Override
    public void onStop() {
        super.onStop();
        // This is set after super.onStop so that later failure callbacks return without starting
        // the next screen.
        mAPPDEAD = true;
    }

    //뒤로 가기 금지
    @Override
    public void onBackPressed() {
    }

    //애드가 끝났을 때 호출된다.
    public void onAdEnd() {
    }
}
