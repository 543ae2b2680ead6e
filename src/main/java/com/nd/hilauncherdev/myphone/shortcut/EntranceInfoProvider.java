/*
 * DataJob that loads the private zone contact from the given database through PrivateZoneDao.
 * MyPhoneShortcuts passes it to AsyncTaskRunner.execute and casts the returned value to
 * ContactEntry.
 */
package com.nd.hilauncherdev.myphone.shortcut;

import com.nd.hilauncherdev.core.db.DatabaseAccess;
import com.nd.hilauncherdev.privatezone.db.PrivateZoneDao;
import com.nd.hilauncherdev.privatezone.model.ContactEntry;
import com.nd.hilauncherdev.privatezone.sms.DataJob;

/**
 * 个人空间数据加载
 * 
 */
class EntranceInfoProvider implements DataJob{
	
	public ContactEntry loadEntry(DatabaseAccess db){
		ContactEntry contact = PrivateZoneDao.loadContact(db);
		return contact;
	}

	@Override
	public Object query(DatabaseAccess db) {
		return loadEntry(db);
	}
}
