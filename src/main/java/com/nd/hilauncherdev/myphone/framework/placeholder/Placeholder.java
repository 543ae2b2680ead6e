/*
 * Empty class with only a no-argument constructor and no state.
 */
package com.nd.hilauncherdev.myphone.framework.placeholder;

public class Placeholder {

    public Placeholder() {

    }
}
