/*
 * Opens the app's SQLite database through one shared instance, builds and seeds its tables the
 * first time, and gives other storage classes synchronized query and replace methods. getInstance
 * keeps the Context from its first call and ignores later ones. onCreate runs each create
 * statement, fills shipping_address with a fixed region tree and copies login values from PrefUtil
 * into TBL_CONFIG, while onUpgrade adds TBL_CONFIG and its seed rows. Reads go through rawQuery
 * and writes through replace or replaceAll, which key rows by primary key, so writing an existing
 * key overwrites its row.
 */
package com.brarorex.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.brarorex.util.PrefUtil;

import java.util.List;

/**
 * Process-wide helper for brarorex.db at schema version 9; every table is created in onCreate, and
 * onUpgrade only adds what older versions lacked.
 */
public class DatabaseHelper extends SQLiteOpenHelper{
	/**
	 * Read only by insertConfigValues, to pull values from PrefUtil while tables are being created
	 * or upgraded.
	 */
	private Context context;
	/**
	 * Created lazily under getInstance's lock and never replaced, so every caller in the process
	 * shares one helper and one open database.
	 */
	private static DatabaseHelper instance;
    /**
     * Rows form a tree through parentId, which holds the id of the parent row; the text primary
     * key makes inserting the same id twice fail.
     */
    private String shippingAddressTableSql = "create table shipping_address(id text primary key,parentId text,name text)";

    /**
     * Each insert gets a new autoincrement _id and searchWord has no unique constraint, so the
     * same word can be stored more than once.
     */
    private String historySearchWordTableSql = "create table history_searchword(_id integer primary key autoincrement,searchWord text)";

    /**
     * Every product field, pnum and pprice included, is text, so callers must parse numbers before
     * doing arithmetic; new_shop_car below has the same columns.
     */
    private String shopCarTableSql = "create table shop_car(_id integer primary key autoincrement,fpid text,fname text,"
    		+ "pid text,pname text,pnum text,pprice text,ppic text)";
    
    /**
     * 新版购物车数据库表
     */
	private String newShopCarTableSql = "create table new_shop_car(_id integer primary key autoincrement,fpid text,fname text,"
			+ "pid text,pname text,pnum text,pprice text,ppic text)";

    /**
     * Only records name and version; SQLiteOpenHelper opens nothing here, and the first
     * getReadableDatabase or getWritableDatabase call is what runs onCreate or onUpgrade.
     */
    private DatabaseHelper(Context context) {
        super(context, "brarorex.db", null, 9);
        this.context = context;
    }
    
    /**
     * synchronized so two threads calling at the same time cannot each build a helper; a different
     * Context passed later has no effect.
     */
    public static synchronized DatabaseHelper getInstance(Context context){
        if (instance == null) {
                instance = new DatabaseHelper(context);
        }
        return instance;
    }

    /**
     * Runs once, when brarorex.db does not exist yet, inside a transaction that SQLiteOpenHelper
     * opens, so a statement that throws rolls back the whole creation.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(shippingAddressTableSql);
        insertShippingAddresses(db);
        db.execSQL(shopCarTableSql);
        db.execSQL(newShopCarTableSql);
        db.execSQL(historySearchWordTableSql);
        // id is a text primary key, so replace overwrites a cart line with the same id; date is
        // declared INT4, which SQLite gives integer affinity.
        db.execSQL("CREATE TABLE TBL_CART(id text PRIMARY KEY, sku_num text, sku_currect_num text, sku_name text,sku_money text,date INT4,endTimeStr text,count integer,provider_id text,group_id text);");
        db.execSQL("create table TBL_CARD(_id integer primary key autoincrement, card_id integer, user_id text, count integer);");
        db.execSQL("create table TBL_USER_COUNT(_id integer primary key autoincrement, count integer, user_id text, last_time text);");
        db.execSQL("create table TBL_BEACON(_id integer primary key autoincrement, beacon_id text, rate text);");
        
        // 创建配置表
        db.execSQL("create table TBL_CONFIG(config_key text primary key, config_value text);");
        // 初始化配置表
        insertConfigValues(db);
    }

    /**
     * Example: a device at version 7 gets TBL_CONFIG and, if a userId is in PrefUtil, its seed
     * rows; every other table keeps its existing rows and columns.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // SQLiteOpenHelper calls onUpgrade only when the stored version is below the 9 given in
        // the constructor, so this test holds on every call until that number is raised.
        if(oldVersion < 9){
            // 创建配置表
            db.execSQL("create table TBL_CONFIG(config_key text primary key, config_value text);");
            // 初始化配置表
            insertConfigValues(db);
        }

    }

    /**
     * Moves the logged-in user's values from PrefUtil into TBL_CONFIG, one row per key, each
     * falling back to the empty default passed to getString. Keys such as point and isEmployee are
     * not seeded, so they get rows only when UserDao writes them.
     */
    private void insertConfigValues(SQLiteDatabase db) {
        String userId = PrefUtil.getString(context, PrefUtil.userId, "");
        // With no stored userId the method returns before writing, leaving TBL_CONFIG empty until
        // UserDao saves a value.
        if(userId.equals(""))
            return;
        String table = "TBL_CONFIG";
        // Values go in as bound ? arguments, so quotes inside a name or session cannot break the
        // statement; the table name is a fixed literal.
        db.execSQL("insert into "+table+" (config_key,config_value) values (?,?)", new Object[]{ConfigKeys.userName, PrefUtil.getString(context, PrefUtil.userName, "")});
        db.execSQL("insert into "+table+" (config_key,config_value) values (?,?)", new Object[]{ConfigKeys.userId, PrefUtil.getString(context, PrefUtil.userId, "")});
        db.execSQL("insert into "+table+" (config_key,config_value) values (?,?)", new Object[]{ConfigKeys.userSessionKey, PrefUtil.getString(context, PrefUtil.userSessionKey, "")});
        db.execSQL("insert into "+table+" (config_key,config_value) values (?,?)", new Object[]{ConfigKeys.picUrl, PrefUtil.getString(context, PrefUtil.picUrl, "")});
        db.execSQL("insert into "+table+" (config_key,config_value) values (?,?)", new Object[]{ConfigKeys.crmMemberId, PrefUtil.getString(context, PrefUtil.crmMemberId, "")});
        db.execSQL("insert into "+table+" (config_key,config_value) values (?,?)", new Object[]{ConfigKeys.crmCardNo, PrefUtil.getString(context, PrefUtil.crmCardNo, "")});
        db.execSQL("insert into "+table+" (config_key,config_value) values (?,?)", new Object[]{ConfigKeys.crmMobileKey, PrefUtil.getString(context, PrefUtil.crmMobileKey, "")});
        db.execSQL("insert into "+table+" (config_key,config_value) values (?,?)", new Object[]{ConfigKeys.mobileKey, PrefUtil.getString(context, PrefUtil.mobileKey, "")});
        // userInfoKey is seeded here, but UserDao's saveUserInfo and clearLogin never write it, so
        // this row keeps the copied value.
        db.execSQL("insert into "+table+" (config_key,config_value) values (?,?)", new Object[]{ConfigKeys.userInfoKey, PrefUtil.getString(context, PrefUtil.userInfoKey, "")});
    }

    /**
     * Seeds a fixed region tree: one top row, one row under it, that row's districts and counties,
     * and for several of those a list of smaller places. Rows link only through parentId, so the
     * children of a place are the rows whose parentId equals its id.
     */
    private void insertShippingAddresses(SQLiteDatabase db) {
        // No row here has id 1602, so the top of the tree is found by that parentId rather than by
        // a null parent.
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
        // From here the parentId is a district id from the block above, making these the third
        // level; only some districts get children.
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
        // Several districts have a child named 其他 with its own id, so a name is not unique and
        // lookups must use the id.
        db.execSQL("insert into shipping_address (id,parentId,name) values ('223568','223538','其他')");
        db.execSQL("insert into shipping_address (id,parentId,name) values ('223560','223538','张东村')");
        db.execSQL("insert into shipping_address (id,parentId,name) values ('223559','223538','会宁镇')");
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
        db.execSQL("insert into shipping_address (id,parentId,name) values ('223609','223553','丁家庄')");
        db.execSQL("insert into shipping_address (id,parentId,name) values ('223613','223553','其他')");
        db.execSQL("insert into shipping_address (id,parentId,name) values ('223611','223553','威远集团')");
        db.execSQL("insert into shipping_address (id,parentId,name) values ('223612','223553','三高集团公司')");
        db.execSQL("insert into shipping_address (id,parentId,name) values ('223610','223553','武装部基地')");
    }
    
    /**
     * Runs the SQL string as given, with no bind arguments, and hands the open Cursor to the
     * caller, who must close it. The lock covers only the query call; the rows are read later,
     * outside it.
     */
    public synchronized Cursor rawQuery(String sql) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = null;
        if(db != null){
            cursor =  db.rawQuery(sql, null);
        }
        return cursor;
    }
    
    /**
     * 批量插入并替换重复数据
     */
    public synchronized long replaceAll(String table, List<ContentValues> values) {
        // Starts at -1, so an empty list returns -1; otherwise it ends as the row id of the last
        // replace only, e.g. rows given ids 4, 5 and 6 return 6.
        long result = -1;
        SQLiteDatabase db = this.getWritableDatabase();
        if(db != null){
            // One transaction makes the batch commit together instead of once per row. db.replace
            // catches SQL errors itself and returns -1, so a failing row is skipped without
            // stopping the batch.
            db.beginTransaction();
            for (ContentValues value : values) {
                result = db.replace(table, null, value);
            }
            // Marking success is what lets endTransaction commit; without it every row written in
            // the loop would be rolled back.
            db.setTransactionSuccessful();
            db.endTransaction();
        }
        
        return result;
    }

    /**
     * 插入或替换数据(有重复更新数据)
     * 
     * @param table
     *            表名
     * @param cols
     *            列名
     * @param values
     *            数据
     */
    public synchronized long replace(String table, String cols, ContentValues values) {
        // SQLite REPLACE deletes any row with the same primary key or unique value and inserts the
        // new one, so columns missing from values become null or default. cols is the
        // nullColumnHack, used only when values is empty.
        SQLiteDatabase db = this.getWritableDatabase();
        if(db != null){
            return db.replace(table, cols, values);
        }
        
        return -1;
    }
}
