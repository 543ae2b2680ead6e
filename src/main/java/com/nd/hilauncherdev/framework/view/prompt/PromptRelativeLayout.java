/*
 * A RelativeLayout that can paint a prompt icon in its top-right corner. A controller is bound
 * either by bindPrompt or by setting a non-empty tag, which is then used as the key. dispatchDraw
 * asks that controller whether to draw, and updatePromptStatus forwards action types so the stored
 * prompt can be cleared.
 */
package com.nd.hilauncherdev.framework.view.prompt;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.nd.hilauncherdev.datamodel.ResourceBitmapCache;
import com.nd.hilauncherdev.kitset.util.StringUtils;

public class PromptRelativeLayout extends RelativeLayout implements PromptView {
    
    private PromptController promptController;

    public PromptRelativeLayout(Context context) {
        super(context);
    }

    public PromptRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PromptRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void updatePromptStatus(int status) {
        if (promptController != null) {
            promptController.onPromptAction(status);
        }
    }

    @Override
    public void drawPrompt(Canvas canvas) {
        // 绘制提示
        final Bitmap icoBitmap = ResourceBitmapCache.getInstance().getTertiaryBitmap(getResources());
        // The icon's right edge is placed at the layout's right edge. Example: a layout 300 wide
        // with a 24-wide bitmap draws at x 276, y 0.
        canvas.drawBitmap(icoBitmap, getWidth() - icoBitmap.getWidth(), 0, null);
    }

    @Override
    public void bindPrompt(String promptKey) {
        promptController = new PromptController(promptKey, this, mContext);
        
    }
    
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Runs after the children are drawn, so the icon sits above them.
        if(promptController != null) {
            promptController.draw(canvas);
        }
    }

    @Override
    public void setTag(Object tag) {
        super.setTag(tag);
        // Any tag whose string form is not empty becomes a prompt key, and each such call creates
        // a new controller with a fresh database read. A null or empty tag keeps the existing
        // binding.
        if (tag != null && !StringUtils.isEmpty((CharSequence) tag.toString())) {
            bindPrompt(tag.toString());
        }
    }
}
