/*
 * Serializable holder for a raw list of result items, which starts as an empty ArrayList.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 数据结果的临时持有结构
 *
 */
public class WallPaperListHolder implements Serializable {
	public List items;

    public WallPaperListHolder() {
      items = new ArrayList();
    }
}
