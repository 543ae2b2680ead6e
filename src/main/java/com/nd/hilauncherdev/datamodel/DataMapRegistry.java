/*
 * Process-wide singleton around one static map, which ErrorCodeException reads to turn an error
 * code into message text.
 */
package com.nd.hilauncherdev.datamodel;

import java.util.HashMap;
import java.util.Map;

public class DataMapRegistry {
    private static Map map = new HashMap();
    private static DataMapRegistry instance = new DataMapRegistry();
    private static boolean initialized = false;

    private DataMapRegistry() {

    }

    public static DataMapRegistry getInstance() {
        if (!initialized) {
            initialize();
            initialized = true;

        }
        return instance;
    }


    private static void initialize() {
        map.isEmpty();
    }

    public Map getMap() {
        // Returns the shared map itself, so entries a caller puts in are seen by every later
        // lookup.
        return map;
    }
}
