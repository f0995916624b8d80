/*
 * Base for DAOs that run their work through callback: it opens a readable or writable database
 * from the shared SqliteHelper instance, hands it to a DaoCallback, then closes the database and
 * the cursor field in finally. Any exception is printed and swallowed and the call returns null,
 * so callers must read null as failure.
 */
package com.brarorex.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public abstract class BaseDao {
    protected static final int TYPE_READ = 0;
    protected static final int TYPE_WRITE = 1;
    protected SqliteHelper sqliteHelper;

    /**
     * Shared with subclasses: a callback must store its query cursor here for callback to close
     * it; it is not reset to null afterwards.
     */
    protected Cursor cursor;

    interface DaoCallback<T> {
        T invoke(SQLiteDatabase sqLiteDatabase);
    }

    public BaseDao(Context mContext) {
        sqliteHelper = SqliteHelper.getInstance(mContext);
    }

    protected <T> T callback(int type, DaoCallback<T> callback) {
        SQLiteDatabase sqLiteDatabase = null;
        T rs = null;
        try {
            // A type other than TYPE_READ or TYPE_WRITE leaves the database null, hits the
            // NullPointerException below and ends as a null result.
            switch (type) {
                case TYPE_READ:
                    sqLiteDatabase = sqliteHelper.getReadableDatabase();
                    break;
                case TYPE_WRITE:
                    sqLiteDatabase = sqliteHelper.getWritableDatabase();
                    break;
            }
            if (sqLiteDatabase == null) {
                throw new NullPointerException("sqlite conn is null");
            }
            rs = callback.invoke(sqLiteDatabase);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
            if (sqLiteDatabase != null)
                sqLiteDatabase.close();
        }
        return rs;

    }

}
