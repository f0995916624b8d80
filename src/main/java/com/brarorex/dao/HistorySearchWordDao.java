/*
 * Keeps a search history in history_searchword through BaseDao.callback: add stores a word once,
 * giving it a new row, query returns at most fifteen rows ordered by _id descending, and deleteAll
 * empties the table. Each method returns null when callback catches an exception.
 */
package com.brarorex.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.brarorex.vo.HotSearchWord;

import java.util.ArrayList;
import java.util.List;

public class HistorySearchWordDao extends BaseDao {


    public HistorySearchWordDao(Context context) {
        super(context);
    }

    public Long add(final String searchWord) {
        return callback(BaseDao.TYPE_WRITE, new DaoCallback<Long>() {
            @Override
            public Long invoke(SQLiteDatabase sqLiteDatabase) {
                cursor = sqLiteDatabase.rawQuery("select * from history_searchword where searchWord=?", new String[]{searchWord});
                // An existing row for the same word is deleted before inserting, so each word is
                // stored once and a repeated search gets a new row in place of the old one.
                if (cursor.moveToFirst())
                    sqLiteDatabase.delete("history_searchword", "searchWord=?", new String[]{searchWord});
                ContentValues cv = new ContentValues();
                cv.put("searchWord", searchWord);
                // Returns the new row id, or -1 if SQLiteDatabase.insert fails without throwing.
                return sqLiteDatabase.insert("history_searchword", null, cv);
            }
        });
    }

    public List<HotSearchWord> query() {
        return callback(BaseDao.TYPE_READ, new DaoCallback<List<HotSearchWord>>() {
            @Override
            public List<HotSearchWord> invoke(SQLiteDatabase sqLiteDatabase) {
                // limit 15 caps the list; older rows stay in the table and are only hidden. An
                // empty table gives an empty list, since moveToFirst then leaves the cursor after
                // the last row.
                cursor = sqLiteDatabase.rawQuery("select * from history_searchword order by _id desc limit 15", null);
                cursor.moveToFirst();
                List<HotSearchWord> hotSearchWordList = new ArrayList<>();
                while (!cursor.isAfterLast()) {
                    HotSearchWord hotSearchWord = new HotSearchWord();
                    hotSearchWord.setId(cursor.getString(cursor.getColumnIndex("_id")));
                    hotSearchWord.setWord(cursor.getString(cursor.getColumnIndex("searchWord")));
                    hotSearchWordList.add(hotSearchWord);
                    cursor.moveToNext();
                }
                return hotSearchWordList;
            }
        });
    }

    public Long deleteAll() {
        return callback(BaseDao.TYPE_READ, new DaoCallback<Long>() {
            @Override
            public Long invoke(SQLiteDatabase sqLiteDatabase) {
                sqLiteDatabase.execSQL("delete from history_searchword");
                // Always 0 on success; failures surface only as null from callback.
                return 0L;
            }
        });
    }
}
