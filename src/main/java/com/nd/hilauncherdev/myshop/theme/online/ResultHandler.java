/*
 * Applies page results on its own thread. Message 1 carries [themes, pageInfo]: it switches the
 * grid to the success state, lets the grid append the themes, then informs the listener. Other
 * message codes are ignored, and a null payload only changes the state.
 */
package com.nd.hilauncherdev.myshop.theme.online;

import android.os.Handler;
import android.os.Message;

import com.nd.hilauncherdev.myshop.theme.model.PageInfo;

import java.util.List;

class ResultHandler extends Handler
{
    final BaseOnlineThemeGrid grid;
    
    ResultHandler(BaseOnlineThemeGrid grid)
    {
        this.grid = grid;
    }
    
    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
        case 1:
            grid.showState(GridState.SUEECSS);
            Object[] objs = (Object[]) msg.obj;

            // 当前页面结果列表
            if (objs != null)
            {
                List themes = (List) objs[0];
                PageInfo pageInfo = (PageInfo) objs[1];
                grid.onThemesLoaded(themes, pageInfo);
                if (grid.gridListener != null)
                    grid.gridListener.onPageLoaded(pageInfo);
            }
            
            break;
        }
    }
}
