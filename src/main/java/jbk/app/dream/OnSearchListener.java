package jbk.app.dream;

import java.util.ArrayList;

// 검색 결과를 받는 리스너
interface OnSearchListener {
    /**
     * Receives a search's rows as BSData entries.
     */
    void onResult(ArrayList<BSData> data);
}
