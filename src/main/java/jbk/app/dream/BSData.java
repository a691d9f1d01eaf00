package jbk.app.dream;

// 우리는 DB에서 키워드와 내용을 주로 갖고 있기에 이 형태로 데이터 구조를 합니다.
class BSData {
    /**
     * One Category row (_id, subject, body), filled by DataMgr.getData.
     */
    int nId;
    String subject;
    String body;
}
