/*
 * Draws one page of a CommonSlidingView per call with the transition effect picked by
 * StateHolder.getMode(), for pages moving either way. drawPage and drawPageBackward save the
 * shared Camera, reset the shared Matrix and dispatch with direct set to true or false. Each
 * effect turns the page's position into a signed offset through getScrollOffset and builds a
 * transform from it. Whole-page effects draw through drawChildView, while grid effects walk the
 * CommonLayout's children in row-major order and place each item with canvas.setMatrix and a
 * replacing clip. Several composite effects choose between two grid effects by layout state and by
 * whether the offset is within an eighth of the page width. The Camera, matrix and tempMatrix
 * belong to the one instance and are reused by every call, so draws on it cannot overlap.
 */
package com.nd.hilauncherdev.framework.transition;

import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Region.Op;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.datamodel.ResourceBitmapCache;
import com.nd.hilauncherdev.drawer.item.WidgetItem;
import com.nd.hilauncherdev.framework.view.commonsliding.CommonLayout;
import com.nd.hilauncherdev.framework.view.commonsliding.CommonSlidingView;
import com.nd.hilauncherdev.framework.view.commonsliding.ScrollInfo;
import com.nd.hilauncherdev.framework.view.commonsliding.model.PageData;
import com.nd.hilauncherdev.kitset.DrawerToggler;

/**
 * 切屏库效果类
 * 
 */
public class PageTransitionEffects {
    /**
     * Single instance handed out by getInstance, built on the first call and kept from then on.
     */
    private static PageTransitionEffects instance;
    /**
     * Camera shared by all effects for rotations and depth moves. drawPage and drawPageBackward
     * wrap each dispatch in save and restore, so whatever an effect leaves on it is dropped before
     * the next page. Per-item loops also save and restore around each drawn item so turns do not
     * pile up from item to item.
     */
    private Camera camera;
    /**
     * Scratch transform handed to the canvas. Each effect resets it, through setTranslate(0, 0) or
     * camera.getMatrix, before building on it.
     */
    private Matrix matrix;
    /**
     * Second scratch transform, used only by drawSpherePoints to work out a fully turned position
     * while matrix still holds the partly turned one.
     */
    private Matrix tempMatrix;
    /**
     * Layer flags for saveLayerAlpha in drawFade, drawZoomPage and drawFlipPage. drawZoom and
     * drawZoomRotate spell out the same five flags inline.
     */
    private final int saveFlags;
    /**
     * Marker x value that computeItemPoint writes for an item that should not be shown.
     * drawWaterfall compares each point against it and skips those items.
     */
    public final int offScreenX;

    /**
     * Private, so getInstance is the only way to get the object. The flags, the marker and the
     * reusable camera and matrices are set up once here.
     */
    private PageTransitionEffects() {
    	saveFlags = Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
                | Canvas.FULL_COLOR_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG;
    	offScreenX = -1000;
        camera = new Camera();
        matrix = new Matrix();
        tempMatrix = new Matrix();
    }
    
    /**
     * The gap is read from the first entry of the data list whatever page is being drawn, so all
     * pages are treated as sharing one gap. The list needs at least one entry.
     */
    private int getItemGap(CommonSlidingView commonSlidingView){
    	int itemGapLen = ((PageData) commonSlidingView.getDataList().get(0)).getItemGap();
    	return itemGapLen;
    }

    /**
     * Vertical counterpart of getItemGap, also read from the first data entry.
     */
    private int getItemGapHeight(CommonSlidingView commonSlidingView){
    	return ((PageData) commonSlidingView.getDataList().get(0)).getItemGapHeight();
    }

    /**
     * Returns the view's own top only on Android 4.0 or later, and only when DrawerToggler asks
     * for it; otherwise 0. Effects that replace the canvas matrix with setMatrix add this to their
     * vertical translation.
     */
    private int getTopOffset(CommonSlidingView commonSlidingView,Canvas canvas) {
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && DrawerToggler.needsTopOffset(commonSlidingView)) ? commonSlidingView.getTop() : 0;
    }

    /**
     * Distance of page index from the visible position, wrapped into one period. The period is the
     * loop page count times the width when looping is on, else the child count times the width.
     * Java's % keeps the dividend's sign, so while the raw distance is under one period, direct
     * yields (-period, 0] and backward yields [0, period). Example: width 480, three children
     * (period 1440), scrollX 600 gives -120 for index 1 direct and 360 for index 2 backward.
     */
    private int getScrollOffset(CommonSlidingView commonSlidingView,int index,boolean direct) {
    	int loopPageCount;
    	if(commonSlidingView.getCurrentData().isLoopEnabled()){
    		loopPageCount = commonSlidingView.getCurrentData().getPageCount();
    		loopPageCount *= commonSlidingView.getWidth();
    	}else{
    		loopPageCount = commonSlidingView.getWidth() * commonSlidingView.getChildCount();
    	}
        // A zero width or zero child count makes the period 0, and the integer % then throws
        // ArithmeticException.
        return direct?(commonSlidingView.getWidth() * index - commonSlidingView.getScrollX() - loopPageCount) % loopPageCount:
    		       (commonSlidingView.getWidth() * index - commonSlidingView.getScrollX() + loopPageCount) % loopPageCount;
    }
    
    /**
     * Lazily builds the single instance on the first call, without any locking.
     */
    public static PageTransitionEffects getInstance() {
        if (instance == null) {
            instance = new PageTransitionEffects(); 
        }
        return instance;
    }

    /**
     * Draws the item with whatever matrix and clip the caller has already put on the canvas; grid
     * effects set both right before calling it.
     */
    private void drawView(Canvas canvas,View child) {
    	child.draw(canvas);
    }
    
    /**
     * Draws the child into an offscreen layer that covers the whole canvas. The restore composites
     * that layer at the given alpha, from 0 (transparent) to 255 (opaque), which dims the child
     * evenly.
     */
    private void drawViewWithAlpha(Canvas canvas,View child,int alpha) {
        canvas.saveLayerAlpha(0, 0, canvas.getWidth(), canvas.getHeight(), alpha,
        		Canvas.HAS_ALPHA_LAYER_SAVE_FLAG);
        child.draw(canvas);
        canvas.restore();
    }

    /**
     * Despite its name, this is true only for WidgetItem entries. A null view gives false. A view
     * without a ScrollInfo tag under common_view_holder throws.
     */
    private boolean isAppItem(View item){
    	return item == null ? false
    			: (((ScrollInfo) item.getTag(R.id.common_view_holder)).page instanceof WidgetItem);
    }

    /**
     * Extra horizontal shift that lets the first and last pages show next to each other when the
     * scroll runs past an end. With looping on, the scroll is measured from the first page of
     * getPageRange, and the valid pages run to that range's exclusive end. With looping off, the
     * valid pages are 0 to childCount - 1.
     */
    private int getWrapOffset(CommonSlidingView commonSlidingView, int index, boolean direct) {
        int loopPageCount,firstValidPage,lastValidPage,relativeScroll;
        if(commonSlidingView.getCurrentData().isLoopEnabled()){
        	loopPageCount = commonSlidingView.getCurrentData().getPageCount();
        	firstValidPage = commonSlidingView.getPageRange(commonSlidingView.getCurrentData())[0];
            lastValidPage = commonSlidingView.getPageRange(commonSlidingView.getCurrentData())[1] - 1;
        	relativeScroll = commonSlidingView.getScrollX() - commonSlidingView.getWidth() * firstValidPage;
        }else{
                loopPageCount = commonSlidingView.getChildCount();
                firstValidPage = 0;
                lastValidPage = loopPageCount - 1;
                relativeScroll = commonSlidingView.getScrollX();
        }
        // Drawing forward with the scroll before the first page, the last valid page moves one
        // period left. Drawing backward with the scroll past the first page's start, the first
        // valid page moves one period right. Every other case gets 0. Example, looping off: width
        // 480, three children and scrollX -100 give index 2 drawn forward a shift of -1440.
        return (relativeScroll < 0 && direct && index == lastValidPage) ?
        		-commonSlidingView.getWidth() * loopPageCount : (relativeScroll > 0 && !direct && index == firstValidPage) ? commonSlidingView.getWidth() * loopPageCount : 0;
    }

    /**
     * 平移切屏
     * 
     */
    private void drawFlat(Canvas canvas, int index, long drawingTime,CommonSlidingView commonSlidingView, boolean direct) {
            // Both branches below do the same thing. No transform is built from the scroll offset;
            // only the wrap shift is concatenated before drawChildView.
            View child = commonSlidingView.getChildAt(index);
            int offset = getScrollOffset(commonSlidingView,index,direct);
            int width = commonSlidingView.getWidth();
            int wrapOffset = getWrapOffset(commonSlidingView,index,direct);
            // The outer save and restore hand the canvas back to the caller in the state it came
            // in.
            canvas.save();
            if (direct) {
                canvas.save();
                matrix.setTranslate(wrapOffset, 0);
                canvas.concat(matrix);
                commonSlidingView.drawChildView(canvas, child, drawingTime);
                canvas.restore();
                
            }else{
            	 canvas.save();
                 matrix.setTranslate(wrapOffset, 0);
                 canvas.concat(matrix);
                 commonSlidingView.drawChildView(canvas, child, drawingTime);
                 canvas.restore();
            
            }
            canvas.restore();
    }

    /**
     * 渐变切屏
     * 
     */
    private void drawFade(Canvas canvas, int index, long drawingTime,CommonSlidingView commonSlidingView, boolean direct) {
            // Only pages drawn backward fade. Forward pages get the same wrap-only shift as
            // drawFlat.
            View child = commonSlidingView.getChildAt(index);
            int width = child.getWidth();
            int height = child.getHeight();
            int top = child.getTop();
            int offset = getScrollOffset(commonSlidingView,index,direct);
            // Horizontal centre of the page in content coordinates, used as the pivot for the
            // depth move; index 2 at width 480 gives 1200.
            int pageXcenter = index * width + width/2;
            canvas.save();
            int wrapOffset = getWrapOffset(commonSlidingView,index,direct);
            if (!direct) {
                canvas.save();

                // A positive camera z pushes the page away, so a backward page shrinks as offset
                // grows. drawPage's restore undoes this camera move, not this method.
                camera.translate(0, 0, 0.5f * offset);
                camera.getMatrix(matrix);

                // Translating by the page centre before and after makes the camera's shrink happen
                // about that centre instead of the canvas origin.
                matrix.preTranslate(-pageXcenter,-height/2);
                matrix.postTranslate(pageXcenter, height/2);
                // Moving left by offset cancels the distance getScrollOffset reports, so the page
                // shrinks and fades in place rather than sliding. The wrap shift still applies.
                matrix.postTranslate(wrapOffset + -offset, 0);
                canvas.concat(matrix);
                // Alpha falls linearly with offset, 255 at 0 and 128 at half the width. At width
                // 480 that is 255 - 240 * 255 / 480, which is 255 - 127 in integer math.
                canvas.saveLayerAlpha(index * width, 0, (index * width) + width,
                		height + top, 255 - offset * 255 / width,saveFlags);
                commonSlidingView.drawChildView(canvas, child, drawingTime);
                // The first restore composites the alpha layer, and the second undoes the concat
                // made after the inner save.
                canvas.restore();
                canvas.restore();
            } else {
                canvas.save();
                matrix.setTranslate(wrapOffset, 0);
                canvas.concat(matrix);
                commonSlidingView.drawChildView(canvas, child, drawingTime);
                canvas.restore();
            }
            canvas.restore();
    }

    /**
     * 旋转切屏
     * 
     */
    private void drawSpin(Canvas canvas, int index, long drawingTime,CommonSlidingView commonSlidingView, boolean direct) {
            View child = commonSlidingView.getChildAt(index);
            int width = child.getWidth();
            int height = child.getHeight();
            // Vertical pivot for the spin, made of the page's top plus getTopOffset.
            int top = child.getTop() + getTopOffset(commonSlidingView,canvas);

            int offset = getScrollOffset(commonSlidingView,index,direct);
            canvas.save();
            if (direct) {
                // The sideways shift scales offset by height/width in integer math before the 1.5
                // is applied. With width 480, height 800 and offset -240, the shift is -240 * 800
                // / 480 = -400, then -600.
                camera.translate(offset * height / width * 1.5f, 0, 0);

                // A full width of offset spins the page 180 degrees; offset -240 at width 480
                // gives 90.
                camera.rotateZ(-180 * offset / (float) width);

                camera.getMatrix(matrix);

                // preTranslate calls act on points in reverse order of the calls. First the page's
                // content position (index widths) is removed and the top offset added. Then the
                // page centre is moved to the origin so rotateZ spins about it, and postTranslate
                // puts the centre back.
                matrix.preTranslate(-width / 2, -height / 2 - top);
                matrix.preTranslate(-index * width,getTopOffset(commonSlidingView, canvas));

                matrix.postTranslate(width / 2, height / 2 + top);

                // setMatrix replaces the canvas's whole matrix rather than concatenating. The
                // transform above therefore has to place the page by itself, which is why it
                // removes index * width.
                canvas.setMatrix(matrix);

                commonSlidingView.drawChildView(canvas, child, drawingTime);
            } else {
                // Same steps as the forward branch. Only the sign of offset, non-negative here,
                // makes the page spin and move the other way.
                camera.translate(offset * height / width * 1.5f, 0, 0);

                camera.rotateZ(-180 * offset / (float) width);

                camera.getMatrix(matrix);

                matrix.preTranslate(-width / 2, -height / 2 - top);
                matrix.preTranslate(-index * width,getTopOffset(commonSlidingView, canvas));

                matrix.postTranslate(width / 2, height / 2 + top);

                canvas.setMatrix(matrix);

                commonSlidingView.drawChildView(canvas, child, drawingTime);
            }
            canvas.restore();
    }

    /**
     * 翻转切屏
     * 
     */
    private void drawFlip(Canvas canvas, int index, long drawingTime,CommonSlidingView commonSlidingView, boolean direct) {
            View child = commonSlidingView.getChildAt(index);
            int width = child.getWidth();
            int height = child.getHeight();
            int top = child.getTop();
            int offset = getScrollOffset(commonSlidingView,index,direct);
            canvas.save();
            if (direct) {
                // The page is pushed back by up to half the width, deepest at mid-turn. At offset
                // -240 and width 480, sin(pi/2) = 1 gives a depth of 240.
                camera.translate(0, 0, 0.5f * width * (float) Math
                        .sin(-offset * Math.PI / width));
                // Turns the page about its vertical centre line by offset * 180 / width in integer
                // math, reaching -90 degrees at half the width.
                camera.rotateY(offset * 180 / width);
                camera.getMatrix(matrix);

                matrix.preTranslate(-width / 2, -height / 2 - top);
                matrix.preTranslate(-index * width, getTopOffset(commonSlidingView, canvas));

                matrix.postTranslate(width / 2, height / 2 + top);

                canvas.setMatrix(matrix);

                // Once the page has turned past edge-on, the clip shrinks to an empty rect, so
                // drawChildView paints nothing and the back is never seen. At width 480, offset
                // -240 still draws and -241 is hidden.
                if (-offset > 0.5f * width) {
                    canvas.clipRect(0,0,0,0);
                }
                commonSlidingView.drawChildView(canvas, child, drawingTime);

            } else {
                // Same depth curve, with the sign flipped for non-negative offsets.
                camera.translate(0, 0, 0.5f * width * (float) Math
                        .sin(offset * Math.PI / width));
                // The angle runs from -360 at offset 0, facing forward, to -180 at a full width.
                // Offset 240 at width 480 gives -270, which is edge-on.
                camera.rotateY(-180 - (width - offset) * 180 / width);

                camera.getMatrix(matrix);

                matrix.preTranslate(-width / 2, -height / 2 - top);
                matrix.preTranslate(-index * width, getTopOffset(commonSlidingView, canvas));

                matrix.postTranslate(width / 2, height / 2 + top);

                canvas.setMatrix(matrix);

                // Hides the page from half the width onward, including exactly half, whereas the
                // forward check keeps exactly half visible.
                if (width - offset <= 0.5f * width) {
                    canvas.clipRect(0, 0,0,0);
                }
                commonSlidingView.drawChildView(canvas, child, drawingTime);
            }
            canvas.restore();
    }

    /**
     * 展开切屏
     * 
     */
    private void drawFan(Canvas canvas, int index, long drawingTime,CommonSlidingView commonSlidingView, boolean direct) {
            View child = commonSlidingView.getChildAt(index);
            int width = child.getWidth();
            int offset = getScrollOffset(commonSlidingView,index,direct);
            canvas.save();
            if (direct) {
                // Tilt grows by 25 degrees per page width of offset; offset -480 at width 480
                // tilts the page -25 degrees.
                camera.rotateZ(offset * 25 / (float) width);
                camera.getMatrix(matrix);
                // Points first lose the page's content position and gain the top offset, then move
                // by offset. rotateZ therefore pivots the page about the canvas origin at its
                // top-left. The postTranslate below adds zero.
                matrix.preTranslate(offset, 0);
                matrix.preTranslate(-index * width, getTopOffset(commonSlidingView, canvas));
                matrix.postTranslate(offset - offset, 0);
                canvas.setMatrix(matrix);
                commonSlidingView.drawChildView(canvas, child, drawingTime);
            } else {
                camera.rotateZ(offset * 25 / (float) width);
                camera.getMatrix(matrix);
                // Backward pages are shifted a full width left before the turn and back after it,
                // which puts the pivot at the canvas's top-right instead.
                matrix.preTranslate(offset - width, 0);
                matrix.preTranslate(-index * width, getTopOffset(commonSlidingView, canvas));
                matrix.postTranslate(width + offset - offset, 0);
                canvas.setMatrix(matrix);
                commonSlidingView.drawChildView(canvas, child, drawingTime);
            }
            canvas.restore();
    }

    /**
     * 中间伸缩切屏
     * 
     */
    private void drawZoom(Canvas canvas, int index, long drawingTime,CommonSlidingView commonSlidingView, boolean direct) {
            View child = commonSlidingView.getChildAt(index);
            int width = child.getWidth();
            int height = child.getHeight();
            canvas.save();
            if (direct) {
                float offset = (float) getScrollOffset(commonSlidingView,index,direct);
                // Layer alpha drops by 200 per page width of distance; offset -240 at width 480
                // gives 155.
                float zoomOutAlpha = 255 - (offset > 0 ? offset : -offset)
                        / width * 200.0f;
                // The page turns up to 45 degrees about the vertical axis, -22.5 at half a width
                // forward.
                float angleDegreeY = 45.0f * offset / width;
                // Depth follows the sine of the angle. Forward offsets are not positive, so the
                // leading minus keeps the depth positive and the page recedes: 480 * sin(22.5°) is
                // about 184.
                float cameraZ = -(float)(width * Math.sin(angleDegreeY * Math.PI / 180.0));
                camera.translate(0, 0, cameraZ);
                camera.rotateY(-angleDegreeY);
                camera.getMatrix(matrix);
                // Removing index * width + width brings the page's right edge to the origin, and
                // -height/2 brings its middle there, so rotateY hinges the page on its right edge.
                // The last postTranslate returns that edge to x = width.
                matrix.preTranslate(-index * width - width, -height / 2);
                // The page slides 1.2 times its scroll offset rather than following it exactly.
                matrix.postTranslate(1.2f*offset, 0);
                matrix.postTranslate(width, height / 2 + getTopOffset(commonSlidingView, canvas));

                canvas.setMatrix(matrix);
                // A default drawable from ResourceBitmapCache is painted in the page's slot before
                // the page itself, so it shows around the turning, fading page.
                Drawable drawable = ResourceBitmapCache.getInstance().getDefaultDrawable(child.getResources());
                drawable.setBounds(index * width, child.getTop(), index * width+ width, child.getBottom());
                // Drawable alpha rises twice as fast as the page moves away and is capped at 255.
                // At width 480, offset 120 gives 127 and 240 or more gives 255.
                int drawableAlpha = (int) (255 * (offset > 0 ? offset : -offset)/(width/2.0f));
                drawable.setAlpha(drawableAlpha>255?255:drawableAlpha);
                drawable.draw(canvas);
                // The page goes into a layer at zoomOutAlpha, which the restore after
                // drawChildView composites.
                canvas.saveLayerAlpha(index * width, 0, (index * width) + width,
                		canvas.getHeight(), (int) (zoomOutAlpha),
                		Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
                                        | Canvas.FULL_COLOR_LAYER_SAVE_FLAG
                                        | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
                commonSlidingView.drawChildView(canvas, child, drawingTime);
                canvas.restore();
            } else {
                float offset = (float) getScrollOffset(commonSlidingView,index,direct);
                float zoomOutAlpha = 255 - (offset > 0 ? offset : -offset)
                        / width * 200.0f;
                float angleDegreeY = 45.0f * offset / width;
                // Backward offsets are non-negative, so here the depth is positive without the
                // minus and the page also recedes.
                float cameraZ = (float)(width * Math.sin(angleDegreeY * Math.PI / 180.0));
                camera.translate(0, 0, cameraZ);
                camera.rotateY(-angleDegreeY);
                camera.getMatrix(matrix);
                // Without the extra width, the page's left edge sits at the origin and is the
                // hinge. The last postTranslate adds back only the vertical part.
                matrix.preTranslate(-index * width, -height / 2);
                matrix.postTranslate(1.2f*offset, 0);
                matrix.postTranslate(0, height / 2 + getTopOffset(commonSlidingView, canvas));
                canvas.setMatrix(matrix);
                Drawable drawable = ResourceBitmapCache.getInstance().getDefaultDrawable(child.getResources());
                drawable.setBounds(index * width,  child.getTop(), index * width+ width, child.getBottom());
                int drawableAlpha = (int) (255 * (offset > 0 ? offset : -offset)/(width/2.0f));
                drawable.setAlpha(drawableAlpha>255?255:drawableAlpha);
                drawable.draw(canvas);
                canvas.saveLayerAlpha(index * width, 0, (index * width) + width,
                		canvas.getHeight(), (int) (zoomOutAlpha),
                		Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
                                        | Canvas.FULL_COLOR_LAYER_SAVE_FLAG
                                        | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
                commonSlidingView.drawChildView(canvas, child, drawingTime);
                canvas.restore();
            }
            canvas.restore();
    }

    /**
     * 伸缩旋转切屏
     * 
     */
    private void drawZoomRotate(Canvas canvas, int index, long drawingTime,CommonSlidingView commonSlidingView, boolean direct) {
            View child = commonSlidingView.getChildAt(index);
            int width = child.getWidth();
            int height = child.getHeight();
            canvas.save();
            if (direct) {
                float offset = (float) getScrollOffset(commonSlidingView,index,direct);
                float zoomOutAlpha = 255 - (offset > 0 ? offset : -offset)
                        / width * 200.0f;
                float angleDegreeY = 45.0f * offset / width;
                // Unlike drawZoom, there is no depth move and the turn uses the positive angle, so
                // the page swings the other way. The slide is 1.3 times the offset and no
                // background drawable is drawn.
                camera.rotateY(angleDegreeY);
                camera.getMatrix(matrix);
                // As in drawZoom, forward pages hinge on their right edge, and backward pages,
                // below, on their left edge.
                matrix.preTranslate(-index * width - width, -height / 2);
                matrix.postTranslate(1.3f*offset, 0);
                matrix.postTranslate(width, height / 2 + getTopOffset(commonSlidingView, canvas));

                canvas.setMatrix(matrix);
                canvas.saveLayerAlpha(index * width, 0, width + index * width,
                		canvas.getHeight(), (int) (zoomOutAlpha),
                		Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
                                        | Canvas.FULL_COLOR_LAYER_SAVE_FLAG
                                        | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
                commonSlidingView.drawChildView(canvas, child, drawingTime);
                canvas.restore();
            } else {
                float offset = (float) getScrollOffset(commonSlidingView,index,direct);
                float zoomOutAlpha = 255 - (offset > 0 ? offset : -offset)
                        / width * 200.0f;
                float angleDegreeY = 45.0f * offset / width;
                camera.rotateY(angleDegreeY);
                camera.getMatrix(matrix);
                matrix.preTranslate(-index * width, -height / 2);
                matrix.postTranslate(1.3f*offset, 0);
                matrix.postTranslate(0, height / 2 + getTopOffset(commonSlidingView, canvas));
                canvas.setMatrix(matrix);
                canvas.saveLayerAlpha(index * width, 0, width + index * width,
                		canvas.getHeight(), (int) (zoomOutAlpha),
                		Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
                                        | Canvas.FULL_COLOR_LAYER_SAVE_FLAG
                                        | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
                commonSlidingView.drawChildView(canvas, child, drawingTime);
                canvas.restore();
            }
            canvas.restore();
    }

    /**
     * 旋转木马
     * 
     */
    private void drawCarousel(Canvas canvas, int index, long drawingTime,CommonSlidingView commonSlidingView, boolean direct) {
            CommonLayout child = (CommonLayout)commonSlidingView.getChildAt(index);
            int offset = getScrollOffset(commonSlidingView,index,direct);
            int topOffset = getTopOffset(commonSlidingView, canvas);
            // point holds an item's top-left corner, and itemCenter holds the centre it rotates
            // around.
            int[] point = new int[2];
            int[] itemCenter = new int[2];
            int[] center = new int[2];
            center[0] = child.getWidth() / 2;
            center[1] = child.getHeight() / 2 + child.getTop();
            // Every item's vertical pivot is the page's middle, while each item turns about its
            // own vertical centre line.
            itemCenter[1] = child.getTop() + child.getHeight()/2;

            topOffset += child.getTop();
            // Rows and columns come from the first page's data, so every page uses one grid size.
            int rows = ((PageData) commonSlidingView.getDataList().get(0)).getRowCount();
            int columns = ((PageData) commonSlidingView.getDataList().get(0)).getColumnCount();

            canvas.save();

            if (direct) {
                canvas.save();
                // A forward page is drawn only until it is half a width away, which is where its
                // items reach 90 degrees and turn edge-on.
                if(offset >= -child.getWidth()/2){
                	for (int i = 0; i < rows; i++) {
                		for (int j = 0; j < columns; j++) {
                			camera.save();
                			matrix.setTranslate(0, 0);
                			// Children are read in row-major order. ViewGroup.getChildAt returns
                			// null past the last child, so a partly filled grid skips its empty
                			// cells.
                			View v = child.getChildAt(i * columns + j);
                			if (null != v) {
                				point[0] = v.getLeft();
                				point[1] = v.getTop();

                				itemCenter[0] = point[0] + v.getWidth() / 2;
                				// Items turn 180 degrees per page width: offset -120 at width 480
                				// gives 45, and -240 gives 90, the cut-off.
                				float degree = -offset*180.0f / (float) child.getWidth();
                				// Items also move back by half the distance, 60 at offset -120.
                				camera.translate(0.0f, 0.0f, -offset*0.5f);
                				camera.rotateY(degree);
                				camera.getMatrix(matrix);
                				// The two preTranslate calls put the item's vertical centre line
                				// and the page's middle at the origin; topOffset already holds the
                				// page's top and getTopOffset. postTranslate moves them back, so
                				// the turn happens about that line.
                				matrix.preTranslate(point[0], point[1]);
                				matrix.preTranslate(-itemCenter[0], -itemCenter[1]+topOffset);
                				matrix.postTranslate(itemCenter[0], itemCenter[1]);
                				canvas.setMatrix(matrix);
                				// Op.REPLACE drops the earlier clip and clips to the item's own
                				// rect under the new matrix, so each item is cut to its bounds.
                				canvas.clipRect(0, 0, v.getWidth(), v.getHeight(), Op.REPLACE);
                				drawView(canvas,v);
                				camera.restore();
                			}
                		}
                	}
                }
                canvas.restore();
            } else {
            	canvas.save();
                // Backward mirror: drawn only while offset is at most half the width, with the
                // depth move using the positive offset.
                if(offset <= child.getWidth()/2){
                	for (int i = 0; i < rows; i++) {
                		for (int j = 0; j < columns; j++) {
                			camera.save();
                			matrix.setTranslate(0, 0);
                			View v = child.getChildAt(i * columns + j);
                			if (null != v) {
                				point[0] = v.getLeft();
                				point[1] = v.getTop();

                				itemCenter[0] = point[0] + v.getWidth() / 2;
                				float degree = -offset*180.0f / (float) child.getWidth();
                				camera.translate(0.0f, 0.0f, offset*0.5f);
                				camera.rotateY(degree);
                				camera.getMatrix(matrix);
                				matrix.preTranslate(point[0], point[1]);
                				matrix.preTranslate(-itemCenter[0], -itemCenter[1]+topOffset);
                				matrix.postTranslate(itemCenter[0], itemCenter[1]);
                				canvas.setMatrix(matrix);
                				canvas.clipRect(0, 0, v.getWidth(), v.getHeight(), Op.REPLACE);
                				drawView(canvas,v);
                				camera.restore();
                			}
                		}
                	}
                }
                canvas.restore();
            }
            canvas.restore();
    }

    /**
     * 转轮切屏
     * 
     */
    private void drawWheel(Canvas canvas, int index, long drawingTime,CommonSlidingView commonSlidingView, boolean direct) {
            CommonLayout child = (CommonLayout)commonSlidingView.getChildAt(index);
            int offset = getScrollOffset(commonSlidingView,index,direct);
            int width = child.getWidth();
            int topOffset = getTopOffset(commonSlidingView,canvas);
            topOffset += child.getTop();
            int[] point = new int[2];
            int[] itemCenter = new int[2];
            int[] center = new int[2];
            center[0] = child.getWidth() / 2;
            center[1] = child.getHeight() / 2+topOffset;
            int rows = ((PageData) commonSlidingView.getDataList().get(0)).getRowCount();
            int columns = ((PageData) commonSlidingView.getDataList().get(0)).getColumnCount();
            // itemCenter[1] already holds topOffset, and the preTranslate below adds topOffset
            // again, so the net vertical move is -height/2.
            itemCenter[1] = child.getHeight()/2 + topOffset;

            canvas.save();
            if (direct) {
                canvas.save();
                for (int i = 0; i < rows; i++) {
                    for (int j = 0; j < columns; j++) {
                        camera.save();
                        matrix.setTranslate(0, 0);
                        View v = child.getChildAt(i * columns + j);
                        if (null != v) {
                            point[0] = v.getLeft();
                            point[1] = v.getTop()+child.getTop();
                            itemCenter[0] = point[0] + v.getWidth() / 2;

                            // Forward, an item turns once its right edge passes offset + width, a
                            // line that moves left as the page leaves. The angle grows 180 degrees
                            // per item width past that line. At width 480 and offset -240 the line
                            // is at 240, so an item 100 wide ending at 280 turns 72 degrees.
                            if(offset + width <= v.getRight()){
                            	float  degree = (v.getRight() - (offset + width)) * 180.0f
                                        / (float) v.getWidth();
                            	// At 90 degrees or more the item would be edge-on or backwards, so
                            	// it is skipped; an item ending at 300 in the example gives 108.
                            	if(degree >= 90.0f){
                            		continue;//旋转出屏外的图标不再显示
                            	}
                            	camera.rotateY(-degree);
                            	camera.getMatrix(matrix);
                            	matrix.preTranslate(point[0], point[1]);
                            	matrix.preTranslate(-itemCenter[0], -itemCenter[1]+topOffset);
                            	matrix.postTranslate(itemCenter[0], itemCenter[1]);
                            	
                            }else{
                            	//未旋转有关的横坐标变换
                            	matrix.preTranslate(point[0], point[1]+topOffset);
                            }
                            // Items short of the line reach here with a plain translation to their
                            // grid place plus the top offset.
                            canvas.setMatrix(matrix);
                            // Only last-row items get a clip that replaces the canvas clip with
                            // their own bounds. Earlier rows draw under the clip the canvas
                            // already holds.
                            if (i == (rows - 1)) {
                                canvas.clipRect(0, 0, v.getWidth(), v.getHeight(), Op.REPLACE);
                            }
                            drawView(canvas,v);
                            camera.restore();
                        }
                    }
                }
                canvas.restore();
            } else {
                canvas.save();
                for (int i = 0; i < rows; i++) {
                    for (int j = 0; j < columns; j++) {
                        camera.save();
                        matrix.setTranslate(0, 0);
                        View v = child.getChildAt(i * columns + j);
                        if (null != v) {
                            point[0] = v.getLeft();
                            point[1] = v.getTop()+child.getTop();
                            itemCenter[0] = point[0] + v.getWidth() / 2;

                            // Backward, the line is offset itself, and an item is drawn only when
                            // its angle is over 90. Between 90 and 180 it turns by -angle - 180,
                            // and at 180 or more it is drawn flat. At offset 240 with items 100
                            // wide, an item ending at 300 gives 108 and turns -288, one ending at
                            // 400 gives 288 and is flat, and one ending at 250 gives 18 and is not
                            // drawn.
                            if(offset <= v.getRight()){
                            	 float degree = (v.getRight() - offset) * 180.0f
                                         / (float) v.getWidth();
                            	 if(!(degree <= 90)){
                            		 if(degree > 90 && degree < 180){
		                            	  camera.rotateY(-degree - 180.0f);
		                                  camera.getMatrix(matrix);
		                            	  matrix.preTranslate(point[0], point[1]);
			                              matrix.preTranslate(-itemCenter[0], -itemCenter[1]+topOffset);
			                              matrix.postTranslate(itemCenter[0], itemCenter[1]);
                            		 }else{
                            			 matrix.preTranslate(point[0], point[1]+topOffset);
                            		 }
                            		 canvas.setMatrix(matrix);
                            		 if (i == (rows - 1)) {
                            			 canvas.clipRect(0, 0, v.getWidth(), v.getHeight(), Op.REPLACE);
                            		 }
                            		 drawView(canvas,v);
                            		 camera.restore();
                            	 }
                            }
                        }
                    }
                }
                canvas.restore();
            }
            canvas.restore();
    }

    /**
     * Wraps any angle into [0, 360). Float % keeps the dividend's sign, hence adding 360 before
     * the second %: -30 gives 330 and 725 gives 5.
     */
    float normalizeAngle(float r) {
        return (r % 360.f + 360.f) % 360.f;
    }

    /**
     * Turns a row number (index) and an item's left edge into a distance along a snaking path.
     * Each row adds itemWidth + itemGapLen; even rows measure from the right edge and odd rows
     * from the left. Example: itemWidth 400, itemGapLen 100, starter 40 and offset 0 give 400 for
     * left 40 in row 0, 200 for left 240 in row 0, and 500 for left 40 in row 1.
     */
    public int computeGridPosition(View child,int index,int itemWidth,int itemGapLen,int offset,int starter) {
    	int pos = 0;    	
        if (index % 2 == 0) {
            pos += (itemWidth + itemGapLen) * index + itemWidth
                            - child.getLeft() + starter + offset;
        } else {
                pos += (itemWidth + itemGapLen) * index + child.getLeft()
                                - starter + offset;
        }
        return pos;
    }

    /**
     * 垂直堆叠
     * 
     */
    private void drawStack(Canvas canvas, int index, long drawingTime,CommonSlidingView commonSlidingView, boolean direct) {
        CommonLayout child = (CommonLayout)commonSlidingView.getChildAt(index);
        int offset = getScrollOffset(commonSlidingView,index,direct);
        int width = commonSlidingView.getWidth();
        int topOffset = getTopOffset(commonSlidingView,canvas);
        topOffset += child.getTop();
        float scale = 1.0f;

        int itemGapLen;
        itemGapLen = getItemGap(commonSlidingView);
        int rows = ((PageData) commonSlidingView.getDataList().get(0)).getRowCount();
        int columns = ((PageData) commonSlidingView.getDataList().get(0)).getColumnCount();
        int point[] = new int[2];
        int itemCenter[] = new int[2];
        int center[] = new int[2];
        center[0] = child.getWidth() / 2;
        center[1] = child.getHeight() / 2;

        canvas.save();
        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < columns; j++) {
                camera.save();
                float translateX, translateY;
                matrix.setTranslate(0, 0);
                View v = child.getChildAt(i * columns + j);
                if (null != v) {
                    point[0] = v.getLeft();
                    point[1] = v.getTop();
                    itemCenter[0] = point[0] + v.getWidth() / 2;
                    itemCenter[1] = point[1] + v.getHeight() / 2;

                    if (direct) {

                        // Past half a width, every item sits at the page centre and the stack
                        // moves on with the scroll. The extra width/2 + offset is 0 at -width/2
                        // and pushes the stack further left after that. WidgetItem entries stay at
                        // the gap / item-width scale.
                        if (offset < -child.getWidth() / 2) {
                            translateX = (center[0] - itemCenter[0]) * 1f +
                                            child.getWidth() / 2 + offset ;
                            translateY = (center[1] - itemCenter[1]) * 1f;
                            scale = isAppItem(v)?1f * itemGapLen / v.getWidth():1.0f;
                        } else {
                            // Up to half a width, items move toward the page centre in proportion
                            // to -offset / (width/2). At width 480 and offset -120 the factor is
                            // 0.5, so an item centred 100 px left of centre moves 50 px right.
                            translateX = (center[0] - itemCenter[0]) * -offset * 1f
                            		/ (0.5f * child.getWidth());
                            translateY = (center[1] - itemCenter[1]) * -offset * 1f
                            		/ (0.5f * child.getWidth());
                            // WidgetItem scale ramps from 1 toward gap / item width by the same
                            // factor: gap 120 and an item 240 wide at factor 0.5 give 0.75. Other
                            // items keep scale 1.
                            scale = isAppItem(v)?(1f*itemGapLen/v.getWidth()-1)*-offset/(width/2)+1:1.0f;
                        }

                    } else {
                        // Backward mirror, switching once offset is above half the width and using
                        // offset in place of -offset.
                        if (offset > child.getWidth() / 2) {
                            translateX = (center[0] - itemCenter[0]) * 1f
                                            + offset -child.getWidth() / 2 ;
                            translateY = (center[1] - itemCenter[1]) * 1f;
                            scale = isAppItem(v)?1f * itemGapLen / v.getWidth():1.0f;
                        } else {
                            translateX = (center[0] - itemCenter[0]) * offset * 1f
                                            / (0.5f * child.getWidth());
                            translateY = (center[1] - itemCenter[1]) * offset * 1f
                                            / (0.5f * child.getWidth());
                            scale = isAppItem(v)?(1f*itemGapLen/v.getWidth()-1)*offset/(width/2)+1:1.0f;
                        }

                    }

                    // The camera's y axis points opposite to the canvas's, hence the negated
                    // translateY.
                    camera.translate(translateX, -translateY, 0f);

                    camera.getMatrix(matrix);

                    // preScale between the half-size translates scales each item about its own
                    // centre; topOffset rides in the first translate.
                    matrix.preScale(scale, scale);
                    matrix.preTranslate(-v.getWidth() / 2, -v.getHeight() / 2 + topOffset);
                    matrix.postTranslate(v.getWidth() / 2, v.getHeight() / 2);
                    // Items also move by the offset, so the page keeps sliding while its items
                    // gather.
                    matrix.postTranslate(point[0] + offset, point[1]);

                    canvas.setMatrix(matrix);

                    canvas.clipRect(0, 0, v.getWidth(), v.getHeight(), Op.REPLACE);
                    drawView(canvas,v);
                    camera.restore();
                }
            }
        }
        canvas.restore();
    }

    /**
     * 
     * 水平螺旋
     * 
     */
    private void drawSpiral(Canvas canvas, int index, long drawingTime,CommonSlidingView commonSlidingView, boolean direct) {
        CommonLayout child = (CommonLayout)commonSlidingView.getChildAt(index);
        int offset = getScrollOffset(commonSlidingView,index,direct);
        int width = child.getWidth();
        int topOffset = child.getTop();
        topOffset += getTopOffset(commonSlidingView, canvas);
        float scale = 1.0f;
        int[] point = new int[2];
        int[] itemCenter = new int[2];
        int[] center = new int[2];
        center[0] = child.getWidth() / 2;
        center[1] = child.getHeight() / 2;

        int rows = ((PageData) commonSlidingView.getDataList().get(0)).getRowCount();
        int columns = ((PageData) commonSlidingView.getDataList().get(0)).getColumnCount();

        int itemGapLen = getItemGap(commonSlidingView);
        int artcLen = getItemGapHeight(commonSlidingView);
        // Items end on a circle of radius half the width minus half the vertical gap, centred on
        // the page's middle, since cenpointX - radius equals width / 2.
        float radius = child.getWidth() / 2 - artcLen*0.5f;

        float cenpointX= child.getWidth() - 0.5f*artcLen, cenpointY=child.getHeight() / 2;
        // Angle step between items is a full turn over the page's child count. With width 480, gap
        // height 80 and four children, the radius is 200 and the centre x is 240. Item 1, at 90
        // degrees, lands at x 240, y height/2 - 200.
        double dig = Math.PI*2 / child.getChildCount();

        canvas.save();
        if (direct) {
            canvas.save();
            for (int i = 0; i < rows; i++) {
                for (int j = 0; j < columns; j++) {
                    camera.save();
                    float translateX, translateY;
                    matrix.setTranslate(0, 0);
                    View v = child.getChildAt(i * columns + j);
                    if (null != v) {
                        point[0] = v.getLeft();
                        point[1] = v.getTop()+child.getTop();
                        itemCenter[0] = point[0] + v.getWidth() / 2;
                        itemCenter[1] = point[1] + v.getHeight() / 2;

                        double digree = ((i * columns + j) * dig);

                        // Target on the circle for this item's angle, counted from the rightmost
                        // point at cenpointX. Canvas y points down, so angles up to 180 go upward.
                        double pointX = cenpointX - radius * (1 - Math.cos(digree));
                        double pointY = cenpointY - radius * Math.sin(digree);

                        // The item is also turned along the circle by 90 degrees plus its angle,
                        // 180 for item 1 in the example.
                        double rotationDig = Math.PI/2+digree;
                        float pageXcenter = itemCenter[0];
                        float pageYcenter = itemCenter[1];

                        // Past half a width, items sit fully on the circle and the whole ring
                        // spins, below.
                        if (offset < -child.getWidth() / 2) {
                            translateX = (float) (pointX-pageXcenter) ;
                            translateY = -(float) (pointY-pageYcenter);
                            scale = isAppItem(v)?1f * itemGapLen  / v.getWidth():1.0f;
                            camera.translate(translateX,translateY, 0);
                            camera.rotateZ((float)(180 * rotationDig / Math.PI));

                        } else {
                            // Up to half a width, items move and turn toward their spot on the
                            // circle by -offset / (width/2). translateY carries the sign flip for
                            // the camera's upward y.
                            translateX = (float) (pointX-pageXcenter) *-offset/ (0.5f * width);
                            translateY = offset* (float) (pointY-pageYcenter)/ (0.5f * width);
                            scale = isAppItem(v)?(1f*itemGapLen/v.getWidth()-1f)*-offset/(width/2)+1f:1.0f;
                            camera.translate(translateX,translateY, 0);
                             camera.rotateZ(-offset* (float) (180 *
                                             rotationDig / Math.PI) / (0.5f * width));
                        }

                        camera.getMatrix(matrix);

                        if(offset < -child.getWidth() / 2){
							matrix.preScale(scale, scale);
		                    matrix.preTranslate(-v.getWidth() / 2, -v.getHeight() / 2);

		                    matrix.postTranslate( v.getWidth() / 2,  v.getHeight() / 2);
		                    matrix.postTranslate( point[0], point[1]);
		                    // The ring spins about its centre by 90 degrees per half width past
		                    // halfway: offset -240 at width 480 gives 0, and -480 gives -90. The
		                    // last shift moves the ring with the page and down by topOffset.
		                    matrix.postRotate((child.getWidth()/2+offset)*90/(0.5f*width), cenpointX-radius, cenpointY);
		                    matrix.postTranslate(offset, topOffset);
                        }else{
		                	//未旋转有关的横坐标变换

		                    matrix.preScale(scale, scale);
		                    matrix.preTranslate(-v.getWidth() / 2, -v.getHeight() / 2);

		                    matrix.postTranslate( v.getWidth() / 2,  v.getHeight() / 2);
		                    matrix.postTranslate( point[0] + offset, point[1] + topOffset);
                        }
                        canvas.setMatrix(matrix);
                        if (i == (rows - 1)) {
                            canvas.clipRect(0, 0, v.getWidth(), v.getHeight(), Op.REPLACE);
                        }
                        drawView(canvas,v);

                        camera.restore();
                    }
                }
            }
            canvas.restore();
        } else {
            canvas.save();

            for (int i = 0; i < rows; i++) {
                for (int j = 0; j < columns; j++) {
                    camera.save();
                    float translateX, translateY;
                    matrix.setTranslate(0, 0);
                    View v = child.getChildAt(i * columns + j);
                    if (null != v) {
                        point[0] = v.getLeft();
                        point[1] = v.getTop()+child.getTop();
                        itemCenter[0] = point[0] + v.getWidth() / 2;
                        itemCenter[1] = point[1] + v.getHeight() / 2;

                        double digree = ((i * columns + j) * dig);

                        double pointX = cenpointX - radius * (1 - Math.cos(digree));
                        double pointY = cenpointY - radius * Math.sin(digree);

                        double rotationDig = Math.PI/2+digree;
                        float pageXcenter = itemCenter[0];
                        float pageYcenter = itemCenter[1];

                        // Backward mirror, switching once offset is above half the width and using
                        // offset in place of -offset.
                        if (offset > child.getWidth() / 2) {
                            translateX = (float) (pointX-pageXcenter) ;
                            translateY = -(float) (pointY-pageYcenter);
                            scale = isAppItem(v)?1f * itemGapLen  / v.getWidth():1.0f;
                            camera.translate(translateX,translateY, 0);
                            camera.rotateZ((float)(180 * rotationDig / Math.PI));

                        } else {
                            translateX = (float) (pointX-pageXcenter) * offset/ (0.5f * width);
                            translateY = -offset* (float) (pointY-pageYcenter)/ (0.5f * width);
                            scale = isAppItem(v)?(1f*itemGapLen/v.getWidth()-1f)*offset/(width/2)+1f:1.0f;
                            camera.translate(translateX,translateY, 0);
                             camera.rotateZ(offset* (float) (180 *
                                             rotationDig / Math.PI) / (0.5f * width));
                        }

                        camera.getMatrix(matrix);


                        if(offset > child.getWidth() / 2){
							matrix.preScale(scale, scale);
		                    matrix.preTranslate(-v.getWidth() / 2, -v.getHeight() / 2);

		                    matrix.postTranslate( v.getWidth() / 2,  v.getHeight() / 2);
		                    matrix.postTranslate( point[0], point[1]);
		                    // Backward spin angle, (offset - width/2) * 90 / (width/2), which is
		                    // positive past halfway.
		                    matrix.postRotate((offset - child.getWidth()/2)*90/(0.5f*width), cenpointX-radius, cenpointY);
		                    matrix.postTranslate(offset, topOffset);
                        }else{
		                	//未旋转有关的横坐标变换
		                    matrix.preScale(scale, scale);
		                    matrix.preTranslate(-v.getWidth() / 2, -v.getHeight() / 2);

		                    matrix.postTranslate( v.getWidth() / 2,  v.getHeight() / 2);
		                    matrix.postTranslate( point[0] + offset, point[1] + topOffset);
                        }
                        canvas.setMatrix(matrix);
                        if (i == (rows - 1)) {
                            canvas.clipRect(0, 0, v.getWidth(), v.getHeight(), Op.REPLACE);
                        }
                        drawView(canvas,v);

                        camera.restore();
                    }
                }
            }
            canvas.restore();
        }
        canvas.restore();
    }

    /**
     * Blend factor for the near-rest effects: |offset| / (width/4) up to width/8, and 1 beyond
     * that. At width 480, offset 40 gives 0.333, 60 gives 0.5 and 61 gives 1. drawAdaptive,
     * drawSwitch and drawPanel call the ratio effects only while |offset| <= width/8, so there the
     * factor stays between 0 and 0.5.
     */
    float getClampedRatio(float offset, int width) {
        return (Math.abs(offset) > width / 8) ? 1 : Math.abs(offset) / (width / 4f);
    }

    /**
     * x of column i on a half circle, with columns spaced 360/(2*columns) degrees apart starting
     * half a step below 90; x = startPosX - radius * sin(angle). With four columns, column 0 sits
     * at 67.5 degrees and x = startPosX - 0.924 * radius, and column 3 at -67.5 and startPosX +
     * 0.924 * radius.
     */
    float getCircleOffset(int columns,int i, float radius, float startPosX) {
        float xOffset = (float) (-radius * Math.sin((90 - 360F / (columns * 2) / 2 - 360F / (columns * 2) * i) / 180F * Math.PI));
        float absoluteX = xOffset + startPosX;
        return absoluteX;
    }

    /**
     * 折叠恢复
     */
    private void drawAdaptive(Canvas canvas, int index, long drawingTime,CommonSlidingView commonSlidingView, boolean direct) {
        // Any non-zero layout state draws the fan ring. Otherwise only the page whose
        // getPageCount() equals the current screen is drawn: sphere points within an eighth of a
        // width of rest, the fan ring beyond. Other pages draw nothing.
        if(commonSlidingView.getLayoutState()!=0){
            drawFanRing(canvas, index, drawingTime, commonSlidingView, direct);
        }else{
            CommonLayout child = (CommonLayout)commonSlidingView.getChildAt(index);
            if(child.getPageCount()==commonSlidingView.getCurrentScreen()){
                int offset = getScrollOffset(commonSlidingView,index, direct);
                if (Math.abs((float) offset) <= child.getWidth() / 8) {
                    drawSpherePoints(canvas, index, drawingTime, commonSlidingView, direct);
                } else {
                    drawFanRing(canvas, index, drawingTime, commonSlidingView, direct);
                }
            }
        }

    }

    /**
     * 折扇
     * 
     */
    private void drawFanRing(Canvas canvas, int index, long drawingTime,CommonSlidingView commonSlidingView, boolean direct) {
            CommonLayout child = (CommonLayout)commonSlidingView.getChildAt(index);
            int offset = getScrollOffset(commonSlidingView,index,direct);
            int width = child.getWidth();
            int topOffset = getTopOffset(commonSlidingView,canvas);
            topOffset += child.getTop();
            int[] point = new int[2];
            int[] itemCenter = new int[2];

            PageData pageData = commonSlidingView.getPageData(index);
            int rows = pageData.getRowCount();
            int columns = pageData.getColumnCount();

            int itemGapLen = getItemGap(commonSlidingView);
            // Ring radius, half the page width plus half the item gap.
            float artcLen = itemGapLen*0.5f + width / 2;
            int pageXcenter = width / 2;
            int pageYcenter = child.getHeight()/2 + topOffset;

            // Columns share a half circle, each getting 360/(2*columns) degrees, 45 for four
            // columns.
            float elementDig = 360F / (columns * 2);
            // The ring turns 180 degrees per page width. Four columns at offset 0 sit at 67.5,
            // 22.5, -22.5 and -67.5; offset -240 at width 480 adds 90, giving 157.5, 112.5, 67.5
            // and 22.5.
            float startDig = 90 - elementDig / 2 - 1F * offset / width * 180;

            canvas.save();
            for (int i = 0; i < rows; i++) {
                for (int j = 0; j < columns; j++) {
                    camera.save();
                    matrix.setTranslate(0, 0);
                    View v = child.getChildAt(i * columns + j);
                    if (null != v) {
                        point[0] = v.getLeft();
                        point[1] = v.getTop();
                        itemCenter[0] = point[0] + v.getWidth() / 2;
                        itemCenter[1] = point[1] + v.getHeight() / 2;

                        float degree = startDig - j * elementDig;
                        // Pushing out by the radius, turning and pulling back rotates the item
                        // about an axis that far behind it, so columns lie on a cylinder instead
                        // of turning in place.
                        float pivotX = artcLen;
                        camera.translate(0, 0, pivotX);

                        camera.rotateY(-degree);

                        camera.translate(0, 0, -pivotX);

                        camera.getMatrix(matrix);

                        matrix.preTranslate(point[0], point[1]);
                        // The net pre-translation puts the item's horizontal centre on the axis
                        // and measures its height from the page's middle. postTranslate moves the
                        // axis to the page centre, so column placement comes only from the turn.
                        matrix.preTranslate(-itemCenter[0],
                                        -child.getHeight() / 2);
                        matrix.postTranslate(pageXcenter, pageYcenter);

                        canvas.setMatrix(matrix);
                        canvas.clipRect(0, 0, v.getWidth(), v.getHeight(), Op.REPLACE);

                        // Items turned past -90, or past 90 when the layout state is non-zero, are
                        // dimmed with alpha 255 + 240 * cos(angle): 15 at 180, 135 at 120, about
                        // 213 at -100.
                        if(degree < -90 ||((degree > 90)&& commonSlidingView.getLayoutState() != 0) ){
                        	
                        	 double alpha = 255 + (255 - 15) * Math.cos(
                                     degree * Math.PI / 180);
                        	 drawViewWithAlpha(canvas, v, (int)alpha);
                        }else{
                        	drawView(canvas, v);
                        }

                        camera.restore();
                    }
                }
            }
            canvas.restore();
    }

    /**
     * Fills pointArr in row-major order with where each cell's origin lands on a sphere of the
     * given radius around the page centre. Column angles are as in the fan ring, and row tilts run
     * from -45 degrees upward. drawSphereFlat uses these points as end positions.
     */
    void fillSpherePoints(int rows, int columns, float radius, int pageXcenter,
                                  int pageYcenter,Point[] pointArr) {
        final Camera camera = this.camera;

        float elementRad = 360F / (columns * 2);
        // Integer division: four rows give 30, so tilts are -45, -15, 15 and 45. Five rows give
        // 22, so tilts stop at 43. A single row divides by zero and throws ArithmeticException.
        float rowDig = 90 / (rows - 1);
        float startRad = 90 - elementRad / 2;
        float rowStartDig = -45;

        for (int n = 0; n < columns * rows; n++) {
            int i = n / columns;
            int j = n % columns;
            float zDig = j * elementRad;
            
            float degreeZ = startRad - zDig;
            float degreeY = i * rowDig + rowStartDig;
            
            camera.save();
            // The radius push and pull around the two turns make them happen about the sphere's
            // centre.
            camera.translate(0, 0, radius);
            camera.rotateY(-degreeZ);
            camera.rotateX(-degreeY);
            camera.translate(0, 0, -radius);

            camera.getMatrix(matrix);

            // Restoring right after getMatrix leaves the shared camera as it was, since matrix
            // already holds the result.
            camera.restore();
            matrix.postTranslate(pageXcenter, pageYcenter);
            // Only (0, 0) is mapped, so each stored point is the turned cell origin shifted to the
            // page centre.
            mapPoint(matrix, 0, 0, pointArr[n]);
        }
    }

    /**
     * Applies a 3x3 matrix, perspective row included, to one point and writes the result into p. A
     * pure translation by (10, 20) maps (0, 0) to (10, 20) with divisor 1.
     */
    void mapPoint(Matrix m, float x0, float y0, Point p) {
        float f[] = new float[9];
        m.getValues(f);

        // x and y are cut to int here and again after the perspective divide below.
        p.x = (int) (f[Matrix.MSCALE_X] * x0 + f[Matrix.MSKEW_X] * y0 + f[Matrix.MTRANS_X]);
        p.y = (int) (f[Matrix.MSKEW_Y] * x0 + f[Matrix.MSCALE_Y] * y0 + f[Matrix.MTRANS_Y]);
        // Perspective divisor, 1 for any matrix without perspective.
        final float div = f[Matrix.MPERSP_2] + (f[Matrix.MPERSP_0] * x0 + f[Matrix.MPERSP_1] * y0);

        p.x = (int) (p.x / div);
        p.y = (int) (p.y / div);
    }

    /**
     * 拾贝
     */
    private void drawSpherePoints(Canvas canvas, int index, long drawingTime,CommonSlidingView commonSlidingView,boolean direct) {
        final Camera camera = this.camera;
        CommonLayout child = (CommonLayout)commonSlidingView.getChildAt(index);
        int itemGapLen = getItemGap(commonSlidingView);

        int offset = getScrollOffset(commonSlidingView,index,direct);
        // Ring radius, half the gap plus half the width, as in drawFanRing.
        float radius = itemGapLen * 0.5f + child.getWidth() / 2;
        int pageXcenter = child.getWidth() / 2;
        int pageYcenter = child.getHeight() / 2;

        // Blend factor: 0 leaves items on the grid, and larger values move them toward the ring.
        final float ratio = getClampedRatio(offset, child.getWidth());

        int[] pos = new int[2];

        float topOffset = getTopOffset(commonSlidingView,canvas);

        PageData pageData = commonSlidingView.getPageData(index);
        int rows = pageData.getRowCount();
        int columns = pageData.getColumnCount();
        float elementRad = 360F / (columns * 2);

        float startRad = 90 - elementRad / 2;

        Point[] pointArr = new Point[columns * rows];
        for (int i = 0; i < pointArr.length; i++) {
        	pointArr[i] = new Point();
        }
        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < columns; j++) {

                View v = child.getChildAt(i * columns + j);
                if(null == v) continue;

                float centerOffsetX = v.getWidth()/2;
                float centerOffsetY = v.getHeight()/2;

                pos[0] = v.getLeft() + v.getWidth() / 2;
                pos[1] = v.getTop() + v.getHeight() / 2;

                // Each item turns only ratio of its column angle, wrapped into 0 to 360.
                float degree = normalizeAngle( (startRad - j * elementRad) * ratio);

                matrix.setTranslate(0, 0);

                camera.save();
                camera.translate(0, 0, radius);
                camera.rotateY(-degree);
                camera.translate(0, 0, -radius);
                camera.getMatrix(matrix);
                camera.restore();

                // Puts the item's horizontal centre on the axis and its top relative to the page's
                // middle.
                matrix.preTranslate(-centerOffsetX, -(child.getHeight()/2 - v.getTop()));

                Point originalPointPosition = new Point();
                // Where the item's centre lands under the partial turn; it is subtracted later so
                // the turn itself does not move the item.
                mapPoint(matrix, centerOffsetX, centerOffsetY, originalPointPosition);
                //移动小球  转向方向一致
                float newDegree = normalizeAngle(startRad - j * elementRad);

                // tempMatrix repeats the turn with the full column angle plus the page centre,
                // giving newPoint, the item's spot on the finished ring, while matrix keeps the
                // partial turn for drawing.
                tempMatrix.setTranslate(0, 0);
                camera.save();
                camera.translate(0, 0, radius);
                camera.rotateY(-newDegree);
                camera.translate(0, 0, -radius);
                camera.getMatrix(tempMatrix);
                camera.restore();

                tempMatrix.preTranslate(-centerOffsetX, -(child.getHeight()/2 - v.getTop()));

                tempMatrix.postTranslate(pageXcenter, pageYcenter);

                Point newPoint = new Point();
                mapPoint(tempMatrix, centerOffsetX, centerOffsetY, newPoint);
                
                // The item's centre moves ratio of the way from its grid centre pos to newPoint,
                // less originalPointPosition. At ratio 0 there is no turn, the subtraction cancels
                // the pre-translation, and the item lands on its grid centre plus topOffset.
                matrix.postTranslate( pos[0] + (newPoint.x - pos[0]) * ratio + -originalPointPosition.x,
                		pos[1] + (newPoint.y - pos[1]) * ratio + -originalPointPosition.y +  topOffset);
            
                canvas.setMatrix(matrix);
                canvas.clipRect(0, 0, v.getWidth(), v.getHeight(), Op.REPLACE);
                drawView(canvas,v);

            }
        }
    }

    /**
     * 侧翻
     */
    private void drawSwitch(Canvas canvas, int index, long drawingTime,CommonSlidingView commonSlidingView, boolean direct) {
    	// Layout state 2 always draws the tilted sphere. Otherwise only the page whose
    	// getPageCount() equals the current screen is drawn: flat-to-sphere within an eighth of a
    	// width of rest, tilted beyond.
    	if(commonSlidingView.getLayoutState() == 2){
            drawSphereTilt(canvas, index, drawingTime, commonSlidingView, direct);
        }else{
        	CommonLayout child = (CommonLayout)commonSlidingView.getChildAt(index);
        	if(child.getPageCount()==commonSlidingView.getCurrentScreen()){
	            int offset = getScrollOffset(commonSlidingView,index, direct);
	            if (Math.abs((float) offset) <= child.getWidth() / 8) {
	                drawSphereFlat(canvas, index, drawingTime, commonSlidingView, direct);
	            } else {
	                drawSphereTilt(canvas,index,drawingTime,commonSlidingView,direct);
	            }
        	}
        }
    }

    /**
     * 随机切屏
     * 
     */
    private void drawSphereTilt(Canvas canvas, int index, long drawingTime,CommonSlidingView commonSlidingView, boolean direct) {
        View child = commonSlidingView.getChildAt(index);
        int width = child.getWidth();
        int height = child.getHeight();
        int offset = getScrollOffset(commonSlidingView,index,direct);
        CommonLayout cellLayout = (CommonLayout)child;
        int widthLen = getItemGap(commonSlidingView);
        int heightLen = getItemGapHeight(commonSlidingView);
        // Sphere radius, half the gap width plus half the page width.
        float artcLen = widthLen*0.5f + width / 2;
        int rows = ((PageData) commonSlidingView.getDataList().get(0)).getRowCount();
        int columns = ((PageData) commonSlidingView.getDataList().get(0)).getColumnCount();

        float elementRad = 360F / (columns * 2);
        // Integer division as in fillSpherePoints, so one row throws ArithmeticException.
        float rowDig = 90 / (rows - 1);
        // Column angles move 180 degrees per page width, so the sphere spins with the scroll.
        float startRad = 90 - elementRad / 2 - offset *1.0f / width * 180;
        float degreeY;
        float pageXcenter = width / 2;
        float pageYcenter = height / 2;
        int topOffset = cellLayout.getTop() + getTopOffset(commonSlidingView,canvas);
        float centerOffsetX;
        float centerOffsetY;
        canvas.save();

        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < columns; j++) {
                View v = cellLayout.getChildAt(i * columns + j);
                if (null != v) {
                    // WidgetItem entries are scaled to one gap cell. Other items keep their size
                    // and are clipped to a gap cell instead.
                    if(isAppItem(v)){
                        centerOffsetX = v.getWidth()/2;
                        centerOffsetY = v.getHeight()/2;
                        float toXScale =  1f*widthLen/v.getWidth();
                        float toYScale =  1f*heightLen/v.getHeight();
                            matrix.setTranslate(0, 0);
                            camera.save();
                            degreeY = (startRad - j * elementRad);
                            float pivotX = artcLen;
                            camera.translate(0, 0, pivotX);

                            // The whole sphere tips 45 degrees per half page height of vertical
                            // offset. This tip comes before the column's Y turn, and the row's own
                            // X tilt of 45 - i * rowDig comes after it.
                            camera.rotateX(commonSlidingView.getVerticalOffset()*45/(0.5f*height));
                            camera.rotateY(-degreeY);
                            camera.rotateX(45-i*rowDig);
                            camera.translate(0, 0, -pivotX);

                            camera.getMatrix(matrix);

                            matrix.preScale(toXScale, toYScale);

                            matrix.preTranslate(-centerOffsetX, -centerOffsetY);
                            matrix.postTranslate(pageXcenter, topOffset+pageYcenter);
                            canvas.setMatrix(matrix);
                            canvas.clipRect(0, 0, v.getWidth(), v.getHeight(), Op.REPLACE);


                            // Items turned past plus or minus 90 are dimmed with the cosine alpha
                            // used in drawFanRing.
                            if(degreeY < -90 ||degreeY > 90){
                            	 double alpha = 255 + (255 - 15) * Math.cos(
                                         degreeY * Math.PI / 180);
                            	 drawViewWithAlpha(canvas, v, (int)alpha);
                            }else{
                            	drawView(canvas, v);
                            }

                            camera.restore();

                    }else{
                        centerOffsetX = v.getWidth()/2;
                        centerOffsetY = v.getHeight()/2;

                            matrix.setTranslate(0, 0);
                            camera.save();
                            degreeY = (startRad - j * elementRad);
                            float pivotX = artcLen;
                            camera.translate(0, 0, pivotX);

                            camera.rotateX(commonSlidingView.getVerticalOffset()*45/(0.5f*height));
                            camera.rotateY(-degreeY);
                            camera.rotateX(45-i*rowDig);
                            camera.translate(0, 0, -pivotX);

                            camera.getMatrix(matrix);

                        matrix.preTranslate(-centerOffsetX, -centerOffsetY);
                        matrix.postTranslate(pageXcenter, topOffset+pageYcenter);
                        canvas.setMatrix(matrix);
                        canvas.clipRect(0, 0, widthLen, heightLen, Op.REPLACE);


                        	if(degreeY < -90 ||degreeY > 90){
                        	 double alpha = 255 + (255 - 15) * Math.cos(
                                     degreeY * Math.PI / 180);
                        	 drawViewWithAlpha(canvas, v, (int)alpha);
                        	}else{
                            drawView(canvas,v);
                        	}
                        camera.restore();

                    }
                }
            }
        }
        canvas.restore();
    }

    /**
     * Blends the grid into the sphere as ratio grows. Column turns, row tilts, WidgetItem scale
     * and positions all move ratio of the way, with fillSpherePoints giving the end positions.
     */
    private void drawSphereFlat(Canvas canvas, int index, long drawingTime,CommonSlidingView commonSlidingView, boolean direct) {
        final Camera camera = this.camera;
        View child = commonSlidingView.getChildAt(index);
        CommonLayout cellLayout = (CommonLayout)child;
        int widthLen = getItemGap(commonSlidingView);
        int heightLen = getItemGapHeight(commonSlidingView);
        int offset = getScrollOffset(commonSlidingView,index,direct);
        int width = child.getWidth();
        int height = child.getHeight();

        float radius = widthLen*0.5f + width / 2;
        int rows = ((PageData) commonSlidingView.getDataList().get(0)).getRowCount();
        int columns = ((PageData) commonSlidingView.getDataList().get(0)).getColumnCount();
        
        float elementRad = 360F / (columns * 2);
        // Float division here, so five rows give 22.5. One row gives Infinity, and the
        // fillSpherePoints call below then throws on its integer division.
        float rowDig = 90F / (rows - 1);
        int pageXcenter = width / 2;
        int pageYcenter = height / 2;
        int point[] = new int[2];
        final float ratio = getClampedRatio(offset, child.getWidth());
        float startRad = 90 - elementRad / 2;
        int topOffset = getTopOffset(commonSlidingView,canvas);

        Point[] pointArr = new Point[rows * columns];
        for (int i = 0; i < pointArr.length; i++) {
        	pointArr[i] = new Point();
        }
        fillSpherePoints(rows, columns, radius, pageXcenter, pageYcenter, pointArr);

        topOffset += cellLayout.getTop();
        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < columns; j++) {
                View v = cellLayout.getChildAt(i * columns + j);
                if(null == v) continue;
                
                float degreeZ, degreeY;
                float scaleX,scaleY;
                if(isAppItem(v)){
		            float toXScale =  1f*widthLen/v.getWidth();
		            float toYScale =  1f*heightLen/v.getHeight();
		            // Scale starts at 1 and reaches the gap-cell scale at ratio 1; a target of 0.5
		            // at ratio 0.5 gives 0.75.
		            scaleX = toXScale+(1-toXScale)*(1-ratio);
		            scaleY = toYScale+(1-toYScale)*(1-ratio);
                }else{
                	scaleX = 1f;
		            scaleY = 1f;
                }
                float centerOffsetX = v.getWidth()/2;
                float centerOffsetY = v.getHeight()/2;

                point[0] = v.getLeft() + v.getWidth() / 2;
                point[1] = v.getTop() + v.getHeight() / 2;
                
                float degree = normalizeAngle( (startRad - j * elementRad) * ratio);
                
                float currentPointX,currentPointY;
                matrix.setTranslate(0, 0);

                camera.save();
                degreeZ = -degree;
                degreeY = (i * rowDig + -45);

                camera.translate(0, 0, radius);
                camera.rotateY(degreeZ);
                // Row tilt also scales with ratio, so at ratio 0 the grid is flat.
                camera.rotateX(-(degreeY*ratio));
                camera.translate(0, 0, -radius);
                camera.getMatrix(matrix);
                camera.restore();



                matrix.preScale(scaleX, scaleY);
                matrix.preTranslate(-centerOffsetX, -centerOffsetY);

                Point originalPointPosition = new Point();
                mapPoint(matrix, centerOffsetX, centerOffsetY, originalPointPosition);

                // Centres move ratio of the way from grid to sphere point. x drops the shift the
                // turn adds here, and y drops it in the postTranslate below.
                currentPointX = point[0] + (pointArr[i * columns + j].x - point[0]) * ratio + -originalPointPosition.x;
                currentPointY = point[1] + (pointArr[i * columns + j].y - point[1]) * ratio;
                
                matrix.postTranslate(currentPointX, -originalPointPosition.y + currentPointY + topOffset);

                canvas.setMatrix(matrix);
                // Only non-WidgetItem entries get the gap-cell clip; WidgetItem entries draw under
                // the clip already on the canvas.
                if(!isAppItem(v)){
                	canvas.clipRect(0, 0, widthLen, heightLen, Op.REPLACE);
                }
                drawView(canvas,v);

            }
        }
    }

    /**
     * 平面展开
     * 
     * 
     */
    private void drawPanel(Canvas canvas, int index, long drawingTime,CommonSlidingView commonSlidingView, boolean direct) {
        // Layout state 2 always draws drawPageEffect. Otherwise the current-screen page draws the
        // cylinder within an eighth of a width of rest and drawPageEffect beyond.
        if(commonSlidingView.getLayoutState() == 2){
            drawPageEffect(canvas, index, drawingTime, commonSlidingView, direct);
        }else{
            CommonLayout child = (CommonLayout)commonSlidingView.getChildAt(index);
            if(child.getPageCount()==commonSlidingView.getCurrentScreen()){
                int offset = getScrollOffset(commonSlidingView,index, direct);
                if (Math.abs((float) offset) <= child.getWidth() / 8) {
                    drawCylinder(canvas, index, drawingTime, commonSlidingView, direct);
                } else {
                    drawPageEffect(canvas, index,drawingTime,commonSlidingView, direct);
                }
            }
        }
    }

    /**
     * 圆柱
     * 
     */
    private void drawCylinder(Canvas canvas, int index, long drawingTime,CommonSlidingView commonSlidingView, boolean direct) {

        CommonLayout child = (CommonLayout)commonSlidingView.getChildAt(index);

        int offset = getScrollOffset(commonSlidingView,index,direct);

        int rows = ((PageData) commonSlidingView.getDataList().get(0)).getRowCount();
        int columns = ((PageData) commonSlidingView.getDataList().get(0)).getColumnCount();
        float elementRad = 360F / (columns * 2);

        // 中心偏移只在非 isAppItem 的项上更新，其余项沿用前一项的值
        float centerOffsetY = 0;
        float centerOffsetX = 0;

        int widthLen = getItemGap(commonSlidingView);
        int heightLen = getItemGapHeight(commonSlidingView);

        // Blend factor from getClampedRatio, at most 0.5 from drawPanel's only call.
        final float ratio = getClampedRatio(offset, child.getWidth());
        // The cylinder is centred on the page: half the width is both its radius here and the
        // startPosX handed to getCircleOffset.
        float radius = child.getWidth() / 2;
        float startRad = 90 - elementRad / 2;
        int topOffset = child.getTop() + getTopOffset(commonSlidingView,canvas);

        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < columns; j++) {
                View v = child.getChildAt(i * columns + j);
                if (null != v) {
                    if(!isAppItem(v)){
                        centerOffsetX = v.getWidth()/2;
                        centerOffsetY = v.getHeight()/2;
                    }
                    
                    float degree = normalizeAngle(((startRad - j * elementRad)) * ratio);

                    matrix.setTranslate(0, 0);

                    // Each row uses its own circle radius, the item centre's height above the page
                    // bottom times tan 20°, so higher rows spread wider. Height 800, item top 300
                    // and half height 50 give 450 * 0.364, about 164; column 0 of four then aims
                    // at 240 - 164 * 0.924, about 88.
                    float correctOffset = getCircleOffset(columns,j,
                    		(child.getHeight() - v.getTop() - centerOffsetY) * (float) Math.tan(20F / 180F * Math.PI), radius);

                    camera.save();

                    camera.rotateY(-degree);
                    // The page tips back by up to 20 degrees as ratio grows.
                    camera.rotateX(-(20*ratio));
                    camera.getMatrix(matrix);

                    camera.restore();

                    float currentPointX;

                    // x moves ratio of the way from the grid centre to the circle position, while
                    // y stays on the grid row.
                    currentPointX = v.getLeft() + centerOffsetX + (correctOffset - v.getLeft() - centerOffsetX) * ratio;
                    matrix.preTranslate(-centerOffsetX, -centerOffsetY);
                    matrix.postTranslate(currentPointX, v.getTop() + topOffset + centerOffsetY);

                    canvas.setMatrix(matrix);

                    if(!isAppItem(v)){
                    	canvas.clipRect(0, 0, widthLen, heightLen, Op.REPLACE);
                    }
                    drawView(canvas,v);


                }
            }
        }
    }

    /**
     * A 方长形山水
     */
    void drawPageEffect(Canvas canvas, int index, long drawingTime,CommonSlidingView commonSlidingView,boolean direct) {
            CommonLayout child = (CommonLayout)commonSlidingView.getChildAt(index);

            int offset = getScrollOffset(commonSlidingView,index,direct);

            int pageXcenter = child.getWidth() / 2;
            int widthLen = getItemGap(commonSlidingView);
            int heightLen = getItemGapHeight(commonSlidingView);

            int rows = ((PageData) commonSlidingView.getDataList().get(0)).getRowCount();
            int columns = ((PageData) commonSlidingView.getDataList().get(0)).getColumnCount();

            float elementRad = 360F / (columns * 2);

            float startRad = 90 - elementRad / 2;
            // Column angles move 180 degrees per page width of offset.
            startRad += -offset * 1f / child.getWidth() * 180;

            float angleX = 20;
            
            float correctOffset;

            float degree, rad;
            float tan = (float) Math.tan(angleX / 180F * Math.PI);
            float centerOffsetX;
            float centerOffsetY;
            float scaleX,scaleY;

            int topOffset = child.getTop() + getTopOffset(commonSlidingView,canvas);
            canvas.save();
            for (int i = 0; i < rows; i++) {
                for (int j = 0; j < columns; j++) {
                    View v = child.getChildAt(i * columns + j);
                    if (null != v) {
                    	if(isAppItem(v)){
	                        scaleX = (float) widthLen / v.getWidth();
	                        scaleY = (float) heightLen / v.getHeight();
	                        centerOffsetX = v.getWidth()/2;
	                        centerOffsetY = v.getHeight()/2;
                    	}else{
                    		scaleX = 1f;
                    		scaleY = 1f;
                    		centerOffsetX = v.getWidth()/2;
	                        centerOffsetY = v.getHeight()/2;
                    	}
                        degree = normalizeAngle((startRad - j * elementRad));
                        // Row radius as in drawCylinder: the item centre's height above the page
                        // bottom times tan 20°.
                        rad = (child.getHeight() - v.getTop() - centerOffsetY) * tan;
                        // The column's spot on that row circle, giving a camera x shift of -rad *
                        // sin(angle) and a depth of width/2 - rad * cos(angle). Angle 0 gives no
                        // side shift and depth width/2 - rad; angle 90 gives a shift of -rad and
                        // depth width/2.
                        correctOffset = (float) (-rad * Math.sin(-degree / 180F * Math.PI));
                        float yOffset = (float) (-rad * Math.cos(-degree / 180F * Math.PI)) + child.getWidth() * 0.5f;
                        matrix.setTranslate(0, 0);
                        camera.save();
                        // The camera moves to the column's spot, then turns by the column angle
                        // and tips back by angleX.
                        camera.translate(-correctOffset, 0, yOffset);
                        camera.rotateY(-degree);
                        camera.rotateX(-angleX);
                        camera.getMatrix(matrix);
                        camera.restore();

                        matrix.preScale(scaleX, scaleY);
                        matrix.preTranslate(-centerOffsetX, -centerOffsetY);
                        matrix.postTranslate(pageXcenter, topOffset+centerOffsetY + v.getTop());

                        canvas.setMatrix(matrix);

                        // WidgetItem entries, already scaled to a gap cell, clip to their own
                        // rect; other items clip to one gap cell.
                        if(isAppItem(v)){
                        	canvas.clipRect(0, 0, v.getWidth(), v.getHeight(), Op.REPLACE);
                        }else
                        canvas.clipRect(0, 0, widthLen, heightLen, Op.REPLACE);
						// Columns between 90 and 270 degrees are on the far side and drawn at a
						// fixed alpha of 100.
						if (degree > 90 && degree < 270) {
							drawViewWithAlpha(canvas, v, 100);
						} else {
							drawView(canvas, v);
						}

                    }
                }
            }
            canvas.restore();
    }

    /**
     * 外圈图标沿边平移，内部图标翻转
     */
    private void drawTile(Canvas canvas, int index, long drawingTime,CommonSlidingView commonSlidingView, boolean direct) {

        int offset = getScrollOffset(commonSlidingView,index,direct);
        CommonLayout child = (CommonLayout)commonSlidingView.getChildAt(index);

        int topOffset = child.getTop();
        topOffset += getTopOffset(commonSlidingView,canvas);

        PageData pageData = commonSlidingView.getPageData(index);
        int rows = pageData.getRowCount();
        int columns = pageData.getColumnCount();

        // Inner items flip 180 degrees per page width, -90 at offset -240 and width 480. progress
        // below is the same signed fraction of the width for every item.
        float dig = 1f* offset / child.getWidth() * 180;
        float progress;
        canvas.save();

        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < columns; j++) {
                progress = (float) offset / child.getWidth();
                View v = child.getChildAt(i * columns + j);
                if (null != v) {
                    float pageXcenter = v.getWidth() / 2;
                    float pageYcenter = v.getHeight() / 2;

                    float pageCenterX = pageXcenter;
                    float pageCenterY = pageYcenter;
                    matrix.setTranslate(0, 0);

                    // Items on any grid edge slide around the border; with one or two rows or
                    // columns, every item is an edge item.
                    if (j==0||
                    		j ==columns - 1||
                    		i == 0||                           	
                    		i == rows -1) {
                        float clipTop = 0;
                        float bottom = 0;
                        // The top row, except its last column, moves sideways by progress times
                        // the width, and the top-left corner goes with it.
                        if (i == 0 && j != columns - 1) {
                            matrix.postTranslate(progress * -child.getWidth(), 0);
                        } else if (j == 0) {
                            matrix.postTranslate(0, child.getHeight() * progress);
                            float itemTop = v.getTop() + child.getHeight() * progress;
                            clipTop = itemTop > 0 ? 0 : -itemTop;
                            bottom = v.getBottom() + child.getHeight() * progress;
                        } else if (j == columns - 1 && i != rows - 1) {
                            matrix.postTranslate(0, -child.getHeight() * progress);
                            float itemTop = v.getTop() - child.getHeight() * progress;
                            clipTop = itemTop > 0 ? 0 : -itemTop;
                            bottom = v.getBottom() - child.getHeight() * progress;
                        } else if (i == rows - 1) {
                            matrix.postTranslate(progress * child.getWidth(), 0);
                        }
                    	// Whatever extends past the page bottom is clipped off the item's lower
                    	// end.
                    	int clipBottom = bottom - child.getHeight() > 0 ? (int) (bottom - child.getHeight()) : 0;
                        matrix.postTranslate(v.getLeft(), v.getTop() + topOffset);
                        canvas.setMatrix(matrix);
                        canvas.clipRect(0, clipTop, v.getWidth(), v.getHeight() - clipBottom, Op.REPLACE);
                        drawView(canvas,v);
                        continue;
                    }else if (!(direct?(offset < -child.getWidth() / 2):(offset >=child.getWidth() / 2))) {
                        camera.save();
                        camera.rotateY(dig);
                        camera.getMatrix(matrix);
                        camera.restore();
                        matrix.preTranslate(-pageXcenter, -pageYcenter);
                        matrix.postTranslate(v.getLeft(), v.getTop());

                        matrix.postTranslate(pageCenterX, pageCenterY +topOffset);
                        canvas.setMatrix(matrix);
                        canvas.clipRect(0, 0, v.getWidth(), v.getHeight(), Op.REPLACE);
                        drawView(canvas, v);
                        continue;
                    }
                }
            }
        }
        canvas.restore();
    }

    /**
     * 大珠小珠
     */
    private void drawShuffle(Canvas canvas, int index, long drawingTime,CommonSlidingView commonSlidingView, boolean direct) {
        PageData pageData = commonSlidingView.getPageData(index);
        // Nothing is drawn when the page has no PageData.
        if(null != pageData){


            canvas.save();

            int offset = getScrollOffset(commonSlidingView,index,direct);

            CommonLayout child = (CommonLayout)commonSlidingView.getChildAt(index);

            int rows = pageData.getRowCount();
            int columns = pageData.getColumnCount();

            int topOffset = child.getTop();
            topOffset += getTopOffset(commonSlidingView, canvas);

            for (int i = 0; i < rows; i++) {
                for (int j = 0; j < columns; j++) {
                   	View v = child.getChildAt(i * columns + j);

                    if (null != v) {

                        // Even rows slide with the offset and odd rows against it; offset -240
                        // moves row 0 by -240 and row 1 by +240.
                        float left = i % 2 == 0 ? offset : -offset;
                        matrix.setTranslate(0, 0);
                        matrix.preTranslate(left + v.getLeft(), v.getTop() + topOffset);

                        canvas.setMatrix(matrix);
                        canvas.clipRect(0, 0, v.getWidth(), v.getHeight(), Op.REPLACE);
                        drawView(canvas, v);

                    }
                }
            }

            canvas.restore();
        }
    }


    /**
     * Maps an item's distance along the waterfall path to a point. Each row is a segment of iw +
     * ih: iw across the row, then ih down the side to the next row. Even segments run right to
     * left and drop at x = 0; odd ones run left to right and drop at x = iw. The last row carries
     * on sideways past the edge, and positions before the path or past the last row get
     * offScreenX.
     */
    public void computeItemPoint(View view,int rows, int i, int offset, int iw,
                                    int ih, Point point,int start) {

        int index = computeGridPosition(view,i,iw,ih,offset,start);
        point.x = 0;
        point.y = 0;
            // One full segment or more before the start of the path, the item is marked as off
            // screen.
            if(index <= -(iw+ih)){
                    point.x = offScreenX;
            }else {
                    // Integer division truncates toward zero, so a small negative distance still
                    // gives out 0 and a negative in. With iw 400 and ih 100, -50 gives x 450 on
                    // the first row, past the right edge.
                    int out = index / (iw + ih);
                    int in = index % (iw + ih);
                    if(out%2 == 0){

                    // With iw 400, ih 100 and three rows, 450 gives out 0 and in 450, hence x 0
                    // and y 50 on the drop; 620 gives out 1 and in 120, hence x 120 and y 100.
                    if (in <= iw) {
                            point.x = iw - in;
                            point.y = out * ih;
                    } else {
                            // On the last row the item keeps moving sideways instead of dropping;
                            // with three rows, 1450 gives x -50 and y 200.
                            if(out == rows-1){
                                point.x = -(in - iw);
                                point.y = out * ih;
                            }else{
								point.x = 0;
								point.y = in + out * ih - iw;
							}
                    }
					} else {

							if (in <= iw) {
								point.x = in;
								point.y = out * ih;
							} else {
								if(out == rows-1){
									point.x =in + iw - iw;
									point.y = out * ih;
								}else{
									point.x = iw;
									point.y = in + out * ih - iw;
								}
							}
					}
                    // Past the last row, for instance 1500 with three rows, the item is hidden.
                    if(out>rows-1){
                        point.x = offScreenX;
                    }
            }
    }

    /**
     * 瀑布流
     */
    private void drawWaterfall(Canvas canvas, int index, long drawingTime,CommonSlidingView commonSlidingView, boolean direct) {

        canvas.save();

        int offset = getScrollOffset(commonSlidingView,index,direct);

        CommonLayout child = (CommonLayout)commonSlidingView.getChildAt(index);
        PageData pageData = commonSlidingView.getPageData(index);
        int rows = pageData.getRowCount();
        int columns = pageData.getColumnCount();

        // Scroll progress as a fraction of the width, positive for forward pages.
        float prog = -offset * 1f / child.getWidth();

        int extraHeight = pageData.getExtraHeight();
        int start = pageData.getStartOffset();
        int spacing = pageData.getRowSpacing();
        int endOffset = pageData.getEndOffset();

        float topOffset = child.getTop()+ getTopOffset(commonSlidingView,canvas)+extraHeight;
        // Row width left between the start inset on both sides and the end inset.
        int iw = child.getWidth() - endOffset - start * 2;
        int ih = spacing + extraHeight;
        // Full path length: every row, every drop except the last, and both insets. Width 480,
        // start 20, endOffset 40, spacing 60, extraHeight 40 and three rows give iw 400, ih 100
        // and rowHeight 1460.
        int rowHeight = endOffset + ((iw+ih)*(rows-1)+iw) + start;

        Point point = new Point();

        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < columns; j++) {
                View v = child.getChildAt(i * columns + j);
                if (null != v) {
                    matrix.setTranslate(0, 0);

                    // Each item is pushed rowHeight * prog along the path, 730 at half a width
                    // forward in the example. i gives the row, and the item's left edge gives its
                    // place within that row through computeGridPosition.
                    computeItemPoint(v,rows,i, (int)(rowHeight*prog), iw, ih, point,start);
                    // Items marked off screen are skipped; the rest are placed start pixels in
                    // from the left and below topOffset, which already includes extraHeight.
                    if(point.x != offScreenX){
                    matrix.preTranslate(point.x + start, point.y + topOffset);
                    canvas.setMatrix(matrix);
                    canvas.clipRect(0, 0, v.getWidth(), v.getHeight(), Op.REPLACE);
                    drawView(canvas, v);
                    }
                }

            }
        }
        canvas.restore();
    }

    /**
     * Draws page index for a forward transition (direct true). The camera save and restore around
     * the switch drop whatever camera changes the chosen effect leaves behind, and matrix starts
     * from identity.
     */
    public void drawPage(Canvas canvas, int index, long drawingTime,CommonSlidingView commonSlidingView) {
        camera.save();
        matrix.setTranslate(0, 0);

        switch (StateHolder.getMode()) {
            case 0:
            		drawFlat(canvas, index, drawingTime, commonSlidingView, true);
                break;
            case 2:
                drawFade(canvas, index, drawingTime, commonSlidingView, true);
                break;
            case 3:
                drawSpin(canvas, index, drawingTime, commonSlidingView, true);
                break;
            case 4:
                drawFlip(canvas, index, drawingTime, commonSlidingView, true);
                break;
            case 5:
                drawFan(canvas, index, drawingTime, commonSlidingView, true);
                break;
            case 6:
                drawZoom(canvas, index, drawingTime, commonSlidingView, true);
                break;
            case 7:
                drawZoomRotate(canvas, index, drawingTime, commonSlidingView, true);
                break;
            case 8:
                drawCarousel(canvas, index, drawingTime, commonSlidingView, true);
                break;
            case 9:
                drawWheel(canvas, index, drawingTime, commonSlidingView, true);
                break;
            case 10:
                drawStack(canvas, index, drawingTime, commonSlidingView, true);
                break;
            case 11:
                drawSpiral(canvas, index, drawingTime, commonSlidingView, true);
                break;
            case 12:
                drawSwitch(canvas, index, drawingTime, commonSlidingView, true);
                
                break;
            case 13:
            	drawAdaptive(canvas, index, drawingTime, commonSlidingView, true);
                break;
            case 14:
                drawPanel(canvas, index, drawingTime, commonSlidingView, true);
                break;
            case 15:
                drawShuffle(canvas, index, drawingTime, commonSlidingView, true);
                break;
            case 16:
                drawTile(canvas, index, drawingTime, commonSlidingView, true);
                break;
            case 17:
                drawWaterfall(canvas, index, drawingTime, commonSlidingView, true);
                break;
            case 18:
                drawZoomPage(canvas, index, drawingTime, commonSlidingView, true);
                break;
            case 19:
                drawFlipPage(canvas, index, drawingTime, commonSlidingView, true);
                break;
            // Mode 1 and any mode not listed draw nothing.
            default:
                break;
        }

        camera.restore();
    }
    
    /**
     * Same dispatch as drawPage with direct false, so effects get non-negative offsets from
     * getScrollOffset.
     */
    public void drawPageBackward(Canvas canvas, int index, long drawingTime,CommonSlidingView commonSlidingView) {
        camera.save();
        matrix.setTranslate(0, 0);

        switch (StateHolder.getMode()) {
            case 0:
            	
            		drawFlat(canvas, index, drawingTime, commonSlidingView, false);
                break;
            case 2:
                drawFade(canvas, index, drawingTime, commonSlidingView, false);
                break;
            case 3:
                drawSpin(canvas, index, drawingTime, commonSlidingView, false);
                break;
            case 4:
                drawFlip(canvas, index, drawingTime, commonSlidingView, false);
                break;
            case 5:
                drawFan(canvas, index, drawingTime, commonSlidingView, false);
                break;
            case 6:
                drawZoom(canvas, index, drawingTime, commonSlidingView, false);
                break;
            case 7:
                drawZoomRotate(canvas, index, drawingTime, commonSlidingView, false);
                break;
            case 8:
                drawCarousel(canvas, index, drawingTime, commonSlidingView, false);
                break;
            case 9:
                drawWheel(canvas, index, drawingTime, commonSlidingView, false);
                break;
            case 10:
                drawStack(canvas, index, drawingTime, commonSlidingView, false);
                break;
            case 11:
                drawSpiral(canvas, index, drawingTime, commonSlidingView, false);
                break;
            case 12:
                drawSwitch(canvas, index, drawingTime, commonSlidingView, false);
                
                break;
            case 13:
            	drawAdaptive(canvas, index, drawingTime, commonSlidingView, false);
                break;
            case 14:
                drawPanel(canvas, index, drawingTime, commonSlidingView, false);
                break;
            case 15:
                drawShuffle(canvas, index, drawingTime, commonSlidingView, false);
                break;
            case 16:
                drawTile(canvas, index, drawingTime, commonSlidingView, false);
                break;
            case 17:
                drawWaterfall(canvas, index, drawingTime, commonSlidingView, false);
                break;
            case 18:
                drawZoomPage(canvas, index, drawingTime, commonSlidingView, false);
                break;
            case 19:
                drawFlipPage(canvas, index, drawingTime, commonSlidingView, false);
                break;
            default:
                break;
        }

        camera.restore();
    }
    /**
     * 缩放页面
     * 
     */
    void drawZoomPage(Canvas canvas, int index, long drawingTime,CommonSlidingView commonSlidingView, boolean direct) {
            // Forward pages grow and fade as their offset goes further negative. Backward pages
            // are smaller and fainter the larger their offset.
            canvas.save();
            int offset = getScrollOffset(commonSlidingView,index,direct);
            View child = commonSlidingView.getChildAt(index);
            int width = child.getWidth();
            int height = child.getHeight();
            int topOffset = child.getTop();
            topOffset += getTopOffset(commonSlidingView,canvas);

            if (direct) {
                // At width 480 and offset -240, the scale is 1.25 and the alpha 127.
                float scale = 1 + -offset * 1f / width * 0.5f;
                int alpha = (int) (255 * (1 + 1f * offset / width));

                // Alpha is held at 0 once a forward page is a full width away.
                if (alpha <= 0) alpha = 0; 
                matrix.setTranslate(0, 0);
                // The page's right edge and vertical middle go to the origin, so the scale pivots
                // there.
                matrix.preTranslate(-width, -height / 2);
                matrix.preTranslate(-index * width, 0);
                matrix.postScale(scale, scale);
                // The page moves at half the scroll speed.
                matrix.postTranslate(offset * 0.5f, 0);
                matrix.postTranslate(width, height / 2 + topOffset);
                canvas.setMatrix(matrix);

                // The layer's bottom adds the top offset to the height so the whole page is
                // covered.
                canvas.saveLayerAlpha(index * width, 0, (index * width)+width, height + topOffset, alpha,saveFlags);
                commonSlidingView.drawChildView(canvas, child, drawingTime);
                canvas.restore();
            } else {
                // At offset 240 of 480, the scale is 0.75 and the alpha 255 * (1 - 0.6) = 102;
                // alpha reaches 0 from offset 400 on.
                float scale = 1 -0.5f * offset / width;
                int alpha = (int) (255 * (1 - 1.2f* offset / width));

                if (alpha <= 0) alpha = 0;
                matrix.setTranslate(0, 0);
                // Backward pages pivot on their left edge and then move by the full offset.
                matrix.preTranslate(0, -height / 2);
                matrix.preTranslate(-index * width, 0);
                matrix.postScale(scale, scale);
                matrix.postTranslate(offset, 0);
                matrix.postTranslate(0, height / 2 + topOffset);
                canvas.setMatrix(matrix);
                canvas.saveLayerAlpha(index * width, 0, (index * width)+width, height + topOffset, alpha,saveFlags);
                commonSlidingView.drawChildView(canvas, child, drawingTime);
                canvas.restore();
            }
            canvas.restore();
    }

    /**
     * 翻译页面
     * 
     */
    void drawFlipPage(Canvas canvas, int index, long drawingTime,CommonSlidingView commonSlidingView, boolean direct) {
            canvas.save();

            int offset = getScrollOffset(commonSlidingView,index,direct);
            View child = commonSlidingView.getChildAt(index);
            int width = child.getWidth();
            int height = child.getHeight();
            float top = child.getTop();
            if (direct) {
                matrix.setTranslate(0, 0);
                camera.save();
                // A forward page turns up to 90 degrees at a full width and narrows to 1 +
                // offset/width; offset -240 at width 480 gives -45 degrees, scale 0.5 and alpha
                // 127.
                camera.rotateY(90f * offset / width);
                camera.getMatrix(matrix);
                camera.restore();
                matrix.preScale(1 + 1f * offset / width, 1);
                // Left edge and vertical middle go to the origin, so the page hinges on its left
                // edge.
                matrix.preTranslate(0, -height * 0.5f);
                matrix.preTranslate(-index * width, 0);
                matrix.postTranslate(0, height *0.5f + getTopOffset(commonSlidingView,canvas));
                canvas.setMatrix(matrix);

                canvas.saveLayerAlpha(index * width, 0, (index * width)+width, height + top, (int)((1f * offset / width + 1) * 255f),saveFlags);
                commonSlidingView.drawChildView(canvas, child, drawingTime);
                canvas.restore();
            } else {
                matrix.setTranslate(0, 0);
                camera.save();
                // A backward page turns the other way without narrowing, hinged on its right edge
                // through the extra width removed and added back.
                camera.rotateY(-(90f * offset / width));
                camera.getMatrix(matrix);
                camera.restore();
                matrix.preTranslate(0, -height / 2);
                matrix.preTranslate(-index * width-width, 0);
                matrix.postTranslate(width, 0);
                matrix.postTranslate(0, height / 2 + getTopOffset(commonSlidingView, canvas));
                canvas.setMatrix(matrix);
                // Alpha falls as the backward offset grows, 127 at half a width.
                canvas.saveLayerAlpha(index * width, 0, (index * width)+width, height + top, (int)((1 - 1f * offset / width) * 255f),saveFlags);
                commonSlidingView.drawChildView(canvas, child, drawingTime);
                canvas.restore();
            }
            canvas.restore();
    }
}
