/*
 * Reads and writes rows of the drawer's AppTable through AppDatabase; each method that touches the
 * database opens its own AppDatabase and closes it in a finally block. The con column holds a
 * row's container id, with 0 used as the drawer's top level, and pos holds its order inside that
 * container; loadHiddenApps reads only type 0 rows while insertFolder writes type 1 rows. Most
 * statements are built as raw SQL with String.format and sent through execSql or executeBatch, and
 * errors are printed and turned into null, -1, false or nothing rather than thrown.
 * refreshHiddenState chains into removePackageItems, which calls deleteItems, and then
 * appendItems, so a package's rows are removed before they are written again.
 */
package com.nd.hilauncherdev.drawer.appdb;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;

import com.nd.hilauncherdev.app.db.AppDatabase;
import com.nd.hilauncherdev.framework.view.commonsliding.model.SlidingItem;
import com.nd.hilauncherdev.kitset.util.AppLauncherUtils;
import com.nd.hilauncherdev.kitset.util.BitmapUtils;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.launcher.FolderInfo;
import com.nd.hilauncherdev.launcher.ShortcutInfo2;

import java.util.ArrayList;
import java.util.List;

public class AppTableHelper {
	
    /**
     * 加载抽屉中所有隐藏的程序
     * @param context
     * @return	出错或没有隐藏程序时返回null
     */
    public static List<ShortcutInfo2> loadHiddenApps(Context context) {

		Cursor cursor = null;
		AppDatabase db = null;
		List<ShortcutInfo2> result = null;
		try {
			// One shared empty bitmap is given to every returned entry; no real icon is loaded
			// here.
			Bitmap emptyBitmap = BitmapUtils.loadEmptyBitmap(context
					.getResources());
			db = new AppDatabase(context);
            // Columns are read by index from SELECT *, so this method depends on the table's
            // column order: 0 is the id, 1 and 2 the package and class, 3 the title, 14 the hidden
            // flag, the same index isHidden reads.
            cursor = db.rawQuery("SELECT * from AppTable where type = 0 and ishidden = 1");
			// No hidden rows gives null, not an empty list, matching the Javadoc.
			if (cursor.getCount() == 0) {
				cursor.close();
				db.close();
				return result;
			}

			result = new ArrayList<ShortcutInfo2>(cursor.getCount());
			while (cursor.moveToNext()) {
				ShortcutInfo2 info = new ShortcutInfo2();
				info.itemId = cursor.getInt(0);
				String pkgName = cursor.getString(1);
				String clsName = cursor.getString(2);
				info.flags = cursor.getInt(9);
				info.time = cursor.getLong(8);
				info.itemType = 0;
				info.componentName = new ComponentName(pkgName, clsName);
				info.setComponentAndIntent(info.componentName);
				String tit = cursor.getString(3);
				// A null title is stored as an empty string so callers can use title without a
				// null check.
				if (tit == null) {
					tit = "";
				}
				info.title = tit;
				info.icon = emptyBitmap;
				info.position = cursor.getInt(5);
				info.containerId = cursor.getInt(6);
				info.label = cursor.getString(12);
				info.sortIndex = cursor.getInt(13);
				info.hidden = cursor.getInt(14);
				result.add(info);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure also gives null, so callers see the same result as when nothing is
			// hidden.
			return null;
		} finally {
			if (cursor != null)
				cursor.close();
			if (db != null)
				db.close();
		}
		return result;
	}
    
    /**
     * 插入文件夹记录，并更新其子项的容器ID与位置
     * 文件夹在数据库中的ID会被赋值给info.itemId
     * @param context
     * @param info
     * @return	文件夹的ID，如果存储失败则返回-1
     */
	public static long insertFolder(final Context context, final FolderInfo info) {
		long ret = -1;
		AppDatabase db = null;
		try {
			db = new AppDatabase(context);
			ContentValues values = new ContentValues();
			// Folder rows carry empty package and class names; type 1 is what separates them from
			// the app rows loadHiddenApps reads.
			values.put("pck", "");
			values.put("cls", "");
			values.put("tit", info.title == null ? ""
					: info.title.toString());
			values.put("pos", info.position);
			values.put("type", 1);
			// The insert result is written into info.itemId before it is checked, so after a
			// failed insert the folder keeps -1 as its id.
			info.itemId = db.insert("AppTable", values);
			if (info.itemId == -1) {
				return ret;
			}
			// Children are moved under the new id by updateItemsContainer, which opens a second
			// AppDatabase while this one is still open.
			List<ShortcutInfo2> setOfContentsSql = info.contents;
			if (setOfContentsSql != null && setOfContentsSql.size() != 0)
				updateItemsContainer(context, info.itemId, setOfContentsSql);
			ret = info.itemId;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null)
				db.close();
		}
		return ret;
	}

    /**
     * 批量更新子项的容器ID与位置
     * @param container
     * @param childs
     */
    public static void updateItemsContainer(final Context context, long container, final List<ShortcutInfo2> childs) {
    	
    	// Builds one UPDATE per child; every child gets the same container, here and in the item,
    	// and keeps its own position.
    	int size = childs.size();
		String[] setOfContentsSql = new String[size];
		int i = 0;
        long confId = container;
        for (ShortcutInfo2 entry : childs) {  
        	entry.containerId = confId;
        	// Example: container 12, a child at position 3 with id 40 gives "update AppTable set
        	// con = 12, pos = 3 where _id = 40".
        	setOfContentsSql[i++] = String.format("update AppTable set con = %d, pos = %d where _id = %d", confId, entry.position, entry.itemId);
        }
		
		AppDatabase db = null;
		try{
			db = new AppDatabase(context);
			db.executeBatch(setOfContentsSql, true);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null)
				db.close();
		}
	}

    /**
     * 批量更新数据项的位置、容器ID
     * @param list
     */
    public static void saveItems(final Context context, final List<SlidingItem> list) {
		List<String> setOfContentsSql = new ArrayList<String>(list.size());
		for (SlidingItem item : list) {
			if (item instanceof ShortcutInfo2) {
				ShortcutInfo2 info = (ShortcutInfo2) item;
				// A shortcut row takes its own containerId and position as they are in memory.
				setOfContentsSql.add(String.format("update AppTable set con = %d, pos = %d where _id = %d", info.containerId, info.position, info.itemId));
			} else if (item instanceof FolderInfo){
				FolderInfo info = (FolderInfo) item;
				// A folder row's con is taken from serialId, not containerId; its children are
				// written right after it even when they are not themselves in the list.
				setOfContentsSql.add(String.format("update AppTable set con = %d, pos = %d where _id = %d", info.serialId, info.position, info.itemId));
				for( ShortcutInfo2 citem : info.contents ){
					setOfContentsSql.add(String.format("update AppTable set con = %d, pos = %d where _id = %d", citem.containerId, citem.position, citem.itemId));
				}
			}
		}
		
		AppDatabase db = null;
		try{
			db = new AppDatabase(context);
			// All statements, folders and children included, go to the database in a single
			// executeBatch call.
			String[] setOfContentsSqlArray = new String[setOfContentsSql.size()];
			setOfContentsSql.toArray(setOfContentsSqlArray);
			db.executeBatch(setOfContentsSqlArray, true);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null)
				db.close();
		}
	}

	/**
	 * 获得某一个数据项是否隐藏
	 * @param context
	 * @param item	
	 * @return	TRUE/FALSE
	 */
	public static boolean isHidden(Context context, ShortcutInfo2 item) {
		Cursor cursor = null;
		AppDatabase db = null;
		try{
			db = new AppDatabase(context);
	    	// The row is found by package and class name, and only the first matching row is read.
	    	cursor = db.rawQuery(String.format("select * from AppTable where pck = '%s' and cls = '%s'", new Object[] { item.componentName.getPackageName(), item.componentName.getClassName() }));
    		if (cursor == null) {
    			return false;
    		}
    		cursor.moveToNext();
    		// Column 14 holds the hidden flag; only the value 1 counts as hidden and any other
    		// value gives false.
    		long id = cursor.getLong(14);
    		return id == 1 ? true : false;
    	} catch (Exception e) {
    		e.printStackTrace();
    	} finally {
			if (cursor != null)
				cursor.close();
			if (db != null)
				db.close();
		}
		return false;
	}
    
    /**
     * 加载既不在指定文件夹中、也不在抽屉顶层的数据项，以及所有隐藏的数据项
     * @param context
     * @param folderInfo
     * @param container
     */
	public static void loadFolderChildren(final Context context, final FolderInfo folderInfo,	List container) {
		AppDatabase db = null;
		if (container == null) {
			container = new ArrayList();
		}
        // Example: a folder with itemId 7 gives "where con not in (7, 0) or ishidden = 1"; a null
        // folder uses -1, so only top-level rows are left out by the container test.
        String sql = String.format("select %s,%s,%s from %s where con not in (%d, %d) or ishidden = 1", "tit", "pck", "cls", "AppTable", folderInfo == null ? -1 : folderInfo.itemId, 0);
        Cursor cursor = null;
        try {
        	db = new AppDatabase(context);
        	cursor = db.rawQuery(sql);
            if (cursor != null) {  
                for(boolean next = cursor.moveToFirst();next;next=cursor.moveToNext()) {  
                	ShortcutInfo2 item = new ShortcutInfo2();
                	item.title = cursor.getString(0);	//名称
                	item.setComponentAndIntent(new ComponentName(cursor.getString(1), cursor.getString(2)));
                	// Only the title and component are filled, and the serializable form is added
                	// rather than the ShortcutInfo2 itself.
                	container.add(item.toSerializableInfo());
                }  
            }
        }  
        catch (Exception e) {  
        	e.printStackTrace();
        }
        finally {  
        	if (cursor != null) 
        		cursor.close();
        	if (db != null)
        		db.close();
        }
	}

    /***
     * 获得数据项在数据库中的ID
     * @param context
     * @param item	需要ComponentName
     * @return	如果返回-1则表示没有找到
     */
	public static long queryItemId(Context context, ShortcutInfo2 item) {
		long ret = -1;
		Cursor cursor = null;
		AppDatabase db = null;
		try{
			db = new AppDatabase(context);
	    	cursor = db.rawQuery(String.format("select * from AppTable where pck = '%s' and cls = '%s'", new Object[] { item.componentName.getPackageName(), item.componentName.getClassName() }));
    		if (cursor == null) {
    			return ret;
    		}
    		cursor.moveToNext();
    		// Column 0 is the row id; only the first row matching package and class is used.
    		ret = cursor.getLong(0);
    	} catch (Exception e) {
    		e.printStackTrace();
    	} finally {
			if (cursor != null)
				cursor.close();
			if (db != null)
				db.close();
		}
		return ret;
	}

    /**
     * 删除程序
     * @param context
     * @param items
     */
    public static void deleteItems(final Context context, final List<ShortcutInfo2> items) {
		AppDatabase db = null;
    	try {
    		db = new AppDatabase(context);
    		
        	// For each item the later rows in its container are shifted down, its row is deleted,
        	// and then the in-memory positions of the other items are lowered the same way, so
        	// their own shift and delete use the updated values.
        	for( ShortcutInfo2 item : items ){
        		// Example: items at pos 2 and 5 in container 0; deleting the first moves the
        		// second to 4 in the table and in memory, so its own shift then starts above 4.
        		String updatePos = "update AppTable set pos = pos - 1 where con = " + item.containerId + " and pos > " + item.position;
        		// 同一容器中后面的项位置前移
        		db.execSql(updatePos);
        		String setOfContentsSql = String.format("delete from AppTable where _id = %d", item.itemId );
        		db.execSql(setOfContentsSql);
        		for( ShortcutInfo2 other : items ){
        			if (other.containerId == item.containerId && other.position > item.position)
        				other.position--;
        		}
			}
    	} catch (Exception e) {
    		e.printStackTrace();
    	} finally {
    		if (db != null)
    			db.close();
    	}
	}

    /**
     * 删除指定包名的数据项
     * @param packageName	包名
     */
    public static void removePackageItems(final Context context, final String packageName) {
		Cursor cursor = null;
		List<ShortcutInfo2> items = new ArrayList<ShortcutInfo2>();
		AppDatabase db = null;
		try{
			db = new AppDatabase(context);
			// Only _id, con and pos are used later; deleteItems needs them to delete each row and
			// close the gap it leaves.
			String sql = String.format("select _id, pck, cls, tit, con, pos, ishidden from AppTable where pck = '%s'", packageName);
			cursor = db.rawQuery(sql);
			if (cursor == null) {
				return;
			}
			while (cursor.moveToNext()){
				ShortcutInfo2 info = new ShortcutInfo2();
				info.itemId = cursor.getLong(0);
				info.containerId = cursor.getLong(4);
				info.position = cursor.getInt(5);
				items.add(info);
			}
		}  
		catch (Exception e) {  
			e.printStackTrace();
		}
		finally {  
			if (cursor != null)
				cursor.close();
			if (db != null)
				db.close();
		}
		// Runs after this method's database is closed; if the query failed part way, only the rows
		// read before the failure are deleted.
		deleteItems(context, items);
	}
	
	/***
	 * 根据ID更新数据显示名（没有事务）
	 * @param id
	 * @param newName
	 */
	public static void updateTitle(final Context context, String newName, int id) {
		AppDatabase db = null;
		try{
			db = new AppDatabase(context);
			// The new name is passed through escapeSql before it is put between quotes; each call
			// is a single statement.
			String sql = String.format("update AppTable set tit = '%s'  where _id = %d", StringUtils.escapeSql((CharSequence) newName), id);
			db.execSql(sql);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null)
				db.close();
		}
	}

    /**
     * 如果数据库中指定包名的某个数据项不在列表中，则重新写入该包的数据项
     * @param actionPackage
     * @param allActs
     */
    public static void refreshHiddenState(final Context context, final String actionPackage, final List<ShortcutInfo2> allActs) {
    	Cursor cursor = null;
    	AppDatabase db = null;
    	boolean flag = false;
		try{
			db = new AppDatabase(context);
			String sql = String.format("select _id, pck, cls, tit, con, pos, ishidden from AppTable where pck = '%s'", actionPackage);
			cursor = db.rawQuery(sql);
			if (cursor != null){
				// The loop stops at the first row whose class has no match in allActs, leaving
				// flag true, or when the rows run out with flag false; a package with no rows
				// never sets flag.
				while (cursor.moveToNext() && !flag) {
					flag = true;
					// 获得数据类类名
					String className = cursor.getString(2);
					for(ShortcutInfo2 info : allActs) {
						// Each row overwrites hidden on every entry of allActs, so all entries end
						// up with the ishidden value of the last row read, and that value is what
						// appendItems writes back.
						info.hidden = cursor.getInt(6);
						// 如果目标列表中有这项数据项则清除标识位
						if (info.componentName.getPackageName().equals(actionPackage) && info.componentName.getClassName().equals(className))
							flag = false;
					}
		        }
			}
		}  
		catch (Exception e) {  
			e.printStackTrace();
		}
		finally {  
			if (cursor != null)
				cursor.close();
			if (db != null)
				db.close();
		}
		// Example: the table has classes A and B for the package and allActs holds only A; row B
		// leaves flag true, so every row of the package is deleted and allActs is inserted again.
		if (flag) {
			// 重新写入该包的数据项
			removePackageItems(context, actionPackage);
			appendItems(context, allActs);
		}
	}

	/**
	 * 更新所有数据项的位置（有事务）
	 * @param list
	 */
	public static void updatePositions(final Context context, final List<SlidingItem> list) {

		int size = list.size();
		int i = 0;
		String[] setOfContentsSql = new String[size];
		for (SlidingItem item : list) {
			
			long id = -1;
			if (item instanceof ShortcutInfo2)
				id = ((ShortcutInfo2)item).itemId;
			else if (item instanceof FolderInfo)
				id = ((FolderInfo)item).itemId;
			// The position is the item's index in the list, whatever its container; the third item
			// gets pos 2, and an item that is neither type updates _id = -1.
			setOfContentsSql[i] = String.format("update AppTable set pos = %d where _id = %d", i, id);
			++i;
		}
		
		AppDatabase db = null;
		try{
			db = new AppDatabase(context);
			db.executeBatch(setOfContentsSql, true);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null)
				db.close();
		}
	}

    /**
	 * 在抽屉中递增地添加数据项
	 * @param items
	 * @return	列表为空或存储失败时返回false
	 */
	public static boolean appendItems(final Context context, final List<ShortcutInfo2> items) {
		if (items == null || items.size() == 0)
			return false;
		AppDatabase db = new AppDatabase(context);
    	Cursor cursor = null;
		
		try{
			// 先查出最大的索引
	    	String sql01 = String.format("select max(pos) from AppTable where con = %d", 0);
	    	cursor = db.rawQuery(sql01);
    		cursor.moveToNext();
    		int index = cursor.getInt(0);
    		for (ShortcutInfo2 item : items) {
				// 插入新记录，位置依次递增
    			ContentValues values = new ContentValues();
    	        values.put("pck", item.componentName.getPackageName());
   				values.put("cls", item.componentName.getClassName());
   				CharSequence showname = item.title;
   				// An empty or missing title is replaced by the label of the activity the package
   				// manager resolves from the item's intent.
   				if( showname == null || "".equals(showname.toString()) ){
					// 重新加载名称
					ResolveInfo _info = AppLauncherUtils.resolveLauncherActivity(item.intent, context.getPackageManager());
					if (_info != null)
						showname = _info.loadLabel(context.getPackageManager());
   				}
   				values.put("tit", showname == null ? "" : showname.toString());
    			++index;
    	        values.put("pos", index);
    	        values.put("time", item.time);
    	        values.put("ishidden", item.hidden);
    	        // Each inserted id is written back into the item; this is what insertApp returns.
    	        item.itemId = db.insert("AppTable", values);
    		}
		} catch (Exception e) {
			e.printStackTrace();
			// A failure part way leaves the rows inserted before it in the table and their ids set
			// on the items.
			return false;
    	} finally {
    		if (cursor != null)
    			cursor.close();
    		if (db != null)
    			db.close();
    	}
		return true;
	}

    /**
     * 插入单个程序项
     * @return	新记录的ID，失败时返回-1
     */
    public static long insertApp(final Context context, final ShortcutInfo2 item) {
        List<ShortcutInfo2> items = new ArrayList<ShortcutInfo2>();
        items.add(item);
        // The item is appended at the end of the top level like any appendItems call; -1 means
        // appendItems returned false.
        return appendItems(context, items) ? item.itemId : -1;
    }

    /**
     * 将列表中的程序标记为隐藏
     */
    public static void saveHiddenApps(final Context context, final List<ShortcutInfo2> items) {
        AppDatabase db = null;
        try {
            db = new AppDatabase(context);
            ContentValues values = new ContentValues();
            // Only sets the flag to 1; nothing here clears it, which showAllApps does for every
            // row.
            values.put("ishidden", 1);
            for (ShortcutInfo2 item : items) {
                // Rows are matched by package and class with bound arguments, so names need no
                // escaping here.
                db.update("AppTable", values, "pck = ? and cls = ?", new String[] {
                        item.componentName.getPackageName(), item.componentName.getClassName() });
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null)
                db.close();
        }
    }

    /**
     * 将抽屉顶层中位置不小于该项的数据项后移一位，然后更新该项的容器ID与位置
     * @param context
     * @param item
     */
    public static void shiftPositionsAndUpdate(final Context context, ShortcutInfo2 item) {

    	AppDatabase db = null;
		try{
			db = new AppDatabase(context);
			// The shift must run before the item's own update; in the other order a top-level item
			// at or after its new position would be moved too. Example: with item.position 4, rows
			// at 4 and 5 become 5 and 6 and the item takes 4.
			String sql = "update AppTable set pos = pos + 1 where con = 0 and pos >= " + item.position;
			String sql01 = String.format("update AppTable set con = %d, pos = %d where _id = %d", item.containerId, item.position, (int) item.itemId);
			String[] setOfContentsSql = new String[] { sql, sql01 };
			db.executeBatch(setOfContentsSql, true);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null)
				db.close();
		}
	}

    /**
     * 将所有程序取消隐藏
     * @param context
     */
    public static void showAllApps(final Context context) {
		AppDatabase db = null;
		try{
			db = new AppDatabase(context);
			db.execSql("update AppTable set ishidden = 0");
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null)
				db.close();
		}
	}

	/**
	 * 删除文件夹，将文件夹的子项移到抽屉顶层
	 */
	public static void deleteFolder(final Context context, final FolderInfo folderInfo) {
		
		AppDatabase db = null;
		try{
			db = new AppDatabase(context);
			// 将在它后面的项的位置都向后移动（需要考虑到它的子项个数）
			String updatePos = "update AppTable set pos = pos + " + (folderInfo.contents.size() - 1) + " where con = " + folderInfo.serialId + " and pos > " + folderInfo.position;
			db.execSql(updatePos);
			int index = folderInfo.position;
			// 合成全部的事务
			String[] setOfContentsSql = new String[folderInfo.contents.size() + 1];
			int i = 0;
			// 子项的容器ID改为0，位置改变
			for (ShortcutInfo2 item : folderInfo.contents) {
				// Children move to container 0 in their list order, starting at the folder's old
				// position.
				setOfContentsSql[i++] = String.format("update AppTable set con = %d, pos = %d where _id = %d", 0, index, item.itemId);
				index++;
			}
			// Any remaining rows still pointing at the folder are moved to container 0 without a
			// position change.
			setOfContentsSql[i] = String.format("update AppTable set con = %d where con = %d", 0, folderInfo.itemId);
			// 批量执行SQL命令
			db.executeBatch(setOfContentsSql, true);
			// 将文件夹项删除
			db.execSql(String.format("delete from AppTable where _id = %d", folderInfo.itemId));
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null)
				db.close();
		}
	}
}
