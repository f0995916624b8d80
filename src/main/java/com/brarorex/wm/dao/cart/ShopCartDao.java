/*
 * Stores cart items in a local SQLite table through SqliteHelper, with one row per item id. The
 * MainFood and MerchantFood inserts add one unit by reading the stored count and writing a full
 * replacement row. CartFood inserts delete the row and then insert the object as given, while
 * addFood and minusFood change the passed object's count and rewrite the row. Reads turn cursor
 * rows into CartFood objects, either keeping only positive counts in ascending date order or
 * grouping runs of equal date in descending order. Most writing methods reset errMsg first.
 */
package com.brarorex.wm.dao.cart;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.brarorex.dao.SqliteHelper;
import com.brarorex.wm.dao.SQLConstants;
import com.brarorex.wm.model.vo.cart.CartFood;
import com.brarorex.wm.model.vo.cart.NetCartFood;
import com.brarorex.wm.model.vo.main.MainFood;
import com.brarorex.wm.model.vo.main.MerchantFood;

import java.util.ArrayList;
import java.util.List;

public class ShopCartDao {

    private SqliteHelper dbHelper;
    private Context mContext;
    /**
     * Null until a method calls clear, and an empty string after that.
     */
    private String errMsg = null;

    public ShopCartDao(Context context) {
        mContext = context;
        dbHelper = SqliteHelper.getInstance(mContext);
    }

    /**
     * Example: a stored count of 2 gives a written count of 3, and no stored row gives 1.
     */
    public long insert(MainFood mainFood) {
        clear();
        int count = 1;
        String sql = "select * from " + SQLConstants.CART_TABLE + " where id =?";
        Cursor cursor = dbHelper.getWritableDatabase().rawQuery(sql, new String[]{String.valueOf(mainFood.getId())});
        int size = cursor.getCount();
        if(size >0){
            // Moves to the first row; because id is the primary key, at most one row can match.
            cursor.moveToNext();
            count += cursor.getInt(cursor.getColumnIndex("count"));
        }
        cursor.close();
        ContentValues values = new ContentValues();
        values.put("id", mainFood.getId());
        values.put("sku_num", mainFood.getSku_num());
        values.put("sku_currect_num", mainFood.getSku_currect_num());
        values.put("sku_name", mainFood.getSku_name());
        values.put("sku_money", mainFood.getSku_money());
        values.put("date", Long.valueOf(mainFood.getDate()));
        values.put("endTimeStr", mainFood.getEndTimeStr());
        values.put("count", count);
        values.put("provider_id", mainFood.getProvider_id());
        values.put("group_id", mainFood.getGroup_id());
        long result = dbHelper.replace(SQLConstants.CART_TABLE, null, values);
        if (result < 0) {
            errMsg = "";
        }
        return result;
    }

    /**
     * Uses the same read, add-one and replace steps as the MainFood overload, with a MerchantFood
     * as the source.
     */
    public long insert(MerchantFood merchantFood) {
        clear();
        int count = 1;
        String sql = "select * from " + SQLConstants.CART_TABLE + " where id =?";
        Cursor cursor = dbHelper.getWritableDatabase().rawQuery(sql, new String[]{String.valueOf(merchantFood.getId())});
        int size = cursor.getCount();
        if(size >0){
            cursor.moveToNext();
            count += cursor.getInt(cursor.getColumnIndex("count"));
        }
        cursor.close();
        ContentValues values = new ContentValues();
        values.put("id", merchantFood.getId());
        values.put("sku_num", merchantFood.getSku_num());
        values.put("sku_currect_num", merchantFood.getSku_currect_num());
        values.put("sku_name", merchantFood.getSku_name());
        values.put("sku_money", merchantFood.getSku_money());
        values.put("date", Long.valueOf(merchantFood.getDate()));
        values.put("endTimeStr", merchantFood.getEndTimeStr());
        values.put("count", count);
        values.put("provider_id", merchantFood.getProvider_id());
        values.put("group_id", merchantFood.getGroup_id());
        long result = dbHelper.replace(SQLConstants.CART_TABLE, null, values);
        if (result < 0) {
            errMsg = "";
        }
        return result;
    }

    /**
     * Deletes any row with this id and then inserts the object's own count unchanged, so earlier
     * quantities are not added to it.
     */
    public long insert(CartFood cartFood) {
        clear();
        dbHelper.delete(SQLConstants.CART_TABLE, "id=?", new String[]{cartFood.getId()});
        ContentValues values = setValue(cartFood);
        long result = dbHelper.insert(SQLConstants.CART_TABLE, null, values);
        if (result < 0) {
            errMsg = "";
        }
        return result;
    }

    public void deleteAll() {
        clear();
        // The literal table name here matches SQLConstants.CART_TABLE.
        dbHelper.execSQL("delete from TBL_CART");
    }

    public void deleteAllByGroup(String group_id) {
        clear();
        dbHelper.delete(SQLConstants.CART_TABLE, "group_id=?", new String[]{String.valueOf(group_id)});
    }

    /**
     * Deletes every row whose provider_id column equals the argument.
     */
    public void deleteAllByProvode(String group_id) {
        clear();
        dbHelper.delete(SQLConstants.CART_TABLE, "provider_id=?", new String[]{String.valueOf(group_id)});
    }

    public void delete(String id) {
        clear();
        dbHelper.delete(SQLConstants.CART_TABLE, "id=?", new String[]{String.valueOf(id)});
    }

    /**
     * 批量更新数
     * @param foodList
     */
    public void batchReplaceFood(List<NetCartFood> foodList) {
        clear();
        SQLiteDatabase db 	= dbHelper.getWritableDatabase();
        List<ContentValues> cvList = new ArrayList<ContentValues>();
        // Each non-null entry sets count to num on the row whose id equals skuAreaId. An update
        // creates no row when none matches, and null entries are skipped.
        for (NetCartFood food : foodList) {
            if(food != null){
                ContentValues values = new ContentValues();
                values.put("id", food.getSkuAreaId());
                values.put("count",food.getNum());
                cvList.add(values);
                db.update("TBL_CART",values,"id = ?",new String[]{String.valueOf(food.getSkuAreaId())});
            }
        }
    }

    /**
     * The caller's object is changed in place before the write, so it shows the new count
     * afterward; for example, 2 becomes 3.
     */
    public long addFood(CartFood food) {
        clear();
        food.setCount(food.getCount() + 1);
        ContentValues values = setValue(food);
        long result = dbHelper.replace(SQLConstants.CART_TABLE, null, values);
        return result;
    }

    /**
     * Nothing here stops at zero, so 0 becomes -1 and is written. Both getSingleList overloads
     * skip rows whose count is not above 0.
     */
    public long minusFood(CartFood food) {
        food.setCount(food.getCount() - 1);
        ContentValues values = setValue(food);
        long result = dbHelper.replace(SQLConstants.CART_TABLE, null, values);
        return result;
    }


    /**
     * Reads every row, newest date first, including counts of 0 or below, and passes them to
     * changeList for grouping.
     */
    public List<ArrayList<CartFood>> getList() {
        List<ArrayList<CartFood>> lists = new ArrayList<ArrayList<CartFood>>();
        ArrayList<CartFood> list = new ArrayList<CartFood>();
        Cursor cursor = dbHelper.query("select * from " + SQLConstants.CART_TABLE + " order by " + "date desc");
        while (null != cursor && cursor.moveToNext()) {
            CartFood food = getValue(cursor);
            list.add(food);
        }
        return changeList(list);
    }

    /**
     * A null or empty provider_id filters by group only. Example: group "5" with provider "" gives
     * "where count>0 and group_id=? order by date asc" with args ["5"]. A null group_id becomes
     * the text "null" through String.valueOf.
     */
    public ArrayList<CartFood> getSingleList(String group_id,String provider_id) {
        ArrayList<CartFood> list = new ArrayList<CartFood>();
        String sql = "select * from " + SQLConstants.CART_TABLE + " where count>0 and group_id=?";
        String[] args = new String[]{String.valueOf(group_id)};
        if(provider_id != null && !"".equals(provider_id)){
            sql += " and provider_id=?";
            args = new String[]{String.valueOf(group_id), provider_id};
        }
        sql += " order by " + "date asc";

        Cursor cursor = dbHelper.getWritableDatabase().rawQuery(sql, args);
        while (null != cursor && cursor.moveToNext()) {
            CartFood food = getValue(cursor);
            list.add(food);
        }
        return list;
    }

    /**
     * Returns all rows with a positive count, oldest date first, regardless of group or provider.
     */
    public ArrayList<CartFood> getSingleList() {
        ArrayList<CartFood> list = new ArrayList<CartFood>();
        Cursor cursor = dbHelper.query("select * from " + SQLConstants.CART_TABLE + " where count>0 order by " + "date asc");
        while (null != cursor && cursor.moveToNext()) {
            CartFood food = getValue(cursor);
            list.add(food);
        }
        return list;
    }

    // groups consecutive items that share the same date
    private List<ArrayList<CartFood>> changeList(List<CartFood> contants) {
        List<ArrayList<CartFood>> cartFoodList = new ArrayList<ArrayList<CartFood>>();
        ArrayList<CartFood> cartFoods = new ArrayList<CartFood>();
        for (int i = 0; i < contants.size(); i++) {
            if (i == 0) {
                cartFoods.add(contants.get(i));
            } else if (contants.get(i - 1).getDate().equals(contants.get(i).getDate())) {
                cartFoods.add(contants.get(i));
            } else {
                cartFoodList.add(cartFoods);
                cartFoods = new ArrayList<CartFood>();
                cartFoods.add(contants.get(i));
            }
        }
        // Runs unconditionally, so an empty input returns a list holding one empty group.
        cartFoodList.add(cartFoods);
        return cartFoodList;
    }

    /**
     * Maps columns by name, so it depends on the cursor containing every column of the cart table.
     */
    private CartFood getValue(Cursor cursor) {
        CartFood food = new CartFood();
        food.setCount(cursor.getInt(cursor.getColumnIndex("count")));
        // The INT4 column is read as a long and turned into its decimal string, for example 42
        // becomes "42", and setValue parses it back.
        food.setDate(cursor.getLong(cursor.getColumnIndex("date")) + "");
        food.setEndTimeStr(cursor.getString(cursor.getColumnIndex("endTimeStr")));
        food.setId(cursor.getString(cursor.getColumnIndex("id")));
        food.setSku_currect_num(cursor.getString(cursor.getColumnIndex("sku_currect_num")));
        food.setSku_money(cursor.getString(cursor.getColumnIndex("sku_money")));
        food.setSku_name(cursor.getString(cursor.getColumnIndex("sku_name")));
        food.setSku_num(cursor.getString(cursor.getColumnIndex("sku_num")));
        food.setProvider_id(cursor.getString(cursor.getColumnIndex("provider_id")));
        food.setGroup_id(cursor.getString(cursor.getColumnIndex("group_id")));
        return food;
    }

    private ContentValues setValue(CartFood food) {
        ContentValues values = new ContentValues();
        // A null food gives empty ContentValues.
        if (null != food) {
            values.put("id", food.getId());
            values.put("sku_num", food.getSku_num());
            values.put("sku_currect_num", food.getSku_currect_num());
            values.put("sku_name", food.getSku_name());
            values.put("sku_money", food.getSku_money());
            // Long.valueOf throws NumberFormatException when the date string is null or not a
            // decimal integer.
            values.put("date", Long.valueOf(food.getDate()));
            values.put("endTimeStr", food.getEndTimeStr());
            values.put("count", food.getCount());
            values.put("provider_id", food.getProvider_id());
            values.put("group_id", food.getGroup_id());
        }
        return values;
    }

    /**
     * Returns null before any method has called clear.
     */
    public String getErro() {
        return errMsg;
    }

    private void clear() {
        errMsg = "";
    }

}
