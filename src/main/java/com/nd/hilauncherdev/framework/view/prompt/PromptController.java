/*
 * Decides whether the prompt mark for one key is shown, and clears it. The constructor loads the
 * stored record through PromptDao straight away. The mark is visible when isprompt is 1 and the
 * record's versionCode is at most the running app's version code. onPromptAction clears the mark
 * when the action type matches, saves the record and invalidates the view. draw asks the view to
 * paint the mark while it is visible.
 */
package com.nd.hilauncherdev.framework.view.prompt;

import android.content.Context;
import android.graphics.Canvas;

import com.nd.hilauncherdev.kitset.util.TelephoneUtil;

public class PromptController {
    
    /** 数据记录  */
    private PromptRecord record;
    /** 提示键  */
    private String promptKey;
    /** 是否可见 */
    private boolean visible = false;
    /** 操作 */
    private PromptDao dao;
    public Context context;
    private PromptView view;
    
    
    public PromptController(String promptKey, PromptView view, Context context) {
        this.promptKey = promptKey;
        this.view = view;
        this.context = context;
        dao = new PromptDao(context);
        loadRecord();
    }
    
    
           
    /**
     * 读取数据
     */
    private void loadRecord() {
        if(promptKey != null) {
            record = dao.queryRecord(promptKey);
            // Example: a record with versionCode 3900 shows only when the installed app's version
            // code is 3900 or higher. A missing record or a null key leaves visible false.
            if (record != null && record.getIsprompt() == 1
                    && record.getVersionCode() <= TelephoneUtil.getAppVersionCode(context)) {
                visible = true;
            }
        }
    }
    
    /**
     * 触发操作
     * @param actionType
     */
    public void onPromptAction(int actionType) {
       // The visibility checks are repeated here, and pinorup must equal the action type. For
       // example, action type 2 leaves a record with pinorup 1 untouched.
       if (record != null && record.getIsprompt() == 1 && record.getPinorup() == actionType && record.getVersionCode() <= TelephoneUtil.getAppVersionCode(context)) {
           record.setIsprompt(0);
           visible = false;
           dao.saveRecord(record);
           // Redraws the view so that dispatchDraw runs again and no longer paints the mark.
           view.invalidate();
       }
    }
    
    /**
     * 绘制标签
     * @param canvas
     */
    public void draw(Canvas canvas) {
        // A view passed as null turns drawing into a no-op, even when the record says the mark
        // should show.
        if (visible && view != null) {
            view.drawPrompt(canvas);
        }
    }
}
