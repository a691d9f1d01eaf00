package jbk.app.dream;

//스토어당 따로 처리하는 것들을 위해 만들어 놓은 것에 조금씩 필드들을 추가해도 되겠다.
public class BoomUp {
    public static final int PLAY_STORE = 0; // 구글플레이
    public static final int T_STORE = 1; // SK 원스토어
    public static final int OLLE_STORE = 2; // KT 스토어
    public static final int SAMSUNG_STORE = 3; // 삼성 갤럭시스토어
    public static final int N_STORE = 4; // 네이버 원스토어

    /**
     * Holds one of the constants above; 0 means PLAY_STORE.
     */
    public static int MarketType = 0;
}
