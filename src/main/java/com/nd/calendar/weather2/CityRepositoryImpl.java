/*
 * Looks up cities whose short code, pinyin or name match a keyword through an injected
 * SqlDatabase, joining each city to its area and then its province to get the province name.
 */
package com.nd.calendar.weather2;

import android.database.Cursor;

import com.weather.info.CityItem;

import java.util.List;

public final class CityRepositoryImpl implements CityRepository{
	/**
	 * Null until setDatabase is called, so searchCities needs that call first.
	 */
	private SqlDatabase mSqlDatabase = null;
	
	@Override
	public final int searchCities(String keyword, List list){
		 String reg = keyword + "%";
	     String db_reg = "%" + keyword + "%";
	     String sql = "select w.citycode,w.cityname,weather_prov.provname from (select distinct * from weather_city where py like ? or pinyin like ? or cityname like ? ORDER BY cityname) w join weather_area on weather_area.areacode = w.areacode join weather_prov on weather_prov.provcode = weather_area.provcode;";
	     // Follows the three placeholders in order: py and cityname match the keyword anywhere,
	     // pinyin only as a prefix; for "bei" the values are "%bei%", "bei%", "%bei%".
	     String[] where = {db_reg, reg, db_reg};
	     int result = 0;
	     Cursor c = mSqlDatabase.rawQuery(sql, where);
	     if(c != null){
	    	 while(c.moveToNext()){
	             CityItem item = new CityItem();
	             item.code = c.getString(0);
	             item.name = c.getString(1);
	             item.province = c.getString(2);
	             list.add(item);
	    	 }
	    	 // Counts the rows, which equals the number of items appended to the list; a null
	    	 // cursor leaves the result at 0.
	    	 result = c.getCount();
	    	 c.close();
	     }
	     return result;
	}
	
	@Override
	public final void setDatabase(SqlDatabase database){
		this.mSqlDatabase = database;
	}
}
