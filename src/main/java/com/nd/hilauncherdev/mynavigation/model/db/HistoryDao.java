/*
 * Reads and writes the NaviSearchHistory table through a new HistoryDatabaseHelper on each call,
 * closing the database in finally. loadRecentSearches returns up to maxCount keywords ordered by
 * descending searchTime. saveSearch inserts a keyword, or refreshes its time if already stored.
 * clearSearchHistory deletes every row. Each method logs and swallows exceptions.
 */
package com.nd.hilauncherdev.mynavigation.model.db;

import android.content.Context;
import android.database.Cursor;

import com.nd.hilauncherdev.kitset.Logger;

import java.util.LinkedList;
import java.util.List;

public class HistoryDao {
    public static List loadRecentSearches(final Context context, final int maxCount) {
        // Never null: the list is empty when there are no rows or when the query fails first.
        final List<String> list = new LinkedList<String>();
        HistoryDatabaseHelper historyDatabaseHelper = null;
        Cursor cursor = null;
        try {
            historyDatabaseHelper = new HistoryDatabaseHelper(context);
            cursor = historyDatabaseHelper.query("select * from NaviSearchHistory order by searchTime DESC");
            // moveToFirst returns false for an empty result, so nothing is read.
            if (cursor != null && cursor.moveToFirst()) {
                final int columnIndex = cursor.getColumnIndexOrThrow("searchContent");

                // Counting from 1 reads at most maxCount rows, and none when maxCount is 0 or
                // less. With maxCount 10 and 3 stored rows, three keywords are added and the loop
                // breaks when moveToNext fails.
                for (int i = 1; i <= maxCount; ++i) {
                    list.add(cursor.getString(columnIndex));
                    if (!cursor.moveToNext()) {
                        break;
                    }
                }
            }
        } catch (Exception throwable) {
            // If a failure happens partway, the keywords already added are still returned.
            Logger.errorWithThrowable("NaviSearchEntryHistoryHelper", "", throwable);
        } finally {
            if (historyDatabaseHelper != null) {
                historyDatabaseHelper.closeDatabase();
            }
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return list;
    }

    public static void saveSearch(final Context context, final String keyword) {
        HistoryDatabaseHelper historyDatabaseHelper = null;
        Cursor cursor = null;
        try {
            historyDatabaseHelper = new HistoryDatabaseHelper(context);
            cursor = historyDatabaseHelper.query(HistorySql.selectByKeyword(keyword));
            // No row with this exact text means an insert stamped with the current time. Otherwise
            // every matching row gets the new time, so a keyword saved again moves to the top of
            // loadRecentSearches.
            if (cursor == null || cursor.getCount() == 0) {
                historyDatabaseHelper.execute(HistorySql.insertSql(keyword, System.currentTimeMillis()));
            } else {
                historyDatabaseHelper.execute(HistorySql.updateSql(keyword, System.currentTimeMillis()));
            }
        } catch (Exception throwable) {
            Logger.errorWithThrowable("NaviSearchEntryHistoryHelper", "", throwable);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            if (historyDatabaseHelper != null) {
                historyDatabaseHelper.closeDatabase();
            }
        }
    }

    public static boolean clearSearchHistory(final Context context) {
        HistoryDatabaseHelper historyDatabaseHelper = null;
        try {
            historyDatabaseHelper = new HistoryDatabaseHelper(context);
            // Returns execute's own result; the final false is reached only after an exception.
            return historyDatabaseHelper.execute("delete from NaviSearchHistory");
        } catch (Exception throwable) {
            Logger.errorWithThrowable("NaviSearchEntryHistoryHelper", "", throwable);
        } finally {
            if (historyDatabaseHelper != null) {
                historyDatabaseHelper.closeDatabase();
            }
        }
        return false;
    }
}
