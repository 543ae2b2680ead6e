/*
 * Draws one workspace page (a CellLayout) during a horizontal scroll, using a transition effect
 * chosen by StateHolder.getMode(). draw is the entry point: it copies sizes from the Workspace
 * into fields, derives scrollOffset and pageLeft, and calls drawPage. drawPage either lets
 * Workspace.drawCellLayout draw the page plainly or sends it through drawEffect to one effect
 * method. Whole-page effects build one transform with the shared Camera and Matrix and then let
 * the workspace draw the page. Per-cell effects call prepareLayout and then draw child views one
 * at a time, each with its own matrix and clip. The singleton's fields describe the draw call in
 * progress, and layout is cleared again when draw returns.
 */
package com.nd.hilauncherdev.framework.transition;

import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Region;
import android.view.View;

import com.nd.hilauncherdev.launcher.AppWidgetInfo;
import com.nd.hilauncherdev.launcher.CellLayout;
import com.nd.hilauncherdev.launcher.ItemInfo;
import com.nd.hilauncherdev.launcher.Workspace;

public class PageTransitionEffects2 {

    /**
     * Created lazily by getInstance; the private constructor leaves getInstance as the only way to
     * obtain an object.
     */
    private static PageTransitionEffects2 instance = null;

    /**
     * Scratch objects shared by the effect methods. Effects reset matrix with setTranslate(0, 0)
     * or overwrite it from the camera, and wrap camera changes in save/restore, so no transform
     * carries over to the next cell or frame.
     */
    Camera camera = new Camera();
    Matrix matrix = new Matrix();
    /**
     * Filled by computeCellPoint for drawSpiral; an x of -1000 marks a cell that is off the spiral
     * path.
     */
    Point point = new Point();
    private Workspace workspace;
    /**
     * Set at the start of draw and set back to null when draw returns, so anything that reads it,
     * including the public getLayoutPageCount and getScrollDistance, works only during a draw
     * call.
     */
    private CellLayout layout;
    private int pageWidth; //屏幕宽度
    private int pageHeight; //屏幕高度
    /**
     * Cell size from the workspace; drawRotateZ and drawFlipY use it directly, and draw subtracts
     * cellWidth / 2 from scrollOffset.
     */
    private int cellWidth;
    private int cellHeight;
    /**
     * Page scale factor from Workspace.getScale(); per-cell effects shrink the page around its
     * centre by this factor.
     */
    private float scale;
    /**
     * cellWidth * scale truncated to int; most whole-page effects draw only while |scrollOffset|
     * is at most this value. Example: cellWidth 720 and scale 0.8 give 576.
     */
    private int scaledCellWidth;
    private int spacing;
    private int gap;
    /**
     * scaledCellWidth + gap; drawPage skips the effect when |scrollOffset| equals this value
     * exactly. Example: 576 + 24 = 600.
     */
    private int switchThreshold;
    private long drawingTime;
    /**
     * Horizontal position of this page in workspace coordinates, pageIndex * pageWidth -
     * workspaceOffset. Whole-page effects pre-translate by -pageLeft so that their pivots are
     * given in page-local coordinates.
     */
    private int pageLeft;
    /**
     * (1 - scale) * cellWidth / 2, set by draw; for example 720 with scale 0.8 gives 72.
     */
    float edgeOffset;
    /**
     * Workspace page top minus its top offset; whole-page effects move their vertical pivot down
     * by this amount.
     */
    float topOffset;
    /**
     * Set by draw as pageOffset - scrollX - cellWidth / 2. Effect methods branch on its sign and
     * compare it against ±scaledCellWidth or the layout width.
     */
    float scrollOffset; //滚动距离

    private PageTransitionEffects2() {
        // dummy private constructor
    }

    /**
     * Position of the cell along the row-by-row serpentine path, shifted by offset.
     */
    public static int computeCellOffset(View view, CellLayout.LayoutParams lp, int step, int gap, int offset) {
        // The path runs along rows of length step that are joined by vertical runs of gap, so each
        // earlier row adds step + gap. Even rows (pixelY % 2 == 0) are walked right to left and
        // odd rows left to right, which is why the x distance from the left margin is reversed for
        // even rows. Example: step 100, gap 50, pixelY 1 and left - leftMargin 30 give 150 + 30 =
        // 180, plus offset.
        int n = lp.pixelY * (step + gap);
        if (lp.pixelY % 2 == 0) {
            n += step - (view.getLeft() - lp.leftMargin);
        } else {
            n += view.getLeft() - lp.leftMargin;
        }
        return n + offset;
    }


    /**
     * Returns the shared instance and creates it on the first call; every caller shares its fields
     * and scratch objects.
     */
    public static PageTransitionEffects2 getInstance() {
        if (instance == null)
            instance = new PageTransitionEffects2();

        return instance;
    }

    /**
     * Chooses the effect method from the mode value; mode 1 and values without a case draw
     * nothing. The save here pairs with the restore at the end, so matrices and clips set by the
     * effect do not reach later drawing on this canvas.
     */
    private void drawEffect(Canvas canvas, int effect) {
        canvas.save();
        switch (effect) {
            case 0:
                return;
            case 2:
                drawFade(canvas);
                break;
            case 3:
                drawRotateZ(canvas);
                break;
            case 4:
                drawFlipY(canvas);
                break;
            case 5:
                drawSpinZ(canvas);
                break;
            case 6:
                drawCubeHorizontal(canvas);
                break;
            case 7:
                drawZoomRotate(canvas);
                break;
            case 8:
                drawCardFan(canvas);
                break;
            case 9:
                drawTurnStack(canvas);
                break;
            case 10:
                drawZoomCells(canvas);
                break;
            case 11:
                drawWheel(canvas);
                break;
            case 12:
                drawCylinder(canvas);
                break;
            case 13:
                drawCylinderCells(canvas);
                break;
            case 14:
                drawTiltWall(canvas);
                break;
            case 15:
                drawShiftCells(canvas);
                break;
            case 16:
                drawInnerRotate(canvas);
                break;
            case 17:
                drawSpiral(canvas);
                break;
            case 18:
                drawScaleFade(canvas);
                break;
            case 19:
                drawFlipFade(canvas);
                break;
            default:
                break;
        }
        canvas.restore();
    }

    private static void drawView(Canvas canvas, View v) {
        v.draw(canvas);
    }

    /**
     * Draws v through an offscreen layer the size of the canvas, so the view and its children are
     * composited together with the given alpha (0 to 255); restore pops that layer.
     */
    private static void drawViewWithAlpha(Canvas canvas, View v, int alpha) {
        canvas.saveLayerAlpha(0, 0, canvas.getWidth(), canvas.getHeight(), alpha, Canvas.HAS_ALPHA_LAYER_SAVE_FLAG);
        v.draw(canvas);
        canvas.restore();
    }


    /**
     * Inverse of computeCellOffset. It shifts the cell's path position by n and converts the
     * result back to x, y. lastRow is the row count, and row == lastRow - 1 is the final row,
     * where the path keeps going sideways instead of turning down. Example: step 100, gap 50,
     * margins 0 and position 180 give row 1, col 30 on an odd row, so x 30 and y 50, matching
     * computeCellOffset's example.
     */
    public static void computeCellPoint(View v, int lastRow, CellLayout.LayoutParams lp, int n, int step, int gap, Point p) {
        p.x = 0;
        p.y = 0;
        n = computeCellOffset(v, lp, step, gap, n);
        // Positions one full segment or more before the start are off the path. Smaller negative
        // values give row 0 with a negative col, and the even-row branch then places the cell to
        // the right of step.
        if (n <= -(step + gap)) {
            p.x = -1000;
            return;
        }
        // row counts whole horizontal-plus-vertical segments; col is the distance into the current
        // segment, whose first step pixels are horizontal and the rest vertical.
        int row = n / (step + gap);
        int col = n % (step + gap);
        if (row % 2 == 0) {
            // Even rows run right to left, so x falls from step as col grows; past step the path
            // turns down the left edge. Example: position 120 with step 100 and gap 50 gives row
            // 0, col 120, so x = leftMargin and y = topMargin + 20.
            if (col <= step) {
                p.x = step - col + lp.leftMargin;
                p.y = row * gap + lp.topMargin;
            } else {
                // The last row has no next row to turn into, so the path keeps going horizontally
                // past the left margin.
                if (row == lastRow - 1) {
                    p.x = lp.leftMargin - (col - step);
                    p.y = row * gap + lp.topMargin;
                } else {
                    p.x = lp.leftMargin;
                    p.y = col + row * gap - step + lp.topMargin;
                }
            }
        } else {
            // Odd rows run left to right and turn down at the right edge, x = leftMargin + step.
            if (col <= step) {
                p.x = col + lp.leftMargin;
                p.y = row * gap + lp.topMargin;
            } else {
                if (row == lastRow - 1) {
                    p.x = col + step - step + lp.leftMargin;
                    p.y = row * gap + lp.topMargin;
                } else {
                    p.x = lp.leftMargin + step;
                    p.y = col + row * gap - step + lp.topMargin;
                }
            }
        }
        // Rows beyond the last one are off the path and get the same -1000 sentinel.
        if (row > lastRow - 1) {
            p.x = -1000;
        }
    }

    /**
     * True when v is not null and its tag is an AppWidgetInfo. The tag must be null or an
     * ItemInfo, or the cast throws ClassCastException. Effects use this test to pivot and clip
     * widgets per base cell.
     */
    private static boolean hasWorkspaceTag(View v) {
        return v == null ? false : (((ItemInfo) v.getTag()) instanceof AppWidgetInfo);
    }


    /**
     * For negative scrollOffset the page only slides by scrollOffset at full opacity. For positive
     * scrollOffset it stays in place, recedes along z by half the offset and fades. Outside
     * ±scaledCellWidth, and at exactly 0, nothing is drawn.
     */
    private void drawFade(Canvas canvas) {
        matrix.setTranslate(0, 0);
        if (scrollOffset < 0 && scrollOffset >= -scaledCellWidth) {
            matrix.preTranslate(-pageLeft, 0);
            matrix.postTranslate(scrollOffset, 0);
            canvas.setMatrix(matrix);
            workspace.drawCellLayout(canvas, layout, drawingTime);
        } else if (scrollOffset > 0 && scrollOffset <= scaledCellWidth) {
            camera.save();
            // Camera z pushes the page away from the viewer; the pre and post translations make
            // the page centre, moved down by topOffset, the origin for that push.
            camera.translate(0.0f, 0.0f, 0.5f * scrollOffset);
            camera.getMatrix(matrix);
            camera.restore();
            matrix.preTranslate(-pageWidth / 2, -pageHeight / 2 - topOffset);
            matrix.preTranslate(-pageLeft, 0);
            matrix.postTranslate(pageWidth / 2, pageHeight / 2 + topOffset);
            canvas.setMatrix(matrix);
            // Alpha falls linearly from 255 to 0 across scaledCellWidth; for example
            // scaledCellWidth 400 and scrollOffset 100 give 255 - 63.75, truncated to 191. The
            // layer bounds are given before the -pageLeft shift, so they cover this page's span.
            canvas.saveLayerAlpha(pageLeft, 0, pageLeft + pageWidth, topOffset + pageHeight, (int) (255 - 255 * scrollOffset / scaledCellWidth), Canvas.ALL_SAVE_FLAG);
            workspace.drawCellLayout(canvas, layout, drawingTime);
            canvas.restore();
        }
    }

    private void drawRotateZ(Canvas canvas) {
        matrix.setTranslate(0, 0);
        camera.save();
        if (scrollOffset > 0 && scrollOffset <= scaledCellWidth) {
            // The two branches are identical. The page spins about its centre by -180° per
            // (scaledCellWidth + gap) of offset and slides sideways by scrollOffset / cellWidth *
            // cellHeight * 1.25, which is float division because scrollOffset is a float. Example:
            // 400, gap 50 and offset 225 give -90°.
            float degree = (-180 * scrollOffset) / (scaledCellWidth + gap);
            camera.translate((scrollOffset / cellWidth) * cellHeight * 1.25f, 0, 0);
            camera.rotateZ(degree);
            camera.getMatrix(matrix);
            matrix.preTranslate(-pageWidth / 2, -pageHeight / 2);
            matrix.preTranslate(-pageLeft, 0);
            matrix.postTranslate(pageWidth / 2, pageHeight / 2);
            canvas.setMatrix(matrix);
            workspace.drawCellLayout(canvas, layout, drawingTime);
        } else if (scrollOffset < 0 && scrollOffset >= -scaledCellWidth) {
            float degree = (-180 * scrollOffset) / (scaledCellWidth + gap);
            camera.translate((scrollOffset / cellWidth) * cellHeight * 1.25f, 0, 0);
            camera.rotateZ(degree);
            camera.getMatrix(matrix);
            matrix.preTranslate(-pageWidth / 2, -pageHeight / 2);
            matrix.preTranslate(-pageLeft, 0);
            matrix.postTranslate(pageWidth / 2, pageHeight / 2);
            canvas.setMatrix(matrix);
            workspace.drawCellLayout(canvas, layout, drawingTime);
        }
        camera.restore();
    }

    /**
     * Returns the index of the page being drawn, not a count; effects compare it with
     * getCurrentPage to tell the current page from its neighbours. It reads layout, so it is valid
     * only during draw.
     */
    public int getLayoutPageCount() {
        return layout.getPageIndex();
    }

    public int getCurrentPage() {
        return workspace.getCurrentScreen();
    }

    /**
     * Same as scrollOffset but without the cellWidth / 2 shift, in int pixels.
     */
    public int getScrollDistance() {
        return layout.getPageOffset() - workspace.getScrollX();
    }

    /**
     * Turns the page about a vertical axis by an angle taken from the scroll distance. The offset
     * and sign differ for the current page and for the pages just before and after it. Other
     * pages, and angles outside the drawn quarter turn, return without drawing.
     */
    private void drawFlipY(Canvas canvas) {
        int layPageC = getLayoutPageCount();
        int c = getCurrentPage();
        float degree = 0;
        float zZoom = 0f;
        float offset = 0f;
        if (layPageC == c) {
            // For the current page the angle is 0 at half a page of distance. Example: pageWidth
            // 720 and distance 540 give -((540 - 360) / 720 * 180) = -45°.
            offset = pageWidth / 2;
            degree = -(((getScrollDistance() - offset) / pageWidth) * 180);
            zZoom = (float) ((scaledCellWidth / 2) * Math.sin(degree * Math.PI / 180));
            // Makes zZoom equal to -|zZoom|, so the later camera translate always pushes the page
            // back, by up to scaledCellWidth / 2 at 90°.
            zZoom = zZoom < 0 ? zZoom : -zZoom;
            if (degree == 0 || degree < -90 || degree > 90) {
                return;
            }
        } else if (layPageC == c - 1) {
            // Previous page: degree counts down from 180 as the distance grows past offset, and
            // the page is drawn only for 0 < degree < 90 with a nonzero integer part.
            offset = -(int) (pageWidth * this.scale / 2 - spacing);
            degree = 180 - (((getScrollDistance() - offset) / (pageWidth + gap)) * 180);
            zZoom = (float) ((scaledCellWidth / 2) * Math.sin(degree * Math.PI / 180));
            zZoom = zZoom < 0 ? zZoom : -zZoom;
            if ((int) (degree) == 0) {
                return;
            } else if (degree > 0 && degree < 90) {
            } else {
                return;
            }
        } else if (layPageC == c + 1) {
            // Next page: mirror of the previous-page case, drawn only for -90 < degree < 0.
            offset = (int) (pageWidth * this.scale / 2 + pageWidth - spacing);
            degree = -180 - (((getScrollDistance() - offset) / (pageWidth + gap)) * 180);
            zZoom = (float) ((scaledCellWidth / 2) * Math.sin(degree * Math.PI / 180));
            zZoom = zZoom < 0 ? zZoom : -zZoom;
            if ((int) (degree) == 90) {
                return;
            } else if (degree < 0 && degree > -90) {
            } else {
                return;
            }
        } else {
            return;
        }
        matrix.setTranslate(0, 0);
        camera.save();
        camera.translate(0f, 0f, -zZoom);
        // The rotation pivots on the page's horizontal centre and on cellHeight / 2 vertically,
        // after pageLeft is removed.
        camera.rotateY(-degree);
        camera.getMatrix(matrix);
        camera.restore();
        matrix.preTranslate(-pageLeft, 0);
        matrix.preTranslate(-pageWidth / 2.0f, -cellHeight / 2);
        matrix.postTranslate(pageWidth / 2.0f, cellHeight / 2);
        canvas.setMatrix(matrix);
        workspace.drawCellLayout(canvas, layout, drawingTime);
    }

    private void drawSpinZ(Canvas canvas) {
        matrix.setTranslate(0, 0);
        camera.save();
        float zZoom = 0;
        float degree = 0;
        double radians = Math.PI / 12;
        // Length of the swing arm: half the scaled cell width over tan(15°), plus half a cell
        // height. Example: scaledCellWidth 400 gives 200 / 0.268 ≈ 746, plus cellHeight / 2.
        zZoom = (float) ((scaledCellWidth / 2) / Math.tan(radians) + cellHeight / 2.0f);
        if (scrollOffset > 0 && scrollOffset <= scaledCellWidth) {
            // 30° per (scaledCellWidth + gap) of offset, for example 15° at offset 225 with 400 +
            // 50. Translating by zZoom, rotating and translating back puts the rotation centre
            // zZoom away from the page centre along the camera's y axis.
            degree = (30 * scrollOffset) / (scaledCellWidth + gap);
            camera.translate(0, zZoom, 0);
            camera.rotateZ(degree);
            camera.translate(0, -zZoom, 0);
            camera.getMatrix(matrix);
            matrix.preTranslate(-pageWidth / 2, -pageHeight / 2 - topOffset);
            matrix.preTranslate(-pageLeft, 0);
            matrix.postTranslate(pageWidth / 2, pageHeight / 2 + topOffset);
            canvas.setMatrix(matrix);
            workspace.drawCellLayout(canvas, layout, drawingTime);
        } else if (scrollOffset < 0 && scrollOffset >= -scaledCellWidth) {
            degree = (30 * scrollOffset) / (scaledCellWidth + gap);
            camera.translate(0, zZoom, 0);
            camera.rotateZ(degree);
            camera.translate(0, -zZoom, 0);
            camera.getMatrix(matrix);
            matrix.preTranslate(-pageWidth / 2, -pageHeight / 2 - topOffset);
            matrix.preTranslate(-pageLeft, 0);
            matrix.postTranslate(pageWidth / 2, pageHeight / 2 + topOffset);
            canvas.setMatrix(matrix);
            workspace.drawCellLayout(canvas, layout, drawingTime);
        }
        camera.restore();
    }

    private void drawCubeHorizontal(Canvas canvas) {
        float offset = scrollOffset;
        int w = layout.getWidth();
        int h = layout.getHeight();
        matrix.setTranslate(0, 0);
        camera.save();
        if (scrollOffset < 0 && scrollOffset >= -scaledCellWidth) {
            // The page turns about its right edge for negative offsets and its left edge for
            // positive ones, 45° per layout width. It is pushed back by w * |sin(degree)| and
            // slides by 1.2 times the offset. Example: w 720 and offset -360 give -22.5° and a
            // push of about 275.
            float degree = (45 * offset) / w;
            float zZoom = (float) -(w * Math.sin(degree * Math.PI / 180));
            camera.translate(0, 0, zZoom);
            camera.rotateY(-degree);
            camera.getMatrix(matrix);
            // Pivot at the right edge (x = w) and the vertical centre, after pageLeft is removed.
            matrix.preTranslate(-pageLeft - w, -h / 2);
            matrix.postTranslate(offset * 1.2f, 0);
            matrix.postTranslate(w, h / 2);
            canvas.setMatrix(matrix);
            workspace.drawCellLayout(canvas, layout, drawingTime);
        } else if (scrollOffset > 0 && scrollOffset <= scaledCellWidth) {
            float degree = (45 * offset) / w;
            float zZoom = (float) (w * Math.sin(degree * Math.PI / 180));
            camera.translate(0, 0, zZoom);
            camera.rotateY(-degree);
            camera.getMatrix(matrix);
            // Positive side: pivot at the left edge instead.
            matrix.preTranslate(-pageLeft, -h / 2);
            matrix.postTranslate(offset * 1.2f, 0);
            matrix.postTranslate(0, h / 2);
            canvas.setMatrix(matrix);
            workspace.drawCellLayout(canvas, layout, drawingTime);
        }
        camera.restore();
    }

    private void drawZoomRotate(Canvas canvas) {
        float offset = scrollOffset;
        int w = pageWidth;
        int h = pageHeight;
        matrix.setTranslate(0, 0);
        camera.save();
        if (scrollOffset < 0 && scrollOffset >= -scaledCellWidth) {
            // Like drawCubeHorizontal but with no z push, and the slide is 1.3 times the offset.
            // The negative side scales the angle by scaledCellWidth + gap and the positive side by
            // the page width. Example: offset -225 with 400 + 50 gives -22.5°.
            float degree = (45 * offset) / (scaledCellWidth + gap);
            camera.rotateY(degree);
            camera.getMatrix(matrix);
            matrix.preTranslate(-pageLeft - w, -h / 2);
            matrix.postTranslate(offset * 1.3f, 0);
            matrix.postTranslate(w, h / 2);
            canvas.setMatrix(matrix);
            workspace.drawCellLayout(canvas, layout, drawingTime);
        } else if (scrollOffset > 0 && scrollOffset <= scaledCellWidth) {
            float degree = (45 * offset) / w;
            camera.rotateY(degree);
            camera.getMatrix(matrix);
            matrix.preTranslate(-pageLeft, -h / 2);
            matrix.postTranslate(offset * 1.3f, 0);
            matrix.postTranslate(0, h / 2);
            canvas.setMatrix(matrix);
            workspace.drawCellLayout(canvas, layout, drawingTime);
        }
        camera.restore();
    }

    private void drawCardFan(Canvas canvas) {

        // Per-cell effect. After prepareLayout, each grid child whose getChildOrder is 1 flips
        // about its own vertical axis and recedes by half the offset, only while |scrollOffset| is
        // at most half the scaled layout width. Past that, only what prepareLayout drew remains.
        int so = (int) scrollOffset;
        int[] pxy = new int[2];
        float[] halfWH = new float[2];
        prepareLayout(canvas);
        if (scrollOffset >= 0 && scrollOffset < layout.getWidth()) {
            // Angle is -offset * 180 / (width * scale - gap), so the two sides turn in opposite
            // directions. Example: width 720, scale 0.8, gap 24 and offset 138 give -45°.
            if (scrollOffset <= layout.getWidth() * this.scale / 2) {
                for (int j = 0; j < layout.getCellCountY(); j++) {
                    for (int i = 0; i < layout.getCellCountX(); i++) {
                        // Children are looked up by row-major index j * cellCountX + i.
                        View child = layout.getChildAtIndex(j
                                * layout.getCellCountX() + i);
                        if (child != null
                                && layout.getChildOrder(j * layout.getCellCountX()
                                + i) == 1) {
                            matrix.setTranslate(0, 0);
                            pxy[0] = child.getLeft();
                            pxy[1] = child.getTop();
                            halfWH[0] = child.getWidth() / 2;
                            halfWH[1] = child.getHeight() / 2;

                            float degree = -so * 180 / (layout
                                    .getWidth() * this.scale - gap);
                            camera.save();
                            camera.translate(0, 0, so * 0.5f);
                            camera.rotateY(degree);
                            camera.getMatrix(matrix);
                            camera.restore();
                            // The child is centred on the origin, lifted to its row relative to a
                            // tenth of the layout height, turned, moved to its column relative to
                            // the layout centre, scaled, and placed under layout.getTop().
                            // canvas.setMatrix replaces the matrix prepareLayout set, which is why
                            // the scale is applied again here; only the clip and background carry
                            // over.
                            matrix.preTranslate(0, pxy[1] + halfWH[1]
                                    - (float) layout.getHeight() / 10);
                            matrix.preTranslate(-halfWH[0], -halfWH[1]);
                            matrix.postTranslate(pxy[0] + halfWH[0]
                                    - (float) layout.getWidth() / 2, 0);
                            matrix.postScale(this.scale, this.scale);
                            matrix.postTranslate((float) layout.getWidth() / 2,
                                    ((float) layout.getHeight() / 10)
                                            + layout.getTop());
                            canvas.setMatrix(matrix);
                            drawView(canvas, child);
                        }
                    }
                }
            }
        } else if (scrollOffset < 0 && scrollOffset >= -layout.getWidth()) {
            if (scrollOffset >= -layout.getWidth() * this.scale / 2) {
                for (int j = 0; j < layout.getCellCountY(); j++) {
                    for (int i = 0; i < layout.getCellCountX(); i++) {
                        View child = layout.getChildAtIndex(j
                                * layout.getCellCountX() + i);
                        if (child != null
                                && layout.getChildOrder(j * layout.getCellCountX()
                                + i) == 1) {
                            matrix.setTranslate(0, 0);
                            pxy[0] = child.getLeft();
                            pxy[1] = child.getTop();
                            halfWH[0] = child.getWidth() / 2;
                            halfWH[1] = child.getHeight() / 2;

                            float degree = -scrollOffset * 180 / (layout
                                    .getWidth() * this.scale - gap);
                            camera.save();
                            camera.translate(0, 0, -scrollOffset * 0.5f);
                            camera.rotateY(degree);
                            camera.getMatrix(matrix);
                            camera.restore();
                            matrix.preTranslate(0, pxy[1] + halfWH[1]
                                    - (float) layout.getHeight() / 10);
                            matrix.preTranslate(-halfWH[0], -halfWH[1]);
                            matrix.postTranslate(pxy[0] + halfWH[0]
                                    - (float) layout.getWidth() / 2, 0);
                            matrix.postScale(this.scale, this.scale);
                            matrix.postTranslate((float) layout.getWidth() / 2,
                                    ((float) layout.getHeight() / 10)
                                            + layout.getTop());
                            canvas.setMatrix(matrix);
                            drawView(canvas, child);
                        }
                    }
                }
            }
        }
    }

    private void drawTurnStack(Canvas canvas) {

        // Scroll distance in unscaled layout pixels, so it can be compared with child edges.
        int so = (int) (scrollOffset / this.scale); // 做一次缩放
        int w = layout.getWidth();
        View child = null;
        int[] pxy = new int[2];
        int[] halfWH = new int[2];
        prepareLayout(canvas);
        if (scrollOffset < 0 && scrollOffset >= -layout.getWidth()) {
            for (int j = 0; j < layout.getCellCountY(); j++) {
                for (int i = 0; i < layout.getCellCountX(); i++) {
                    child = layout.getChildAtIndex(j * layout.getCellCountX() + i);
                    if (child != null && layout.getChildOrder(j * layout.getCellCountX() + i) == 1) {
                        matrix.setTranslate(0, 0);
                        pxy[0] = child.getLeft();
                        pxy[1] = child.getTop();
                        halfWH[0] = child.getWidth() / 2;
                        halfWH[1] = child.getHeight() / 2;
                        // Negative side: a vertical line at w + so sweeps in from the right.
                        // Children whose right edge lies past it turn by 180° per child width of
                        // overlap and vanish from 90° on; the others stay flat. Example: w 720, so
                        // -100, right edge 660 and width 140 give about 51°.
                        if (w + so <= child.getRight()) {
                            float degree = (child.getRight() - (w + so)) * 180.0f / child.getWidth();
                            if (degree >= 90) {
                                continue;
                            }
                            camera.save();
                            camera.rotateY(-degree);
                            camera.getMatrix(matrix);
                            camera.restore();
                        }
                        matrix.preTranslate(0, pxy[1] + halfWH[1] - (float) layout.getHeight() / 10);
                        matrix.preTranslate(-halfWH[0], -halfWH[1]);
                        matrix.postTranslate(pxy[0] + halfWH[0] - (float) layout.getWidth() / 2, 0);
                        matrix.postScale(this.scale, this.scale);
                        matrix.postTranslate((float) layout.getWidth() / 2, ((float) layout.getHeight() / 10) + layout.getTop());
                        canvas.setMatrix(matrix);
                        drawView(canvas, child);
                    }
                }
            }

        } else if (scrollOffset >= 0 && scrollOffset < layout.getWidth()) {

            for (int j = 0; j < layout.getCellCountY(); j++) {
                for (int i = 0; i < layout.getCellCountX(); i++) {
                    child = layout.getChildAtIndex(j * layout.getCellCountX() + i);
                    if (child != null && layout.getChildOrder(j * layout.getCellCountX() + i) == 1) {
                        matrix.setTranslate(0, 0);
                        pxy[0] = child.getLeft();
                        pxy[1] = child.getTop();
                        halfWH[0] = child.getWidth() / 2;
                        halfWH[1] = child.getHeight() / 2;
                        // Positive side: children reaching past the line at so turn by their
                        // overlap. Up to 90° they are skipped, between 90° and 180° they are drawn
                        // turned by -degree - 180, and from 180° on they are flat. Children
                        // entirely left of the line are skipped. Example: so 100, right edge 200
                        // and width 140 give about 129°.
                        if (so <= child.getRight()) {
                            float degree = (child.getRight() - (so)) * 180.0f / child.getWidth();
                            if (degree <= 90) {
                                continue;
                            } else if (degree > 90 && degree < 180) {

                                camera.save();
                                camera.rotateY(-degree - 180);
                                camera.getMatrix(matrix);
                                camera.restore();
                            }
                        } else {
                            continue;
                        }
                        matrix.preTranslate(0, pxy[1] + halfWH[1] - (float) layout.getHeight() / 10);
                        matrix.preTranslate(-halfWH[0], -halfWH[1]);
                        matrix.postTranslate(pxy[0] + halfWH[0] - (float) layout.getWidth() / 2, 0);
                        matrix.postScale(this.scale, this.scale);
                        matrix.postTranslate((float) layout.getWidth() / 2, ((float) layout.getHeight() / 10) + layout.getTop());
                        canvas.setMatrix(matrix);
                        drawView(canvas, child);
                    }
                }
            }
        }
    }

    private void drawZoomCells(Canvas canvas) {

        int    i      = 0;
        int    j      = 0;
        int so = (int) scrollOffset;
        View child  = null;
        float zZoom = 0f;
        int[] lr      = new int[2];
        int[] halfWH = new int[2];
        int[] xyc    = new int[2];
        int[] sxy    = {layout.getWidth() / 2, layout.getHeight() / 2}; // 缩放中心
        float cellWidthBase = layout.getCellWidthBase();
        // Margin the scaled page leaves on each side. width / 2 - X0 equals the scaled half width
        // and is the threshold between the two phases below. Example: width 720 and scale 0.8 give
        // X0 72 and threshold 288.
        float X0 = layout.getWidth() * (1 - this.scale) / 2;

        prepareLayout(canvas);
        for (j = 0; j < layout.getCellCountY(); j++) {
            for (i = 0; i < layout.getCellCountX(); i++) {
                child = layout.getChildAtIndex(j * layout.getCellCountX() + i);
                if (child != null && layout.getChildOrder(j * layout.getCellCountX() + i) == 1) {
                    matrix.setTranslate(0, 0);
                    lr[0] = child.getLeft();
                    lr[1] = child.getTop();
                    halfWH[0] = child.getWidth() / 2;
                    halfWH[1] = child.getHeight() / 2;
                    xyc[0] = lr[0] + child.getWidth() / 2;
                    xyc[1] = lr[1] + child.getHeight() / 2;
                    float ps = 1.0f; //缩放大小
                    float tx = 0.0f; //x方向上移动
                    float ty = 0.0f; //y方向上移动
                    // Within the threshold, each child moves toward the layout centre in
                    // proportion to |so| / threshold, and widgets scale toward one base cell
                    // width. Past it, each child sits on the centre and the cluster follows the
                    // scroll by the excess. The negative side ends at -scaledCellWidth and the
                    // positive side at the layout width; outside those the child is skipped.
                    if (scrollOffset < 0 && scrollOffset >= -scaledCellWidth) {
                        if (so < -(layout.getWidth() / 2 - X0)) {
                            ty = 1 * (float) (sxy[1] - xyc[1]);
                            tx = layout.getWidth() / 2 + so - X0 + (float) (sxy[0] - xyc[0]) * 1.0f;
                            if (hasWorkspaceTag(child)) {
                                ps = cellWidthBase / child.getWidth();
                            }
                        } else {
                            tx = -so * 1.0f * (float) (sxy[0] - xyc[0]) / ((float) layout.getWidth() * 0.5f - X0);
                            ty = -so * 1.0f * (float) (sxy[1] - xyc[1]) / ((float) layout.getWidth() * 0.5f - X0);
                            if (hasWorkspaceTag(child)) {
                                ps = 1f + -so * (cellWidthBase / child.getWidth() - 1f) / ((float) layout
                                        .getWidth() * 0.5f - X0);
                            }
                        }
                    } else if (scrollOffset >= 0 && scrollOffset < layout.getWidth()) {
                        if (so > layout.getWidth() / 2 - X0) {
                            ty = 1 * (float) (sxy[1] - xyc[1]);
                            tx = so - (layout.getWidth() / 2 - X0) + (float) (sxy[0] - xyc[0]) * 1.0f;
                            if (hasWorkspaceTag(child)) {
                                ps = cellWidthBase / child.getWidth();
                            }
                        } else {
                            tx = so * 1.0f * (float) (sxy[0] - xyc[0]) / ((float) layout.getWidth() * 0.5f - X0);
                            ty = so * 1.0f * (float) (sxy[1] - xyc[1]) / ((float) layout.getWidth() * 0.5f - X0);
                            if (hasWorkspaceTag(child)) {
                                ps = 1f + so * (cellWidthBase / child.getWidth() - 1f) / ((float) layout
                                        .getWidth() * 0.5f - X0);
                            }
                        }
                    } else {
                        continue;
                    }
                    camera.save();
                    // zZoom stays 0, so the camera contributes only a translation.
                    camera.translate(tx, -ty, zZoom);
                    camera.getMatrix(matrix);
                    camera.restore();
                    matrix.preTranslate(lr[0] + halfWH[0] - (float) layout.getWidth() / 2, lr[1] + halfWH[1] - (float) layout.getHeight() / 10);
                    matrix.preScale(ps, ps);
                    matrix.preTranslate(-halfWH[0], -halfWH[1]);
                    matrix.postScale(this.scale, this.scale);
                    // The cluster is placed at the layout centre plus so, so it also moves with
                    // the scroll.
                    matrix.postTranslate(so + layout.getWidth() / 2.0f, ((float) layout.getHeight() / 10) + layout.getTop());
                    canvas.setMatrix(matrix);
                    drawView(canvas, child);
                }
            }
        }
    }

    private void drawWheel(Canvas canvas) {

        int    i          = 0;
        int    j          = 0;
        int so = (int) scrollOffset;
        int    top        = layout.getTop();
        View child      = null;
        float zZoom     = 0f;
        int[]   lr         = new int[2];
        int[]   halfWH     = new int[2];
        int[]   xycC       = new int[2];
        float cellWidthBase = layout.getCellWidthBase();
        float cellHeightBase = layout.getCellHeightBase();
        float X0 = layout.getWidth() * (1 - this.scale) / 2;

        // Cells lie on a circle centred on the layout centre, with radius equal to half the width
        // minus half a base cell height; angle 0 is the rightmost point (cx, cy). Example: width
        // 720 and cellHeightBase 160 give radius 280 and cx 640, so angle π lands at x 80.
        float radius = (layout.getWidth() / 2) - (cellHeightBase / 2);

        float cx = layout.getWidth() - (cellHeightBase / 2);
        float cy = (float) (layout.getHeight() / 2);
        // angle step between consecutive cells around the wheel
        double angleStep = 2 * Math.PI / (layout.getCellCountX() * layout.getCellCountY());
        prepareLayout(canvas);
        // so == 0 takes the positive branch, where every interpolation factor is zero and cells
        // are drawn in place.
        if (so < 0) {
            for (j = 0; j < layout.getCellCountY(); j++) {
                for (i = 0; i < layout.getCellCountX(); i++) {
                    child = layout.getChildAtIndex(j * layout.getCellCountX() + i);
                    if (child != null && layout.getChildOrder(j * layout.getCellCountX() + i) == 1) {
                        matrix.setTranslate(0, 0);
                        lr[0] = child.getLeft();
                        lr[1] = child.getTop();
                        halfWH[0] = child.getWidth() / 2;
                        halfWH[1] = child.getHeight() / 2;
                        xycC[0] = lr[0] + child.getWidth() / 2;
                        xycC[1] = lr[1] + child.getHeight() / 2;
                        float ps = 1f;
                        // Cell k in row-major order sits at k * angleStep and is turned to the
                        // tangent there, angle + 90°.
                        double angle = angleStep * (j * layout.getCellCountX() + i);
                        double x = cx - radius * (1 - Math.cos(angle));
                        double y = cy - radius * Math.sin(angle);
                        double tangentAngle = angle + Math.PI / 2;

                        camera.save();
                        // Past the threshold |so| > width / 2 - X0, the cell sits fully on the
                        // wheel and the whole wheel also rotates about (0, height / 4), 90° per
                        // threshold width of excess. Within it, position, tangent turn and widget
                        // scale are interpolated by |so| / threshold.
                        if (so < -(layout.getWidth() / 2 - X0)) {
                            camera.translate((float) (x - xycC[0]), -(float) (y - xycC[1]), zZoom);
                            camera.rotateZ((float) (tangentAngle * 180.0f / Math.PI));
                            if (hasWorkspaceTag(child)) {
                                ps = cellWidthBase / child.getWidth();
                            }
                        } else {
                            camera.translate(-so * (float) (x - xycC[0]) / ((float) layout.getWidth() * 0.5f -
                                    X0), so * 1.0f *
                                    (float) (y - xycC[1]) / ((float) layout.getWidth() * 0.5f -
                                    X0), zZoom);
                            camera.rotateZ((float) (tangentAngle * 180f / Math.PI) * -so / ((float) layout.getWidth() * 0.5f -
                                    X0));
                            if (hasWorkspaceTag(child)) {
                                ps = 1f + -so * (cellWidthBase / child.getWidth() - 1f) / ((float)
                                        layout.getWidth() * 0.5f - X0);
                            }
                        }
                        camera.getMatrix(matrix);
                        camera.restore();
                        if (so < -(layout.getWidth() / 2 - X0)) {
                            matrix.preScale(ps, ps);
                            matrix.preTranslate(-halfWH[0], -halfWH[1]);
                            matrix.postTranslate(lr[0] + halfWH[0] - (float) layout.getWidth() / 2, lr[1] + halfWH[1] - (float) layout
                                    .getHeight() / 10);
                            matrix.postScale(this.scale, this.scale);
                            matrix.postRotate((layout.getWidth() / 2 + so - X0) * 90 / ((float) layout.getWidth() * 0.5f -
                                    X0), 0, (float) layout.getHeight() / 4);
                            matrix.postTranslate(so + layout.getWidth() / 2.0f, ((float) layout.getHeight() / 10) + layout
                                    .getTop());
                        } else {
                            matrix.preScale(ps, ps);
                            matrix.preTranslate(-halfWH[0], -halfWH[1]);
                            matrix.postTranslate(lr[0] + halfWH[0] - (float) layout.getWidth() / 2,
                                    lr[1] + halfWH[1] - (float) layout.getHeight() / 10);
                            matrix.postScale(this.scale, this.scale);
                            matrix.postTranslate(so + layout.getWidth() / 2.0f, ((float) layout.getHeight() / 10) + layout
                                    .getTop());
                        }
                        canvas.setMatrix(matrix);
                        drawView(canvas, child);
                    }
                }
            }
        } else {
            for (j = 0; j < layout.getCellCountY(); j++) {
                for (i = 0; i < layout.getCellCountX(); i++) {
                    child = layout.getChildAtIndex(j * layout.getCellCountX() + i);
                    if (child != null && layout.getChildOrder(j * layout.getCellCountX() + i) == 1) {
                        matrix.setTranslate(0, 0);
                        camera.save();
                        lr[0] = child.getLeft();
                        lr[1] = child.getTop();
                        halfWH[0] = child.getWidth() / 2;
                        halfWH[1] = child.getHeight() / 2;
                        xycC[0] = lr[0] + child.getWidth() / 2;
                        xycC[1] = lr[1] + child.getHeight() / 2;
                        float ps = 1f;
                        double angle = angleStep * (j * layout.getCellCountX() + i);
                        double x = cx - radius * (1 - Math.cos(angle));
                        double y = cy - radius * Math.sin(angle);
                        double tangentAngle = angle + Math.PI / 2;

                        // Mirror of the negative side: the same interpolation with so in place of
                        // -so, and the excess rotation of the wheel has the opposite sign.
                        if (so > layout.getWidth() / 2 - X0) {
                            camera.translate((float) (x - xycC[0]), -(float) (y - xycC[1]), zZoom);
                            camera.rotateZ((float) (tangentAngle * 180.0f / Math.PI));
                            if (hasWorkspaceTag(child)) {
                                ps = cellWidthBase / child.getWidth();
                            }
                        } else {
                            camera.translate(so * (float) (x - xycC[0]) / ((float) layout.getWidth() * 0.5f - X0) * 1, -so * 1.0f * (float) (y - xycC[1]) / ((float) layout.getWidth() * 0.5f - X0), zZoom);
                            camera.rotateZ((float) (tangentAngle * 180f / Math.PI) * so / ((float) layout.getWidth() * 0.5f - X0));
                            if (hasWorkspaceTag(child)) {
                                ps = 1f + so * (cellWidthBase / child.getWidth() - 1f) / ((float) layout
                                        .getWidth() * 0.5f - X0);
                            }
                        }
                        camera.getMatrix(matrix);
                        camera.restore();
                        if (so > layout.getWidth() / 2 - X0) {
                            matrix.preScale(ps, ps);
                            matrix.preTranslate(-halfWH[0], -halfWH[1]);
                            matrix.postTranslate(lr[0] + halfWH[0] - (float) layout.getWidth() / 2, lr[1] + halfWH[1] - (float) layout.getHeight() / 10);
                            matrix.postScale(this.scale, this.scale);
                            matrix.postRotate((so - layout.getWidth() / 2 + X0) * 90 / ((float) layout.getWidth() * 0.5f - X0), 0, (float) layout.getHeight() / 4);
                            matrix.postTranslate(so + layout.getWidth() / 2.0f, ((float) layout.getHeight() / 10) + layout.getTop());
                        } else {
                            matrix.preScale(ps, ps);
                            matrix.preTranslate(-halfWH[0], -halfWH[1]);
                            matrix.postTranslate(
                                    lr[0] + halfWH[0] - (float) layout.getWidth() / 2,
                                    lr[1] + halfWH[1] - (float) layout.getHeight() / 10
                            );
                            matrix.postScale(this.scale, this.scale);
                            matrix.postTranslate(so + layout.getWidth() / 2.0f, ((float) layout.getHeight() / 10) + layout
                                    .getTop());
                        }
                        canvas.setMatrix(matrix);
                        drawView(canvas, child);
                    }
                }
            }
        }
    }


    private void drawCylinder(Canvas canvas) {

        float              offset           = scrollOffset;
        CellLayout         part             = this.layout;
        int                bcellw           = part.getCellWidthBase();
        int                bcellh           = part.getCellHeightBase();
        // arm is the radius of the sphere: half the layout width plus half a base cell, scaled.
        // Columns share a half circle and rows spread over 90°. Example: 4 columns and 4 rows at
        // offset 0 put columns at 67.5, 22.5, -22.5, -67.5 and rows at 45, 15, -15, -45 degrees.
        float              arm              = (part.getWidth() / 2 + 0.5f * bcellw) * scale;
        float              dAngle2          = 90 / (part.getCellCountY() - 1);
        float              dAngle1          = 360.0f / (part.getCellCountX() * 2);
        // One layout width of scroll turns the sphere by 180°.
        float              angle1           = 90 - dAngle1 / 2 - offset / part.getWidth() * 180;
        float              angle2           = 45f;
        float              cx               = part.getWidth() / 2;
        float              cy               = layout.getTop() - workspace.getTopOffset()
                + part.getHeight() / 2;
        float              pivotX           = 0f;
        float              pivotY           = 0f;
        prepareLayout(canvas);

        // There is no getChildOrder filter here. A child returned at several indices is drawn at
        // each of them, pivoted on and clipped to the base cell that its getChildOrder value
        // selects, so the pieces of a widget sit on the sphere separately.
        for (float k = 0; k < part.getCellCountY(); k++) {
            for (float j = 0; j < part.getCellCountX(); j++) {
                View child = part.getChildAtIndex((int) (part.getCellCountX() * k + j));
                if (child != null) {
                    if (hasWorkspaceTag(child)) {
                        CellLayout.LayoutParams lp = (CellLayout.LayoutParams) child.getLayoutParams();
                        int offx = lp.pixelSpanX;
                        int s = part.getChildOrder((int) (part.getCellCountX() * k + j));
                        // (s - 1) % pixelSpanX and (s - 1) / pixelSpanX are the column and row of
                        // this base cell within the widget; the pivot is that cell's centre.
                        int b = (s - 1) % offx;
                        int a = (s - 1) / offx;
                        pivotX = b * bcellw + 0.5f * bcellw;
                        pivotY = a * bcellh + 0.5f * bcellh;
                    } else {
                        pivotX = child.getWidth() / 2;
                        pivotY = child.getHeight() / 2;
                    }
                    matrix.setTranslate(0, 0);
                    float a = angle1 - j * dAngle1;
                    float b = angle2 - k * dAngle2;
                    camera.save();
                    // Translating out by arm, rotating and translating back makes the cell rotate
                    // about a point arm behind the page, which places it on the sphere.
                    camera.translate(0, 0, arm);
                    // Extra tilt from the workspace's vertical scroll: 45° per half layout height.
                    camera.rotateX(workspace.getScrollOffsetY() * 45 / (part.getHeight() * 0.5f));
                    camera.rotateY(-a);
                    camera.rotateX(b);
                    camera.translate(0, 0, -arm);
                    camera.getMatrix(matrix);
                    camera.restore();
                    matrix.preScale(scale, scale);
                    matrix.preTranslate(-pivotX, -pivotY);
                    matrix.postTranslate(cx
                            , cy);
                    canvas.setMatrix(matrix);
                    if (hasWorkspaceTag(child)) {
                        CellLayout.LayoutParams lp = (CellLayout.LayoutParams) child.getLayoutParams();
                        int offx = lp.pixelSpanX;
                        int s = part.getChildOrder((int) (part.getCellCountX() * k + j));
                        canvas.clipRect((s - 1) % offx * bcellw, (s - 1) / offx * bcellh,
                                (s - 1) % offx * bcellw + bcellw, (s - 1) / offx * bcellh + bcellh,
                                Region.Op.REPLACE);
                    } else {
                        canvas.clipRect(0, 0, bcellw, bcellh, Region.Op.REPLACE);
                    }
                    // Cells turned past ±90° are on the far side and are faded by alpha = 255 +
                    // 240 cos a, for example 15 at 180° and about 85 at 135°.
                    if (a < -90 || a > 90) {
                        int alpha = (int) (255 + 240 * Math.cos(a * Math.PI / 180));
                        canvas.saveLayerAlpha(0, 0, canvas.getWidth(), canvas.getHeight(), alpha, Canvas.HAS_ALPHA_LAYER_SAVE_FLAG);
                        drawView(canvas, child);
                        canvas.restore();
                    } else {
                        drawView(canvas, child);
                    }
                }
            }
        }
    }


    private void drawCylinderCells(Canvas canvas) {

        int    so       = (int) scrollOffset;
        int    w        = layout.getWidth();
        int    top      = layout.getTop() - workspace.getTopOffset();
        int    rows     = layout.getCellCountY();
        int    cols     = layout.getCellCountX();
        int    cellw    = layout.getCellWidthBase();
        int    cellh    = layout.getCellHeightBase();
        float arm      = (w / 2 + 0.5f * cellw) * scale;
        float dAngle1  = 360.0f / (cols * 2); //两个单元格间的夹角
        View child  = null;
        int    cx       = w / 2;
        int    cy       = layout.getHeight() / 2 + top;

        // With snap direction 0 the arc widens with the scroll. dAngle1 = 360 / (2 cols + 2 cols
        // cos(atan(so / 4))) gives a quarter circle at so 0 and approaches a half circle as |so|
        // grows, and only the current screen is drawn. Example: 4 columns and so 4 give 360 / (8 +
        // 5.66) ≈ 26.4°.
        if (workspace.getSnapDirection() == 0) {
            dAngle1 = 360.0f / (cols * 2 + cols * 2
                    * (float) Math.cos(Math.atan(so * 0.25f)));
            if (layout.getScreenIndex() != workspace.getCurrentScreen()) {
                return;
            }
        }
        // Column m sits at angle1 - m * dAngle1; one layout width of scroll turns the drum by
        // 180°.
        float angle1   = 90.0f - dAngle1 / 2 - 1.0f * so / w * 180; //基准角度

        prepareLayout(canvas);
        for (int n = 0; n < rows; n++) {
            for (int m = 0; m < cols; m++) {
                child = layout.getChildAtIndex(n * cols + m);
                if (child != null) {
                    matrix.setTranslate(0, 0);
                    int s = 0;
                    if (hasWorkspaceTag(child)) {
                        CellLayout.LayoutParams lp = (CellLayout.LayoutParams) child.getLayoutParams();
                        int offx = lp.pixelSpanX;
                        s = layout.getChildOrder(n * cols + m);
                        int b = (s - 1) % offx;
                        int pivotX = b * cellw + cellw / 2;
                        // s is reused to hold the pivot x: the centre of this base cell within the
                        // widget.
                        s = pivotX;
                    } else {
                        s = child.getWidth() / 2;
                    }
                    float a = angle1 - m * dAngle1;
                    camera.save();
                    camera.translate(0, 0, arm);
                    camera.rotateY(-a);
                    camera.translate(0, 0, -arm);
                    camera.getMatrix(matrix);
                    camera.restore();
                    matrix.preScale(scale, scale);
                    // Rows are not bent: the child keeps its vertical offset from the layout
                    // centre.
                    matrix.preTranslate(-s, -(layout.getHeight() / 2 - child.getTop()));
                    matrix.postTranslate(cx
                            , cy);
                    canvas.setMatrix(matrix);
                    if (hasWorkspaceTag(child)) {
                        CellLayout.LayoutParams lp = (CellLayout.LayoutParams) child.getLayoutParams();
                        int offx = lp.pixelSpanX;
                        s = layout.getChildOrder(n * cols + m);
                        int b = (s - 1) % offx;
                        int r = (s - 1) / offx;
                        canvas.clipRect(b * cellw, r * cellh, b * cellw + cellw, r * cellh + cellh, Region.Op.REPLACE);
                    } else {
                        canvas.clipRect(0, 0, cellw, cellh, Region.Op.REPLACE);
                    }
                    // Cells behind the drum are faded; with snap direction 0 only the a < -90 side
                    // fades.
                    if (a < -90 || (a > 90 && workspace.getSnapDirection() != 0)) {
                        int alpha = (int) (255 + 240 * Math.cos(a * Math.PI / 180));
                        drawViewWithAlpha(canvas, child, alpha);
                    } else {
                        drawView(canvas, child);
                    }
                }
            }
        }
    }


    private void prepareLayout(Canvas canvas) {
        // Only the workspace's current screen gets the shrink, clip and background. For other
        // pages only the shared matrix is reset and the canvas is left as it is. Per-cell effects
        // then replace the canvas matrix with their own and keep the clip and background set here.
        int currentScreen = getCurrentPage();
        int layoutScreen = getLayoutPageCount();

        matrix.setTranslate(0, 0);
        if (layoutScreen == currentScreen) { // 只设定target screen变换
            // 1. shink down
            matrix.preScale(scale, scale);
            matrix.preTranslate(-layout.getWidth() / 2, -layout.getHeight() / 2);
            matrix.postTranslate(layout.getWidth() / 2, layout.getHeight() / 2 + topOffset);
            canvas.setMatrix(matrix);

            // 2. clip the page
            canvas.clipRect(0, 0, canvas.getWidth(), layout.getHeight(), Region.Op.REPLACE);

            // 3. fill the bg
            layout.drawBackground(canvas, 255);
        }
    }


    private void drawInnerRotate(Canvas canvas) {

        prepareLayout(canvas);

        float offset = scrollOffset;
        CellLayout part = this.layout;
        int bcellw = part.getCellWidthBase();
        int bcellh = part.getCellHeightBase();
        // X0 here is the scaled layout width. Interior cells turn 180° per X0 of offset and are
        // drawn only while |offset| is under X0 / 2, before they turn edge-on. Example: width 720
        // and scale 0.8 give 576, so offset 144 turns them 45°.
        float X0 = part.getWidth() * scale;
        float degree = offset / X0 * 180;
        int top = layout.getTop() - workspace.getTopOffset();

        for (float m = 0; m < part.getCellCountY(); m++) {
            for (float n = 0; n < part.getCellCountX(); n++) {
                View child = part.getChildAtIndex((int) (part.getCellCountX() * m + n));
                if (child == null || part.getChildOrder((int) (part.getCellCountX() * m + n)) != 1) {
                    continue;
                }
                matrix.setTranslate(0, 0);
                CellLayout.LayoutParams lp = (CellLayout.LayoutParams) child.getLayoutParams();
                int offx = lp.pixelSpanX;
                float pivotX = 0f;
                float pivotY = 0f;
                if (hasWorkspaceTag(child)) {
                    int s = part.getChildOrder((int) (part.getCellCountX() * m + n));
                    int b = (s - 1) % offx;
                    int a = (s - 1) / offx;
                    pivotX = b * bcellw + 0.5f * bcellw;
                    pivotY = a * bcellh + 0.5f * bcellh;
                } else {
                    pivotX = child.getWidth() / 2;
                    pivotY = child.getHeight() / 2;
                }
                // inner cells rotate in place, edge cells are drawn by drawEdgeCell
                if (lp.pixelX != 0 && lp.pixelX != part.getCellCountX() - 1
                        && lp.pixelY != 0 && lp.pixelY != part.getCellCountY() - 1) {
                    if ((offset <= 0 && offset >= -X0 / 2) || offset > 0 && offset < X0 / 2) {
                        camera.save();
                        camera.rotateY(degree);
                        camera.getMatrix(matrix);
                        camera.restore();
                        matrix.preTranslate(-pivotX, -pivotY);
                        matrix.postTranslate(
                                pivotX + child.getLeft() - part.getWidth() / 2,
                                pivotY + child.getTop() - part.getHeight() / 2
                        );
                        matrix.postScale(scale, scale);
                        matrix.postTranslate(part.getWidth() / 2, part.getHeight() / 2 + top);
                        canvas.setMatrix(matrix);
                        canvas.clipRect(0, 0, child.getWidth(), child.getHeight(), Region.Op.REPLACE);
                        drawView(canvas, child);
                    }
                } else {
                    // Border cells slide instead of turning; dy is the offset as a fraction of the
                    // layout width.
                    drawEdgeCell(canvas, child, lp.pixelX, lp.pixelY, part, matrix, offset / part.getWidth());
                }
            }
        }
    }

    /**
     * Slides a border cell along the border by dy layout widths or heights. With positive dy the
     * top row moves left, the left column down, the right column up and the bottom row right.
     */
    public void drawEdgeCell(Canvas canvas, View child, int x, int y, CellLayout part, Matrix matrix, float dy) {
        int top = layout.getTop() - workspace.getTopOffset();
        float ty = 0.0f;
        float tx = 0.0f;
        float childTop = 0.0f;
        // The one-pass loop only gives break a block to leave, so the first matching rule wins.
        // Top-left goes with the top row, top-right with the right column, bottom-left with the
        // left column and bottom-right with the bottom row.
        for (int i = 0; i < 1; i++) {
            if (y == 0 && x != part.getCellCountX() - 1) {
                childTop = 0.0f;
                tx = -part.getWidth() * dy;
                break;
            }
            if (x == 0) {
                childTop = child.getTop() + child.getHeight()
                        + part.getHeight() * dy;
                ty = part.getHeight() * dy;
                break;
            }
            if (x == part.getCellCountX() - 1 && y != part.getCellCountY() - 1) {
                childTop = child.getTop() + child.getHeight()
                        - part.getHeight() * dy;
                ty = -part.getHeight() * dy;
                break;
            }
            if (y == part.getCellCountY() - 1) {
                tx = part.getWidth() * dy;
                break;
            }
        }
        matrix.setTranslate(0, 0);
        // childTop stays 0 for the top and bottom rows; for side columns it is the shifted bottom
        // edge, and a cell whose bottom reaches the layout height is not drawn. Example: height
        // 1000, dy 0.25 and a left-column cell with bottom 800 give 1050, so that cell is hidden.
        if (childTop < part.getHeight()) {
            matrix.preTranslate(child.getLeft() - part.getWidth() / 2, child.getTop() - part.getHeight() / 2);
            matrix.postScale(scale, scale);
            matrix.postTranslate(tx + part.getWidth() / 2, ty + part.getHeight() / 2 + top);
            canvas.setMatrix(matrix);
            canvas.clipRect(0, 0, child.getWidth(), child.getHeight(), Region.Op.REPLACE);
            drawView(canvas, child);
        }
    }

    private void drawShiftCells(Canvas canvas) {
        matrix.setTranslate(0, 0);
        float            offset = scrollOffset;
        CellLayout       part   = this.layout;
        View             child  = null;
        float           tx     = 0.0f;
        prepareLayout(canvas);
        int top = layout.getTop() - workspace.getTopOffset();
        for (int j = 0; j < part.getCellCountY(); j++) {
            for (int i = 0; i < part.getCellCountX(); i++) {
                child = part.getChildAtIndex(j * part.getCellCountX() + i);
                if (child != null && part.getChildOrder(j * part.getCellCountX() + i) == 1) {
                    // Rows alternate direction: even pixelY rows move with the scroll and odd rows
                    // against it, each by the full offset.
                    tx = ((CellLayout.LayoutParams) child.getLayoutParams()).pixelY % 2 == 0 ? offset : -offset;
                    matrix.setTranslate(0, 0);
                    // The child is placed at its grid position relative to the layout centre,
                    // scaled, and moved under top; the clip covers only the child.
                    matrix.preTranslate(-part.getWidth() / 2 + child.getLeft(), -part.getHeight() / 2 + child.getTop());
                    matrix.postScale(scale, scale);
                    matrix.postTranslate(tx + part.getWidth() / 2, part.getHeight() / 2 + top);
                    canvas.setMatrix(matrix);
                    canvas.clipRect(0, 0, child.getWidth(), child.getHeight(), Region.Op.REPLACE);
                    drawView(canvas, child);

                }
            }
        }
    }

    private void drawSpiral(Canvas canvas) {
        float offset = scrollOffset;
        CellLayout part = this.layout;
        View child = null;
        prepareLayout(canvas);
        float top = layout.getTop() - workspace.getTopOffset();
        // Fraction of the path to advance: one scaled layout width of scroll moves cells along the
        // whole path, and negative offsets move them forward.
        float ty = -offset / (part.getWidth() * scale);
        // gapX is the horizontal run between the leftmost and rightmost cell positions and gapY
        // the row pitch. step is the full path length: run plus drop for each row but the last,
        // then the last run and one cell width. Example: width 720, cell width and height 160,
        // cellGapY 20 and 4 rows give 740 * 3 + 560 + 160 = 2940.
        int gapX = part.getWidth() - part.getCellWidthBase();
        int gapY = part.getCellHeightBase() + CellLayout.getCellGapY();
        int step = (gapX + gapY) * (part.getCellCountY() - 1) + gapX + part.getCellWidthBase();

        for (int j = 0; j < part.getCellCountY(); j++) {
            for (int i = 0; i < part.getCellCountX(); i++) {
                child = part.getChildAtIndex(j * part.getCellCountX() + i);
                if (child != null && part.getChildOrder(j * part.getCellCountX() + i) == 1) {
                    matrix.setTranslate(0, 0);
                    CellLayout.LayoutParams lp = (CellLayout.LayoutParams) child.getLayoutParams();
                    // gapX is passed as computeCellPoint's step, gapY as its gap and the row count
                    // as lastRow. Example: offset -144 with width 720 and scale 0.8 gives ty 0.25,
                    // so each cell moves 735 px along the path.
                    computeCellPoint(child, part.getCellCountY(), lp, (int) (step * ty), gapX, gapY, point);
                    if (point.x == -1000) {
                        continue;
                    }
                    matrix.preTranslate(point.x, point.y);
                    matrix.postTranslate(-part.getWidth() / 2, -part.getHeight() / 2);
                    matrix.postScale(scale, scale);
                    matrix.postTranslate(part.getWidth() / 2, part.getHeight() / 2 + top);
                    canvas.setMatrix(matrix);
                    canvas.clipRect(0, 0, child.getWidth(), child.getHeight(), Region.Op.REPLACE);
                    drawView(canvas, child);
                }
            }
        }
    }

    private void drawScaleFade(Canvas canvas) {
        canvas.save();
        float plus; //缩放系数
        int alpha;
        float offset = scrollOffset;
        int w = pageWidth;         //page width / pixel
        int h = pageHeight;        //page height / pixel
        if (scrollOffset < 0 && scrollOffset >= -scaledCellWidth) {
            // Negative side: the page grows by half the offset fraction and fades as offset / w
            // nears -1. It scales about its right edge at 30% height and slides by half the
            // offset. Example: w 720 and offset -180 give scale 1.125 and alpha 191.
            plus = -offset / w * 0.5f + 1;
            alpha = (int) (((offset / w) + 1) * 255);
            alpha = alpha <= 0 ? 0 : alpha;
            matrix.setTranslate(0, 0);
            matrix.preTranslate(-w, -h * 0.3f);
            matrix.preTranslate(-pageLeft, 0);
            matrix.postScale(plus, plus);
            matrix.postTranslate(offset * 0.5f, 0);
            matrix.postTranslate(w, h * 0.3f);
            canvas.setMatrix(matrix);
            canvas.saveLayerAlpha(pageLeft, 0, pageLeft + w, h, alpha, Canvas.ALL_SAVE_FLAG);
            workspace.drawCellLayout(canvas, layout, drawingTime);
            canvas.restore();
        } else if (scrollOffset > 0 && scrollOffset <= scaledCellWidth) {
            // Positive side: the page shrinks at 0.6 times the offset fraction and fades 1.2 times
            // as fast. It scales about its left edge at 30% height and slides by the full offset.
            // Example: offset 180 gives 0.85 and alpha 178; alpha is clamped to 0 once the offset
            // reaches w / 1.2.
            plus = 1 - 0.6f * (offset / w);
            alpha = (int) ((1 - 1.2f * offset / w) * 255);
            alpha = alpha <= 0 ? 0 : alpha;
            matrix.setTranslate(0, 0);
            matrix.preTranslate(0, -h * 0.3f);
            matrix.preTranslate(-pageLeft, 0);
            matrix.postScale(plus, plus);
            matrix.postTranslate(offset, 0);
            matrix.postTranslate(0, h * 0.3f);
            canvas.setMatrix(matrix);
            canvas.saveLayerAlpha(pageLeft, 0, pageLeft + w, h, alpha, Canvas.ALL_SAVE_FLAG);
            workspace.drawCellLayout(canvas, layout, drawingTime);
            canvas.restore();
        }
        canvas.restore();
    }

    /**
     * Maps any angle into [0, 360). Java's % keeps the sign of the dividend, so 360 is added
     * before a second %. Example: -30 gives 330.
     */
    float normalizeAngle(float angle) {
        return (angle % 360 + 360) % 360;
    }

    /**
     * Cells sit on a ring whose columns span a half circle, as in drawCylinder, and each is tilted
     * back 20° about the X axis. Depth grows with the cell's height above the layout bottom. Cells
     * facing away (90° < a < 270°) are drawn at alpha 100.
     */
    void drawTiltWall(Canvas canvas) {
        CellLayout    part         = this.layout;
        float        offset       = scrollOffset;
        float        radius       = part.getWidth() / 2;
        float        dAngle1      = 360.0f / (part.getCellCountX() * 2);
        float        angle1       = 90 - dAngle1 / 2 + (-offset / part.getWidth()) * 180;
        float        y            = 0f;
        View        child        = null;
        float        pivotX       = 0f;
        float        pivotY       = 0f;
        int           bcellwidth   = part.getCellWidthBase();
        int           bcellheight  = part.getCellHeightBase();
        float        rotateYAngle = 20f;

        prepareLayout(canvas);

        // Holds tan(20°) ≈ 0.364, the depth per pixel of height for a wall leaning back 20°.
        float sinX = (float) Math.tan(rotateYAngle / 180 * Math.PI);
        for (int j = 0; j < part.getCellCountY(); j++) {
            for (int i = 0; i < part.getCellCountX(); i++) {
                int index = part.getCellCountX() * j + i;
                child = part.getChildAtIndex(index);
                if (child == null || part.getChildOrder(index) != 1) {
                    continue;
                }
                matrix.setTranslate(0, 0);
                if (hasWorkspaceTag(child)) {
                    CellLayout.LayoutParams lp = (CellLayout.LayoutParams) child.getLayoutParams();
                    int offx = lp.pixelSpanX;
                    int s = part.getChildOrder(part.getCellCountX() * j + i);
                    int hangShu = (s - 1) % offx;
                    int lieShu = (s - 1) / offx;
                    pivotX = hangShu * bcellwidth + 0.5f * bcellwidth;
                    pivotY = lieShu * bcellheight + 0.5f * bcellheight;
                } else {
                    pivotX = child.getWidth() / 2;
                    pivotY = child.getHeight() / 2;
                }
                // Example: 4 columns at offset 0 give 67.5, 22.5, 337.5 and 292.5, all drawn
                // opaque; offset -360 with width 720 moves column 0 to 157.5, which is faded.
                float a = normalizeAngle(angle1 - i * dAngle1);
                // The height-based depth is projected onto ring direction a, and the cell is
                // pushed back a further 120 along z.
                float z = (part.getHeight() - child.getTop() - pivotY) * sinX * scale;
                float x = (float) (-z * Math.sin(a / 180 * Math.PI));
                z = (float) (-z * Math.cos(a / 180 * Math.PI)) + 120;
                int[] coord = new int[2];
                // The layout's window position supplies the vertical placement, so the wall
                // follows where the layout is on screen.
                part.getLocationInWindow(coord);

                camera.save();
                camera.translate(x, y, z);
                camera.rotateY(-a);
                camera.rotateX(-rotateYAngle);
                camera.getMatrix(matrix);
                camera.restore();
                matrix.preScale(scale, scale);
                matrix.preTranslate(-pivotX, -pivotY);
                // Vertical placement: the scaled distance from the layout centre to the pivot,
                // plus half a scaled layout height and half a scaled base cell.
                float translateY = (part.getHeight() / 2) * scale + 0.5f * bcellheight * scale +
                        (pivotY + child.getTop() - part.getHeight() / 2) * scale;
                matrix.postTranslate(radius, translateY + coord[1]);
                canvas.setMatrix(matrix);
                if (hasWorkspaceTag(child)) {
                    CellLayout.LayoutParams lp = (CellLayout.LayoutParams) child.getLayoutParams();
                    int offx = lp.pixelSpanX;
                    int s = part.getChildOrder(part.getCellCountX() * j + i);
                    int hangShu = (s - 1) % offx;
                    int lieShu = (s - 1) / offx;
                    canvas.clipRect(hangShu * bcellwidth, lieShu * bcellheight,
                            hangShu * bcellwidth + bcellwidth, lieShu * bcellheight + bcellheight,
                            Region.Op.REPLACE);
                }
                else {
                    canvas.clipRect(0, 0, bcellwidth, bcellheight, Region.Op.REPLACE);
                }
                if (a > 90 && a < 270) {
                    drawViewWithAlpha(canvas, child, 100);
                } else {
                    drawView(canvas, child);
                }
            }
        }
    }

    /**
     * The effect runs only in a nonzero mode, and not when |scrollOffset| equals switchThreshold
     * exactly or when this page is current and scrollOffset is 0; in those cases the page is drawn
     * plainly.
     */
    public void drawPage(Canvas canvas, CellLayout p) {
        if (StateHolder.getMode() == 0) {
            workspace.drawCellLayout(canvas, layout, drawingTime);
        }
        else if (Math.abs(scrollOffset) != switchThreshold
                && (scrollOffset != 0 || getLayoutPageCount() != getCurrentPage())) {
            drawEffect(canvas, StateHolder.getMode());
        }
        else {
            workspace.drawCellLayout(canvas, layout, drawingTime);
        }
    }

    /**
     * Called once per page to draw: copies workspace geometry into the shared fields, derives
     * scaled sizes and offsets, draws, and then drops the layout reference.
     */
    public void draw(Canvas canvas, CellLayout layout, Workspace workspace, long drawingtTime, int workspaceOffset) {
        this.workspace = workspace;
        this.layout = layout;
        this.scale = workspace.getScale();
        this.spacing = workspace.getSpacing();
        this.gap = workspace.getGap();
        this.pageWidth = workspace.getWidth();
        this.pageHeight = workspace.getHeight();
        this.cellWidth = workspace.getCellWidth();
        this.cellHeight = workspace.getCellHeight();
        this.scaledCellWidth = (int) (cellWidth * scale);
        this.switchThreshold = scaledCellWidth + workspace.getGap();
        this.edgeOffset = (1 - scale) * cellWidth / 2;
        this.topOffset = workspace.getPageTop() - workspace.getTopOffset();
        // Example: pageOffset 1440, scrollX 1080 and cellWidth 720 give 1440 - 1080 - 360 = 0.
        this.scrollOffset = this.layout.getPageOffset() - this.workspace.getScrollX() - this.cellWidth / 2;
        this.drawingTime = drawingtTime;
        // Example: page index 2, pageWidth 720 and workspaceOffset 0 give 1440.
        this.pageLeft = this.layout.getPageIndex() * this.pageWidth - workspaceOffset;
        drawPage(canvas, layout);
        // After this, methods that read layout, such as getLayoutPageCount, throw
        // NullPointerException until the next draw.
        this.layout = null;
    }

    void drawFlipFade(Canvas canvas) {
        canvas.save();
        int alpha;
        float offset = scrollOffset;
        int w = pageWidth;         //page width / pixel
        int h = pageHeight;        //page height / pixel
        if (scrollOffset < 0 && scrollOffset >= -scaledCellWidth) {
            matrix.setTranslate(0, 0);
            camera.save();
            // Negative side: the page turns about its left edge at 30% height, is squeezed
            // horizontally by 1 + offset / w and fades at the same rate. Example: w 720 and offset
            // -180 give -22.5°, x scale 0.75 and alpha 191.
            camera.rotateY(90 * offset / w);
            camera.getMatrix(matrix);
            camera.restore();
            matrix.preScale(1 + 1 * offset / (float) w, 1);
            matrix.preTranslate(0, -h * 0.3f);
            matrix.preTranslate(-pageLeft, 0);
            matrix.postTranslate(0, h * 0.3f);
            canvas.setMatrix(matrix);
            alpha = (int) ((1 + offset / w) * 255);
            canvas.saveLayerAlpha(pageLeft, 0, pageLeft + w, h, alpha, Canvas.ALL_SAVE_FLAG);
            workspace.drawCellLayout(canvas, layout, drawingTime);
            canvas.restore();
        } else if (scrollOffset > 0 && scrollOffset <= scaledCellWidth) {
            matrix.setTranslate(0, 0);
            camera.save();
            // Positive side: the page turns about its right edge (pivot x = w) with no squeeze,
            // and alpha is (1 - offset / w) * 255. Example: offset 180 gives -22.5° and alpha 191.
            camera.rotateY(-(90 * offset / w));
            camera.getMatrix(matrix);
            camera.restore();
            matrix.preTranslate(0, -h * 0.3f);
            matrix.preTranslate(-pageLeft - w, 0);
            matrix.postTranslate(w, 0);
            matrix.postTranslate(0, h * 0.3f);
            canvas.setMatrix(matrix);
            alpha = (int) ((1 - offset / w) * 255);
            canvas.saveLayerAlpha(pageLeft, 0, pageLeft + w, h, alpha, Canvas.ALL_SAVE_FLAG);
            workspace.drawCellLayout(canvas, layout, drawingTime);
            canvas.restore();
        }
        canvas.restore();
    }
}
