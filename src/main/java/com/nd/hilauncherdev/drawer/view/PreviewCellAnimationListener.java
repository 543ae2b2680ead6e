/*
 * Handles the end of a preview cell's animation. It binds the preview hole image to the CellLayout
 * at the cell's index, schedules the cell's cancel task for 200 ms later, then hides the snapshot
 * image and recycles its bitmap.
 */
package com.nd.hilauncherdev.drawer.view;

import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.Animation;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.core.view.PreviewImageView;
import com.nd.hilauncherdev.launcher.CellLayout;

class PreviewCellAnimationListener implements Animation.AnimationListener {

    final DrawerPreviewCell cell;
    
    private final Bitmap bitmap;

    PreviewCellAnimationListener(DrawerPreviewCell c, final Bitmap bm) {
        this.cell = c;
        this.bitmap = bm;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The workspace child at cellIndex is cast to CellLayout, so the cast fails if that child
        // is any other kind of view.
        CellLayout cl = (CellLayout) cell.workspace
                .getChildAt(cell.cellIndex);
        PreviewImageView hole = (PreviewImageView) cell
                .findViewById(R.id.previewImage);
        hole.setCellLayout(cl);
        hole.invalidate();

        // cancelTask runs 200 ms later through the cell's handler, after the hole has been
        // re-bound and redrawn.
        cell.postDelayed(cell.cancelTask, 200);
        // 回收图像之前先清空预览图片
        cell.previewImage.setImageDrawable(null);
        cell.previewImage.setVisibility(View.GONE);
        bitmap.recycle();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

}
