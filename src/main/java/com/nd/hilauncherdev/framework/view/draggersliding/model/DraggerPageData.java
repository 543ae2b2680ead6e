/*
 * Page data that also carries a flag saying whether its page may be dragged.
 */
package com.nd.hilauncherdev.framework.view.draggersliding.model;

import com.nd.hilauncherdev.framework.view.commonsliding.model.PageData;

public interface DraggerPageData extends PageData{

    public void setDraggable(boolean draggable);
    
    public boolean isDraggable();
    
}
