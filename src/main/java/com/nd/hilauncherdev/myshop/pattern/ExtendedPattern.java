/*
 * Subclass of PatternInfo that adds a list of string items and a loaded flag, which defaults to
 * false.
 */
package com.nd.hilauncherdev.myshop.pattern;

import java.util.List;

public class ExtendedPattern extends PatternInfo {

    public List<String> items;

    public boolean loaded = false;

    public ExtendedPattern() {
        super();
    }

}
