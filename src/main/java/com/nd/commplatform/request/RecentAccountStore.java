/*
 * Keeps recent account names in a static in-memory list, most recent first, alongside records in
 * an AccountPrefStore created once from the first context given. saveAccount and removeAccount
 * update both and write the store to file only when it reports a change. collectAccounts merges
 * the list and the stored records into a suggestion list without repeating stored names. Any
 * accessor creates the list lazily, and loaded becomes true only after setAccounts.
 */
package com.nd.commplatform.request;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class RecentAccountStore {

	private static boolean loaded = false;
	private static AccountPrefStore store;
	/**
	 * Holds account strings; index 0 is the most recently saved.
	 */
	private static ArrayList accounts;

	public static AccountPrefStore getStore(Context context) {
		if (store == null) {
			store = new AccountPrefStore(context);
		}
		return store;
	}

	/**
	 * Puts the given account first when stripSelf is set and it is non-empty, then adds in-memory
	 * names, then stored records not yet collected, skipping the given account in both passes.
	 * Each pass stops once an addition brings the count to size. Example: size 3, account a, list
	 * [a, b] and records [b, c, d] give [a, b, c].
	 */
	public static List collectAccounts(Context context, String account,
			boolean stripSelf, int size) {
		Vector vector;
		List activeAccounts;
		int i;

		vector = new Vector(size);
		if (stripSelf && !TextUtils.isEmpty(account))
			vector.add(account);
		activeAccounts = getAccounts();
		{
			Iterator iterator = activeAccounts.iterator();
			while (iterator.hasNext()) {
				String next = (String) iterator.next();
				if (next.equals(account))
					continue;
				vector.add(next);
				if (vector.size() >= size)
					return vector;
			}
			activeAccounts = getStore(context).getRecords();
			i = 0;
			do {
				if (i >= activeAccounts.size()) {
					break;
				}
				AccountRecord accountRecord = (AccountRecord) activeAccounts
						.get(i);
				// Stored names are checked against everything already collected, so a name from
				// the in-memory list is not added twice.
				if (!accountRecord.getAccount().equals(account)) {
					boolean found = false;
					Iterator iterator1 = vector.iterator();
					do {
						if (!iterator1.hasNext()) {
							break;
						}
						if (((String) iterator1.next()).equals(accountRecord
								.getAccount())) {
							found = true;
							break;
						}
					} while (true);
					if (!found) {
						vector.add(accountRecord.getAccount());
						if (vector.size() >= size)
							break;
					}
				}
				i++;
			} while (true);
		}
		return vector;
	}

	/**
	 * Any existing copy is removed first, so the list keeps one entry per account, with this one
	 * at index 0.
	 */
	private static void moveToFront(String account) {
		int index;

		index = indexOf(account);
		if (index >= 0)
			accounts.remove(index);
		accounts.add(0, account);
	}

	/**
	 * Copies into the existing list object, so a list returned earlier by getAccounts sees the new
	 * contents.
	 */
	public static void setAccounts(ArrayList list) {
		accounts = accounts != null ? accounts : new ArrayList();
		accounts.clear();
		accounts.addAll(list);
		loaded = true;
	}

	public static boolean isLoaded() {
		return loaded;
	}

	/**
	 * An empty or null account does nothing and returns false, and a null password is stored as an
	 * empty string. The in-memory list is reordered even when the store reports no change.
	 */
	public static boolean saveAccount(Context context, String account, String password) {
		AccountPrefStore accountPrefStore;
		boolean putRecord = false;
		if (!TextUtils.isEmpty(account)) {
			moveToFront(account);
			accountPrefStore = getStore(context);
			putRecord = accountPrefStore.putRecord(account, password == null ? "" : password);
			if (putRecord) {
				accountPrefStore.saveToFile(context);
			}
		}
		return putRecord;
	}

	/**
	 * With updateList false only the stored record is dropped; the file is rewritten only when a
	 * record was actually removed.
	 */
	public static boolean removeAccount(Context context, String account, boolean updateList) {
		boolean removed = false;
		if (TextUtils.isEmpty(account)) return removed;
		{
			AccountPrefStore accountPrefStore;
			if (updateList)
				removeFromList(account);
			accountPrefStore = getStore(context);
			removed = accountPrefStore.removeRecord(account);
			if (removed) {
				accountPrefStore.saveToFile(context);
			}
		}
		return removed;
	}

	/**
	 * Returns the live static list itself, so changes by callers affect every later read.
	 */
	public static List getAccounts() {
		accounts = accounts != null ? accounts : new ArrayList();
		return accounts;
	}

	private static void removeFromList(String account) {
		int index;
		index = indexOf(account);
		if (index >= 0)
			accounts.remove(index);
	}

	/**
	 * The in-memory list is emptied whether or not the store had records to clear.
	 */
	public static boolean clearAccounts(Context context) {

		accounts = accounts != null ? accounts : new ArrayList();
		accounts.clear();
		AccountPrefStore pref = getStore(context);
		boolean cleared = pref.clearRecords();
		if (cleared) {
			pref.saveToFile(context);
		}
		return cleared;
	}

	/**
	 * Linear search using account.equals, so account must be non-null; returns -1 when absent.
	 */
	private static int indexOf(String account) {
		int i = -1;

		accounts = accounts != null ? accounts : new ArrayList();
		int index = -1;
		Iterator iterator = accounts.iterator();
		do {
			if (!iterator.hasNext())
				break;
			String next = (String) iterator.next();
			index++;
			if (!account.equals(next))
				continue;
			i = index;
			break;
		} while (true);
		return i;
	}
}
