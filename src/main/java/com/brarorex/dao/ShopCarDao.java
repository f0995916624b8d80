/*
 * Keeps a local shopping cart in the SQLite table new_shop_car. Each public method wraps its SQL
 * in a DaoCallback handed to the inherited callback method: the reading methods pass 0 and the
 * writing methods pass 1. Two groups of columns share the one table. The skuId, amount,
 * productType and type columns are used by the methods without the "new" prefix, and the fpid,
 * fname, pid, pname, pnum, pprice and ppic columns by the "new" methods and queryNewProduct. Every
 * rawQuery here stores its result in the inherited cursor field.
 */
package com.brarorex.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.brarorex.vo.BuyProduct;
import com.brarorex.vo.NewShopCarDBBean;

import java.util.ArrayList;
import java.util.List;

public class ShopCarDao extends BaseDao{

	public ShopCarDao(Context context) {
		super(context);
	}
	
	/**
	 * 购物车总数量
	 */
	public int getCount(){
		return callback(0, new DaoCallback<Integer>() {
			@Override
			public Integer invoke(SQLiteDatabase mDb) {
				int count = 0;
				// Adds up amount over every row of the table, so a cart holding 2 of one sku and 3
				// of another counts as 5.
				cursor = mDb.rawQuery("select sum(amount) from new_shop_car", null);
				if (cursor.moveToFirst()) {
					count = cursor.getInt(0);
				}
				return count;
			}
		});
	}
	
	/**
	 * 购物车某商品总数量
	 */
	public int getProductCount(final String productId,final String productType){
		return callback(0, new DaoCallback<Integer>() {
			@Override
			public Integer invoke(SQLiteDatabase mDb) {
				int count = 0;
				// Only skuId filters the rows here; productType is passed in but takes no part in
				// the query.
				cursor = mDb.rawQuery("select sum(amount) from new_shop_car where skuId=?",
						new String[] {productId});
				if (cursor.moveToFirst()) {
					count = cursor.getInt(0);
				}
				return count;
			}
		});
	}
	
	/**
	 * 添加商品到购物车
	 * @param amount 数量
	 * @return 新插入行的id，已有该商品时累加数量并返回0
	 */
	public Long addProductToShopcar(final String skuId, final String amount,final String productType,final String type) {
		// The result is 0 when an existing row was updated, and the new row id from insert
		// otherwise, which is -1 if the insert fails.
		return callback(1, new DaoCallback<Long>() {
			@Override
			public Long invoke(SQLiteDatabase mDb) {
				// A cart line is identified by the skuId and productType pair, so the same sku
				// with a different productType becomes a separate row.
				cursor = mDb.rawQuery("select * from new_shop_car where skuId=? and productType=?", new String[] { skuId,productType });
				long flag = 0;
				if (cursor.moveToFirst()) {
					// SQLite converts the string amount to a number in the addition, so a stored 2
					// plus "3" becomes 5.
					mDb.execSQL("update new_shop_car set amount=amount+? where skuId=? and productType=?",
							new Object[] { amount, skuId, productType });
				} else {
					ContentValues cv = new ContentValues();
					cv.put("skuId", skuId);
					cv.put("amount", amount);
					cv.put("productType", productType);
					cv.put("type", type);
					
					// Only this branch changes flag; the update branch leaves it at 0.
					flag = mDb.insert("new_shop_car", null, cv);
				}
				return flag;
			}
		});
	}
	
	/**
	 * Runs the same find-then-update-or-insert step as addProductToShopcar for each product, all
	 * inside one callback.
	 */
	public Long addProducts(final List<BuyProduct> products){
		return callback(1, new DaoCallback<Long>() {
			@Override
			public Long invoke(SQLiteDatabase mDb) {
				long flag = 0;
				// An empty list runs no query and returns 0.
				for (BuyProduct product : products) {
					cursor = mDb.rawQuery("select * from new_shop_car where skuId=? and productType=?",
							new String[] { product.getSkuId(),product.getProductType() });
					if (cursor.moveToFirst()) {
						mDb.execSQL("update new_shop_car set amount=amount+? where skuId=? and productType=?",
								new Object[] { product.getAmount(), product.getSkuId(), product.getProductType() });
					} else {
						ContentValues cv = new ContentValues();
						cv.put("skuId", product.getSkuId());
						cv.put("amount", product.getAmount());
						cv.put("productType", product.getProductType());
						cv.put("type", product.getType());
						
						// flag keeps the id of the last insert in the loop. A product that is
						// merged into an existing row afterwards leaves that earlier id in place.
						flag = mDb.insert("new_shop_car", null, cv);
					}
				}
				return flag;
			}
		});
	}
	
	/**
	 * 获取购物车商品
	 */
	public List<BuyProduct> queryProduct(){
		return callback(0, new DaoCallback<List<BuyProduct>>(){

			@Override
			public List<BuyProduct> invoke(SQLiteDatabase mDb) {
				List<BuyProduct> list = new ArrayList<BuyProduct>();
				cursor = mDb.rawQuery("select * from new_shop_car", null);
				// The loop starts at the first row and stops once the cursor passes the last one,
				// so an empty table gives an empty list.
				for (cursor.moveToFirst();!cursor.isAfterLast();cursor.moveToNext()) {
					BuyProduct product = new BuyProduct();
					product.setSkuId(cursor.getString(cursor.getColumnIndex("skuId")));
					product.setAmount(cursor.getString(cursor.getColumnIndex("amount")));
					product.setProductType(cursor.getString(cursor.getColumnIndex("productType")));
					product.setType(cursor.getString(cursor.getColumnIndex("type")));
					list.add(product);
				}
				return list;
			}
		});
	}
	
	/**
	 * 删除某一商品
	 */
	public Integer deleteProduct(final String productId,final String productType) {
		return callback(1, new DaoCallback<Integer>() {
			@Override
			public Integer invoke(SQLiteDatabase mDb) {
				// Removes only the row whose skuId and productType both match; the result is the
				// number of rows deleted.
				return mDb.delete("new_shop_car", "skuId=? and productType=?", new String[] { productId ,productType});
			}
		});
	}
	
	/**
	 * 修改商品数量
	 */
	public Integer updateProductNum(final String productId,final String productType,final String updateNum) {
		return callback(1, new DaoCallback<Integer>() {
			@Override
			public Integer invoke(SQLiteDatabase mDb) {
				ContentValues values = new ContentValues();
				// Sets amount to the given value rather than adding to it, unlike the add methods;
				// the result is the number of rows changed.
				values.put("amount", updateNum);
				return mDb.update("new_shop_car", values, "skuId=? and productType=?", new String[] { productId ,productType});
			}
		});
	}
	
	/**
	 * 清空购物车
	 */
	public Integer deleteAll(){
		return callback(1, new DaoCallback<Integer>() {
			@Override
			public Integer invoke(SQLiteDatabase mDb) {
				return mDb.delete("new_shop_car", null, null);
			}
		});
	}
	
	/**
	 * 清除productType为1的商品
	 */
	public Integer deleteAllAddPriceProduct(){
		return callback(1, new DaoCallback<Integer>(){

			@Override
			public Integer invoke(SQLiteDatabase mDb) {
				// Uses the string "1" as the bound value, so only rows whose productType equals 1
				// are removed.
				return mDb.delete("new_shop_car", "productType=?",new String[] {"1"});
			}
		});
	}
	
	/**
	 * 里面商品信息
	 */
	public List<NewShopCarDBBean> queryNewProduct(){
		return callback(0, new DaoCallback<List<NewShopCarDBBean>>(){

			@Override
			public List<NewShopCarDBBean> invoke(SQLiteDatabase mDb) {
				List<NewShopCarDBBean> list = new ArrayList<NewShopCarDBBean>();
				// Reads every row, including rows written by the skuId-based methods, and maps
				// only the columns of the "new" group.
				cursor = mDb.rawQuery("select * from new_shop_car", null);
				for (cursor.moveToFirst();!cursor.isAfterLast();cursor.moveToNext()) {
					NewShopCarDBBean product = new NewShopCarDBBean();
					product.setFpid(cursor.getString(cursor.getColumnIndex("fpid")));
					product.setFname(cursor.getString(cursor.getColumnIndex("fname")));
					product.setPid(cursor.getString(cursor.getColumnIndex("pid")));
					product.setPname(cursor.getString(cursor.getColumnIndex("pname")));
					product.setPnum(cursor.getString(cursor.getColumnIndex("pnum")));
					product.setPpic(cursor.getString(cursor.getColumnIndex("ppic")));
					product.setPprice(cursor.getString(cursor.getColumnIndex("pprice")));
					list.add(product);
				}
				return list;
			}
		});
	}
	
	/**
	 * 添加商品到购物车
	 * @return 新插入行的id
	 */
	public Long newAddProductToShopcar(final NewShopCarDBBean bean) {
		return callback(1, new DaoCallback<Long>() {
			@Override
			public Long invoke(SQLiteDatabase mDb) {
				ContentValues cv = new ContentValues();
				cv.put("fpid", bean.getFpid());
				cv.put("fname", bean.getFname());
				cv.put("pid", bean.getPid());
				cv.put("pname", bean.getPname());
				cv.put("pnum", bean.getPnum());
				cv.put("pprice", bean.getPprice());
				cv.put("ppic", bean.getPpic());
				// Inserts with no duplicate check, so adding the same pid twice creates two rows.
				return mDb.insert("new_shop_car", null, cv);
			}
		});
	}
	/**
	 * 删除某一商品
	 */
	public Integer newDeleteProduct(final String productId) {
		return callback(1, new DaoCallback<Integer>() {
			@Override
			public Integer invoke(SQLiteDatabase mDb) {
				// Removes every row with this pid, which also clears the duplicates that the "new"
				// insert methods can create.
				return mDb.delete("new_shop_car", "pid=?", new String[] { productId });
			}
		});
	}
	/**
	 * 函数介绍：本地购物车添加1个或多个商品
	 */
	public Long newAddProducts(final List<NewShopCarDBBean> products) {
		return callback(1, new DaoCallback<Long>() {
			@Override
			public Long invoke(SQLiteDatabase mDb) {
				long flag = 0;
				// Each bean becomes its own inserted row with no merging; an empty list returns 0.
				for (NewShopCarDBBean product : products) {
					ContentValues cv = new ContentValues();
					cv.put("fpid", product.getFpid());
					cv.put("fname", product.getFname());
					cv.put("pid", product.getPid());
					cv.put("pname", product.getPname());
					cv.put("pnum", product.getPnum());
					cv.put("pprice", product.getPprice());
					cv.put("ppic", product.getPpic());

					// flag ends as the row id of the last insert.
					flag = mDb.insert("new_shop_car", null, cv);
				}
				return flag;
			}
		});
	}
	/**
	 * 函数介绍：删除1个或多个本地购物车商品
	 */
	public Long newDeleteProducts(final List<NewShopCarDBBean> products) {
		return callback(1, new DaoCallback<Long>() {
			@Override
			public Long invoke(SQLiteDatabase mDb) {
				long flag = 0;
				for (NewShopCarDBBean product : products) {
					// flag is overwritten on each pass, so the result is the deleted count for the
					// last product only: deleting 1 row and then 2 rows returns 2.
					flag = mDb.delete("new_shop_car", "pid=?",new String[] { product.getPid() });
				}
				return flag;
			}
		});
	}
}
