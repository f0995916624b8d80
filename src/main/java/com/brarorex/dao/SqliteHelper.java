/*
 * Keeps one shared SQLite database for the app. The first getInstance call builds the helper, and
 * Android calls onCreate or onUpgrade the first time a readable or writable handle is opened.
 * onCreate makes every table, seeds a tree of shipping address rows and copies saved login values
 * from SharedPreferences into TBL_CONFIG. onUpgrade from a version below 9 adds only TBL_CONFIG
 * and runs the same copy. The public query, insert, replace, update, delete and execSQL methods
 * each open a handle and pass the call straight to SQLiteDatabase, locking on the one instance so
 * calls from different threads run one at a time.
 */
package com.brarorex.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.brarorex.util.MySharedPreferences;

import java.util.List;

/**
 * A singleton that owns the schema and wraps the usual SQLiteDatabase calls; callers pass the
 * public table name constants below as the table argument.
 */
public class SqliteHelper extends SQLiteOpenHelper {
	/**
	 * DDL run only by onCreate. shipping_address keys rows by a text id, so inserting the same id
	 * twice fails on the primary key.
	 */
	private String create_shipping_address = "create table shipping_address(id text primary key,parentId text,name text)";
	private String create_history_searchword = "create table history_searchword(_id integer primary key autoincrement,searchWord text)";
	/**
	 * shop_car and new_shop_car have identical columns and store every value as text, including
	 * pnum and pprice, so any sorting or arithmetic on them needs a cast.
	 */
	private String create_shop_car = "create table shop_car(_id integer primary key autoincrement,fpid text,fname text,pid text,pname text,pnum text,pprice text,ppic text)";
	private String create_new_shop_car = "create table new_shop_car(_id integer primary key autoincrement,fpid text,fname text,pid text,pname text,pnum text,pprice text,ppic text)";
	
	/**
	 * These names must match the table names in the DDL strings above, or calls made with them
	 * will fail with no such table.
	 */
	public static final String shipping_address = "shipping_address";
	public static final String history_searchword = "history_searchword";
	public static final String shop_car = "shop_car";
	public static final String new_shop_car = "new_shop_car";
	
	// 该字段用于当程序更新时，判断是否需要执行onUpgrade方法更新数据库
	public static final int DBVERSION = 9;
	/**
	 * Changing the file name gives a new empty database, so onCreate runs again and reseeds it.
	 */
	public static final String DBNAME = "brarorex.db";
	/**
	 * Needed because spToSqlite reads SharedPreferences during onCreate or onUpgrade, which run at
	 * the first handle open, not in the constructor.
	 */
	private Context context;
	
	// 以单例模式实现
	private static SqliteHelper sqliteHelper;
	
	/**
	 * The super constructor does not open the file; opening waits for the first
	 * getReadableDatabase or getWritableDatabase call.
	 */
	private SqliteHelper(Context context) {
		super(context, DBNAME, null, DBVERSION);
		this.context = context;
	}
	
	/**
	 * Static synchronized locks on the class, so two threads cannot build two helpers. Only the
	 * first caller's context is kept; later context arguments are ignored.
	 */
	public synchronized static SqliteHelper getInstance(Context context) {
		if(sqliteHelper == null) {
			sqliteHelper = new SqliteHelper(context);
		}
		return sqliteHelper;
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(create_shipping_address);
		// Must follow the shipping_address DDL, since the seed inserts need that table to exist.
		addressData(db);
		db.execSQL(create_shop_car);
		db.execSQL(create_new_shop_car);
		db.execSQL(create_history_searchword);
		// TBL_CART keys rows by a text id, so replace on it swaps an existing row with the same id
		// instead of adding a second one.
		db.execSQL("CREATE TABLE TBL_CART(id text PRIMARY KEY, sku_num text, sku_currect_num text, sku_name text,sku_money text,date INT4,endTimeStr text,count integer,provider_id text,group_id text);");
		db.execSQL("create table TBL_CARD(_id integer primary key autoincrement, card_id integer, user_id text, count integer);");
		db.execSQL("create table TBL_USER_COUNT(_id integer primary key autoincrement, count integer, user_id text, last_time text);");
		db.execSQL("create table TBL_BEACON(_id integer primary key autoincrement, beacon_id text, rate text);");
		// config_key is the primary key, so each key can hold one row, and a plain insert of a key
		// already present throws.
		db.execSQL("create table TBL_CONFIG(config_key text primary key, config_value text);");
		// Runs last, after TBL_CONFIG exists, because it inserts into that table.
		spToSqlite(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Only databases older than 9 get work here. For example, oldVersion 7 and newVersion 9
		// create TBL_CONFIG and copy the login values, while other tables are left as they were.
		if (oldVersion < 9) {
			db.execSQL("create table TBL_CONFIG(config_key text primary key, config_value text);");
			spToSqlite(db);
		}
	}
	
	// 将SharedPreferences中保存的登录信息迁移到TBL_CONFIG表
	private void spToSqlite(SQLiteDatabase db) {
		// With no saved userId (the default "" comes back), nothing is copied and TBL_CONFIG stays
		// empty.
		if (MySharedPreferences.getString(context, MySharedPreferences.userId, "").equals("")) {
			return;
		}
		// Nine rows follow, each pairing an SQLConstant key with the SharedPreferences value of
		// the matching name. A value that was never saved is stored as "" rather than null. The
		// values are bound as arguments, not pasted into the SQL.
		db.execSQL("insert into TBL_CONFIG (config_key,config_value) values (?,?)", new Object[] { SQLConstant.userName, MySharedPreferences.getString(context, MySharedPreferences.userName, "") });
		db.execSQL("insert into TBL_CONFIG (config_key,config_value) values (?,?)", new Object[] { SQLConstant.userId, MySharedPreferences.getString(context, MySharedPreferences.userId, "") });
		db.execSQL("insert into TBL_CONFIG (config_key,config_value) values (?,?)", new Object[] { SQLConstant.userSession, MySharedPreferences.getString(context, MySharedPreferences.userSession, "") });
		db.execSQL("insert into TBL_CONFIG (config_key,config_value) values (?,?)", new Object[] { SQLConstant.picUrl, MySharedPreferences.getString(context, MySharedPreferences.picUrl, "") });
		db.execSQL("insert into TBL_CONFIG (config_key,config_value) values (?,?)", new Object[] { SQLConstant.crmMemberId, MySharedPreferences.getString(context, MySharedPreferences.crmMemberId, "") });
		db.execSQL("insert into TBL_CONFIG (config_key,config_value) values (?,?)", new Object[] { SQLConstant.crmCardNo, MySharedPreferences.getString(context, MySharedPreferences.crmCardNo, "") });
		db.execSQL("insert into TBL_CONFIG (config_key,config_value) values (?,?)", new Object[] { SQLConstant.crmMobile, MySharedPreferences.getString(context, MySharedPreferences.crmMobile, "") });
		db.execSQL("insert into TBL_CONFIG (config_key,config_value) values (?,?)", new Object[] { SQLConstant.userMobile, MySharedPreferences.getString(context, MySharedPreferences.userMobile, "") });
		db.execSQL("insert into TBL_CONFIG (config_key,config_value) values (?,?)", new Object[] { SQLConstant.userInfo, MySharedPreferences.getString(context, MySharedPreferences.userInfo, "") });
	}
	
	/**
	 * Seeds a fixed address tree in which parentId holds the id of the parent row. 31038 is the
	 * top row, and its parentId 1602 has no row here. 31061 sits under it, the 2235xx rows with
	 * parentId 31061 sit under that, and some of those have their own children. It runs only from
	 * onCreate, so an upgraded database never gets these rows.
	 */
	private void addressData(SQLiteDatabase db){
		// The literal values are inlined, so a name holding a single quote would break the
		// statement.
		db.execSQL("insert into shipping_address (id,parentId,name) values ('31038','1602','河北省')");
		db.execSQL("insert into shipping_address (id,parentId,name) values ('31061','31038','邢台市')");
		db.execSQL("insert into shipping_address (id,parentId,name) values ('223536','31061','桥东区南')");
		db.execSQL("insert into shipping_address (id,parentId,name) values ('223535','31061','桥东区北')");
		db.execSQL("insert into shipping_address (id,parentId,name) values ('223534','31061','桥西区南')");
		db.execSQL("insert into shipping_address (id,parentId,name) values ('223533','31061','桥西区北')");
		db.execSQL("insert into shipping_address (id,parentId,name) values ('223539','31061','清河县县城')");
		db.execSQL("insert into shipping_address (id,parentId,name) values ('223542','31061','新河县县城')");
		db.execSQL("insert into shipping_address (id,parentId,name) values ('223543','31061','南宫市南宫市区')");
		db.execSQL("insert into shipping_address (id,parentId,name) values ('223551','31061','任县县城')");
		db.execSQL("insert into shipping_address (id,parentId,name) values ('223552','31061','沙河市市区')");
		db.execSQL("insert into shipping_address (id,parentId,name) values ('223537','31061','开发区')");
		db.execSQL("insert into shipping_address (id,parentId,name) values ('223538','31061','邢台市郊')");
		db.execSQL("insert into shipping_address (id,parentId,name) values ('223540','31061','宁晋县县城')");
		db.execSQL("insert into shipping_address (id,parentId,name) values ('223541','31061','巨鹿县县城')");
		db.execSQL("insert into shipping_address (id,parentId,name) values ('223544','31061','隆尧县县城')");
		db.execSQL("insert into shipping_address (id,parentId,name) values ('223545','31061','平乡县县城')");
		db.execSQL("insert into shipping_address (id,parentId,name) values ('223546','31061','临城县临城县城全境')");
		db.execSQL("insert into shipping_address (id,parentId,name) values ('223548','31061','广宗县县城')");
		db.execSQL("insert into shipping_address (id,parentId,name) values ('223549','31061','内丘县县城')");
		db.execSQL("insert into shipping_address (id,parentId,name) values ('223550','31061','南和县县城')");
		db.execSQL("insert into shipping_address (id,parentId,name) values ('223553','31061','威县县城')");
		db.execSQL("insert into shipping_address (id,parentId,name) values ('223554','31061','柏乡县县城')");
		db.execSQL("insert into shipping_address (id,parentId,name) values ('223547','31061','临西县县城')");
		// From here on, each parentId is one of the third-level ids above, giving the fourth level
		// of the tree.
		db.execSQL("insert into shipping_address (id,parentId,name) values ('223555','223538','晏家屯镇')");
		db.execSQL("insert into shipping_address (id,parentId,name) values ('223557','223538','东汪镇')");
		db.execSQL("insert into shipping_address (id,parentId,name) values ('223561','223538','长信村')");
		db.execSQL("insert into shipping_address (id,parentId,name) values ('223563','223538','邢台煤矿')");
		db.execSQL("insert into shipping_address (id,parentId,name) values ('223556','223538','祝村镇')");
		db.execSQL("insert into shipping_address (id,parentId,name) values ('223558','223538','王快镇')");
		db.execSQL("insert into shipping_address (id,parentId,name) values ('223562','223538','电厂')");
		db.execSQL("insert into shipping_address (id,parentId,name) values ('223564','223538','金牛钾碱厂')");
		db.execSQL("insert into shipping_address (id,parentId,name) values ('223565','223538','德龙钢厂')");
		db.execSQL("insert into shipping_address (id,parentId,name) values ('223566','223538','白塔')");
		db.execSQL("insert into shipping_address (id,parentId,name) values ('223567','223538','皇寺')");
		db.execSQL("insert into shipping_address (id,parentId,name) values ('223568','223538','其他')");
		db.execSQL("insert into shipping_address (id,parentId,name) values ('223560','223538','张东村')");
		db.execSQL("insert into shipping_address (id,parentId,name) values ('223559','223538','会宁镇')");
		// The order of inserts within a parent does not follow the ids; readers that need a set
		// order must sort by id or name.
		db.execSQL("insert into shipping_address (id,parentId,name) values ('223569','223539','国际羊绒园区')");
		db.execSQL("insert into shipping_address (id,parentId,name) values ('223571','223539','其他')");
		db.execSQL("insert into shipping_address (id,parentId,name) values ('223570','223539','羊绒制品市场')");
		db.execSQL("insert into shipping_address (id,parentId,name) values ('223573','223540','西城高新技术开发区')");
		db.execSQL("insert into shipping_address (id,parentId,name) values ('223574','223540','大陆村镇')");
		db.execSQL("insert into shipping_address (id,parentId,name) values ('223575','223540','其他')");
		db.execSQL("insert into shipping_address (id,parentId,name) values ('223572','223540','东城工业区')");
		db.execSQL("insert into shipping_address (id,parentId,name) values ('223577','223541','后路寨')");
		db.execSQL("insert into shipping_address (id,parentId,name) values ('223581','223541','马营')");
		db.execSQL("insert into shipping_address (id,parentId,name) values ('223582','223541','进虎寨')");
		db.execSQL("insert into shipping_address (id,parentId,name) values ('223583','223541','其他')");
		db.execSQL("insert into shipping_address (id,parentId,name) values ('223576','223541','前路寨')");
		db.execSQL("insert into shipping_address (id,parentId,name) values ('223578','223541','前田寨')");
		db.execSQL("insert into shipping_address (id,parentId,name) values ('223579','223541','后田寨')");
		db.execSQL("insert into shipping_address (id,parentId,name) values ('223580','223541','大寨')");
		db.execSQL("insert into shipping_address (id,parentId,name) values ('223584','223542','前保工业区')");
		db.execSQL("insert into shipping_address (id,parentId,name) values ('223585','223542','东环路')");
		db.execSQL("insert into shipping_address (id,parentId,name) values ('223586','223542','其他')");
		// A child row may be inserted before or after its siblings, because only parentId ties it
		// into the tree and no foreign key is checked.
		db.execSQL("insert into shipping_address (id,parentId,name) values ('223587','223543','垂杨镇')");
		db.execSQL("insert into shipping_address (id,parentId,name) values ('223588','223543','段芦头')");
		db.execSQL("insert into shipping_address (id,parentId,name) values ('223589','223543','紫冢乡')");
		db.execSQL("insert into shipping_address (id,parentId,name) values ('223590','223543','其他')");
		db.execSQL("insert into shipping_address (id,parentId,name) values ('223592','223544','华龙食品城')");
		db.execSQL("insert into shipping_address (id,parentId,name) values ('223593','223544','其他')");
		db.execSQL("insert into shipping_address (id,parentId,name) values ('223591','223544','邢家湾镇工业区')");
		db.execSQL("insert into shipping_address (id,parentId,name) values ('223594','223545','河古庙镇')");
		db.execSQL("insert into shipping_address (id,parentId,name) values ('223598','223545','霍洪村')");
		db.execSQL("insert into shipping_address (id,parentId,name) values ('223599','223545','南庄工业区')");
		db.execSQL("insert into shipping_address (id,parentId,name) values ('223601','223545','西马延工业区')");
		db.execSQL("insert into shipping_address (id,parentId,name) values ('223602','223545','其他')");
		db.execSQL("insert into shipping_address (id,parentId,name) values ('223595','223545','高埠镇')");
		db.execSQL("insert into shipping_address (id,parentId,name) values ('223600','223545','东马延工业区')");
		db.execSQL("insert into shipping_address (id,parentId,name) values ('223596','223545','平乡镇')");
		db.execSQL("insert into shipping_address (id,parentId,name) values ('223597','223545','常河镇')");
		db.execSQL("insert into shipping_address (id,parentId,name) values ('223604','223546','城里村')");
		db.execSQL("insert into shipping_address (id,parentId,name) values ('223606','223546','其他')");
		db.execSQL("insert into shipping_address (id,parentId,name) values ('223603','223546','东街村')");
		db.execSQL("insert into shipping_address (id,parentId,name) values ('223605','223546','张家台')");
		db.execSQL("insert into shipping_address (id,parentId,name) values ('223608','223548','其他')");
		db.execSQL("insert into shipping_address (id,parentId,name) values ('223607','223548','城东开发区')");
		// The last group hangs under 223553, which is itself a child of 31061.
		db.execSQL("insert into shipping_address (id,parentId,name) values ('223609','223553','丁家庄')");
		db.execSQL("insert into shipping_address (id,parentId,name) values ('223613','223553','其他')");
		db.execSQL("insert into shipping_address (id,parentId,name) values ('223611','223553','威远集团')");
		db.execSQL("insert into shipping_address (id,parentId,name) values ('223612','223553','三高集团公司')");
		db.execSQL("insert into shipping_address (id,parentId,name) values ('223610','223553','武装部基地')");
	}
	
	
	/**
	 * 查询不重复的数据 distinct: 去掉重复 table: 表名 columns：要查询的列名;相当于select后的字段名
	 * selection：查询的条件; selectionArgs：查询条件的参数 groupBy：查询结果的分组; having：分组后的过滤条件
	 * orderBy：排序方式 limit：分页参数
	 */
	public synchronized Cursor query(boolean distinct, String table,String[] columns, String selection, String[] selectionArgs,String groupBy, String having, String orderBy, String limit) {
		// Opening the handle can trigger onCreate or onUpgrade. The caller owns the returned
		// Cursor and must close it, and must be ready for null.
		SQLiteDatabase db = this.getReadableDatabase();
		if(db!=null){
			return db.query(distinct, table, columns, selection, selectionArgs,groupBy, having, orderBy, limit);
		}else{
			return null;
		}
	}

	/**
	 * Passes no bind arguments, so any values must already be inlined into sql.
	 */
	public synchronized Cursor query(String sql) {
		SQLiteDatabase db =this.getReadableDatabase();
		if(db!=null){
			return db.rawQuery(sql, null);
		}else{
			return null;
		}
	}

	/**
	 * Returns the new row id, or -1 when the insert fails or no handle is available, which callers
	 * can check.
	 */
	public synchronized long insert(String table, String nullColumnHack,ContentValues values) {
		SQLiteDatabase db = this.getWritableDatabase();
		if (db != null) {
			return db.insert(table, nullColumnHack, values);
		} else {
			return -1;
		}
	}
	
	/**
	 * All inserts run in one transaction, so they commit together and run faster than separate
	 * inserts. result keeps only the last insert's row id; an empty list commits nothing and
	 * returns -1.
	 */
	public long batchInsert(String table, List<ContentValues> contentValues) {
		synchronized (this) {
			SQLiteDatabase sqliteDatabase = getWritableDatabase();
			long result = -1;
			if (sqliteDatabase == null) {
				return result;
			}
			sqliteDatabase.beginTransaction();
			// A failed insert here returns -1 without throwing, so the loop goes on and the
			// transaction still commits the rows that worked.
			for (ContentValues values : contentValues) {
				result = sqliteDatabase.insert(table, null, values);
			}
			sqliteDatabase.setTransactionSuccessful();
			sqliteDatabase.endTransaction();
			return result;
		}
	}
	
	/**
	 * Same flow as batchInsert, but each row goes through replace, so a row whose primary key
	 * already exists is deleted and written again, as happens with TBL_CONFIG keys.
	 */
	public long batchReplace(String table, List<ContentValues> contentValues) {
		synchronized (this) {
			SQLiteDatabase sqliteDatabase = getWritableDatabase();
			long result = -1;
			if (sqliteDatabase == null) {
				return result;
			}
			sqliteDatabase.beginTransaction();
			for (ContentValues values : contentValues) {
				result = sqliteDatabase.replace(table, null, values);
			}
			sqliteDatabase.setTransactionSuccessful();
			sqliteDatabase.endTransaction();
			return result;
		}
	}

	/**
	 * Returns the number of rows deleted. A null whereClause deletes every row of the table, and 0
	 * also covers the case of no handle.
	 */
	public synchronized  long delete(String table, String whereClause,String[] whereArgs) {
		SQLiteDatabase db = this.getWritableDatabase();
		if (db != null) {
			return db.delete(table, whereClause, whereArgs);
		} else {
			return 0;
		}
	}
	
	/**
	 * Inserts the row, or replaces the existing row whose key matches, and returns the row id or
	 * -1.
	 */
	public synchronized long replace(String table, String nullColumnHack,ContentValues initialValues) {
		SQLiteDatabase db = this.getWritableDatabase();
		if (db != null) {
			return db.replace(table, nullColumnHack, initialValues);
		} else {
			return -1;
		}
	}

	/**
	 * Returns the number of rows changed; a where clause matching nothing gives 0, and -1 means no
	 * handle was available.
	 */
	public synchronized long update(String table, ContentValues values,String whereClause, String[] whereArgs) {
		SQLiteDatabase db = this.getWritableDatabase();
		if (db != null) {
			return db.update(table, values, whereClause, whereArgs);
		} else {
			return -1;
		}
	}
	
	/**
	 * For statements that return no rows, such as DDL or inline-valued writes. Errors from the SQL
	 * are thrown to the caller, not swallowed here.
	 */
	public synchronized void execSQL(String sql){
		SQLiteDatabase db = this.getWritableDatabase();
		if(db!=null){
			db.execSQL(sql);
		}
	}
}
