/*
 * Holds an integer code with its text label; the constructor is package-private.
 */
package com.nd.hilauncherdev.kitset.util;

/**
 * ID,文字成对组件类
 */
public class IdLabelPair {
    
    public int code;
    public String label;
    
    IdLabelPair(int code, String label) {
        this.code = code;
        this.label = label;
    }
}
