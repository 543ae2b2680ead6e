/*
 * Static registry that maps an id to an IntPair of that id and a status value; the map is created
 * on the first put and dropped by clearAll.
 */
package com.nd.commplatform.request;

import java.util.HashMap;
import java.util.List;

public final class ProgressRegistry {

	private static HashMap states;
	public static List pendingList;
	public static int lastId = 0;

	public static void clearAll() {
		if (states != null) {
			states.clear();
			states = null;
		}
	}

	public static void remove(int id) {
		if (states != null) {
			states.remove(Integer.valueOf(id));
		}
	}

	/**
	 * Replaces any pair already stored for the id.
	 */
	public static void put(int id, int dispatchStatus) {
		if (states == null) {
			states = new HashMap();
		}

		states.remove(Integer.valueOf(id));
		states.put(Integer.valueOf(id), new IntPair(id, dispatchStatus));
	}

	public static boolean contains(int id) {
		boolean found = false;

		if (states != null
				&& (IntPair) states.get(Integer.valueOf(id)) != null) {
			found = true;
		}

		return found;
	}

	/**
	 * Returns the pair's second value, or 0 when the registry is empty or the id is absent, so a
	 * stored 0 and a missing id look the same.
	 */
	public static int getCount(int id) {
		int status = 0;
		if (states == null) {
			status = 0;
		} else {
			IntPair pair = (IntPair) states.get(Integer.valueOf(id));
			status = pair == null ? 0 : pair.second;
		}
		return status;
	}
}
