/*
 * Reads the shipping_address table, whose rows point to a parent through parentId, by way of
 * BaseDao.callback, which opens the database, runs the query and closes the cursor and database
 * afterwards. getIdByArea turns a name into an id, and getAddress lists the rows whose parentId
 * equals a given id.
 */
package com.brarorex.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.brarorex.vo.Address;

import java.util.ArrayList;
import java.util.List;

public class AddressDao extends BaseDao {

    public AddressDao(Context context) {
        super(context);
    }

    public String getIdByArea(final String area) {
        return callback(BaseDao.TYPE_READ, new BaseDao.DaoCallback<String>() {
            @Override
            public String invoke(SQLiteDatabase sqLiteDatabase) {
                // Stored in the inherited cursor field, not a local, so BaseDao.callback closes it
                // in its finally block.
                cursor = sqLiteDatabase.rawQuery("select id from shipping_address where name=?", new
                        String[]{area});
                // Gives the first match's id, or an empty string when no row has this name; if the
                // query throws, callback swallows it and returns null instead.
                String id = "";
                if (cursor.moveToFirst()) {
                    id = cursor.getString(cursor.getColumnIndex("id"));
                }
                return id;
            }
        });
    }

    public List<Address> getAddress(final String id) {
        return callback(BaseDao.TYPE_READ, new BaseDao.DaoCallback<List<Address>>() {
            @Override
            public List<Address> invoke(SQLiteDatabase sqLiteDatabase) {
                cursor = sqLiteDatabase.rawQuery("select * from shipping_address where parentId=?", new
                        String[]{id});
                // With no rows, moveToFirst leaves the cursor after the last row, so the loop is
                // skipped and an empty list comes back; null comes back only on an exception.
                cursor.moveToFirst();
                List<Address> list = new ArrayList<>();
                while (!cursor.isAfterLast()) {
                    Address address = new Address();
                    address.setId(cursor.getString(cursor.getColumnIndex("id")));
                    address.setParentId(cursor.getString(cursor.getColumnIndex("parentId")));
                    address.setName(cursor.getString(cursor.getColumnIndex("name")));
                    list.add(address);
                    cursor.moveToNext();
                }
                return list;
            }
        });
    }
}
