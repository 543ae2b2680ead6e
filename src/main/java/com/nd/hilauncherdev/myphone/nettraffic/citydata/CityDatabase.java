/*
 * Reads a prebuilt SQLite file named chinacity, which is copied from the app assets into the
 * database directory when it is missing. Each query method gets the handle through getDatabase,
 * runs one query on the province, city, shop, brand or service table, maps the rows into CityItem
 * or FlowResult, and then closes both the cursor and the database. Because the shared database
 * field is closed after every query, the next call reopens it. Errors are printed, and the method
 * returns whatever it had built, so callers get empty lists or unfilled items instead of
 * exceptions.
 */
package com.nd.hilauncherdev.myphone.nettraffic.citydata;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.nd.hilauncherdev.myphone.nettraffic.model.FlowResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class CityDatabase {
	
	// 数据库路径
	private String dbPath ;
	// 数据库帮助类
	private SQLiteOpenHelper dbHelper;
	private Context context;
	/**
	 * Shared handle used by every query method and closed at the end of each one.
	 */
	private SQLiteDatabase database;
	
	public CityDatabase(Context context){
		
		this.context = context;
		this.dbPath = context.getDatabasePath("chinacity").getPath();
		
		// CityDbHelper.onCreate creates no tables, so all data must come from the copied asset.
		if (!new File(this.dbPath).exists()) {
			// 如果数据库文件不存在
			copyDatabaseFromAssets();
		}
		dbHelper = new CityDbHelper(this,context, "chinacity", null, 1);
	}
	
	/**
	 * Streams the asset chinacity into dbPath in 1024-byte chunks, creating the parent directory
	 * first; on an IOException the trace is printed and the streams are still closed in finally.
	 */
	private void copyDatabaseFromAssets() {
		File dbDir = null;
        InputStream in = null;
        FileOutputStream out = null;
        int count = 0;
        byte[] bufferByte = new byte[1024];
        try {
            in = context.getAssets().open("chinacity");
            dbDir = new File(this.dbPath).getParentFile();
            if (!dbDir.exists()) {
                dbDir.mkdirs();
            }
            out = new FileOutputStream(this.dbPath);

            // read returns -1 at the end of the stream, which ends the loop; a shorter last read
            // writes only count bytes.
            while ((count = in.read(bufferByte)) > 0) {
                out.write(bufferByte, 0, count);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.flush();
                    out.close();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
		
	}
	
	/**
	 * 获得数据库引用
	 */
    public SQLiteDatabase getDatabase(){
    	
    	// Copies the asset again if the file has been deleted since construction. It then asks the
    	// helper for a writable handle unless the cached one is open and read-only. On failure it
    	// prints the trace and returns the field as it stands, which may be null or closed.
    	try {
    		if (!new File(this.dbPath).exists()) {
    			// 如果数据库文件不存在
    			copyDatabaseFromAssets();
    		}
    		if (database==null||!database.isOpen()||!database.isReadOnly()) {
    			database = dbHelper.getWritableDatabase();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
    	return database;
    }
    
    /**
     * 根据省市ID、运营商和品牌获得业务代码和客服电话
     */
    public FlowResult queryService(int proId,int cityId,int shopId,int brandId){
    	// Looks up the service row that matches all four ids and returns its code and phone number
    	// in a new FlowResult.
    	FlowResult flowResult = new FlowResult();
    	Cursor cursor = null;
    	try {
    		// The where clause is built from the int arguments; for example, 1, 2, 3 and 4 give
    		// pro_id=1 and city_id=2 and shop_id=3 and brand_id=4.
    		StringBuilder selection = new StringBuilder();
    		selection.append("pro_id=").append(proId).append(" and ");
    		selection.append("city_id=").append(cityId).append(" and ");
    		selection.append("shop_id=").append(shopId).append(" and ");
    		selection.append("brand_id=").append(brandId);
            database = getDatabase();
			cursor = database.query("service", null, selection.toString(), null, null, null, null);
			String code = "";
			String phoneNum = "";
			// Only the first matching row is used; with no match, both values stay empty strings.
			if (cursor.moveToFirst()) {
				code = cursor.getString(cursor.getColumnIndexOrThrow("code"));
				phoneNum = cursor.getString(cursor.getColumnIndexOrThrow("phone_num"));
				// A stored text value NULL, in any letter case, is reported as 0.
				if ("NULL".equalsIgnoreCase(code)) {
					code = "0";
				}
				if ("NULL".equalsIgnoreCase(phoneNum)) {
					phoneNum = "0";
				}
			}
			flowResult.setCode(code);
			flowResult.setPhoneNum(phoneNum);
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(cursor!=null) cursor.close();
			if(database!=null) database.close();
		}
		return flowResult;
    }
    
    /**
     * 获取省组装成列表返回
     */
    public List listProvinces(int id){
    	// Reads every province into a CityItem whose code is pro_id as text; selected is true only
    	// where pro_id equals id, so id 5 marks just the row with pro_id 5.
    	Cursor cursor = null;
    	List list = new ArrayList();
		try {
            database = getDatabase();
			cursor = database.rawQuery("select * from province", null);
			while (cursor.moveToNext()) {
				CityItem city = new CityItem();
				city.name = cursor.getString(cursor.getColumnIndexOrThrow("pro_name"));
				int proId = cursor.getInt(cursor.getColumnIndexOrThrow("pro_id"));
				city.code = String.valueOf(proId);
				city.selected = id == proId;
				list.add(city);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(cursor!=null) cursor.close();
			if(database!=null) database.close();
		}
		return list;
    }
    
    /**
     * 获取指定省所有市列表返回
     */
    public List listCities(int proId,int cityId){
    	// Lists the cities of province proId and marks the one whose city_id equals cityId; a
    	// proId with no rows yields an empty list.
    	List list = new ArrayList();
    	Cursor cursor = null;
    	try {
            database = getDatabase();
			cursor = database.query("city", null, "pro_id="+proId, null, null, null, null);
			while (cursor.moveToNext()) {
				CityItem city = new CityItem();
				city.name = cursor.getString(cursor.getColumnIndexOrThrow("city_name"));
				int id = cursor.getInt(cursor.getColumnIndexOrThrow("city_id"));
				city.code = String.valueOf(id);
				city.selected = cityId == id;
				list.add(city);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(cursor!=null) cursor.close();
			if(database!=null) database.close();
		}
		return list;
    }
    
    /**
     * 获取省的第一个市
     */
    public CityItem getFirstCity(int proId){
    	// Returns the first city row of province proId in query order; with no row, name and code
    	// stay null.
    	CityItem city = new CityItem();
    	Cursor cursor = null;
    	try {
            database = getDatabase();
			cursor = database.query("city", null, "pro_id="+proId, null, null, null, null);
			if (cursor.moveToFirst()) {
				city.name = cursor.getString(cursor.getColumnIndexOrThrow("city_name"));
				int cityId = cursor.getInt(cursor.getColumnIndexOrThrow("city_id"));
				city.code = String.valueOf(cityId);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(cursor!=null) cursor.close();
			if(database!=null) database.close();
		}
		return city;
    }
    
    /**
     * 获取指定运营商所有品牌列表返回
     */
    public List listBrands(int shopId,int brandId){
    	// Lists the brands of shop shopId and marks the one whose brand_id equals brandId.
    	List list = new ArrayList();
    	Cursor cursor = null;
    	try {
            database = getDatabase();
			cursor = database.query("brand", null, "shop_id="+shopId, null, null, null, null);
			while (cursor.moveToNext()) {
				CityItem city = new CityItem();
				city.name = cursor.getString(cursor.getColumnIndexOrThrow("brand_name"));
				int id = cursor.getInt(cursor.getColumnIndexOrThrow("brand_id"));
				city.code = String.valueOf(id);
				city.selected = brandId == id;
				list.add(city);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(cursor!=null) cursor.close();
			if(database!=null) database.close();
		}
		return list;
    }
    
    /**
     * 获取所有运营商列表并且标示某一个运营商被选中
     */
    public List listShops(int id){
    	// Lists every shop without a filter; an id that matches no shop_id leaves every item
    	// unselected.
    	List list = new ArrayList();
    	Cursor cursor = null;
    	try {
            database = getDatabase();
			cursor = database.query("shop", null, null, null, null, null, null);
			while (cursor.moveToNext()) {
				CityItem city = new CityItem();
				city.name = cursor.getString(cursor.getColumnIndexOrThrow("shop_name"));
				int shopId = cursor.getInt(cursor.getColumnIndexOrThrow("shop_id"));
				city.code = String.valueOf(shopId);
				city.selected = id == shopId;
				list.add(city);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(cursor!=null) cursor.close();
			if(database!=null) database.close();
		}
		return list;
    }
    
    /**
     * 获取指定运营商第一个品牌
     */
    public CityItem getFirstBrand(int shopId){
    	// Works like getFirstCity on the brand table: it returns the first brand of shopId, or
    	// null name and code when there is none.
    	CityItem city = new CityItem();
    	Cursor cursor = null;
    	try {
            database = getDatabase();
			cursor = database.query("brand", null, "shop_id="+shopId, null, null, null, null);
			if (cursor.moveToFirst()) {
				city.name = cursor.getString(cursor.getColumnIndexOrThrow("brand_name"));
				int cityId = cursor.getInt(cursor.getColumnIndexOrThrow("brand_id"));
				city.code = String.valueOf(cityId);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(cursor!=null) cursor.close();
			if(database!=null) database.close();
		}
		return city;
    }
    
}
