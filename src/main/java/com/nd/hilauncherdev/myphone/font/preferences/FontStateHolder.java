/*
 * Process-wide store for font list state. It holds a full list of FontDetail, a page list of
 * FontRecord, the current item, query strings, a state code, an index, an enabled flag and a name
 * cache keyed by id. Callers reach it through getInstance, which builds a new one if the public
 * static field is null. It also reads and rewrites a text file at fontDir, which starts as
 * FontPaths.localJsonPath.
 */
package com.nd.hilauncherdev.myphone.font.preferences;

import com.nd.hilauncherdev.kitset.util.FileUtil;
import com.nd.hilauncherdev.myphone.font.helper.FontPaths;
import com.nd.hilauncherdev.myphone.font.model.FontDetail;
import com.nd.hilauncherdev.myphone.font.model.FontRecord;
import com.nd.hilauncherdev.myphone.font.model.Size;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class FontStateHolder
{
    /**
     * Public and non-final, so outside code may replace or clear it; getInstance covers the null
     * case.
     */
    public static FontStateHolder instance = new FontStateHolder();

    public String currentQuery;
    public FontRecord currentItem;
    public Size listener;
    /**
     * Raw lists: getters cast elements of items to FontDetail and of pageItems to FontRecord, so a
     * wrong element type fails with ClassCastException there.
     */
    public ArrayList items;
    public ArrayList pageItems;
    public String fontDir = FontPaths.localJsonPath;
    public int state;
    public int index;
    public String lastQuery = "";
    /**
     * Maps boxed Long ids to names; putName with an existing id overwrites the earlier name.
     */
    private HashMap nameCache;
    private boolean enabled = false;

    private FontStateHolder()
    {
        super();
        nameCache = new HashMap();
        items = new ArrayList();
        pageItems = new ArrayList();
    }

    public static FontStateHolder getInstance()
    {
        if (instance == null)
            instance = new FontStateHolder();
        return instance;
    }

    public void setState(int state)
    {
        this.state = state;
    }

    public void putName(long id, String name)
    {
        nameCache.put(Long.valueOf(id), name);
    }

    public void removeItem(FontDetail item)
    {
        items.remove(item);
    }

    public void setCurrentItem(FontRecord item)
    {
        currentItem = item;
    }

    public void setListener(Size size)
    {
        listener = size;
    }

    public void setCurrentQuery(String query)
    {
        currentQuery = query;
    }

    /**
     * Keeps the given list itself rather than a copy, so later changes by the caller show through
     * items.
     */
    public void setItems(ArrayList list)
    {
        items = list;
    }

    public void setEnabled(boolean enabled)
    {
        this.enabled = enabled;
    }

    public boolean containsName(long id)
    {
        return nameCache.containsKey(Long.valueOf(id));
    }

    public FontDetail getItem(int position)
    {
        return (FontDetail)items.get(position);
    }

    /**
     * Linear scan that returns the first item whose name equals the argument, or null if none
     * does. An empty list returns null, and a null name throws NullPointerException once there is
     * an item to compare.
     */
    public FontDetail findItem(String name)
    {
        Iterator iterator = items.iterator();
        FontDetail item;
        while (iterator.hasNext())
        {
            item = (FontDetail)iterator.next();
            if (name.equals(item.getName()))
                return item;
        }
        item = null;
        return item;
    }

    public void removeName(long id)
    {
        nameCache.remove(Long.valueOf(id));
    }

    public void setPageItems(ArrayList list)
    {
        pageItems = list;
    }

    public boolean isEnabled()
    {
        return enabled;
    }

    public Size getListener()
    {
        return listener;
    }

    public void setIndex(int index)
    {
        this.index = index;
    }

    public void saveToFile(String text)
    {
        FileUtil.writeTextFile(fontDir, text, false);
    }

    public FontRecord getPageItem(int position)
    {
        return (FontRecord)pageItems.get(position);
    }

    public String getCurrentQuery()
    {
        return currentQuery;
    }

    /**
     * Reads the whole file, deletes every occurrence of text and writes the result over the file;
     * with text "ab" and content "xabyab" the file ends as "xy".
     */
    public void removeFromFile(String text)
    {
        saveToFile(readFromFile().replace(text, ""));
    }

    public FontRecord getCurrentItem()
    {
        return currentItem;
    }

    public ArrayList<FontDetail> getItems()
    {
        return items;
    }

    public int getItemCount()
    {
        return items.size();
    }

    public int getState()
    {
        return state;
    }

    public int getIndex()
    {
        return index;
    }

    public int getPageCount()
    {
        return pageItems.size();
    }

    public String readFromFile()
    {
        return FileUtil.readFileText(fontDir);
    }

    public String getLastQuery()
    {
        return lastQuery;
    }
}
