/*
 * A LinearLayout that can paint a prompt icon over its children. bindPrompt creates a
 * PromptController for a key, and that controller reads the stored record at once. dispatchDraw
 * lets the controller decide whether drawPrompt runs. drawPrompt places the cached prompt bitmap
 * just to the right of the title TextView. updatePromptStatus forwards an action type to the
 * controller so it can clear the mark.
 */
package com.nd.hilauncherdev.framework.view.prompt;

import com.nd.android.pandahome.hd.R;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.hilauncherdev.datamodel.ResourceBitmapCache;

public class PromptLinearLayout extends LinearLayout implements PromptView {
    
    private PromptController promptController;
    /**
     * A reused buffer for getLocationOnScreen, so no array is allocated on each draw.
     */
    private int[] location = new int[2];

    public PromptLinearLayout(Context context) {
        super(context);
    }

    public PromptLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void updatePromptStatus(int status) {
        if (promptController != null) {
            promptController.onPromptAction(status);
        }
    }

    @Override
    public void drawPrompt(Canvas canvas) {
        // The layout must contain setting_list_item_title. Without it, the failure is printed and
        // no icon is drawn.
        try {
            // 绘制提示
            final Bitmap icoBitmap = ResourceBitmapCache.getInstance().getTertiaryBitmap(getResources());
            TextView textview = (TextView) findViewById(R.id.setting_list_item_title);
            textview.getLocationOnScreen(location);
            // x is the title's on-screen left edge plus its width, and y is its top within its
            // parent. Example: a title at screen x 40 that is 200 wide puts the icon at x 240.
            canvas.drawBitmap(icoBitmap, location[0] + textview.getWidth(), textview.getTop(), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void bindPrompt(String promptKey) {
        // Each call replaces any earlier controller and queries the database again.
        promptController = new PromptController(promptKey, this, mContext);
        
    }
    
    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawing after the children puts the icon on top of them.
        super.dispatchDraw(canvas);
        if(promptController != null) {
            promptController.draw(canvas);
        }
    }

}
