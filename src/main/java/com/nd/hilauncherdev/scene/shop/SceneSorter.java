/*
 * Lazily created single sorter that orders scene lists in place. LOCAL lists put selected items
 * first, and ONLINE lists are ordered by scene id.
 */
package com.nd.hilauncherdev.scene.shop;

import java.util.Collections;
import java.util.List;

/**
 * Scene sorter
 */
public class SceneSorter {

    /**
     * Static SceneSorter object
     */
    private static SceneSorter instance;

    /**
     * Constructor
     */
    private SceneSorter() {

    }

    /**
     * 获取SceneSorter对象
     * 
     * @return SceneSorter对象
     */
    public static SceneSorter getInstance() {
        if (instance == null) {
            instance = new SceneSorter();
        }
        return instance;
    }

    private void sortBySelected(List scenes) {
        // Collections.sort is stable, so items with the same selection keep their previous
        // relative order.
        Collections.sort(scenes, new SelectedFirstComparator(this));
    }

    private void sortByName(List scenes) {
        Collections.sort(scenes, new NameComparator(this));
    }

    /**
     * 根据SceneSource的类型排序
     * 
     * @param scenes SceneItem集合
     * @param sceneSource 场景来源
     */
    public final void sort(List scenes, SceneSource sceneSource) {
        // A null sceneSource throws NullPointerException in this enum switch.
        switch (sceneSource) {
            case LOCAL :
                sortBySelected(scenes);
                break;
            case ONLINE :
                sortByName(scenes);
                break;
        }
    }
}
