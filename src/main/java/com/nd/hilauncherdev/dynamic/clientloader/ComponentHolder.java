/*
 * Pairs a plugin component instance with the class it was created from, so that
 * PluginClient.openActivity can return both for later lifecycle calls.
 */
package com.nd.hilauncherdev.dynamic.clientloader;

public class ComponentHolder {

    private Object instance = null;
    private Class componentClass = null;

    public Object getInstance() {
        return this.instance;
    }

    public void setComponentClass(Class componentClass) {
        this.componentClass = componentClass;
    }

    public void setInstance(Object instance) {
        this.instance = instance;
    }

    public Class getComponentClass() {
        return this.componentClass;
    }
}
