/*
 * Serves as the launch screen. It initializes Mobile Ads, advances the launch counter used for the
 * review prompt, and then hands off to the inherited permission and ad sequence. When onAdEnd
 * fires, it replaces dream.db with the bundled copy whenever the stored version differs from
 * PR.version, and then opens SelectActivity.
 */
package jbk.app.dream;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.KeyEvent;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import jbk.app.Utils.JBLoadingAdActivity;

public class MainActivity extends JBLoadingAdActivity {

    boolean bExit = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        PR.mainActivity = this;

        // 준비 ---------------------------------------------------------------------------
        //애드몹을 초기화 시킨다.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // 리뷰를 쓸 타이밍을 몇번째 카운트에 계산해 놓는다.
        Config config = new Config(this);

        // 리뷰 묻기가 끝났으면(1) 더 이상 카운트하지 않는다.
        int nCnt = config.getFlagData(Config.FLAG_REVIEW_END, 0);
        // Until FLAG_REVIEW_END is 1, the counter cycles 0→1→2→3→0 across launches; for example, a
        // stored 3 is reset to 0. JBUtil's "Later" button also resets it to 0.
        if (nCnt != 1) { // 기본값일 때만 계산이 필요

            // 실행 횟수는 0 ~ 3 을 돌며 센다.
            int nAppCnt = config.getFlagData(Config.FLAG_APP_EXCUTE_CNT, 0);

            if (nAppCnt < 3) {
                config.setFlagData(Config.FLAG_APP_EXCUTE_CNT, nAppCnt + 1);
            } else {
                config.setFlagData(Config.FLAG_APP_EXCUTE_CNT, 0);
            }
        }


        // 앱을 시작합니다.
        startApp(null, 100);
    }

    //애드가 끝났을 때------------------------
    @Override
    public void onAdEnd() {
        nextSequnce();
    }
    //----------------------------------

    //애드 끝나고 다음동작--------------
    public void nextSequnce() {
        // 저장된 버전과 다르면 DB를 새로 복사한다.
        Config config = new Config(this);

        // getVersion stores the new version as it returns the old one, so the copy runs once per
        // version change, including the first run, where the stored value is 0.
        if (config.getVersion() != PR.version) {

            DataMgr dataMgr = new DataMgr(this);
            // Opens dream.db through the helper, which creates the file if it is absent, and
            // discards the result before copydb overwrites that file.
            dataMgr.getData("테");

            copydb(this);
        }

        Intent intent = new Intent(this, SelectActivity.class);
        startActivity(intent);
        // Fade animations replace the default transition into SelectActivity.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * Copies the asset "dream.mp3" byte for byte over the database file. An IOException is only
     * printed, and nextSequnce still goes on to SelectActivity.
     */
    private void copydb(Activity mAct) {
        AssetManager assetManager = mAct.getAssets();
        // Overwrites the helper's database, at the path the context gives DataMgr's "dream.db".
        File file = mAct.getDatabasePath("dream.db");

        try (InputStream is = assetManager.open("dream.mp3");
             BufferedInputStream bis = new BufferedInputStream(is)) {

            if (file.exists()) {
                file.delete();
                file.createNewFile();

            }

            try (FileOutputStream fos = new FileOutputStream(file);
                 BufferedOutputStream bos = new BufferedOutputStream(fos)) {
                int read = -1;
                byte[] buffer = new byte[1024];
                // read returns -1 at end of stream, and only the bytes actually read are written.
                // A final 300-byte chunk therefore writes 300 bytes, not 1024.
                while ((read = bis.read(buffer, 0, 1024)) != -1) {
                    bos.write(buffer, 0, read);
                }

                bos.flush();
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the app's dream.db into a DBMake folder on external storage, creating the folder
     * first if needed. The size comes from available(), and the whole file is read into one
     * buffer.
     */
    private void backupDB() {
        String sdPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        File file = new File(sdPath, "DBMake");
        if (!file.exists()) {
            file.mkdirs();
            Log.d("test", "else");
        }
        File sd2 = new File(sdPath + "/DBMake/dream.db");
        try (InputStream in = new FileInputStream("/data/data/jbk.app.dream/databases/" + "dream.db")) {

            long size = in.available();
            // Read the entire resource into a local byte buffer.
            byte[] buffer = new byte[(int) size];
            in.read(buffer);
            in.close();

            sd2.createNewFile();
            // Write the buffer into a new file.
            try (FileOutputStream fos = new FileOutputStream(sd2)) {
                fos.write(buffer);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // 백버튼을 누를때
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 뒤로가기
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // bExit is set on back; super still handles the key, which in this base class does
            // nothing on back.
            bExit = true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
