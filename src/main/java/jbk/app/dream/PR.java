package jbk.app.dream;

import android.app.Activity;

import com.google.android.gms.ads.InterstitialAd;

import java.util.Calendar;

public class PR {
    public static String PACKAGE_NAME = "jbk.app.dream";
    public static MyApplication myApplication = null;
    public static Activity mAct = null;
    public static MainActivity mainActivity = null;
    public static int MarketType = 0; //0:플레이스토어 1:티스토어, 2:올레 3:삼성스토어 4:N 스토어
    public static final int PLAY_STORE = 0; //플레이스토어
    public static final int T_STORE = 1; //티스토어
    public static final int OLLE_STORE = 2; //올레스토어
    public static final int SAMSUNG_STORE = 3; //삼성스토어
    public static final int N_STORE = 4; //N 스토어

    // 버전 설정
    public static int version = 1;		// 최신 version_code

    /**
     * Stores the current local time as one int of digits year, month, day, hour, each part after
     * the year padded to two digits. For example, month 3, day 7, hour 9 append "030709" to the
     * year. A ten-digit value fits in an int only while the year is below 2147.
     */
    public static void setAdToday(Config _config, int _adCode){
        Calendar c = Calendar.getInstance();	// TimeZone : 기본 시간대

        int iYear 	= c.get(Calendar.YEAR);
        int iMonth 	= c.get(Calendar.MONTH) + 1;
        int iDay 	= c.get(Calendar.DAY_OF_MONTH);
        int iHour 	= c.get(Calendar.HOUR_OF_DAY);//시간
        String strValue;
        strValue = iYear + "";
        //DB에 연월일시로 조합해서 저장
        strValue = ((iMonth < 10)? strValue + "0" + iMonth : strValue + iMonth);
        strValue = ((iDay < 10)?   strValue + "0" + iDay   : strValue + iDay);
        strValue = ((iHour < 10)?  strValue + "0" + iHour  : strValue + iHour);
        _config.setFlagData(_adCode, Integer.parseInt(strValue));	//광고 노출 시간 저장
        return ;
    }

    //Calendar : 오늘 시간, adViewTime : 비교 년.월.일.시간
    public static boolean isVailAdToday(Config _config, int _adCode){
        //Flag 값을 얻는다.
        int adViewTime = _config.getFlagData(_adCode, 0);
        // Returns true, meaning the ad may show, unless the stored value is a ten-digit stamp from
        // the same year, month, day and hour. So an ad shows at most once per clock hour.
        if(adViewTime==0) { //처음 광고를 노출할 때
            return true;
        }
        String adTime = ""+adViewTime;
        // Anything shorter than ten digits counts as no usable stamp. Only full stamps reach
        // parseDateString, so its fixed offsets stay in range.
        if(adTime.length()<10){ //연월일시 형식이 아닌 값
            return true;
        }

        Calendar adTimeCalendar = PR.parseDateString(adTime);//광고 날짜로 Calendar 만듬.
        Calendar c = Calendar.getInstance();

        //마지막으로 광고를 본 시간과 연.월.일.시간 중 하나라도 다르면 true
        if( c.get(Calendar.YEAR) != adTimeCalendar.get(Calendar.YEAR) ||
                c.get(Calendar.MONTH) != adTimeCalendar.get(Calendar.MONTH) ||
                c.get(Calendar.DAY_OF_MONTH) != adTimeCalendar.get(Calendar.DAY_OF_MONTH) ||
                c.get(Calendar.HOUR_OF_DAY) != adTimeCalendar.get(Calendar.HOUR_OF_DAY) )
        {
            return true;
        }
        return false;
    }

    //TODO: 날짜 구해오는 개별함수들로 수정 요망
    public static Calendar parseDateString(String _date){
        int		iValue;				//변환된 숫자 값
        char	cValue[]= new char[100];	//숫자로 변환 배열
        Calendar	todayDate = Calendar.getInstance();	// TimeZone : 기본 시간대

        cValue[0] = _date.charAt(0);
        cValue[1] = _date.charAt(1);
        cValue[2] = _date.charAt(2);
        cValue[3] = _date.charAt(3);
        iValue = Integer.parseInt((String.valueOf(cValue, 0, 4)));
        //Calendar에 년 셋팅
        todayDate.set(Calendar.YEAR,iValue);

        cValue[0] = _date.charAt(4);
        cValue[1] = _date.charAt(5);
        iValue = Integer.parseInt((String.valueOf(cValue, 0, 2)))-1;	//Calendar는 JAN이 0 부터 시작함.
        //Calendar에 월 셋팅
        todayDate.set(Calendar.MONTH, iValue);
        cValue[0] = _date.charAt(6);
        cValue[1] = _date.charAt(7);
        iValue = Integer.parseInt((String.valueOf(cValue, 0, 2)));
        //Calendar에 일 셋팅
        todayDate.set(Calendar.DAY_OF_MONTH, iValue);

        // An eight-digit stamp without an hour gets hour 12.
        if(_date.length()<9){//이전버전 호환
            iValue = 12;
        } else {

            cValue[0] = _date.charAt(8);
            cValue[1] = _date.charAt(9);
            iValue = Integer.parseInt((String.valueOf(cValue, 0, 2)));
        }
        //Calendar에 시간 셋팅
        todayDate.set(Calendar.HOUR_OF_DAY, iValue);

        return todayDate;
    }
    public static InterstitialAd interstitial = null;
}
