/*
 * Renders one workspace page, a CellLayout, during a scroll, using the transition effect that
 * StateHolder.getMode() selects in drawPage or drawPageReverse. The two entry points differ only
 * in passing isRtl true or false, which picks how getScrollOffset wraps the page's offset and
 * which branch each effect runs. Effects turn that offset into Camera rotations and translations,
 * copy them into the shared Matrix and install it with Canvas.setMatrix. They then draw either the
 * whole page through Workspace.drawCellLayout or each grid child with its own matrix and clip. The
 * singleton's camera, matrix, tempMatrix and matrixValues change on every call, so calls must not
 * overlap.
 */
package com.nd.hilauncherdev.framework.transition;

import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.nd.hilauncherdev.datamodel.ResourceBitmapCache;
import com.nd.hilauncherdev.launcher.CellLayout;
import com.nd.hilauncherdev.launcher.FolderInfo;
import com.nd.hilauncherdev.launcher.ItemInfo;
import com.nd.hilauncherdev.launcher.Workspace;

/**
 * 显示动画画面类
 */
public class WorkspaceTransition {

    /**
     * Flags passed to saveLayerAlpha by the effects that fade a whole page; each such layer is
     * popped by a matching canvas.restore after drawCellLayout.
     */
    private final int layerFlags = Canvas.ALL_SAVE_FLAG;
    /**
     * Scratch buffer that mapPoint fills from Matrix.getValues; it is shared, so each mapPoint
     * call overwrites the values of the previous one.
     */
    float[] matrixValues = new float[9];

    /**
     * Sentinel x that computeGridPoint writes for a cell whose path position lies before the start
     * or past the last row; drawGridLayout skips any child whose point.x equals it.
     */
    public final int offscreenX = -1000;

    /**
     * Produces the 3D rotations and translations. Effects push and pop its state with
     * save/restore, and drawPage brackets each dispatch with one more save/restore so that
     * unpaired changes do not carry into the next page.
     */
    private Camera camera;
    /**
     * Shared output of camera.getMatrix for every effect; it is reset with setTranslate(0, 0)
     * before reuse, and fillFanPoints also overwrites it.
     */
    private Matrix matrix;
    /**
     * Second matrix, used only by drawFanPoints, so the full-fan projection can be computed
     * without overwriting the eased projection held in matrix.
     */
    private Matrix tempMatrix;

    /**
     * Created lazily by getInstance, with no locking.
     */
    private static WorkspaceTransition instance;

    private WorkspaceTransition() {
        camera = new Camera();
        matrix = new Matrix();
        tempMatrix = new Matrix();
    }

    /**
     * Maps any angle in degrees into [0, 360). Java's % keeps the dividend's sign, so the +360
     * lifts a negative remainder before the second %: -30 gives (-30 + 360) % 360 = 330, and 400
     * gives (40 + 360) % 360 = 40.
     */
    static float normalizeAngle(float theta) {
        return (theta % 360 + 360) % 360;
    }

    /**
     * Easing factor for the point-blend effects: 0 when the page rests, rising linearly to 1 at
     * one eighth of the width and held at 1 beyond that. With width 800 the threshold is 100, so
     * xPos 50 gives 0.5 and xPos -150 gives 1; the threshold uses integer division of width.
     */
    static float computeEdgeRatio(float xPos, int width) {
        if (Math.abs(xPos) > width / 8) {
            return 1.f;
        }
        return Math.abs(xPos) / ((float) width / 8);
    }

    /**
     * Signed distance in pixels from the viewport's left edge to the given page's left edge,
     * wrapped around the ring of all pages so that the last and first pages can sit next to each
     * other. Requires a non-zero width and child count, or the modulo throws ArithmeticException.
     */
    private int getScrollOffset(Workspace workspace, int screen,
                                boolean isScrollingToRight) {
        int screenWidth = workspace.getWidth();
        int screenCount = workspace.getChildCount();
        int x = workspace.getScrollX();
        int targetScreen = screen;
        // Raw distance before wrapping: the page index times the width, minus the scroll position.
        int offset = screenWidth * targetScreen - x;
        // Both results reduce modulo the total width of all pages. For an offset above minus that
        // total, positiveOffset lies in [0, total); for an offset below the total, negativeOffset
        // lies in (-total, 0]. Example with 5 pages of 720 (total 3600): screen 0 at scrollX 3400
        // gives offset -3400, positiveOffset 200 and negativeOffset -3400.
        int positiveOffset = (offset + screenCount * screenWidth)
                % (screenCount * screenWidth);
        int negativeOffset = (offset - screenCount * screenWidth)
                % (screenCount * screenWidth);

        // The flag is the isRtl value from the callers: drawPage's true picks the non-positive
        // form and drawPageReverse's false picks the non-negative one, and each effect branch is
        // written for that sign.
        int rl = isScrollingToRight ? negativeOffset : positiveOffset;
        return rl;
    }

    /**
     * Returns the single shared renderer; the first call creates it.
     */
    public static WorkspaceTransition getInstance() {
        if (instance == null) {
            instance = new WorkspaceTransition();
        }
        return instance;
    }

    private void drawView(Canvas canvas, View view) {
        view.draw(canvas);
    }

    /**
     * Draws the view into an offscreen layer covering the whole canvas and composites it at alpha
     * 0 to 255 on restore; the restore pops the layer saved here.
     */
    private void drawViewWithAlpha(Canvas canvas, View view, int alpha) {
        canvas.saveLayerAlpha(0, 0, canvas.getWidth(), canvas.getHeight(),
                alpha, Canvas.HAS_ALPHA_LAYER_SAVE_FLAG);
        view.draw(canvas);
        canvas.restore();
    }

    private boolean hasFolderTag(View view) {
        // The tag is cast to ItemInfo before the instanceof test, so a tag of another type throws
        // ClassCastException, while a null tag yields false.
        return view != null && (ItemInfo) view.getTag() instanceof FolderInfo;
    }

    /**
     * Extra x shift for the wrap-around slide. Only the last page while scrolled before the start
     * (scrollX < 0 with isRtl), or page 0 while scrollX > 0 with isRtl false, is shifted by one
     * full ring width; every other case returns 0. Example: 5 pages of 720 at scrollX -200 give
     * page 4 an offset of -3600, which draws it at 2880 - 3600 = -720, just left of page 0.
     */
    private int getWrapOffset(Workspace workspace, int screen, boolean isRtl) {
        int index = screen;
        int count = workspace.getChildCount();
        int x = workspace.getScrollX();
        int off = 0;
        if (x < 0 && isRtl && index == count - 1) {
            off = -count * workspace.getWidth();
        } else if (x > 0 && !isRtl && index == 0) {
            off = workspace.getWidth() * count;
        }
        return off;
    }

    /**
     * Plain slide: the page keeps the canvas's existing transform and is moved only by the wrap
     * offset, inside a save/restore so that the translation does not reach later pages.
     */
    private void drawWrapSlide(Canvas canvas, int index, long drawingTime, Workspace workspace, boolean isRtl) {
        CellLayout cl = (CellLayout) workspace.getChildAt(index);
        int wx = getWrapOffset(workspace, index, isRtl);

        canvas.save();
        matrix.setTranslate(wx, 0);
        canvas.concat(matrix);
        workspace.drawCellLayout(canvas, cl, drawingTime);
        canvas.restore();
    }

    /**
     * Depth transition: in the isRtl false branch the page is pushed back along z by half its
     * offset and faded, while in the isRtl branch it only slides flat.
     */
    private void drawDepthFade(Canvas canvas, int index, long drawingTime, Workspace workspace, boolean isRtl) {
        CellLayout cl = (CellLayout) workspace.getChildAt(index);
        int W = cl.getWidth();
        int H = cl.getHeight();
        int top = cl.getTop();
        int x = getScrollOffset(workspace, index, isRtl);

        canvas.save();
        camera.save();

        if (!isRtl) {
            // x is non-negative here, so the page recedes by x / 2 as it moves away.
            camera.translate(0, 0, x * .5f);
            camera.getMatrix(matrix);
            // Two preTranslates act on a point in reverse order: first -index * W brings the page
            // from its content position to the origin, then the page centre is moved to the origin
            // so the camera's projection is centred on it; postTranslate moves it back.
            matrix.preTranslate(-W / 2, -H / 2 - top);
            matrix.preTranslate(-index * W, 0);
            matrix.postTranslate(W / 2, H / 2 + top);
            canvas.setMatrix(matrix);
            // Alpha falls linearly from 255 at offset 0 to 0 at one full width, in integer math: W
            // = 720 and x = 360 give 255 - 91800 / 720 = 255 - 127 = 128. The layer bounds are the
            // page's rectangle in content coordinates, which the matrix maps back on screen.
            canvas.saveLayerAlpha(index * W, 0, index * W + W, H + top, 255 - 255 * x / W,
                    layerFlags);
            workspace.drawCellLayout(canvas, cl, drawingTime);
            canvas.restore();
        } else {

            // matrix is still the identity set by drawPage, so this branch only translates the
            // page to the origin and then by x.
            matrix.preTranslate(-index * W, 0);
            matrix.postTranslate(x, 0);

            canvas.setMatrix(matrix);
            workspace.drawCellLayout(canvas, cl, drawingTime);
        }

        camera.restore();
        canvas.restore();
    }

    /**
     * Cube transition: the page turns about its vertical centre line by up to 180 degrees while
     * being pushed back by up to W / 2 at the midpoint, and it is hidden once it has turned past
     * edge-on.
     */
    private void drawCubeRotate(Canvas canvas, int index, long drawingTime, Workspace workspace, boolean isRtl) {
        CellLayout cl = (CellLayout) workspace.getChildAt(index);
        int W = cl.getWidth();
        int H = cl.getHeight();
        int top = cl.getTop();

        int x = getScrollOffset(workspace, index, isRtl);

        canvas.save();

        if (isRtl) {

            // Depth follows a sine over the offset: 0 at x = 0 and at x = -W, and W / 2 at x = -W
            // / 2.
            camera.translate(0, 0, .5f * W * (float) Math.sin(-x * Math.PI / W));
            // Integer degrees: x = -W / 2 gives -90, and x = -W gives -180.
            camera.rotateY(x * 180 / W);
            camera.getMatrix(matrix);
            matrix.preTranslate(-W / 2, -H / 2 - top);
            matrix.preTranslate(-index * W, 0);
            matrix.postTranslate(W / 2, H / 2 + top);

            canvas.setMatrix(matrix);

            // Past half a width the page has turned more than 90 degrees, so an empty clip makes
            // drawCellLayout draw nothing; with W = 720, x = -400 is hidden.
            if (-x > .5f * W) {

                canvas.clipRect(0, 0, 0, 0);
            }

            workspace.drawCellLayout(canvas, cl, drawingTime);
        } else {

            camera.translate(0, 0, .5f * W * (float) Math.sin(x * Math.PI / W));
            // The rotation runs from -360 at x = 0 through -270 at x = W / 2 to -180 at x = W,
            // turning the face the other way from the isRtl branch.
            camera.rotateY(-180 - (W - x) * 180 / W);
            camera.getMatrix(matrix);
            matrix.preTranslate(-W / 2, -H / 2 - top);
            matrix.preTranslate(-index * W, 0);
            matrix.postTranslate(W / 2, H / 2 + top);

            canvas.setMatrix(matrix);

            // Hidden when W - x is at most W / 2, that is, once x reaches half the width.
            if (W - x <= .5f * W) {

                canvas.clipRect(0, 0, 0, 0);
            }

            workspace.drawCellLayout(canvas, cl, drawingTime);
        }
        canvas.restore();
    }

    /**
     * Spin transition: the page rotates about the z axis around its centre by -180 * x / W degrees
     * while shifting sideways. Both branches apply the same transform and differ only in the sign
     * of the x they receive.
     */
    private void drawSpinZ(Canvas canvas, int index, long drawingTime, Workspace workspace, boolean isRtl) {
        CellLayout cl = (CellLayout) workspace.getChildAt(index);
        int W = cl.getWidth();
        int H = cl.getHeight();
        int top = cl.getTop();

        int x = getScrollOffset(workspace, index, isRtl);

        canvas.save();

        matrix.setTranslate(0, 0);

        if (!isRtl) {

            // x * H / W uses integer division before the float multiply: W = 720, H = 1280 and x =
            // 360 give 640 * 1.5 = 960 pixels.
            camera.translate(x * H / W * 1.5f, 0, 0);

            // x = W / 2 gives a quarter turn of -90 degrees.
            camera.rotateZ(-180 * x / (float) W);
            camera.getMatrix(matrix);
            matrix.preTranslate(-W / 2, -H / 2 - top);
            matrix.preTranslate(-index * W, 0);
            matrix.postTranslate(W / 2, H / 2 + top);

            canvas.setMatrix(matrix);

            workspace.drawCellLayout(canvas, cl, drawingTime);
        } else {

            camera.translate(x * H / W * 1.5f, 0, 0);

            camera.rotateZ(-180 * x / (float) W);
            camera.getMatrix(matrix);
            matrix.preTranslate(-W / 2, -H / 2 - top);
            matrix.preTranslate(-index * W, 0);
            matrix.postTranslate(W / 2, H / 2 + top);

            canvas.setMatrix(matrix);

            workspace.drawCellLayout(canvas, cl, drawingTime);
        }
        canvas.restore();
    }

    /**
     * Skew transition: the page rotates about z by up to 25 degrees per full width of offset,
     * pivoting on a top corner of the screen rather than on the page centre.
     */
    private void drawSkew(Canvas canvas, int index, long drawingTime, Workspace workspace, boolean isRtl) {
        CellLayout cl = (CellLayout) workspace.getChildAt(index);
        int W = cl.getWidth();

        int x = getScrollOffset(workspace, index, isRtl);

        canvas.save();

        if (isRtl) {

            camera.rotateZ(x * 25f / W);
            camera.getMatrix(matrix);
            // These steps act on a point in reverse order: the page moves to the origin and then
            // by x, so its left edge sits at x and the camera rotation pivots on the screen's
            // top-left corner. postTranslate(x - x) adds nothing.
            matrix.preTranslate(x, 0);
            matrix.preTranslate(-index * W, 0);
            matrix.postTranslate(x - x, 0);

            canvas.setMatrix(matrix);

            workspace.drawCellLayout(canvas, cl, drawingTime);
        } else {
            camera.rotateZ(x * 25f / W);
            camera.getMatrix(matrix);
            // Here the page's left edge is placed at x - W before rotating, and postTranslate then
            // adds W, so the pivot is the screen's top-right corner.
            matrix.preTranslate(x - W, 0);
            matrix.preTranslate(-index * W, 0);
            matrix.postTranslate(W + x - x, 0);

            canvas.setMatrix(matrix);

            workspace.drawCellLayout(canvas, cl, drawingTime);
        }
        canvas.restore();
    }

    /**
     * Alpha-rotate transition: the page turns up to 45 degrees about a vertical edge, slides 1.3
     * times faster than the scroll, and fades down to alpha 55 at a full width.
     */
    private void drawAlphaRotate(Canvas canvas, int index, long drawingTime, Workspace workspace, boolean isRtl) {
        CellLayout cl = (CellLayout) workspace.getChildAt(index);
        int W = cl.getWidth();
        int H = cl.getHeight();

        canvas.save();

        if (isRtl) {

            int width = W;
            int height = H;

            int setX = width * index;

            float cameraDepth = 1.3f;
            int rotateDegress = 45;
            int magic = 200;

            float x = getScrollOffset(workspace, index, isRtl);
            float xPos = (x > 0) ? x : -x;
            // Alpha drops by 200 over one width: W = 720 and |x| = 360 give 255 - 100 = 155.
            int alpha = (int) (255 - xPos / width * magic);

            float f = rotateDegress * x / width;
            camera.rotateY(f);
            camera.getMatrix(matrix);

            // Shifting by -setX - width puts the page's right edge at the origin, so the rotation
            // pivots on that edge at mid-height; the isRtl false branch uses -setX to pivot on the
            // left edge instead.
            matrix.preTranslate(-setX - width, -height / 2);
            // Horizontal movement is exaggerated to 1.3 times the offset before the pivot is moved
            // back into place.
            matrix.postTranslate(x * cameraDepth, 0.0f);
            matrix.postTranslate(width, height / 2);

            canvas.setMatrix(matrix);
            // The layer spans the page's content rectangle at full canvas height. The restore
            // after drawCellLayout pops it, and the final restore pops the save at the top of the
            // method.
            canvas.saveLayerAlpha(setX, 0, width + setX, canvas.getHeight(),
                    alpha, layerFlags);
            workspace.drawCellLayout(canvas, cl, drawingTime);
            canvas.restore();

        } else {

            int width = W;
            int height = H;

            int setX = width * index;

            float cameraDepth = 1.3f;
            int rotateDegress = 45;
            int magic = 200;

            float x = getScrollOffset(workspace, index, isRtl);
            float xPos = (x > 0) ? x : -x;
            int alpha = (int) (255 - xPos / width * magic);

            float f = rotateDegress * x / width;
            camera.rotateY(f);
            camera.getMatrix(matrix);

            matrix.preTranslate(-setX, -height / 2);
            matrix.postTranslate(x * cameraDepth, 0.0f);
            matrix.postTranslate(0.0f, height / 2);

            canvas.setMatrix(matrix);
            canvas.saveLayerAlpha(setX, 0, width + setX, canvas.getHeight(),
                    alpha, layerFlags);
            workspace.drawCellLayout(canvas, cl, drawingTime);
            canvas.restore();

        }
        canvas.restore();
    }

    /**
     * Works like drawAlphaRotate, with a 1.2 slide factor and an opposite turn, plus a depth push
     * of width * sin(angle) and a backdrop drawn in the page's slot underneath it.
     */
    private void drawDrawableRotate(Canvas canvas, int index, long drawingTime, Workspace workspace, boolean isRtl) {
        CellLayout cl = (CellLayout) workspace.getChildAt(index);
        int W = cl.getWidth();
        int H = cl.getHeight();

        canvas.save();

        if (isRtl) {

            int width = W;
            int height = H;

            int setX = width * index;

            float cameraDepth = 1.2f;
            int rotateDegress = 45;
            int magic = 200;

            float x = getScrollOffset(workspace, index, isRtl);
            float xPos = (x > 0) ? x : -x;
            int alpha = (int) (255 - xPos / width * magic);

            float f = rotateDegress * x / width;
            // f is in degrees, so it is converted to radians for the sine; the sign is flipped in
            // this branch because x is non-positive here.
            float offset = -(float) (width * Math.sin(f * Math.PI / 180.0f));
            camera.translate(0, 0, offset);
            camera.rotateY(-f);
            camera.getMatrix(matrix);

            matrix.preTranslate(-setX - width, -height / 2);
            matrix.postTranslate(x * cameraDepth, 0.0f);
            matrix.postTranslate(width, height / 2);
            canvas.setMatrix(matrix);

            Drawable bgDrawable = ResourceBitmapCache.getInstance()
                    .getDefaultDrawable(cl.getResources());
            bgDrawable.setBounds(setX, cl.getTop(), setX + width,
                    cl.getBottom());

            // Backdrop opacity rises with the offset and is capped at 255 from half a width on: W
            // = 720 and |x| = 180 give 255 * 180 / 360 = 127.
            int backAlpha = (int) (255.0f * ((x > 0) ? x : -x) / (width / 2.0f));
            if (backAlpha >= 255) {
                backAlpha = 255;
            }
            bgDrawable.setAlpha(backAlpha);

            // Drawn before the page layer and under the same matrix, so the backdrop turns with
            // the page and shows through as the page fades.
            bgDrawable.draw(canvas);

            canvas.saveLayerAlpha(setX, 0, setX + width, canvas.getHeight(),
                    alpha, layerFlags);
            workspace.drawCellLayout(canvas, cl, drawingTime);
            canvas.restore();

        } else {

            int width = W;
            int height = H;

            int setX = width * index;

            float cameraDepth = 1.2f;
            int rotateDegress = 45;
            int magic = 200;

            float x = getScrollOffset(workspace, index, isRtl);
            float xPos = (x > 0) ? x : -x;
            int alpha = (int) (255 - xPos / width * magic);

            float f = rotateDegress * x / width;
            float offset = (float) (width * Math.sin(f * Math.PI / 180.0f));
            camera.translate(0, 0, offset);
            camera.rotateY(-f);
            camera.getMatrix(matrix);

            matrix.preTranslate(-setX, -height / 2);
            matrix.postTranslate(x * cameraDepth, 0.0f);
            matrix.postTranslate(0.0f, height / 2);
            canvas.setMatrix(matrix);

            Drawable bgDrawable = ResourceBitmapCache.getInstance()
                    .getDefaultDrawable(cl.getResources());

            bgDrawable.setBounds(setX, cl.getTop(), setX + width,
                    cl.getBottom());

            int backAlpha = (int) (255.0f * ((x > 0) ? x : -x) / (width / 2.0f));
            if (backAlpha >= 255) {
                backAlpha = 255;
            }
            bgDrawable.setAlpha(backAlpha);

            bgDrawable.draw(canvas);

            canvas.saveLayerAlpha(setX, 0, setX + width, canvas.getHeight(),
                    alpha, layerFlags);
            workspace.drawCellLayout(canvas, cl, drawingTime);
            canvas.restore();
        }

        canvas.restore();
    }

    /**
     * Per-icon flip: while the page is within half a width of rest, every icon turns about its own
     * vertical centre line by up to 90 degrees and recedes, so the icons flip edge-on together.
     * Beyond half a width nothing is drawn.
     */
    private void drawCircleFan(Canvas canvas, int index, long drawingTime, Workspace workspace, boolean isRtl) {
        CellLayout cl = (CellLayout) workspace.getChildAt(index);
        int x = getScrollOffset(workspace, index, isRtl);
        int[] xy = new int[2];
        int[] rxy = new int[2];
        int[] oRxy = {cl.getWidth() / 2,
                cl.getHeight() / 2 + cl.getTop()};
        int fixYHalf = cl.getTop() + cl.getHeight() / 2;
        // The vertical pivot is the page's centre rather than each icon's own, so the perspective
        // of all icons converges on one point.
        rxy[1] = fixYHalf;

        View child = null;
        canvas.save();

        if (isRtl) {

            canvas.save();
            // Icons are drawn only while x >= -W / 2; at that bound the rotation below reaches 90
            // degrees.
            if (x >= -cl.getWidth() / 2) {
                for (int y = 0; y < cl.getCellCountY(); y++) {
                    for (int m = 0; m < cl.getCellCountX(); m++) {
                        camera.save();
                        matrix.setTranslate(0, 0);

                        child = cl.getChildAtIndex(cl.getCellCountX() * y + m);
                        if (child == null) {
                            continue;
                        }

                        // Indexes whose getChildOrder is not 1 are skipped, so a view returned at
                        // several grid indexes is drawn once.
                        if (cl.getChildOrder(cl.getCellCountX() * y + m) != 1) {
                            continue;
                        }

                        xy[0] = child.getLeft();
                        xy[1] = child.getTop() + cl.getTop();
                        rxy[0] = xy[0] + child.getWidth() / 2;

                        // x = -W / 2 gives 90 degrees.
                        float rotateY = -x * 180.0f / cl.getWidth();
                        camera.translate(0, 0, -x * 0.5f);
                        camera.rotateY(rotateY);

                        camera.getMatrix(matrix);
                        // Maps the child's local origin to its left edge and its top plus
                        // cl.getTop(), relative to a pivot at (icon centre x, page centre y);
                        // postTranslate moves the pivot back.
                        matrix.preTranslate(-child.getWidth() / 2, xy[1] - rxy[1]);
                        matrix.postTranslate(rxy[0], rxy[1]);
                        canvas.setMatrix(matrix);
                        drawView(canvas, child);

                        camera.restore();
                    }
                }
            }
            canvas.restore();
        } else {
            canvas.save();
            // Mirror of the isRtl branch for non-negative x; the depth term uses x directly
            // because x is already positive.
            if (x <= cl.getWidth() / 2) {
                for (int y = 0; y < cl.getCellCountY(); y++) {
                    for (int m = 0; m < cl.getCellCountX(); m++) {
                        camera.save();
                        matrix.setTranslate(0, 0);
                        child = cl.getChildAtIndex(cl.getCellCountX() * y + m);
                        if (child == null) {
                            continue;
                        }
                        if (cl.getChildOrder(cl.getCellCountX() * y + m) != 1) {
                            continue;
                        }
                        xy[0] = child.getLeft();
                        xy[1] = child.getTop() + cl.getTop();
                        rxy[0] = xy[0] + child.getWidth() / 2;

                        float rotateY = -x * 180.0f / cl.getWidth();
                        camera.translate(0, 0, x * 0.5f);
                        camera.rotateY(rotateY);

                        camera.getMatrix(matrix);
                        matrix.preTranslate(-child.getWidth() / 2, xy[1] - rxy[1]);
                        matrix.postTranslate(rxy[0], rxy[1]);
                        canvas.setMatrix(matrix);
                        drawView(canvas, child);

                        camera.restore();
                    }
                }
            }
            canvas.restore();
        }
        canvas.restore();
    }

    /**
     * Fold transition: a vertical fold line sweeps across the page, and icons it crosses turn
     * about their centre line, hidden while turned past edge-on. The isRtl branch sweeps the line
     * in from the right edge, the other branch from the left edge.
     */
    private void drawFanFold(Canvas canvas, int index, long drawingTime, Workspace workspace, boolean isRtl) {
        CellLayout cl = (CellLayout) workspace.getChildAt(index);
        int currentX = getScrollOffset(workspace, index, isRtl);
        int setX = cl.getWidth();
        int top = cl.getTop();
        int[] xy = new int[2];
        int[] rxy = new int[2];
        int[] oRxy = {cl.getWidth() / 2,
                cl.getHeight() / 2 + top};
        int fixYHalf = top + cl.getHeight() / 2;
        rxy[1] = fixYHalf;

        View child = null;
        canvas.save();
        if (isRtl) {
            canvas.save();
            for (int y = 0; y < cl.getCellCountY(); y++) {
                for (int m = 0; m < cl.getCellCountX(); m++) {
                    camera.save();
                    matrix.setTranslate(0, 0);

                    child = cl.getChildAtIndex(cl.getCellCountX() * y + m);
                    if (child == null) {
                        continue;
                    }

                    if (cl.getChildOrder(cl.getCellCountX() * y + m) != 1) {
                        continue;
                    }

                    xy[0] = child.getLeft();
                    xy[1] = child.getTop() + cl.getTop();
                    rxy[0] = xy[0] + child.getWidth() / 2;

                    // The line sits at width + offset and moves left as the offset goes negative;
                    // icons whose right edge is at or past it turn 180 degrees per icon width of
                    // overlap. With W = 720 and x = -100 the line is at 620: an icon 100 wide with
                    // its right edge at 650 turns 54 degrees, while one with its right edge at 700
                    // gives 144 and is skipped.
                    if ((setX + currentX) <= child.getRight()) {
                        float rotate = 180.0f * (child.getRight() - (setX + currentX))
                                / child.getWidth();

                        if (rotate >= 90.0f) {
                            continue;
                        }

                        camera.rotateY(-rotate);

                        camera.getMatrix(matrix);

                        // In point order: the child moves to its page position, then to the pivot
                        // at (icon centre x, page centre y), is rotated, then is moved back.
                        matrix.preTranslate(xy[0], xy[1]);
                        matrix.preTranslate(-rxy[0], -rxy[1]);
                        matrix.postTranslate(rxy[0], rxy[1]);

                        canvas.setMatrix(matrix);
                        drawView(canvas, child);

                    } else {

                        // Icons left of the line are drawn flat; the matrix is the identity here,
                        // so this only places the child at its page position.
                        matrix.preTranslate(xy[0], xy[1]);
                        canvas.setMatrix(matrix);
                        drawView(canvas, child);

                    }

                    camera.restore();
                }
            }
            canvas.restore();

        } else {
            canvas.save();
            for (int y = 0; y < cl.getCellCountY(); y++) {
                for (int m = 0; m < cl.getCellCountX(); m++) {
                    camera.save();
                    matrix.setTranslate(0, 0);

                    child = cl.getChildAtIndex(cl.getCellCountX() * y + m);
                    if (child == null) {
                        camera.restore();
                        continue;
                    }

                    if (cl.getChildOrder(cl.getCellCountX() * y + m) != 1) {
                        camera.restore();
                        continue;
                    }

                    xy[0] = child.getLeft();
                    xy[1] = child.getTop() + cl.getTop();
                    rxy[0] = xy[0] + child.getWidth() / 2;

                    // The line is at the offset itself and moves right; icons whose right edge is
                    // left of it are not drawn at all.
                    if (currentX <= child.getRight()) {
                        float rotate = 180.0f * (child.getRight() - (currentX))
                                / child.getWidth();

                        // rotate is 180 per icon width of overlap. For an icon spanning 200 to
                        // 300: x = 230 gives rotate = 126, drawn at -306 degrees; x = 250 gives
                        // 90, which is skipped; x = 150 gives 270, at least 180, so the line has
                        // not reached the icon and it is drawn flat.
                        if ((rotate <= 90.0f)) {
                            camera.restore();
                            continue;
                        } else if (rotate > 90.0f && rotate < 180.0f) {
                            camera.rotateY(-rotate - 180.0f);

                            camera.getMatrix(matrix);

                            matrix.preTranslate(xy[0], xy[1]);
                            matrix.preTranslate(-rxy[0], -rxy[1]);
                            matrix.postTranslate(rxy[0], rxy[1]);
                        } else {
                            matrix.preTranslate(xy[0], xy[1]);
                        }

                        canvas.setMatrix(matrix);
                        drawView(canvas, child);
                    }

                    // This restore runs after the if, so the camera.save above is matched even
                    // when the fold line is left of the icon.
                    camera.restore();
                }
            }
            canvas.restore();
        }
        canvas.restore();
    }

    /**
     * Icons converge on the page centre as the page scrolls away. Up to half a width, each icon
     * centre moves a proportional share of the way to the page centre; beyond that, every icon
     * stays converged and keeps moving sideways with the offset. Folder views also scale toward
     * one cell width.
     */
    private void drawGridTilt(Canvas canvas, int index, long drawingTime, Workspace workspace, boolean isRtl) {
        CellLayout cl = (CellLayout) workspace.getChildAt(index);
        int x = getScrollOffset(workspace, index, isRtl);
        int width = workspace.getWidth();
        int top = cl.getTop();

        float cellWidth = cl.getCellWidthBase();
        int[] firstViewXY = new int[2];
        // Screen location of the page, used to turn each child's screen x into a page-relative x;
        // the child's y stays in screen coordinates.
        cl.getLocationOnScreen(firstViewXY);

        int[] xy = new int[2];
        int[] endXY = new int[2];
        int[] centerXY = {cl.getWidth() / 2,
                top + cl.getHeight() / 2};

        View child = null;

        canvas.save();

        for (int y = 0; y < cl.getCellCountY(); y++) {
            for (int m = 0; m < cl.getCellCountX(); m++) {
                child = cl.getChildAtIndex(cl.getCellCountX() * y + m);

                if (child == null) {
                    continue;
                }

                if (cl.getChildOrder(cl.getCellCountX() * y + m) != 1) {
                    continue;
                }

                camera.save();
                matrix.setTranslate(0, 0);

                child.getLocationOnScreen(xy);

                xy[0] -= firstViewXY[0];
                endXY[0] = xy[0] + child.getWidth() / 2;
                endXY[1] = xy[1] + child.getHeight() / 2;

                float x2, y2, scale;

                if (isRtl) {

                    // Past half a width the icon is fully converged, and the x term keeps
                    // following the offset: the centre-to-target vector plus x + W / 2.
                    if (x < -cl.getWidth() / 2) {
                        x2 = 1.0f * (centerXY[0] - endXY[0]) + x
                                + cl.getWidth() / 2;
                        y2 = 1.0f * (centerXY[1] - endXY[1]);

                        if (hasFolderTag(child)) {
                            scale = cellWidth / child.getWidth();
                        } else {
                            scale = 1.0f;
                        }
                    } else {
                        // The icon moves a fraction |x| / (W / 2) of the way to the page centre: W
                        // = 720, an icon centre at x 120 and |x| = 180 give x2 = 240 * 180 / 360 =
                        // 120, half-way.
                        x2 = 1.0f * (centerXY[0] - endXY[0]) * -x
                                / (cl.getWidth() * 0.5f);
                        y2 = 1.0f * (centerXY[1] - endXY[1]) * -x
                                / (cl.getWidth() * 0.5f);

                        if (hasFolderTag(child)) {
                            // Folder scale runs linearly from 1 to cellWidth / child width over
                            // half the workspace width, where the half is taken by integer
                            // division.
                            scale = 1.0f + (cellWidth / child.getWidth() - 1.0f)
                                    * -x / (width / 2);
                        } else {
                            scale = 1.0f;
                        }
                    }

                } else {

                    if (x > cl.getWidth() / 2) {

                        x2 = 1.0f * (centerXY[0] - endXY[0]) + x
                                - cl.getWidth() / 2;
                        y2 = 1.0f * (centerXY[1] - endXY[1]);

                        if (hasFolderTag(child)) {
                            scale = cellWidth / child.getWidth();
                        } else {
                            scale = 1.0f;
                        }

                    } else {

                        x2 = 1.0f * (centerXY[0] - endXY[0]) * x
                                / (cl.getWidth() * 0.5f);
                        y2 = 1.0f * (centerXY[1] - endXY[1]) * x
                                / (cl.getWidth() * 0.5f);

                        if (hasFolderTag(child)) {
                            scale = 1.0f + (cellWidth / child.getWidth() - 1.0f)
                                    * x / (width / 2);
                        } else {
                            scale = 1.0f;
                        }

                    }

                }

                // Camera y runs opposite to canvas y, hence -y2.
                camera.translate(x2, -y2, 0);
                camera.getMatrix(matrix);

                // Scales about the child's centre, then places it at its screen position shifted
                // by the page offset.
                matrix.preScale(scale, scale);
                matrix.preTranslate(-child.getWidth() / 2, -child.getHeight() / 2);
                matrix.postTranslate(child.getWidth() / 2, child.getHeight() / 2);

                matrix.postTranslate(xy[0] + x, xy[1]);

                canvas.setMatrix(matrix);
                drawView(canvas, child);

                camera.restore();
            }
        }

        canvas.restore();
    }

    /**
     * Ring transition: each icon's slot index sets a target point on a circle of radius W / 2 -
     * cellHeight / 2 around the page centre, with the icon turned tangent to it. Up to half a
     * width the icon moves and turns that share of the way. Beyond that, the finished ring spins
     * about its centre by up to 90 degrees at one full width while sliding with the offset.
     */
    private void drawCircularArc(Canvas canvas, int index, long drawingTime, Workspace workspace, boolean isRtl) {
        CellLayout cl = (CellLayout) workspace.getChildAt(index);
        int x = getScrollOffset(workspace, index, isRtl);
        int setX = cl.getWidth();
        int top = cl.getTop();
        int[] xy = new int[2];
        int[] rxy = new int[2];
        int[] oRxy = {cl.getWidth() / 2,
                cl.getHeight() / 2 + top};
        int fixYHalf = top + cl.getHeight() / 2;
        rxy[1] = fixYHalf;
        float cellWidth = cl.getCellWidthBase();
        float cellHeight = cl.getCellHeightBase();

        // l - r reduces to W / 2, so the circle's centre is (W / 2, startY), the page centre.
        float r = cl.getWidth() / 2 - cellHeight / 2;
        double l = cl.getWidth() - (cellHeight) / 2;
        double startY = top + cl.getHeight() / 2;
        // Equal angular step per grid slot: a 4 x 4 grid gives 2π / 16, which is 22.5 degrees.
        double a = (2 * Math.PI) / (cl.getCellCountX() * cl.getCellCountY());
        double angle = 0;

        View child = null;
        canvas.save();

        if (isRtl) {

            canvas.save();
            for (int y = 0; y < cl.getCellCountY(); y++) {
                for (int m = 0; m < cl.getCellCountX(); m++) {
                    camera.save();
                    matrix.setTranslate(0, 0);

                    child = cl.getChildAtIndex(cl.getCellCountX() * y + m);

                    if (child == null) {
                        continue;
                    }

                    if (cl.getChildOrder(cl.getCellCountX() * y + m) != 1) {
                        continue;
                    }

                    xy[0] = child.getLeft();
                    xy[1] = child.getTop() + cl.getTop();
                    rxy[0] = xy[0] + child.getWidth() / 2;
                    rxy[1] = xy[1] + child.getHeight() / 2;
                    angle = (cl.getCellCountX() * y + m) * a;

                    // b and aa are the slot's point on the circle: centre x + r cos(angle) and
                    // centre y - r sin(angle). Slot 0 sits at the rightmost point and later slots
                    // go counter-clockwise on screen; slot 4 of a 4 x 4 grid, at 90 degrees, lands
                    // at the top. c turns the icon tangent to the circle.
                    double b = l - r * (1 - Math.cos(angle));
                    double aa = startY - r * Math.sin(angle);
                    double c = angle + Math.PI / 2;

                    double x2 = b;
                    double y2 = aa;

                    float x1 = rxy[0];
                    float y1 = rxy[1];
                    float scale = 1.0f;

                    // Beyond half a width the full translation and tangent rotation are applied.
                    if (x < -cl.getWidth() / 2) {

                        camera.translate((float) (x2 - x1), -(float) (y2 - y1), 0);

                        camera.rotateZ((float) (c * 180.0 / Math.PI));

                        if (hasFolderTag(child)) {
                            scale = cellWidth / child.getWidth();
                        } else {
                            scale = 1.0f;
                        }

                    } else {

                        // Within half a width both the translation and the rotation are scaled by
                        // |x| / (W / 2); x is non-positive here, so x * (y2 - y1) gives the same
                        // upward sign as the full branch.
                        camera.translate((float) (x2 - x1) * -x / (cl.getWidth() * 0.5f), (float) x
                                * (float) (y2 - y1) / (cl.getWidth() * 0.5f), 0);

                        camera.rotateZ((float) (c * 180.0 / Math.PI) * -x / (cl.getWidth() * 0.5f));
                        if (hasFolderTag(child)) {
                            scale = 1.0f + (cellWidth / child.getWidth() - 1.0f)
                                    * -x / (setX / 2);
                        } else {
                            scale = 1.0f;
                        }

                    }

                    camera.getMatrix(matrix);

                    if (x < -cl.getWidth() / 2) {
                        matrix.preScale(scale, scale);
                        matrix.preTranslate(-child.getWidth() / 2, -child.getHeight() / 2);
                        matrix.postTranslate(child.getWidth() / 2, child.getHeight() / 2);
                        matrix.postTranslate(xy[0], xy[1]);
                        // Spins the finished ring about its centre by (W / 2 + x) * 90 / (W / 2)
                        // degrees, which is 0 at x = -W / 2 and -90 at x = -W, then slides it with
                        // the offset.
                        matrix.postRotate((cl.getWidth() / 2 + x) * 90
                                / (cl.getWidth() * 0.5f), (float) (l - r), (float) startY);
                        matrix.postTranslate(x, 0);
                    } else {
                        matrix.preScale(scale, scale);
                        matrix.preTranslate(-child.getWidth() / 2, -child.getHeight() / 2);
                        matrix.postTranslate(child.getWidth() / 2, child.getHeight() / 2);
                        matrix.postTranslate(xy[0] + x, xy[1]);

                    }

                    canvas.setMatrix(matrix);
                    drawView(canvas, child);

                    camera.restore();
                }
            }

            canvas.restore();
        } else {

            canvas.save();

            for (int y = 0; y < cl.getCellCountY(); y++) {
                for (int m = 0; m < cl.getCellCountX(); m++) {
                    camera.save();
                    matrix.setTranslate(0, 0);

                    child = cl.getChildAtIndex(cl.getCellCountX() * y + m);

                    if (child == null) {
                        continue;
                    }

                    if (cl.getChildOrder(cl.getCellCountX() * y + m) != 1) {
                        continue;
                    }

                    xy[0] = child.getLeft();
                    xy[1] = child.getTop() + cl.getTop();
                    rxy[0] = xy[0] + child.getWidth() / 2;
                    rxy[1] = xy[1] + child.getHeight() / 2;

                    angle = (cl.getCellCountX() * y + m) * a;

                    double b = l - r * (1 - Math.cos(angle));
                    double aa = startY - r * Math.sin(angle);
                    double c = angle + Math.PI / 2;

                    double x2 = b;
                    double y2 = aa;
                    float x1 = rxy[0];
                    float y1 = rxy[1];
                    float scale = 1.0f;

                    if (x > cl.getWidth() / 2) {

                        camera.translate((float) (x2 - x1), -(float) (y2 - y1), 0);

                        camera.rotateZ((float) (c * 180.0 / Math.PI));

                        if (hasFolderTag(child)) {
                            scale = cellWidth / child.getWidth();
                        } else {
                            scale = 1.0f;
                        }

                    } else {

                        camera.translate((float) (x2 - x1) * x / (cl.getWidth() * 0.5f), (float) -x
                                * (float) (y2 - y1) / (cl.getWidth() * 0.5f), 0);

                        camera.rotateZ((float) (c * 180.0 / Math.PI) * x / (cl.getWidth() * 0.5f));

                        if (hasFolderTag(child)) {
                            scale = 1.0f + (cellWidth / child.getWidth() - 1.0f)
                                    * x / (setX / 2);
                        } else {
                            scale = 1.0f;
                        }

                    }

                    camera.getMatrix(matrix);
                    if (x > cl.getWidth() / 2) {
                        matrix.preScale(scale, scale);
                        matrix.preTranslate(-child.getWidth() / 2, -child.getHeight() / 2);
                        matrix.postTranslate(child.getWidth() / 2, child.getHeight() / 2);
                        matrix.postTranslate(xy[0], xy[1]);
                        // The same spin with the opposite sign: 0 at x = W / 2 and 90 at x = W.
                        matrix.postRotate((x - cl.getWidth() / 2) * 90
                                / (cl.getWidth() * 0.5f), (float) (l - r), (float) startY);
                        matrix.postTranslate(x, 0);
                    } else {
                        matrix.preScale(scale, scale);
                        matrix.preTranslate(-child.getWidth() / 2, -child.getHeight() / 2);
                        matrix.postTranslate(child.getWidth() / 2, child.getHeight() / 2);
                        matrix.postTranslate(xy[0] + x, xy[1]);
                    }

                    canvas.setMatrix(matrix);
                    drawView(canvas, child);

                    camera.restore();
                }
            }
            canvas.restore();
        }
        canvas.restore();
    }

    /**
     * Fan transition: columns are placed on a vertical cylinder of radius z behind the screen,
     * column m at fanRotate - m * curA degrees, and the whole fan turns 180 degrees per page width
     * of offset. Each child is drawn through a one-cell clip; for a folder view the clip is the
     * cell that this index's getChildOrder selects.
     */
    private void drawFanPage(Canvas canvas, int index, long drawingTime, Workspace workspace, boolean isRtl) {
        CellLayout cl = (CellLayout) workspace.getChildAt(index);
        int x = getScrollOffset(workspace, index, isRtl);
        int setX = cl.getWidth();
        int top = cl.getTop();
        int rows = cl.getCellCountY();
        int cols = cl.getCellCountX();
        int cellWidth = cl.getCellWidthBase();
        int cellHeight = cl.getCellHeightBase();

        float z = setX / 2 + cellWidth * 0.5f;
        int x0 = setX / 2;
        int y0 = cl.getHeight() / 2 + top;

        // curA spreads the columns over 180 degrees and minA centres them: 4 columns give curA =
        // 45 and minA = 67.5, so at rest the columns sit at 67.5, 22.5, -22.5 and -67.5 degrees.
        float curA = 1.0f * 360 / (cols * 2);
        float minA = 90 - (curA / 2);
        float fanRotate = minA - 1.0f * x / setX * 180;

        View child = null;
        canvas.save();

        for (int y = 0; y < rows; y++) {
            for (int m = 0; m < cols; m++) {

                camera.save();
                matrix.setTranslate(0, 0);

                int childIndex = y * cols + m;
                child = cl.getChildAtIndex(childIndex);
                // Empty cells restore the camera before skipping, so the camera.save above stays
                // matched.
                if (child == null) {
                    camera.restore();
                    continue;
                }

                int mWidth;
                if (hasFolderTag(child)) {
                    // pixelSpanX is used as the item's width in cells: (order - 1) % span picks
                    // this index's column within the folder, and mWidth becomes that cell's centre
                    // x inside the folder view, so each slice rotates about its own centre.
                    mWidth = ((CellLayout.LayoutParams) child.getLayoutParams()).pixelSpanX;
                    mWidth = (cl.getChildOrder(cl.getCellCountX() * y + m) - 1) % mWidth
                            * cellWidth + cellWidth / 2;
                } else {
                    mWidth = child.getWidth() / 2;
                }

                float rotateY = fanRotate - m * curA;

                // Translating in z, rotating, and translating back rotates the column about an
                // axis z deep behind the screen, which places it on the cylinder.
                camera.translate(0, 0, z);
                camera.rotateY(-rotateY);
                camera.translate(0, 0, -z);
                camera.getMatrix(matrix);

                // Before the camera matrix, maps the pivot to (slice centre x, page vertical
                // centre); afterwards moves it to the page centre (x0, y0).
                matrix.preTranslate(-mWidth, -(cl.getHeight() / 2 - child.getTop()));
                matrix.postTranslate(x0, y0);

                canvas.setMatrix(matrix);

                if (hasFolderTag(child)) {
                    mWidth = ((CellLayout.LayoutParams) child.getLayoutParams()).pixelSpanX;
                    int order = cl.getChildOrder(cl.getCellCountX() * y + m);
                    // REPLACE discards the previous child's clip; the rectangle is the one cell of
                    // the folder view that this index stands for, in the child's local
                    // coordinates.
                    canvas.clipRect((order - 1) % mWidth * cellWidth, (order - 1) / mWidth * cellHeight,
                            (order - 1) % mWidth * cellWidth + cellWidth, (order - 1) / mWidth
                                    * cellHeight + cellHeight,
                            Region.Op.REPLACE);
                } else {
                    canvas.clipRect(0, 0, cellWidth, cellHeight, Region.Op.REPLACE);
                }

                // Columns turned past -90 degrees, or past +90 while the user is touching, are
                // faded with alpha = 255 + 240 cos(angle): 120 degrees gives 135, and 180 degrees
                // gives 15.
                if (rotateY < -90 || (rotateY > 90 && workspace.getTouchState() != 0)) {
                    int alpha = (int) (255.0f + 240.0f * (Math.cos(rotateY * Math.PI / 180.0f)));
                    drawViewWithAlpha(canvas, child, alpha);
                } else {

                    drawView(canvas, child);
                }

                camera.restore();
            }
        }

        canvas.restore();
    }

    /**
     * Eased fan used near rest. For each cell the rotation is the fan angle scaled by t, and the
     * cell's centre moves from its grid position toward its full-fan position by the same t, so at
     * t = 0 the grid is unchanged and at t = 1 it matches the fan.
     */
    private void drawFanPoints(Canvas canvas, int index, long drawingTime, Workspace workspace, boolean isRtl) {
        CellLayout cl = (CellLayout) workspace.getChildAt(index);
        int cellWidth = cl.getCellWidthBase();
        int cellHeight = cl.getCellHeightBase();
        float x = getScrollOffset(workspace, index, isRtl);

        float z = cl.getWidth() / 2 + cellWidth * 0.5f;

        float curA = 1.0f * 360 / (cl.getCellCountX() * 2);

        int x0 = cl.getWidth() / 2;
        int y0 = cl.getHeight() / 2;
        float t = computeEdgeRatio(x, cl.getWidth());

        float minA = 90 - (curA / 2);
        int[] xy = new int[2];

        View child = null;
        float th = cl.getTop();
        int rows = cl.getCellCountY();
        int cols = cl.getCellCountX();
        float rotateY = 0.0f;

        Point[] renderPoint = new Point[rows * cols];
        for (int p = 0; p < renderPoint.length; p++) {
            renderPoint[p] = new Point();
        }

        for (int y = 0; y < cl.getCellCountY(); y++) {
            for (int i = 0; i < cl.getCellCountX(); i++) {

                child = cl.getChildAtIndex(cl.getCellCountX() * y + i);

                if (child == null)
                    continue;
                float x2, y2;
                float a = 1.0f, b = 1.0f;

                if (hasFolderTag(child)) {
                    int width = ((CellLayout.LayoutParams) child.getLayoutParams()).pixelSpanX;
                    int order = cl.getChildOrder(cl.getCellCountX() * y + i);
                    a = (((order - 1) % width) * cellWidth) + cellWidth * 0.5f;
                    b = (((order - 1) / width) * cellHeight) + cellHeight * 0.5f;

                    xy[0] = (int) (child.getLeft() + a);
                    xy[1] = (int) (child.getTop() + b);
                } else {
                    a = child.getWidth() / 2;
                    b = child.getHeight() / 2;
                    xy[0] = child.getLeft() + child.getWidth() / 2;
                    xy[1] = child.getTop() + child.getHeight() / 2;
                }

                // Partial rotation that sets the cell's orientation: its column's fan angle times
                // t, normalised.
                rotateY = normalizeAngle((minA - i * curA) * t);

                matrix.setTranslate(0, 0);

                camera.save();
                camera.translate(0, 0, z);
                camera.rotateY(-rotateY);
                camera.translate(0, 0, -z);
                camera.getMatrix(matrix);
                camera.restore();

                matrix.preTranslate(-a, -(cl.getHeight() / 2 - child.getTop()));

                Point point = new Point();
                // point is where the cell anchor (a, b) lands under the partial rotation, before
                // any final placement.
                mapPoint(matrix, a, b, point);

                // Full fan angle, independent of t, used for the target position.
                rotateY = minA - i * curA;
                rotateY = normalizeAngle(rotateY);

                tempMatrix.setTranslate(0, 0);

                camera.save();
                camera.translate(0, 0, z);
                camera.rotateY(-rotateY);
                camera.translate(0, 0, -z);
                camera.getMatrix(tempMatrix);
                camera.restore();

                tempMatrix.preTranslate(-a, -(cl.getHeight() / 2 - child.getTop()));
                tempMatrix.postTranslate(x0, y0);

                Point point2 = new Point();
                // point2 is the anchor's screen position on the full fan around the page centre.
                mapPoint(tempMatrix, a, b, point2);

                // Linear blend from the cell centre to the fan position: t = 0.5, a centre at 100
                // and a fan position at 300 give 200.
                x2 = xy[0] + ((point2.x - xy[0])) * t;
                y2 = xy[1] + ((point2.y - xy[1])) * t;

                // Moves the projected anchor onto the blended target and down by the page's top.
                matrix.postTranslate(x2 + (-point.x), y2 + (-point.y) + th);

                canvas.setMatrix(matrix);

                if (hasFolderTag(child)) {
                    int width = ((CellLayout.LayoutParams) child.getLayoutParams()).pixelSpanX;
                    int order = cl.getChildOrder(cl.getCellCountX() * y + i);
                    canvas.clipRect((order - 1) % width * cellWidth, (order - 1) / width * cellHeight,
                            (order - 1) % width * cellWidth + cellWidth, (order - 1) / width
                                    * cellHeight + cellHeight,
                            Region.Op.REPLACE);
                } else {
                    canvas.clipRect(0, 0, cellWidth, cellHeight, Region.Op.REPLACE);
                }

                drawView(canvas, child);
            }
        }
    }

    /**
     * While the user touches the workspace, the tilted fan is drawn for any page asked for. Once
     * released, only the page whose screen index equals the current screen is drawn: eased back
     * toward the grid within one eighth of the width from rest (90 pixels at W = 720), and as the
     * tilted fan otherwise.
     */
    private void drawAutoFan(Canvas canvas, int index, long drawingTime, Workspace workspace, boolean isRtl) {
        if (workspace.getTouchState() != 0) {
            drawFanTilt(canvas, index, drawingTime, workspace, isRtl);
        } else {

            CellLayout cl = (CellLayout) workspace.getChildAt(index);
            if (cl.getScreenIndex() == workspace.getCurrentScreen()) {
                int x = getScrollOffset(workspace, index, isRtl);
                if (Math.abs(x) <= (cl.getWidth() / 8)) {
                    drawFanTiltPoints(canvas, index, drawingTime, workspace, isRtl);
                } else {
                    drawFanTilt(canvas, index, drawingTime, workspace, isRtl);
                }
            }
        }
    }

    /**
     * The same switch as drawAutoFan, choosing between drawFanPage and its eased form
     * drawFanPoints.
     */
    private void drawAutoFanPoints(Canvas canvas, int index, long drawingTime, Workspace workspace, boolean isRtl) {
        if (workspace.getTouchState() != 0) {
            drawFanPage(canvas, index, drawingTime, workspace, isRtl);
        } else {
            CellLayout cl = (CellLayout) workspace.getChildAt(index);
            if (cl.getScreenIndex() == workspace.getCurrentScreen()) {
                int x = getScrollOffset(workspace, index, isRtl);
                if (Math.abs(x) <= (cl.getWidth() / 8)) {
                    drawFanPoints(canvas, index, drawingTime, workspace, isRtl);
                } else {
                    drawFanPage(canvas, index, drawingTime, workspace, isRtl);
                }
            }
        }
    }

    /**
     * drawFanPage with the rows also tilted about the x axis: row y leans 45 - y * curRow degrees,
     * so the rows span about a quarter turn from top to bottom, and the workspace's vertical
     * offset adds a tilt of up to 45 degrees per half page height.
     */
    private void drawFanTilt(Canvas canvas, int index, long drawingTime, Workspace workspace, boolean isRtl) {
        View cl = workspace.getChildAt(index);
        int x = getScrollOffset(workspace, index, isRtl);

        CellLayout mClContent = (CellLayout) cl;
        int mCellWidth = mClContent.getCellWidthBase();
        int mCellHeight = mClContent.getCellHeightBase();
        float z = mClContent.getWidth() / 2 + mCellWidth * 0.5f;
        float curA = 1.0f * 360 / (mClContent.getCellCountX() * 2);
        // Integer division: 5 rows give 90 / 4 = 22 degrees per row. A single-row grid divides by
        // zero and throws ArithmeticException.
        float curRow = 90 / (mClContent.getCellCountY() - 1);
        float minA = 90 - (curA / 2);
        float fanRotate = minA - 1.0f * x / mClContent.getWidth() * 180;

        View child = null;
        float angle, x0, y0;
        int rows = mClContent.getCellCountY();
        int cols = mClContent.getCellCountX();

        x0 = mClContent.getWidth() / 2;
        // The fan's centre is offset by the workspace's page top rather than by cl.getTop().
        y0 = mClContent.getHeight() / 2 + workspace.getPageTopOffset();

        int mCountX = mClContent.getCellCountX();
        int order = 0;
        for (int y = 0; y < rows; y++) {
            for (int m = 0; m < cols; m++) {
                child = mClContent.getChildAtIndex(mCountX * y + m);
                if (child == null)
                    continue;
                float a = 0, b = 0;
                if (hasFolderTag(child)) {
                    int width = ((CellLayout.LayoutParams) child.getLayoutParams()).pixelSpanX;
                    order = mClContent.getChildOrder(mCountX * y + m);
                    a = (((order - 1) % width) * mCellWidth) + mCellWidth * 0.5f;
                    b = (((order - 1) / width) * mCellHeight) + mCellHeight * 0.5f;
                } else {
                    a = child.getWidth() / 2;
                    b = child.getHeight() / 2;
                }

                // This canvas.save is matched by the canvas.restore at the end of the loop body.
                canvas.save();
                camera.save();
                matrix.setTranslate(0, 0);
                // Column angle as in drawFanPage: fanRotate - m * curA.
                angle = fanRotate - m * curA;
                camera.translate(0, 0, z);
                // getOffsetY() * 45 / (H / 2): a vertical offset of half the page height adds 45
                // degrees.
                camera.rotateX(workspace.getOffsetY() * 45 / (mClContent.getHeight() * 0.5f));
                camera.rotateY(-angle);
                // Row 0 leans 45 degrees; with 5 rows and curRow 22, row 4 leans 45 - 88 = -43.
                camera.rotateX(45 - y * curRow);

                camera.translate(0, 0, -z);
                camera.getMatrix(matrix);

                matrix.preTranslate(-a, -b);
                matrix.postTranslate(x0, y0);

                canvas.setMatrix(matrix);

                if (hasFolderTag(child)) {
                    int width = ((CellLayout.LayoutParams) child.getLayoutParams()).pixelSpanX;
                    order = mClContent.getChildOrder(mCountX * y + m);
                    canvas.clipRect((order - 1) % width * mCellWidth, (order - 1) / width * mCellHeight,
                            (order - 1) % width * mCellWidth + mCellWidth, (order - 1) / width
                                    * mCellHeight + mCellHeight,
                            Region.Op.REPLACE);
                } else {
                    canvas.clipRect(0, 0, mCellWidth, mCellHeight, Region.Op.REPLACE);
                }

                if (angle < -90 || angle > 90) {// 超过90度就设置透明度。
                    int alpha = (int) (255.0f + 240.0f * (Math.cos(angle * Math.PI / 180.0f)));
                    drawViewWithAlpha(canvas, child, alpha);
                } else {
                    drawView(canvas, child);
                }
                camera.restore();
                canvas.restore();
            }
        }

    }

    /**
     * Eased form of drawFanTilt: both the column angle and the row tilt (y * curRow - 45) are
     * scaled by t, and each cell's centre is blended from its grid position toward its fully
     * tilted fan position, which fillFanPoints computes for all slots before the loop.
     */
    private void drawFanTiltPoints(Canvas canvas, int index, long drawingTime, Workspace workspace, boolean isRtl) {
        CellLayout cl = (CellLayout) workspace.getChildAt(index);
        int cellWidth = cl.getCellWidthBase();
        int cellHeight = cl.getCellHeightBase();
        float x = getScrollOffset(workspace, index, isRtl);
        float z = cl.getWidth() / 2 + cellWidth * 0.5f;
        float curA = 1.0f * 360 / (cl.getCellCountX() * 2);

        float curRow = 90 / (cl.getCellCountY() - 1);
        int x0 = cl.getWidth() / 2;
        int y0 = cl.getHeight() / 2;
        float t = computeEdgeRatio(x, cl.getWidth());
        float minA = 90 - (curA / 2);
        int[] xy = new int[2];
        View child = null;
        float th = cl.getTop();
        int rows = cl.getCellCountY();
        int cols = cl.getCellCountX();
        float rotateY = 0.0f;
        float aw = 0.0f;

        Point[] renderPoint = new Point[rows * cols];
        for (int p = 0; p < renderPoint.length; p++) {
            renderPoint[p] = new Point();
        }
        // Must run before the loop: it overwrites the shared matrix, which the loop then resets
        // for each cell.
        fillFanPoints(rows, cols, z, x0, y0, renderPoint);

        for (int y = 0; y < cl.getCellCountY(); y++) {
            for (int m2 = 0; m2 < cl.getCellCountX(); m2++) {
                child = cl.getChildAtIndex(cl.getCellCountX() * y + m2);

                if (child == null)
                    continue;
                float a = 1.0f, b = 1.0f, x2, y2;
                if (hasFolderTag(child)) {
                    int width = ((CellLayout.LayoutParams) child.getLayoutParams()).pixelSpanX;
                    int order = cl.getChildOrder(cl.getCellCountX() * y + m2);
                    a = (((order - 1) % width) * cellWidth) + cellWidth * 0.5f;
                    b = (((order - 1) / width) * cellHeight) + cellHeight * 0.5f;

                    xy[0] = (int) (child.getLeft() + a);
                    xy[1] = (int) (child.getTop() + b);
                } else {
                    a = child.getWidth() / 2;
                    b = child.getHeight() / 2;
                    xy[0] = child.getLeft() + child.getWidth() / 2;
                    xy[1] = child.getTop() + child.getHeight() / 2;
                }

                rotateY = normalizeAngle((minA - m2 * curA) * t);
                // The row tilt starts at -45 degrees for row 0 and rises by curRow per row, scaled
                // by t.
                aw = (y * curRow + -45f) * t;
                matrix.setTranslate(0, 0);

                camera.save();
                camera.translate(0, 0, z);
                camera.rotateY(-rotateY);
                camera.rotateX(-aw);

                camera.translate(0, 0, -z);
                camera.getMatrix(matrix);
                camera.restore();

                matrix.preTranslate(-a, -b);

                Point point = new Point();
                mapPoint(matrix, a, b, point);

                // renderPoint is indexed row * cols + column, matching fillFanPoints' slot order.
                x2 = xy[0] + ((renderPoint[cl.getCellCountX() * y + m2].x - xy[0])) * t;
                y2 = xy[1] + ((renderPoint[cl.getCellCountX() * y + m2].y - xy[1])) * t;

                matrix.postTranslate(x2 + (-point.x), y2 + (-point.y) + th);

                canvas.setMatrix(matrix);

                if (hasFolderTag(child)) {
                    int width = ((CellLayout.LayoutParams) child.getLayoutParams()).pixelSpanX;
                    int order = cl.getChildOrder(cl.getCellCountX() * y + m2);
                    canvas.clipRect((order - 1) % width * cellWidth, (order - 1) / width * cellHeight,
                            (order - 1) % width * cellWidth + cellWidth, (order - 1) / width
                                    * cellHeight + cellHeight,
                            Region.Op.REPLACE);
                } else {
                    canvas.clipRect(0, 0, cellWidth, cellHeight, Region.Op.REPLACE);
                }

                drawView(canvas, child);
            }
        }
    }

    /**
     * The same switch as drawAutoFan, choosing between drawWave and its eased form drawWaveTilt.
     */
    private void drawAutoWave(Canvas canvas, int index, long drawingTime, Workspace workspace, boolean isRtl) {
        if (workspace.getTouchState() != 0) {
            drawWave(canvas, index, drawingTime, workspace, isRtl);
        } else {
            CellLayout cl = (CellLayout) workspace.getChildAt(index);
            if (cl.getScreenIndex() == workspace.getCurrentScreen()) {
                int x = getScrollOffset(workspace, index, isRtl);
                if (Math.abs(x) <= (cl.getWidth() / 8)) {
                    drawWaveTilt(canvas, index, drawingTime, workspace, isRtl);
                } else {
                    drawWave(canvas, index, drawingTime, workspace, isRtl);
                }
            }
        }
    }

    /**
     * Eased wave near rest: each icon turns about y by its column's wave angle times t and tilts
     * back by 20 * t degrees, while its centre x is blended toward computeFanOffset's target by t;
     * y stays at the icon's own position in window coordinates.
     */
    private void drawWaveTilt(Canvas canvas, int index, long drawingTime, Workspace workspace, boolean isRtl) {
        CellLayout cl = (CellLayout) workspace.getChildAt(index);
        float x = getScrollOffset(workspace, index, isRtl);
        float maxCurA = 1.0f * 360 / (cl.getCellCountX() * 2);
        int cellWidth = cl.getCellWidthBase();
        int cellHeight = cl.getCellHeightBase();
        View child = null;
        int[] pTempXY = new int[2];
        float rotateDegrees = 0;
        float t = computeEdgeRatio(x, cl.getWidth());
        float rcx = cl.getWidth() / 2;
        float maxAw = 90 - maxCurA / 2;
        cl.getLocationInWindow(pTempXY);
        for (int y = 0; y < cl.getCellCountY(); y++) {
            for (int i = 0; i < cl.getCellCountX(); i++) {
                child = cl.getChildAtIndex(cl.getCellCountX() * y + i);
                if (child == null)
                    continue;

                float rcx1, rcy1;
                if (hasFolderTag(child)) {
                    int width = ((CellLayout.LayoutParams) child.getLayoutParams()).pixelSpanX;
                    int order = cl.getChildOrder(cl.getCellCountX() * y + i);
                    rcx1 = (((order - 1) % width) * cellWidth) + cellWidth * 0.5f;
                    rcy1 = (((order - 1) / width) * cellHeight) + cellHeight * 0.5f;
                } else {
                    rcx1 = child.getWidth() / 2;
                    rcy1 = child.getHeight() / 2;
                }

                rotateDegrees = normalizeAngle((maxAw - i * maxCurA) * t);
                matrix.setTranslate(0, 0);

                // Horizontal radius of the icon's wave circle: the anchor's distance to the page
                // bottom times tan 20°, so lower icons swing less.
                float rcy3 = (cl.getHeight() - child.getTop() - rcy1)
                        * (float) Math.tan(20.0f / 180 * Math.PI);
                // Target x for this column on a fan of that radius around the page's centre x.
                float rcx2 = computeFanOffset(cl.getCellCountX(), i, rcy3, rcx);

                camera.save();
                camera.rotateY(-rotateDegrees);
                camera.rotateX(-(20) * t);
                camera.getMatrix(matrix);
                camera.restore();

                // Blends the anchor's x from its grid position toward rcx2 by t.
                float x2 = child.getLeft() + rcx1 + (rcx2 - child.getLeft() - rcx1)
                        * t;
                matrix.preTranslate(-rcx1, -rcy1);
                // pTempXY[1] is the page's window y, so the anchor lands at its own unshifted
                // window y.
                matrix.postTranslate(x2, rcy1 + (pTempXY[1] + child.getTop()));
                canvas.setMatrix(matrix);

                if (hasFolderTag(child)) {
                    int width = ((CellLayout.LayoutParams) child.getLayoutParams()).pixelSpanX;
                    int order = cl.getChildOrder(cl.getCellCountX() * y + i);
                    canvas.clipRect((order - 1) % width * cellWidth, (order - 1) / width * cellHeight,
                            (order - 1) % width * cellWidth + cellWidth, (order - 1) / width
                                    * cellHeight + cellHeight,
                            Region.Op.REPLACE);
                } else {
                    canvas.clipRect(0, 0, cellWidth, cellHeight, Region.Op.REPLACE);
                }
                drawView(canvas, child);
            }
        }
    }

    /**
     * Folded rows: interior cells turn about their own vertical centre line by 180 degrees per
     * page width while within half a width of rest, and border cells slide around the page's edge
     * through drawEdgeView.
     */
    private void drawFoldedRows(Canvas canvas, int index, long drawingTime, Workspace workspace, boolean isRtl) {
        float x = getScrollOffset(workspace, index, isRtl);

        CellLayout cl = (CellLayout) workspace.getChildAt(index);
        int cellWidth = cl.getCellWidthBase();
        int cellHeight = cl.getCellHeightBase();

        // x = W / 4 gives 45 degrees.
        float rotate = x / cl.getWidth() * 180f;

        View child = null;

        canvas.save();

        float offsetY = cl.getTop();
        for (int y = 0; y < cl.getCellCountY(); y++) {
            for (int m = 0; m < cl.getCellCountX(); m++) {

                child = cl.getChildAtIndex(cl.getCellCountX() * y + m);

                if (child == null) {
                    continue;
                }

                if (cl.getChildOrder(cl.getCellCountX() * y + m) != 1) {
                    continue;
                }

                CellLayout.LayoutParams lp = (CellLayout.LayoutParams) child.getLayoutParams();

                // pixelSpanX is taken as the item's width in cells for the folder centre below.
                int left = lp.pixelSpanX;

                float mWidth, mHeight;
                if (hasFolderTag(child)) {
                    int order = cl.getChildOrder(cl.getCellCountX() * y + m);
                    mWidth = (((order - 1) % left) * cellWidth) + cellWidth * 0.5f;
                    mHeight = (((order - 1) / left) * cellHeight) + cellHeight * 0.5f;
                } else {
                    mWidth = child.getWidth() / 2;
                    mHeight = child.getHeight() / 2;
                }

                matrix.setTranslate(0, 0);
                // pixelX and pixelY are compared with the cell counts as column and row; a cell in
                // neither the first or last row nor the first or last column counts as interior.
                if (lp.pixelX != 0 && lp.pixelX != cl.getCellCountX() - 1
                        && lp.pixelY != 0 && lp.pixelY != cl.getCellCountY() - 1) {

                    // && binds tighter than ||, so this reads (isRtl and x >= -W / 2) or (not
                    // isRtl and x < W / 2). Past that bound the interior icon has turned more than
                    // 90 degrees and is not drawn.
                    if (isRtl && (x >= -cl.getWidth() / 2) || (!isRtl && (x < cl.getWidth() / 2))) {

                        camera.save();
                        camera.rotateY(rotate);

                        camera.getMatrix(matrix);

                        camera.restore();

                        matrix.preTranslate(-mWidth, -mHeight);
                        matrix.postTranslate(child.getLeft(), child.getTop());

                        matrix.postTranslate(mWidth, mHeight + offsetY);

                        canvas.setMatrix(matrix);
                        canvas.clipRect(0, 0, child.getWidth(), child.getHeight(), Region.Op.REPLACE);
                        drawView(canvas, child);

                    }

                } else {
                    // t = x / W is negative for isRtl, which reverses the direction each edge
                    // slides.
                    drawEdgeView(canvas, child, lp.pixelX, lp.pixelY, cl, matrix, x / cl.getWidth());
                }

            }
        }

        canvas.restore();
    }

    /**
     * Shift rows: even rows slide with the offset and odd rows against it, so with x = 100, row 0
     * moves 100 right and row 1 moves 100 left.
     */
    private void drawShiftRows(Canvas canvas, int index, long drawingTime, Workspace workspace, boolean isRtl) {
        canvas.save();
        float x = getScrollOffset(workspace, index, isRtl);

        CellLayout cl = (CellLayout) workspace.getChildAt(index);

        float offsetY = cl.getTop();

        for (int y = 0; y < cl.getCellCountY(); y++) {
            for (int m = 0; m < cl.getCellCountX(); m++) {
                View child = cl.getChildAtIndex(cl.getCellCountX() * y + m);

                if (child == null) {
                    continue;
                }

                if (cl.getChildOrder(cl.getCellCountX() * y + m) != 1) {
                    continue;
                }

                CellLayout.LayoutParams lp = (CellLayout.LayoutParams) child.getLayoutParams();

                float moveX = 0;
                if (lp.pixelY % 2 == 0) {
                    moveX = x;
                } else {
                    moveX = -x;
                }
                matrix.setTranslate(0, 0);
                // The matrix replaces the canvas transform, so the child is placed by its own left
                // and top plus the page's top.
                matrix.preTranslate(moveX + child.getLeft(), child.getTop() + offsetY);
                canvas.setMatrix(matrix);
                canvas.clipRect(0, 0, child.getWidth(), child.getHeight(), Region.Op.REPLACE);
                drawView(canvas, child);
            }
        }

        canvas.restore();
    }

    /**
     * Snake transition: the grid is read as one serpentine path, right to left along even rows and
     * left to right along odd ones, with vertical links at alternating ends. Every icon advances
     * along it by the share of the path length that matches the scroll fraction.
     */
    private void drawGridLayout(Canvas canvas, int index, long drawingTime, Workspace workspace, boolean isRtl) {
        canvas.save();
        float x = getScrollOffset(workspace, index, isRtl);

        CellLayout cl = (CellLayout) workspace.getChildAt(index);

        float offsetY = cl.getTop();
        // Scroll fraction: -x / W, which is positive for isRtl offsets.
        float percent = -x / cl.getWidth();
        // Length of one horizontal run: the x range an icon's left edge covers from the first
        // column to the last.
        int long_margin = cl.getWidth() - cl.getCellWidthBase();
        // Length of one vertical link: a cell height plus the row gap.
        int short_margin = cl.getCellHeightBase() + CellLayout.getCellGapY();
        // Total path length, so a full page of scroll moves each icon through the whole path.
        int lineSize = (long_margin + short_margin) * (cl.getCellCountY() - 1)
                + long_margin + cl.getCellWidthBase();
        Point point = new Point();

        for (int y = 0; y < cl.getCellCountY(); y++) {
            for (int m = 0; m < cl.getCellCountX(); m++) {

                View child = cl.getChildAtIndex(cl.getCellCountX() * y + m);

                if (child == null) {
                    continue;
                }

                if (cl.getChildOrder(cl.getCellCountX() * y + m) != 1) {
                    continue;
                }

                matrix.setTranslate(0, 0);

                CellLayout.LayoutParams lp = (CellLayout.LayoutParams) child
                        .getLayoutParams();

                // Turns the shift into a 2D point; icons before the start or past the last row get
                // offscreenX and are skipped.
                computeGridPoint(child, cl.getCellCountY(), lp,
                        (int) (lineSize * percent), long_margin, short_margin, point);
                if (point.x == offscreenX) {
                    continue;
                }
                matrix.preTranslate(point.x, point.y + offsetY);

                canvas.setMatrix(matrix);
                canvas.clipRect(0, 0, child.getWidth(), child.getHeight(), Region.Op.REPLACE);
                drawView(canvas, child);

            }
        }

        canvas.restore();
    }

    /**
     * Horizontal position on a fan of radius y around centre cx for column i: cx - y sin(angle),
     * with the angles as in drawFanPage. With 4 columns, y = 100 and cx = 360, column 0 (67.5
     * degrees) gives about 267.6 and column 3 (-67.5 degrees) about 452.4.
     */
    float computeFanOffset(int cols, int i, float y, float cx) {
        float curA = 1.0f * 360 / (cols * 2);
        float minA = 90 - (curA / 2);
        float aw = minA - i * curA;
        float x = (float) (-y * Math.sin(aw / 180 * Math.PI)) + cx;
        return x;
    }

    /**
     * Distance of an icon along the serpentine path, plus the shift x. Each row adds one run
     * (margin) and one link (height). On even rows the path runs right to left, so margin - left
     * is 0 at the rightmost column; on odd rows the left edge is used directly.
     */
    public int computeLinearPosition(View view, CellLayout.LayoutParams lp, int margin,
                                     int height, int x) {
        int pos = lp.pixelY * (margin + height);
        // 偶数行与奇数行方向相反
        if (lp.pixelY % 2 == 0) {
            pos += (margin - view.getLeft());
        } else {
            pos += view.getLeft();
        }

        pos += x;

        return pos;
    }

    /**
     * Fills renderPoint[row * cols + column] with the screen position of each slot's pivot on the
     * full tilted fan around (x0, y0): column angle minA - column * curA about y, and row tilt row
     * * curRow - 45 about x. Overwrites the shared matrix.
     */
    void fillFanPoints(int rows, int cols, float z, int x0, int y0,
                       Point[] renderPoint) {
        Camera m = camera;
        float curA = 1.0f * 360 / (cols * 2);
        // Integer division, as in drawFanTilt: a single-row grid divides by zero.
        float curRow = 90 / (rows - 1);
        float minA = 90 - (curA / 2);
        float aw = 0;
        for (int a = 0; a < rows * cols; a++) {
            aw = minA - a % cols * curA;
            float ah = (a / cols) * curRow + -45;
            m.save();
            m.translate(0, 0, z);
            m.rotateY(-aw);
            m.rotateX(-ah);
            m.translate(0, 0, -z);
            m.getMatrix(matrix);
            m.restore();
            matrix.postTranslate(x0, y0);
            // Mapping (0, 0) gives where the cylinder transform carries the pivot.
            mapPoint(matrix, 0, 0, renderPoint[a]);
        }
    }

    /**
     * Entry point with isRtl true: getScrollOffset returns non-positive offsets and each effect
     * takes its isRtl branch. Mode 1 and values outside the cases draw nothing.
     */
    public void drawPage(Canvas canvas, int index, long drawingTime,
                         Workspace workspace, int duration) {
        // This save and the restore at the end undo camera changes made by effects that have no
        // save of their own; resetting matrix to the identity is what drawDepthFade's isRtl branch
        // builds on.
        camera.save();
        matrix.setTranslate(0, 0);

        switch (StateHolder.getMode()) {
            case 0:
                drawWrapSlide(canvas, index, drawingTime, workspace, true);
                break;
            case 2:
                // 景深效果
                drawDepthFade(canvas, index, drawingTime, workspace, true);
                break;
            case 3:
                // 旋转动画
                drawSpinZ(canvas, index, drawingTime, workspace, true);
                break;
            case 4:
                drawCubeRotate(canvas, index, drawingTime, workspace, true);
                break;
            case 5:
                drawSkew(canvas, index, drawingTime, workspace, true);
                break;
            case 6:
                drawDrawableRotate(canvas, index, drawingTime, workspace, true);
                break;
            case 7:
                drawAlphaRotate(canvas, index, drawingTime, workspace, true);
                break;
            case 8:
                drawCircleFan(canvas, index, drawingTime, workspace, true);
                break;
            case 9:
                drawFanFold(canvas, index, drawingTime, workspace, true);
                break;
            case 10:
                drawGridTilt(canvas, index, drawingTime, workspace, true);
                break;
            case 11:
                drawCircularArc(canvas, index, drawingTime, workspace, true);
                break;
            case 12:
                drawAutoFan(canvas, index, drawingTime, workspace, true);
                break;
            case 13:
                drawAutoFanPoints(canvas, index, drawingTime, workspace, true);
                break;
            case 14:
                drawAutoWave(canvas, index, drawingTime, workspace, true);
                break;
            case 15:
                drawShiftRows(canvas, index, drawingTime, workspace, true);
                break;
            case 16:
                drawFoldedRows(canvas, index, drawingTime, workspace, true);
                break;
            case 17:
                drawGridLayout(canvas, index, drawingTime, workspace, true);
                break;
            case 18:
                drawZoomFade(canvas, index, drawingTime, workspace, true);
                break;
            case 19:
                drawRotateFlip(canvas, index, drawingTime, workspace, true);
                break;
            default:
                break;
        }
        camera.restore();
    }

    /**
     * Wave: each column sits at an angle on a circle around the page's centre x, a fixed depth c =
     * 120 back, with a radius that shrinks for lower icons. Icons also tilt back 20 degrees, the
     * wave turns 180 degrees per page width, and icons facing away are drawn at alpha 100.
     */
    void drawWave(Canvas canvas, int index, long drawingTime, Workspace workspace, boolean isRtl) {
        CellLayout cl = (CellLayout) workspace.getChildAt(index);
        float x = getScrollOffset(workspace, index, isRtl);

        float DS = cl.getWidth() / 2;// 水平偏移量
        float W = cl.getWidth();// 单屏宽度
        float VS = 0;

        float curA = 1.0f * 360 / (cl.getCellCountX() * 2);
        // Angle of column 0: 90 - curA / 2 at rest, reduced by 180 degrees per page width of
        // offset.
        float base = 90 - curA / 2f - 1.0f * x / W * 180;
        float Aw = 0;

        int[] lp = new int[2];// position parameters

        int width = cl.getCellWidthBase();
        int height = cl.getCellHeightBase();

        float c = 120.0f;
        float rx = (float) Math.tan(20.0f / 180 * Math.PI);
        View child = null;
        for (int y = 0; y < cl.getCellCountY(); y++) {
            for (int m = 0; m < cl.getCellCountX(); m++) {
                child = cl.getChildAtIndex(cl.getCellCountX() * y + m);
                if (child == null)
                    continue;

                float mWidth, mHeight;

                if (hasFolderTag(child)) {

                    int mCount = ((CellLayout.LayoutParams) child
                            .getLayoutParams()).pixelSpanX;
                    int mOrder = cl.getChildOrder(cl.getCellCountX() * y + m);

                    mWidth = (((mOrder - 1) % mCount) * width) + width * 0.5f;
                    mHeight = (((mOrder - 1) / mCount) * height) + height * 0.5f;

                } else {
                    mWidth = child.getWidth() / 2;
                    mHeight = child.getHeight() / 2;
                }

                Aw = base - m * curA;
                Aw = normalizeAngle(Aw);
                // Circle radius: the distance from the anchor to the page bottom times tan 20°, so
                // an icon at the bottom has radius 0.
                VS = (cl.getHeight() - child.getTop() - mHeight) * rx;
                // Position on that circle: x = -VS sin(Aw) and z = c - VS cos(Aw); at Aw = 90 the
                // icon is VS to the left at depth c.
                float tx = (float) (-VS * Math.sin(Aw / 180 * Math.PI));
                float tz = (float) (-VS * Math.cos(Aw / 180 * Math.PI)) + c;

                matrix.setTranslate(0, 0);
                cl.getLocationInWindow(lp);// 得到锚位置

                camera.save();

                camera.translate(tx, 0, tz);
                camera.rotateY(-Aw);
                camera.rotateX(-20);

                camera.getMatrix(matrix);

                camera.restore();

                matrix.preTranslate(-mWidth, -mHeight);

                int alpha = 255;
                // Angles strictly between 90 and 270 face away from the viewer.
                if (Aw > 90 && Aw < 270) {

                    alpha = 100;
                }

                // The anchor is placed at the page's horizontal centre, and tx from the camera
                // supplies the sideways spread; vertically it keeps its window position.
                matrix.postTranslate(DS, mHeight + lp[1] + child.getTop());

                canvas.setMatrix(matrix);

                if (hasFolderTag(child)) {
                    int mCount = ((CellLayout.LayoutParams) child
                            .getLayoutParams()).pixelSpanX;
                    int mOrder = cl.getChildOrder(cl.getCellCountX() * y + m);
                    canvas.clipRect((mOrder - 1) % mCount * width,
                            (mOrder - 1) / mCount * height, (mOrder - 1)
                                    % mCount * width + width, (mOrder - 1) / mCount
                                    * height + height, Region.Op.REPLACE);
                } else {
                    canvas.clipRect(0, 0, width, height, Region.Op.REPLACE);
                }

                if (alpha != 255) {
                    drawViewWithAlpha(canvas, child, alpha);
                } else {
                    drawView(canvas, child);
                }
            }
        }
    }

    /**
     * Slides one border cell along the page edge by fraction t of a width or height. The cases are
     * tested in order and the first match wins: the top row except its top-right corner moves
     * left, the left column moves down, the right column except its bottom-right corner moves up,
     * and the bottom row moves right.
     */
    public void drawEdgeView(Canvas canvas, View child, int x, int y,
                             CellLayout mClContent, Matrix matrix, float t) {
        float firstX = 0, firstY = 0;
        float totalHeight = 0;

        // A one-pass loop so that each case can break out of the chain.
        for (int index = 0; index < 1; ++index) {

            if (y == 0 && x != mClContent.getCellCountX() - 1) {

                firstY = 0;

                firstX = -mClContent.getWidth() * t;
                totalHeight = 0;

                break;
            }

            if (x == 0) {

                firstY = mClContent.getHeight() * t;
                firstX = 0;

                // totalHeight is the cell's bottom after the move, used to clip whatever slides
                // past the page bottom.
                totalHeight = child.getTop() + child.getHeight() + mClContent.getHeight()
                        * t;
                break;
            }

            if (x == mClContent.getCellCountX() - 1
                    && y != mClContent.getCellCountY() - 1) {

                firstY = -mClContent.getHeight() * t;

                firstX = 0;
                totalHeight = child.getTop() + child.getHeight() - mClContent.getHeight()
                        * t;
                break;
            }

            if (y == mClContent.getCellCountY() - 1) {
                firstX = mClContent.getWidth() * t;
                firstY = 0;

                totalHeight = 0;
                break;
            }
        }

        // Places the cell at its page position plus the page top; the slide is applied after it.
        matrix.preTranslate(child.getLeft(), child.getTop() + mClContent.getTop());

        matrix.postTranslate(firstX, firstY);

        canvas.setMatrix(matrix);

        // Cuts off the part that has passed the page bottom: H = 1000 and a cell from 900 to 1000
        // shifted by 200 give totalHeight 1200 and a clip height of 100 - 200, so nothing shows.
        if (totalHeight > mClContent.getHeight()) {
            canvas.clipRect(0, 0, child.getWidth(),
                    child.getHeight() - (totalHeight - mClContent.getHeight()),
                    Region.Op.REPLACE);
        } else {
            canvas.clipRect(0, 0, child.getWidth(), child.getHeight(),
                    Region.Op.REPLACE);
        }
        drawView(canvas, child);
    }

    /**
     * Applies the full 3 x 3 matrix, perspective row included, to (x, y) and divides by w; the x
     * and y sums are truncated to int before the divide. For an affine matrix w is 1.
     */
    void mapPoint(Matrix tempMatrix, float x, float y, Point point) {
        tempMatrix.getValues(matrixValues);
        point.x = (int) (matrixValues[0] * x + matrixValues[1] * y + matrixValues[2]);
        point.y = (int) (matrixValues[3] * x + matrixValues[4] * y + matrixValues[5]);
        float w = matrixValues[6] * x + matrixValues[7] * y + matrixValues[8];
        point.x = (int) (point.x / w);
        point.y = (int) (point.y / w);
    }

    /**
     * Inverse of computeLinearPosition: splits the path distance into a segment index (one run
     * plus one link each) and the distance into that segment, then turns them into a point
     * relative to the page.
     */
    public void computeGridPoint(View child, int rows,
                                 CellLayout.LayoutParams lp, int margin, int long_margin, int short_margin,
                                 Point point) {
        point.x = 0;
        point.y = 0;

        int position = computeLinearPosition(child, lp, long_margin,
                short_margin, margin);

        // Anything a full segment or more before the start is off screen. Smaller negatives stay
        // on row 0: Java's / truncates toward zero, so left is 0 and top is negative, which places
        // the icon right of the first run's start.
        if (position <= -(long_margin + short_margin)) {
            point.x = offscreenX;
            return;
        }

        int left = position / (long_margin + short_margin);
        int top = position % (long_margin + short_margin);

        // Even segments run right to left, then link down at x = 0.
        if (left % 2 == 0) {

            // On the run, x counts down from long_margin.
            if (top <= long_margin) {

                point.x = long_margin - top;
                point.y = left * short_margin;

            } else {

                // The last row has no link below it, so the icon keeps going left past x = 0.
                if (left == rows - 1) {

                    point.x = -(top - long_margin);
                    point.y = left * short_margin;

                } else {

                    point.x = 0;
                    point.y = top + left * short_margin - long_margin;

                }

            }
        } else {

            // Odd segments run left to right, then link down at x = long_margin.
            if (top <= long_margin) {

                point.x = top;
                point.y = left * short_margin;

            } else {

                if (left == rows - 1) {

                    // Reduces to top: the last row keeps going right past the end of its run.
                    point.x = (top + long_margin) - long_margin;
                    point.y = left * short_margin;

                } else {

                    // Example with long_margin 540 and short_margin 200 (segment 740) in a grid of
                    // more than two rows: position 1320 gives left 1 and top 580, so x = 540 and y
                    // = 580 + 200 - 540 = 240, between row 1 at 200 and row 2 at 400.
                    point.x = long_margin;
                    point.y = top + left * short_margin - long_margin;
                }
            }
        }

        // Positions past the last segment are sent off screen.
        if (left > rows - 1) {
            point.x = offscreenX;
        }
    }

    /**
     * Same dispatch as drawPage with isRtl false, so offsets come from the non-negative wrap and
     * each effect takes its other branch.
     */
    public void drawPageReverse(Canvas canvas, int index, long drawingTime,
                                Workspace workspace, int duration) {
        camera.save();
        matrix.setTranslate(0, 0);

        switch (StateHolder.getMode()) {
            case 0:
                drawWrapSlide(canvas, index, drawingTime, workspace, false);
                break;
            case 2:
                // 景深效果
                drawDepthFade(canvas, index, drawingTime, workspace, false);
                break;
            case 3:
                // 旋转动画
                drawSpinZ(canvas, index, drawingTime, workspace, false);
                break;
            case 4:
                drawCubeRotate(canvas, index, drawingTime, workspace, false);
                break;
            case 5:
                drawSkew(canvas, index, drawingTime, workspace, false);
                break;
            case 6:
                drawDrawableRotate(canvas, index, drawingTime, workspace, false);
                break;
            case 7:
                drawAlphaRotate(canvas, index, drawingTime, workspace, false);
                break;
            case 8:
                drawCircleFan(canvas, index, drawingTime, workspace, false);
                break;
            case 9:
                drawFanFold(canvas, index, drawingTime, workspace, false);
                break;
            case 10:
                drawGridTilt(canvas, index, drawingTime, workspace, false);
                break;
            case 11:
                drawCircularArc(canvas, index, drawingTime, workspace, false);
                break;
            case 12:
                drawAutoFan(canvas, index, drawingTime, workspace, false);
                break;
            case 13:
                drawAutoFanPoints(canvas, index, drawingTime, workspace, false);
                break;
            case 14:
                drawAutoWave(canvas, index, drawingTime, workspace, false);
                break;
            case 15:
                drawShiftRows(canvas, index, drawingTime, workspace, false);
                break;
            case 16:
                drawFoldedRows(canvas, index, drawingTime,
                        workspace, false);
                break;
            case 17:
                drawGridLayout(canvas, index, drawingTime, workspace,
                        false);
                break;
            case 18:
                drawZoomFade(canvas, index, drawingTime, workspace, false);
                break;
            case 19:
                drawRotateFlip(canvas, index, drawingTime, workspace, false);
                break;
            default:
                break;
        }
        camera.restore();
    }

    /**
     * Zoom-fade: for isRtl the page grows about the mid-point of its right edge and fades while
     * moving at half the offset; otherwise it shrinks about the mid-point of its left edge, moves
     * with the offset and fades faster.
     */
    void drawZoomFade(Canvas canvas, int index, long drawingTime, Workspace workspace, boolean isRtl) {
        canvas.save();
        float x = getScrollOffset(workspace, index, isRtl);

        CellLayout cl = (CellLayout) workspace.getChildAt(index);
        int W = cl.getWidth();
        int H = cl.getHeight();
        float top = cl.getTop();
        int alpha = 255;

        if (isRtl) {

            // x = -W / 2 gives scale 1.25 and alpha 255 * 0.5 = 127.
            float percent = 1.f + .5f * (-x / (float) W);
            alpha = (int) (255 * (1.f + x / (float) W));
            // Alpha is clamped at 0 from below only.
            if (alpha <= 0) {
                alpha = 0;
            }
            matrix.setTranslate(0, 0);

            // Puts the page's right edge and vertical centre at the origin, so the scale pivots
            // there.
            matrix.preTranslate(-W, -H / 2 - top);
            matrix.preTranslate(-index * W, 0);

            matrix.postScale(percent, percent);
            matrix.postTranslate(.5f * x, 0);
            matrix.postTranslate(W, H / 2 + top);

            canvas.setMatrix(matrix);
            canvas.saveLayerAlpha(index * W, 0, W + index * W, H + top, alpha,
                    layerFlags);

            workspace.drawCellLayout(canvas, cl, drawingTime);
        } else {

            // x = W / 4 gives scale 0.875 and alpha of about 178; alpha reaches 0 once x is 1 /
            // 1.2 of the width, 600 at W = 720.
            float percent = 1.f - .5f * (x / (float) W);
            alpha = (int) (255 * (1.f - 1.2f * x / (float) W));
            if (alpha <= 0) {
                alpha = 0;
            }
            matrix.setTranslate(0, 0);

            matrix.preTranslate(0, -H / 2 - top);
            matrix.preTranslate(-index * W, 0);

            matrix.postScale(percent, percent);
            matrix.postTranslate(x, 0);
            matrix.postTranslate(0, H / 2 + top);

            canvas.setMatrix(matrix);
            canvas.saveLayerAlpha(index * W, 0, W + index * W, H + top, alpha,
                    layerFlags);

            workspace.drawCellLayout(canvas, cl, drawingTime);
        }

        // The first restore pops the layer, and the second pops the outer save from the top of
        // the method.
        canvas.restore();
        canvas.restore();
    }

    /**
     * Rotate-flip: the page turns about y by up to 90 degrees at a full width and fades linearly.
     * For isRtl it pivots on its left edge and is also squeezed horizontally; otherwise it pivots
     * on its right edge.
     */
    void drawRotateFlip(Canvas canvas, int index, long drawingTime, Workspace workspace, boolean isRtl) {
        canvas.save();

        float x = getScrollOffset(workspace, index, isRtl);

        CellLayout cl = (CellLayout) workspace.getChildAt(index);

        int W = cl.getWidth();
        int H = cl.getHeight();
        float top = cl.getTop();
        int alpha = 255;

        if (isRtl) {

            matrix.setTranslate(0, 0);

            camera.save();
            // x = -W / 2 gives -45 degrees.
            camera.rotateY(90 * x / (float) W);

            camera.getMatrix(matrix);

            camera.restore();

            // Horizontal squeeze: 1 at rest and 0.5 at x = -W / 2, applied about the page's left
            // edge.
            float mx = 1 + x / (float) W * 1f;

            matrix.preScale(mx, 1);
            // Puts the pivot at the page's left edge and mid-height.
            matrix.preTranslate(0, -H * 0.5f);
            matrix.preTranslate(-index * W, 0);
            matrix.postTranslate(0, H * 0.5f);

            canvas.setMatrix(matrix);

            // x = -W / 2 gives alpha 127.
            alpha = (int) ((x / (float) W + 1) * 255);
            canvas.saveLayerAlpha(index * W, 0, W + index * W, H + top, alpha,
                    layerFlags);
            workspace.drawCellLayout(canvas, cl, drawingTime);
            canvas.restore();
        } else {

            matrix.setTranslate(0, 0);
            camera.save();
            camera.rotateY(-(90 * x / (float) W));

            camera.getMatrix(matrix);

            camera.restore();

            matrix.preTranslate(0, -H / 2);
            // Shifting by a further -W puts the page's right edge at x = 0 for the pivot;
            // postTranslate(W) moves it back.
            matrix.preTranslate(-index * W - W, 0);
            matrix.postTranslate(W, 0);
            matrix.postTranslate(0, H / 2);

            canvas.setMatrix(matrix);
            // x = W / 4 gives alpha 191.
            alpha = (int) ((1 - x / (float) W) * 255);
            canvas.saveLayerAlpha(index * W, 0, W + index * W, H + top, alpha,
                    layerFlags);
            workspace.drawCellLayout(canvas, cl, drawingTime);
            canvas.restore();
        }

        canvas.restore();
    }
}
