/*
 * Reads dream-entry rows (id, subject, body) from the Category table of dream.db into BSData
 * lists. onCreate creates only an empty table; MainActivity fills the file by copying it from the
 * app's assets.
 */
package jbk.app.dream;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class DataMgr extends SQLiteOpenHelper {
    public DataMgr(Context context) {
        super(context, "dream.db", null, 101);

        //getReadableDatabase 를 호출하는 시기에 onCreate , onUpgrade 가 불려집니다.
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String sql = "CREATE TABLE Category(_id INTEGER PRIMARY KEY AUTOINCREMENT, subject TEXT, body TEXT);";
        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * A null key returns all rows in cursor order and stops at the first kept row whose id is
     * above 1000. Any other key matches subjects containing it; an empty string matches every row
     * and has no 1000 limit.
     */
    public ArrayList<BSData> getData(String key) {

        ArrayList<BSData> dataList = new ArrayList<>();

        SQLiteDatabase db = getReadableDatabase();

        Cursor cursor = null;

        if (key == null)
            cursor = db.rawQuery("SELECT * FROM Category", null);
        else
            cursor = db.rawQuery("SELECT * FROM Category WHERE subject LIKE ?", new String[]{"%" + key + "%"});
        while (cursor.moveToNext()) {
            BSData data = new BSData();

            data.nId = cursor.getInt(0);
            data.subject = cursor.getString(1);

            // Rows are skipped before the body is read and before the id limit is checked. As a
            // result, a skipped row with an id above 1000 does not end a null-key listing.
            if (data.subject.contains("섹스") || data.subject.contains("성교") || data.subject.contains("성기") ||
                    data.subject.contains("성관계") || data.subject.contains("강간") || data.subject.contains("강간하는") ||
                    data.subject.contains("정액") || data.subject.contains("간통") || data.subject.contains("남편") ||
                    data.subject.contains("나체") || data.subject.contains("가슴") || data.subject.contains("음부") ||
                    data.subject.contains("충동") || data.subject.contains("은밀") || data.subject.contains("성 관계") ||
                    data.subject.contains("여자")
            ) // 제목에 민감한 키워드가 있는 항목은 거른다
                continue;

            data.body = cursor.getString(2);

            // 검색어가 없으면 id 1000 이하의 항목까지만 가져온다.
            if (key == null && data.nId > 1000) break;

            dataList.add(data);
        }
        cursor.close();

        db.close();

        return dataList;
    }
}
