package com.nd.hilauncherdev.plugin;

/**
 * The older name of {@link PluginUtils}.
 */
public class PluginUtil extends PluginUtils {

    protected PluginUtil() {
    }
}
