/*
 * Loads a comma-separated table from the entry named city.csv inside a zip stored as a raw
 * resource, once per process, and answers lookups on it. getInstance builds the single instance
 * and fills rows, and each query method then scans rows linearly. Column 0 holds a code and column
 * 1 a name. Cities are listed by matching column 2 against a province's code, and provinces are
 * the rows whose column 3 is empty.
 */
package com.nd.commplatform.widget;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class CityData {
    private static CityData instance = null;
    
    /**
     * Each element is a Vector of trimmed String fields for one accepted line. It stays null if
     * loading never reached the city entry.
     */
    private Vector rows;
    
    private CityData() {
    }
    
    /**
     * Reads lines until the end of the stream and keeps a line only if none of its fields is empty
     * before trimming, then returns the number kept. For example "a,,b" is dropped, while "a, ,b"
     * is kept and stores "" for its middle field. Any previous rows are replaced.
     */
    private int loadRows(InputStream zip) throws IOException {
        int count = 0;
        rows = new Vector(32);
        BufferedReader reader = new BufferedReader(new InputStreamReader(zip, "UTF-8"));
        while (true) {
            String line = reader.readLine();
            if (line == null) break;
            
            // TextUtils.split keeps empty fields, including trailing ones, so "1,x," yields three
            // fields and is rejected below; an empty line yields no fields and is skipped.
            String[] fields = TextUtils.split(line, ",");
            if (fields.length == 0) continue;
            
            boolean ok = true;
            for (int i = 0; i < fields.length; ++i) {
                if (fields[i].length() == 0) {
                    ok = false;
                    break;
                }
            }
            if (ok) {
                Vector row = new Vector(4);
                for (int i = 0; i < fields.length; ++i) {
                    row.add(fields[i].trim());
                }
                rows.add(row);
                ++count;
            }
        }
        reader.close();
        return count;
    }
    
    /**
     * Only the first call reads the resource; later calls return the same instance whatever
     * context they pass. The instance is stored before loading, so a failed read still yields an
     * instance whose lookups return empty results, and loading is not tried again.
     */
    public static CityData getInstance(Context context) {
        if (instance != null) return instance;
        
        instance = new CityData();
        try {
            int resId = context.getResources().getIdentifier("nd_res", "raw", context.getPackageName());
            InputStream fileStream = context.getResources().openRawResource(resId);
            ZipInputStream zip = new ZipInputStream(fileStream);
            while (true) {
                ZipEntry next = zip.getNextEntry();
                if (next == null) break;
                // Stops at the first entry named exactly city.csv; if there is none, rows stays
                // null.
                if (next.getName().equals("city.csv")) {
                    instance.loadRows(zip);
                    break;
                }
            }
            zip.close();
            fileStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return instance;
    }

    // Values of [columnToList] from all rows whose [matchColumn] equals [indexKey].
    private List findMatches(int columnToList, int matchColumn, String indexKey) {
        List result = new ArrayList(8);
        // With no data loaded, the result is an empty list rather than null.
        if (rows == null) return result;
        
        for (int i = 0, M = rows.size(); i < M; ++i) {
            Vector row = (Vector)rows.elementAt(i);
            // Rows too short for either column are skipped instead of throwing.
            if (row.size() > matchColumn && row.size() > columnToList) {
                if (((String)row.elementAt(matchColumn)).equals(indexKey)) {
                    result.add((String)row.elementAt(columnToList));
                }
            }
        }
        return result;
    }

    // Value of [columnToList] from the first row whose [matchColumn] equals [indexKey], or "".
    private String findFirst(int columnToList, int matchColumn, String indexKey) {
        // Returns "" both when nothing is loaded and when no row matches, so a caller cannot tell
        // these cases apart.
        if (rows == null) return "";
        
        for (int i = 0, M = rows.size(); i < M; ++i) {
            Vector row = (Vector)rows.elementAt(i);
            if (row.size() > matchColumn && row.size() > columnToList) {
                if (((String)row.elementAt(matchColumn)).equals(indexKey)) {
                    return (String)row.elementAt(columnToList);
                }
            }
        }
        return "";
    }

    public List getProvinces() {
        // Because loading drops empty fields, only a column 3 made of spaces trims to "" and
        // matches here. An empty result is replaced by a single "" entry, so the list is never
        // empty.
        List provinces = findMatches(1, 3, "");
        if (provinces.isEmpty()) provinces.add("");
        return provinces;
    }
    
    public List getCities(String provinceName) {
        // Two-step lookup: the name is first turned into its column 0 code, then rows whose column
        // 2 equals that code give their names. For example, with rows "11,A" and "1101,B,11",
        // getCities("A") finds code 11 and returns [B].
        String provinceCode = findFirst(0, 1, provinceName);
        
        List cities = findMatches(1, 2, provinceCode);
        if (cities.isEmpty()) cities.add("");
        return cities;
    }
    
    
    /**
     * Both this and getNameByCode return the first match, so duplicate names or codes resolve to
     * the earliest row.
     */
    public String getCodeByName(String name) {
        return findFirst(0, 1, name);
    }

    public String getNameByCode(String code) {
        return findFirst(1, 0, code);
    }
}
