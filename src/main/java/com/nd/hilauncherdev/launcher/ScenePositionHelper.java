package com.nd.hilauncherdev.launcher;

import android.view.View;

import com.nd.hilauncherdev.scene.Scene;
import com.nd.hilauncherdev.scene.SceneManager;

public class ScenePositionHelper {

    /**
     * @return 当前情景为视图所代表的项配置的位置，不在情景中时为null
     */
    public static int[] findPosition(View view, int[] spanXY) {
        Scene scene = SceneManager.getInstance(view.getContext()).getCurrentScene();
        return scene == null ? null : scene.getItemPosition(view.getTag());
    }
}
