/*
 * Stores and reads private-zone data in a database: call logs, contacts tied to an identity, one
 * disguise contact in the Pretend table, and the rows of identity_password. Passwords are passed
 * through CryptoUtils.encrypt with one shared key before they are stored or compared, so every
 * lookup by password only matches when encrypting the same text gives back the same stored string.
 * Every method is static, takes the DatabaseAccess to use, and keeps no state between calls. Read
 * methods catch every exception, print it, close the cursor in finally and fall back to a default
 * result.
 */
package com.nd.hilauncherdev.privatezone.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.nd.hilauncherdev.core.db.DatabaseAccess;
import com.nd.hilauncherdev.kitset.util.BitmapUtils;
import com.nd.hilauncherdev.privatezone.model.AccountInfo;
import com.nd.hilauncherdev.privatezone.model.CallLogEntry;
import com.nd.hilauncherdev.privatezone.model.ContactEntry;
import com.nd.hilauncherdev.privatezone.util.CryptoUtils;

import java.util.ArrayList;
import java.util.List;

public class PrivateZoneDao {
	/**
	 * 插入一条新的呼叫记录
	 * @param entity 呼叫记录
	 */
	public static long insertCallLog(final DatabaseAccess db, final CallLogEntry entity) {
		ContentValues values = new ContentValues();
		values.put("address", entity.address);
		values.put("date", entity.date);
		values.put("duration", entity.duration);
		values.put("type", entity.type);
		values.put("state", entity.state);
		values.put("identity_id", entity.identityId);
		
		// Returns whatever db.insert gives back for the new calllogs row.
		return db.insert("calllogs", values);
	}
	
	/**
	 * 保存假装的联系人对象数据(更新表中已有的所有记录)
	 * @param contact 假装的联系人
	 */
	public static long insertContact(final DatabaseAccess db, final ContactEntry contact) {
		ContentValues values = new ContentValues();
		values.put("title", contact.name);
		values.put("icon", BitmapUtils.toPngBytes(contact.icon));
		// The update has no where clause, so it rewrites every row of Pretend; if the table has no
		// row yet, nothing is stored.
		return db.update("Pretend", values, null, null);
	}
	
	/**
	 * 插入一条新的identity_password
	 */
	public static long insertIdentityPassword(final DatabaseAccess db, final String password, final int type, final int parentid, final int password_type) {
		ContentValues values = new ContentValues();
		// The password is stored encrypted, never as plain text.
		values.put("pwd", CryptoUtils.encrypt(password, CryptoUtils.keyString));
		values.put("parent_id", parentid);
		values.put("type", type);
		values.put("pwd_type", password_type);
		return db.insert("identity_password", values);
	}
	
	/**
	 * 加密用户密码
	 * @param identity_id 密码ID
	 */
	public static long updateIdentityPassword(final DatabaseAccess db, final String password, final int identity_id, final int password_type) {
		ContentValues values = new ContentValues();
		values.put("pwd", CryptoUtils.encrypt(password, CryptoUtils.keyString));
		values.put("pwd_type", password_type);
		// Only the row whose _id matches is changed; type and parent_id keep their values.
		return db.update("identity_password", values, "_id=?", new String[] {String.valueOf(identity_id)});
	}
	
	/**
	 * 获取假装的联系人数据
	 */
	public static ContactEntry loadContact(final DatabaseAccess db) {
		// A ContactEntry is always returned; its fields keep their defaults when Pretend is empty
		// or the query fails.
		ContactEntry contact = new ContactEntry();
		Cursor c = null;
		try {
			c = db.rawQuery("SELECT * FROM Pretend");
			// Only the first row of Pretend is read.
			if (c.moveToFirst()) {
				contact.name = c.getString(c
						.getColumnIndex("title"));
				contact.icon = BitmapUtils.decodeBytes(c.getBlob(c.getColumnIndex("icon")));
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return contact;
	}
	
	/**
	 * 获取联系人最近为主的拨打记录摘要
	 */
	public static List listContactCallSummaries(final DatabaseAccess db, final long identity_id) {
		List list = new ArrayList();
		Cursor c = null;
		try {
			// The subquery picks, for each address of this identity, the row with the latest date,
			// and the outer query keeps only addresses that also appear in Contacts for the same
			// identity, newest first. The identity_id is bound twice because it has two
			// placeholders. The count column is selected but never read.
			c = db.rawQuery("select b.address,a.name, c.type, c.date,count(a.address) from Contacts a, calllogs b,"
					+ " (select address,type,state,max(date) date from calllogs where identity_id=? group by address order by date desc) c"
					+ " where a.identity_id = b.identity_id and b.identity_id=? and a.address = b.address and a.address= c.address"
					+ " group by a.address order by c.date desc", new String[]{String.valueOf(identity_id), String.valueOf(identity_id)});
			if(c.moveToFirst()) {
				do {
					CallLogEntry entity = new CallLogEntry();
					entity.name = c.getString(c.getColumnIndex("name"));
					entity.address = c.getString(c.getColumnIndex("address"));
					entity.type = c.getInt(c.getColumnIndex("type"));
					entity.date = c.getLong(c.getColumnIndex("date"));
					// The identity comes from the argument, not from the cursor.
					entity.identityId = identity_id;
					list.add(entity);
				} while (c.moveToNext());
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return list;
	}
	
	/**
	 * 获取联系人的拨打记录摘要
	 */
	public static List listCallLogs(final DatabaseAccess db, final long identity_id, final String additon) {
		List list = new ArrayList();
		Cursor c = null;
		try {
			// Gives every call for one address and identity, newest first; the list is empty when
			// there is none or the query fails.
			c = db.rawQuery("select * from calllogs where address=? and identity_id=? order by date desc", new String[]{additon, String.valueOf(identity_id)});
			if(c.moveToFirst()) {
				do {
					CallLogEntry entity = new CallLogEntry();
					entity.identityId = identity_id;
					// The address is copied from the argument, since the where clause makes it the
					// same in every row.
					entity.address = additon;
					entity.date = c.getLong(c.getColumnIndex("date"));
					entity.duration = c.getLong(c.getColumnIndex("duration"));
					entity.type = c.getInt(c.getColumnIndex("type"));
					entity.state = c.getInt(c.getColumnIndex("state"));
					list.add(entity);
				} while (c.moveToNext());
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return list;
	}
	
	/**
	 * 该密码是否为空
	 */
	public static boolean isPasswordEmpty(final DatabaseAccess db, final int password_id) {
		// Starts as true, so a missing row or a failed query also counts as empty.
		boolean ret = true;
		Cursor c = null;
		try {
			c = db.rawQuery("select pwd from identity_password where _id=?", new String[]{String.valueOf(password_id)});
			if (c.moveToFirst()) {
				String pwd = c.getString(c
						.getColumnIndex("pwd"));
				// A password counts as empty when it is null or equal to the encrypted empty
				// string. For example, a row saved through insertIdentityPassword with "" is
				// reported as empty.
				if (pwd==null||CryptoUtils.encrypt("", CryptoUtils.keyString).equals(pwd)) {
					ret = true;
				}else{
					ret = false;
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return ret;
	}
	
	/**
	 * 用户密码是否存在
	 */
	public static boolean existsPassword(final DatabaseAccess db, final String password) {
		boolean ret = false;
		Cursor c = null;
		try {
			// The given text is encrypted first, so it can be matched against the stored encrypted
			// value.
			c = db.rawQuery("select 1 from identity_password where pwd=?", new String[]{CryptoUtils.encrypt(
									password, CryptoUtils.keyString)});
			if (c.moveToFirst()) {
				ret = true;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return ret;
	}
	
	/**
	 * 保存用户密码
	 * @param parentid 默认密码ID
	 * @param password_type 密码状态(分为数字、字母等)
	 */
	public static long saveIdentityPassword(final DatabaseAccess db, final String password, final int parentid, final int password_type) {
		long rowId = 0;
		Cursor c = null;
		try {
			// The parent_id decides between updating and inserting.
			c = db.rawQuery("select * from identity_password where parent_id=? ", new String[]{String.valueOf(parentid)});
			if (c.getCount() > 0) {
				c.moveToFirst();
				// When several rows share this parent_id, the _id of the first one is returned,
				// while the update below changes all of them.
				rowId = c.getInt(c.getColumnIndex("_id"));
				ContentValues values = new ContentValues();
				values.put("pwd", CryptoUtils.encrypt(password, CryptoUtils.keyString));
				values.put("pwd_type", password_type);
				db.update("identity_password", values, "parent_id=?", new String[] {String.valueOf(parentid)});
			}else{
				// A new row always gets type 2. For example, parentid 5 with no row yet inserts
				// (pwd, 5, 2, password_type) and returns the new row id.
				rowId = insertIdentityPassword(db, password, 2, parentid, password_type);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			// A failure returns 0, the same as the starting value, so callers cannot tell an error
			// from a row id of 0.
			rowId = 0;
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return rowId;
	}
	
	/**
	 * 获取用户类型
	 */
	public static AccountInfo findIdentityByPassword(final DatabaseAccess db, final String password) {
		AccountInfo identity = null;
		Cursor c = null;
		try {
			// Returns null when no row holds this encrypted password; when several do, only the
			// first is used.
			c = db.rawQuery("select * from identity_password where pwd=? ", new String[]{CryptoUtils.encrypt(password, CryptoUtils.keyString)});
			if (c.moveToFirst()) {
				identity = new AccountInfo();
				identity.id = c.getInt(c.getColumnIndex("_id"));
				// The plain password from the argument is kept here, while getIdentityById and
				// getIdentityByParentId put the stored encrypted value in this field.
				identity.password = password;
				identity.parentId = c.getInt(c.getColumnIndex("parent_id"));
				identity.type = c.getInt(c.getColumnIndex("type"));
				identity.passwordType = c.getInt(c.getColumnIndex("pwd_type"));
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return identity;
	}
	
	/**
	 * 父ID对应的密码是否为空
	 */
	public static boolean isParentPasswordEmpty(final DatabaseAccess db, final int jodataid) {
		// Uses the same emptiness rule as isPasswordEmpty, but looks the row up by parent_id and
		// reads only the first match.
		boolean ret = true;
		Cursor c = null;
		try {
			c = db.rawQuery("select pwd from identity_password where parent_id=?", new String[]{String.valueOf(jodataid)});
			if (c.moveToFirst()) {
				String pwd = c.getString(c
						.getColumnIndex("pwd"));
				if (pwd==null||CryptoUtils.encrypt("", CryptoUtils.keyString).equals(pwd)) {
					ret = true;
				}else{
					ret = false;
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return ret;
	}
	
	/**
	 * 判断是否存在联系人
	 */
	public static boolean hasContacts(final DatabaseAccess db, final int identityid) {
		boolean ret = false;
		Cursor c = null;
		try {
			c = db.rawQuery("select * from Contacts where identity_id=?", new String[]{String.valueOf(identityid)});
			// Uses the cursor's row count, so true means at least one Contacts row has this
			// identity_id.
			if (c.getCount()>0) {
				ret = true;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return ret;
	}
	
	/**
	 * 获取指定ID密码所在数据
	 * @param id	对应identity_password表中Id
	 */
	public static AccountInfo getIdentityById(final DatabaseAccess db, final int id) {
		AccountInfo identity = null;
		Cursor c = null;
		try {
			// id+"" gives the same text as String.valueOf(id).
			c = db.rawQuery("select * from identity_password where _id=? ", new String[]{id+""});
			if (c.moveToFirst()) {
				identity = new AccountInfo();
				identity.id = c.getInt(c.getColumnIndex("_id"));
				// This holds the encrypted value from the table, not the plain password.
				identity.password = c.getString(c.getColumnIndex("pwd"));
				identity.parentId = c.getInt(c.getColumnIndex("parent_id"));
				identity.type = c.getInt(c.getColumnIndex("type"));
				identity.passwordType = c.getInt(c.getColumnIndex("pwd_type"));
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return identity;
	}
	
	/**
	 * 根据父ID获取密码所在数据
	 */
	public static AccountInfo getIdentityByParentId(final DatabaseAccess db, final int jodataid) {
		AccountInfo identity = null;
		Cursor c = null;
		try {
			// Returns null when no row has this parent_id; when several do, only the first is
			// used.
			c = db.rawQuery("select * from identity_password where parent_id=? ", new String[]{String.valueOf(jodataid)});
			if (c.moveToFirst()) {
				identity = new AccountInfo();
				identity.id = c.getInt(c.getColumnIndex("_id"));
				identity.password = c.getString(c.getColumnIndex("pwd"));
				identity.parentId = c.getInt(c.getColumnIndex("parent_id"));
				identity.type = c.getInt(c.getColumnIndex("type"));
				identity.passwordType = c.getInt(c.getColumnIndex("pwd_type"));
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return identity;
	}
}
