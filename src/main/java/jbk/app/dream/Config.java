/*
 * Keeps small integer settings in the local SQLite file Config.db. It holds a config table with a
 * single version row and a flagData table of id/value pairs keyed by the static flag ids. Every
 * read and write opens the database and closes it again before returning. setFlagData and
 * getFlagData are synchronized on the Config instance.
 */
package jbk.app.dream;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class Config extends SQLiteOpenHelper {

    /**
     * These are row ids in flagData (3, 1, 2, 4), not stored values. Each must stay distinct, or
     * two settings would share one row.
     */
    public static int AD_CNT = 3;

    public static int FLAG_REVIEW_END = 1;
    public static int FLAG_APP_EXCUTE_CNT = 2;
    public static int FLAG_LAST_AD = 4;

    public Config(Context context) {
        // super(Context context, String name, CursorFactory factory, int version)
        super(context, "Config.db", null, 111);

        //getReadableDatabase 를 호출하는 시기에 onCreate , onUpgrade 가 불려집니다.
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs on first open only. The seeded row with ver 0 makes the first getVersion return 0.
        String sql = "CREATE TABLE config(_id INTEGER PRIMARY KEY AUTOINCREMENT, ver INTEGER);";
        db.execSQL(sql);

        // 이미 만들어져 있을 수도 있기에 if not exists를 붙인다.
        String sql2 = "CREATE TABLE if not exists flagData(_id INTEGER, val INTEGER);";
        db.execSQL(sql2);

        ContentValues values = new ContentValues();
        values.put("ver", 0);

        db.insert("config", null, values);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * Works as an upsert: a lookup by id decides between insert and update. For example,
     * setFlagData(3, 1) inserts (3, 1) the first time and afterwards only changes val.
     */
    public synchronized void setFlagData(int nFlagId, int val) {
        // 해당 데이터가 없으면 넣고 있으면 업데이트 한다.
        SQLiteDatabase db = getWritableDatabase();

        boolean bExist = false;

        // 해당 데이터 존재 유무 체크
        Cursor cursor = db.rawQuery("SELECT * FROM flagData WHERE _id = '" + nFlagId + "'", null);
        while (cursor.moveToNext()) {
            bExist = true;
        }
        cursor.close();

        if (bExist == false) { // 데이터 없음
            ContentValues values = new ContentValues();
            values.put("_id", nFlagId);
            values.put("val", val);

            db.insert("flagData", null, values);
        } else { //있음
            ContentValues values = new ContentValues();
            values.put("val", val);
            db.update("flagData", values, "_id =" + nFlagId, null);
        }

        db.close();
    }

    /**
     * Returns defVal when no row has this id. If several rows match, the last one read wins;
     * column 1 is val.
     */
    public synchronized int getFlagData(int nFlag, int defVal) {
        int val = defVal;
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM flagData WHERE _id = '" + nFlag + "'", null);
        while (cursor.moveToNext()) {
            val = cursor.getInt(1);
        }
        cursor.close();
        db.close();

        return val;
    }

    /**
     * Returns the version stored before the call, then writes PR.version when they differ. The
     * next call therefore returns the new value, and a caller comparing against PR.version sees a
     * mismatch only once per change.
     */
    public int getVersion() {
        int nVer = 0;
        int _id = 0;
        SQLiteDatabase db = getReadableDatabase();

        Cursor cursor = db.rawQuery("SELECT * FROM config", null);
        while (cursor.moveToNext()) {
            // Only the last row's id and version survive the loop, and that id is the row updated
            // below.
            _id = cursor.getInt(0); // 시리얼 ID
            nVer = cursor.getInt(1); // 버전
        }
        cursor.close();

        db.close();

        // 저장된 버전이 다르면 현재 버전으로 갱신한다.
        if (nVer != PR.version) {
            db = getReadableDatabase();
            ContentValues values = new ContentValues();
            values.put("ver", PR.version);
            db.update("config", values, "_id =" + _id, null);
            db.close();
        }

        return nVer;
    }
}
