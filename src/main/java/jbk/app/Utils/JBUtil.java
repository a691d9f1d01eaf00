package jbk.app.Utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import java.util.Locale;

import jbk.app.dream.Config;
import jbk.app.dream.PR;

/**
 * Static helpers for leaving the app and asking for a review, plus the ad unit id fields.
 */
public class JBUtil {

    public static String ADMOB_OPENNING = "YOUR_ADMOB_OPENNING_AD_UNIT_ID";

    public static String ADMOB_FULL = "YOUR_ADMOB_FULL_AD_UNIT_ID";

    public static String AD_ADFIT = "YOUR_ADFIT_AD_UNIT_ID";

    public static String AD_ADFIT_POPUP = "YOUR_ADFIT_POPUP_AD_UNIT_ID";

    public static String FB_FULL = "YOUR_FB_FULL_PLACEMENT_ID";

    ///////////////////////////////////////////////////////////////////////////////////////////
// 앱을 종료하는 가장 간단한 방법
    static public void exitApp(Activity mAct) {

        // 태스크를 백그라운드로 보낸다.
        mAct.moveTaskToBack(true);

        // 액티비티를 완전히 종료하는 즉 태스크를 제거한다.(백그라운드에 남지 않도록)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) mAct.finishAndRemoveTask();
        else mAct.finish();
        // Ends this process, so nothing after exitApp runs in the caller.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    ///////////////////////////////////////////////////////////////////////////////////////////
//추천 묻기
    static public void reviewPopup(Activity mAct) {
        // Any language other than Korean ("ko") gets the English text.
        String strTitle = "";
        String strMessage = "";
        String strYes = "";
        String strLater = "";
        String strNo = "";

        String lang = Locale.getDefault().getLanguage();
        if (lang.equals("ko")) { //한국어
            strTitle = "잘사용하고 계신가요?";
            strMessage = "Play 스토어에 '꿈해몽 대백과'의\n사용경험을 남겨주세요.";
            strYes = "좋아요!";
            strLater = "나중에요";
            strNo = "안할래요";
        } else {
            strTitle = "Enjoying Dream?";
            strMessage = "Would you rate us on the Play Store?";
            strYes = "OK, sure";
            strLater = "Later";
            strNo = "No, thanks";
        }

        final Config config = new Config(mAct);
        final String marketLink = "market://details?id=" + PR.PACKAGE_NAME;


        AlertDialog.Builder alertDialog = new AlertDialog.Builder(mAct);

        // Setting Dialog Title
        alertDialog.setTitle(strTitle);

        // Setting Dialog Message
        alertDialog.setMessage(strMessage);

        // "Yes" 버튼을 눌렀을 때 마켓에 들어가 리뷰를 별을 달도록 한다.
        alertDialog.setPositiveButton(strYes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Once FLAG_REVIEW_END is 1, MainActivity stops counting launches toward the
                // prompt.
                config.setFlagData(Config.FLAG_REVIEW_END, 1);
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(marketLink));
                try {
                    mAct.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // No app takes market links: the choice stays saved and the app still exits.
                }
                exitApp(mAct);
            }
        });

        // "Later" 버튼을 눌렀을 때 실행 횟수를 처음부터 다시 센다.
        alertDialog.setNeutralButton(strLater, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Resetting to 0 restarts MainActivity's 0 to 3 launch cycle.
                config.setFlagData(Config.FLAG_APP_EXCUTE_CNT, 0);
                exitApp(mAct);
            }
        });
        // "No" 버튼을 눌렀을 때 리뷰 종료 값을 1로 저장해 다시 질문을 띄우지 않는다.
        alertDialog.setNegativeButton(strNo, new DialogInterface.OnClickListener() {
            // Every button saves its choice first and then exits the app.
            @Override
            public void onClick(DialogInterface dialog, int which) {
                config.setFlagData(Config.FLAG_REVIEW_END, 1);
                exitApp(mAct);
            }
        });

        alertDialog.show();
    }
}
