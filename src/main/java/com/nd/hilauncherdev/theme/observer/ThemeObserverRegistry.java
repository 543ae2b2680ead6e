/*
 * Keeps one shared, synchronized list of theme observers and calls each of them when the theme
 * changes.
 */
package com.nd.hilauncherdev.theme.observer;

import java.util.ArrayList;
import java.util.List;

/**
 * 主题改变时通知已登记的 {@link ThemeObserver}
 */
public class ThemeObserverRegistry {

    private static final ThemeObserverRegistry instance = new ThemeObserverRegistry();

    private final List<ThemeObserver> observers = new ArrayList<ThemeObserver>();

    public static ThemeObserverRegistry getInstance() {
        return instance;
    }

    public synchronized void register(ThemeObserver observer) {
        // Null observers and observers already in the list are ignored, so each observer is called
        // at most once per notification.
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public synchronized void unregister(ThemeObserver observer) {
        observers.remove(observer);
    }

    public void notifyObservers() {
        List<ThemeObserver> copy;
        synchronized (this) {
            // The list is copied under the lock and the observers are called outside it. This lets
            // an observer register or unregister during applyTheme without a
            // ConcurrentModificationException.
            copy = new ArrayList<ThemeObserver>(observers);
        }
        for (ThemeObserver observer : copy) {
            observer.applyTheme();
        }
    }
}
