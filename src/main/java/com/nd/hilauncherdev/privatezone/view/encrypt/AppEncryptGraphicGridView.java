package com.nd.hilauncherdev.privatezone.view.encrypt;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;

import com.nd.android.pandahome.hd.R;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 简单的图案解锁控件
 * 
 */
public class AppEncryptGraphicGridView extends View {

    private Context context = null;

    private Drawable normalDrawable;// 未选定/选定后的9个点对象
    private Drawable pressedDrawable;
    private Drawable errorDrawable;

    private Bitmap arrowBitmap;// 标示箭头对象

    private GridPoint[][] gridPoints;// 九宫格对象
    private boolean finished = false;// 是否完成
    private boolean linesVisible = true;// 是否需要划线（错误时将不显示线）

    private float touchX = (float) 0.0;// 最近一次触摸的点的X坐标
    private float touchY = (float) 0.0;// 最近一次触摸的点的Y坐标
    private int pointRadius;// 点对象的显示半径
    private int hitRadius;// 点对象的选中半径

    private int strokeWidth;// 线条宽度

    private Paint paint;
    private int lineColor;

    private List bitmaps;

    private int cellSize;// 小矩形的尺寸

    // 图案中的首个位置对象(起点)
    private GridPoint headPoint;

    // 图案中最后一个位置对象
    private GridPoint tailPoint;

    // 存放已经选定的位置对象
    private List selectedPoints;

    private int initialStatus;

    private int status = 10001;

    /**
     * The hosting Context must be an Activity; its intent's "extra_status" sets the status
     * restored on reset, defaulting to 2000.
     */
    public AppEncryptGraphicGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Resources are loaded before the grid is built because createGrid needs cellSize.
        initialStatus = ((Activity) context).getIntent().getIntExtra("extra_status",
                2000);
        status = initialStatus;
        this.initResources();
        this.createGrid();

    }

    /**
     * 初始化"图案加密/解密"所需的资源文件
     */
    private void initResources() {
        Resources resources = null;

        this.selectedPoints = new ArrayList();
        this.bitmaps = new ArrayList();

        // 选定点默认的显示对象
        resources = this.context.getResources();
        this.normalDrawable = resources
                .getDrawable(R.drawable.app_encrypt_graphic_grid_point_normal);

        // 选定该点后显示的对象
        resources = this.context.getResources();
        this.pressedDrawable = resources
                .getDrawable(R.drawable.app_encrypt_graphic_grid_point_press);

        // 错误时显示的对象
        resources = this.context.getResources();
        this.errorDrawable = resources.getDrawable(R.drawable.app_encrypt_graphic_grid_point_error);

        // 箭头标示对象的bitmap，其旋转角由本对象和下个对象所在的行列位置来决定
        resources = this.context.getResources();
        // The copy is ARGB_8888 and the same size as the source, so later rotations start from one
        // fixed bitmap.
        BitmapDrawable bitmapDrawable = (BitmapDrawable) resources
                .getDrawable(R.drawable.app_encrypt_graphic_grid_point_arrowheader);
        Bitmap bitmap = bitmapDrawable.getBitmap();
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        this.arrowBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(this.arrowBitmap);
        canvas.drawBitmap(bitmap, 0, 0, null);
        this.bitmaps.add(this.arrowBitmap);

        // 线的颜色
        this.lineColor = Color.parseColor("#33ff8600");

        // 计算各个图片的显示尺寸
        Display d = ((Activity) context).getWindowManager().getDefaultDisplay();
        // Cells are a third of the display width, e.g. 720 px gives 240 px cells with centres at
        // 120, 360 and 600.
        this.cellSize = d.getWidth() / 3;
        int defaultPointDiameter = this.cellSize;
        if (d.getHeight() <= 480)
            defaultPointDiameter = (int) (defaultPointDiameter * 0.8);// 屏幕高度不超过480的，缩小点的直径
        // With 240 px cells: margin 30, pointRadius 90, hitRadius 45, strokeWidth 60. On displays
        // up to 480 px high the diameter first shrinks to 80%.
        int margin = defaultPointDiameter / 8;// 点对象的图片周围的无效像素部份的最小距离
        this.pointRadius = defaultPointDiameter / 2 - margin;// 点对象的显示半径
        this.hitRadius = this.pointRadius / 2;// 点对象的选中半径

        this.strokeWidth = this.pointRadius * 2 / 3;// 线条宽度一般是点直径的1/3

        this.paint = new Paint();
        this.paint.setColor(this.lineColor);
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setStrokeWidth(this.strokeWidth);
    }

    /**
     * 创建九宫格对象
     */
    private void createGrid() {
        GridPoint point = null;
        int[] dimension = {
                3, 3
        };

        // 3x3 array indexed [row][column]; x comes from the column and y from the row.
        this.gridPoints = (GridPoint[][]) Array.newInstance(GridPoint.class, dimension);

        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                point = new GridPoint();
                if (j == 0)
                    point.x = this.cellSize / 2;
                else
                    point.x = this.cellSize * j + this.cellSize / 2;

                if (i == 0)
                    point.y = this.cellSize / 2;
                else
                    point.y = this.cellSize * i + this.cellSize / 2;

                point.drawable = this.normalDrawable;
                point.row = i;
                point.column = j;

                this.gridPoints[i][j] = point;
            }
        }
    }

    /**
     * finish网格的手势划线过程
     */
    private void finishGesture() {
        // 选定的网格点对象少于4个时，显示为失败状态，并在一段时间后复位
        if (this.selectedPoints.size() < 4) {
            this.linesVisible = false;
            Iterator iterator = this.selectedPoints.iterator();
            while (iterator.hasNext()) {
                ((GridPoint) iterator.next()).drawable = this.errorDrawable;
            }
            this.selectedPoints.clear();
            new Thread(new GridResetTask(this)).start();// 在完成失败状态后的显示一段时间后,复位所有网格点对象
        }
    }

    /**
     * Rebuilding the grid drops every selection, next link and cached bounds. postInvalidate is
     * used because this also runs off the UI thread from GridResetTask.
     */
    public void reset() {
        this.status = this.initialStatus;
        this.tailPoint = null;
        this.headPoint = null;
        this.finished = false;
        this.linesVisible = true;
        this.touchX = (float) 0.0;
        this.touchY = (float) 0.0;
        this.selectedPoints.clear();
        this.createGrid();
        postInvalidate();
    }

    /**
     * 获取手势划线过程所选定的网格点对象
     * 
     * @return
     */
    public List getSelectedPoints() {
        return this.selectedPoints;
    }

    /**
     * 用指定角度旋转非空的bitmap，并将结果记录到bitmaps中
     * 
     * @param bitmap
     * @param angle
     */
    private Bitmap rotateBitmap(Bitmap bitmap, int angle) {
        Bitmap rBitmap = null;

        if (bitmap != null) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            Matrix matrix = new Matrix();
            matrix.postRotate(angle);
            rBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
            this.bitmaps.add(rBitmap);
        }

        return rBitmap;
    }

    /**
     * 计算由标示箭头对象的角度、位置信息
     * 
     * @param p1
     *            本点对象
     * @param p2
     *            下个点对象
     * @return ArrowInfo对象
     */
    private ArrowInfo computeArrow(GridPoint p1, GridPoint p2) {
        // Names are swapped: oppside holds the horizontal distance and adjacent the vertical one.
        // A zero horizontal distance gives an acute angle of 0, and the vertical case is fixed
        // further down.
        int oppside = Math.abs(p1.x - p2.x);// 相邻直角边（取绝对值）
        int adjacent = Math.abs(p1.y - p2.y);// 相对直角边
        double acuteAngle = 0;// 锐角的角度值
        double angle = 0;// 旋转角的角度值

        // 计算正切值，然后算出弧度，再转换成角度，最后根据点对象的相对位置纠正
        acuteAngle = Math.atan(oppside != 0 ? (double) adjacent / oppside : 0.0)
                / 3.14
                * 180;
        if (p1.x < p2.x) {
            if (p1.y > p2.y) {// 下个点在右上方
                angle = acuteAngle;
            }
            else if (p1.y < p2.y) {// 下个点在右下方
                angle = 360 - acuteAngle;
            }
            else
                angle = 0;
        }
        else if (p1.x > p2.x) {
            if (p1.y > p2.y) {// 下个点在左上方
                angle = 180 - acuteAngle;
            }
            else if (p1.y < p2.y) {// 下个点在左下方
                angle = 180 + acuteAngle;
            }
            else
                angle = 0;
        }
        else {
            angle = 0;
        }

        // Negated because screen y grows downward; e.g. a point up and to the right gives -45.
        angle = -angle;

        // 2、无论位于哪个区域，只要两个点为水平关系，那么则纠正后为180或0
        if (p1.y == p2.y) {
            if (p1.x > p2.x)
                angle = 180;
            else if (p1.x < p2.x)
                angle = 0;
        }

        // 3、无论位于哪个区域，只要两个点为垂直关系，那么则纠正后为-90/-270

        if (p1.x == p2.x) {
            if (p1.y > p2.y)// 朝上
                angle = -90;
            else if (p1.y < p2.y)// 向下
                angle = -270;
        }

        // The arrow is placed one strokeWidth from p1 toward p2, using |angle|, so the sine sign
        // decides whether it moves up or down.
        ArrowInfo arrowInfo = ArrowInfo.create();

        int disY = (int) (strokeWidth * (Math.sin(Math.toRadians((Math.abs(angle))))));
        int disX = (int) (strokeWidth * (Math.cos(Math.toRadians((Math.abs(angle))))));

        arrowInfo.x = disX + p1.x;
        arrowInfo.y = p1.y - disY;
        arrowInfo.angle = angle;
        return arrowInfo;
    }

    /**
     * 查找出在触摸点一定容差范围内的点对象，并将其选定
     * 
     * @param x
     *            触摸点位置的X坐标
     * @param y
     *            触摸点位置的Y坐标
     * @return 新选定的点对象，未找到或该点已选定则返回null
     */
    private GridPoint pickPoint(float x, float y) {
        GridPoint point = null;
        int m = 0;
        int n = 0;

        for (m = 0; m < 3; m++) {
            for (n = 0; n < 3; n++) {
                point = this.gridPoints[m][n];
                if (x <= point.x + this.hitRadius && x >= point.x - this.hitRadius
                        && y <= point.y + this.hitRadius && y >= point.y - this.hitRadius) {
                    break;
                }
                point = null;
            }

            if (point != null)
                break;
        }

        if (point != null) {
            if (!point.selected) {
                point.selected = true;
                point.drawable = this.pressedDrawable;

                if (this.headPoint == null)
                    this.headPoint = point;

                // 查找一个选定的点的同一行或列的,在上一个点没经过的点
                GridPoint middlePoint = this.findMiddlePoint(this.tailPoint, point);
                if (this.tailPoint != null) {
                    // 当在同一行或列上，且其中夹着未经过的点时，则要设置那个点的对象并连接，再设置当前触摸到的点对象并连接
                    if (middlePoint != null) {
                        middlePoint.selected = true;
                        middlePoint.drawable = this.pressedDrawable;
                        this.tailPoint.next = middlePoint;
                        this.tailPoint = middlePoint;
                        this.selectedPoints.add(middlePoint);
                    }

                    this.tailPoint.next = point;
                }
                this.tailPoint = point;
                this.selectedPoints.add(point);
            } else {
                point = null;
            }
        }

        return point;// 新选定则返回该点对象，否则返回null
    }

    /**
     * 将所有选定的点对象和标示箭头对象进行绘制
     * 
     * @param canvas
     */
    private void drawGrid(Canvas canvas) {
        int m = 0;
        int n = 0;
        GridPoint point = null;
        Drawable drawable = null;
        int x = 0;
        int y = 0;
        Rect rect = null;

        // 首先绘制已选定网格点对象的连线
        this.drawLines(canvas, this.headPoint);

        // 绘制当前触摸到的点和连接线
        this.drawPendingLine(canvas);

        // 然后，绘制已选定的网格点对象，和末选定的网格点对象。末选定的如果从来未绘制过，则计算出其显示范围，以便以后直接读取
        for (m = 0; m < 3; m++) {
            for (n = 0; n < 3; n++) {
                point = this.gridPoints[m][n];
                drawable = point.drawable;
                x = point.x;
                y = point.y;

                if (point.bounds == null) {
                    rect = new Rect();
                    rect.left = x - this.pointRadius;
                    rect.top = y - this.pointRadius;
                    rect.right = x + this.pointRadius;
                    rect.bottom = y + this.pointRadius;
                    point.bounds = rect;
                }

                drawable.setBounds(point.bounds);
                drawable.draw(canvas);
            }
        }

        // 最后，绘制标示箭头对象和箭头对象数组
        this.drawArrows(canvas, this.headPoint);
    }

    /**
     * 递归绘制已选定点对象之间的连接线信息
     * 
     * @param canvas
     * @param startPoint
     */
    private void drawLines(Canvas canvas, GridPoint startPoint) {
        GridPoint nextPoint = null;

        if (startPoint != null && this.linesVisible) {
            nextPoint = startPoint.next;
            if (nextPoint != null) {
                canvas.drawLine(startPoint.x, startPoint.y, nextPoint.x, nextPoint.y, this.paint);
                this.drawLines(canvas, nextPoint);
            }
        }
    }

    /**
     * 查找连接线所经过的未选定的中间点对象
     * 
     * @param tailPoint
     * @param currentPoint
     * @return 找到的中间点对象，没有则返回null
     */
    private GridPoint findMiddlePoint(GridPoint tailPoint, GridPoint currentPoint) {
        GridPoint middlePoint = null;
        int middleX = 0;
        int middleY = 0;
        GridPoint point = null;
        int m = 0;
        int n = 0;

        if (tailPoint != null && currentPoint != null) {
            int xDis = Math.abs(tailPoint.x - currentPoint.x);
            int yDis = Math.abs(tailPoint.y - currentPoint.y);
            // The midpoint formula assumes the first point is in the first row or column; e.g.
            // with 240 px cells, from x 120 to 600 it gives 360.
            middleX = xDis == 0 ? tailPoint.x : xDis / 2 + this.cellSize / 2;
            middleY = yDis == 0 ? tailPoint.y : yDis / 2 + this.cellSize / 2;

            for (m = 0; m < 3; m++) {
                for (n = 0; n < 3; n++) {
                    point = this.gridPoints[m][n];
                    if (Math.abs(middleX - point.x) <= this.hitRadius
                            && Math.abs(middleY - point.y) <= this.hitRadius && !point.selected) {
                        middlePoint = point;
                        break;
                    }
                }
            }
        }

        return middlePoint;
    }

    /**
     * 将当前触摸到的点和上一个点的连接线进行动态绘制
     * 
     * @param canvas
     */
    private void drawPendingLine(Canvas canvas) {
        if (this.tailPoint != null)
            canvas.drawLine(this.tailPoint.x, this.tailPoint.y, this.touchX, this.touchY, this.paint);
    }

    /**
     * 递归绘制各个点对象之间的标示箭头对象
     * 
     * @param canvas
     * @param startPoint
     */
    private void drawArrows(Canvas canvas, GridPoint startPoint) {
        GridPoint endPoint = null;
        ArrowInfo arrowInfo = null;
        Bitmap arrowBitmap = null;
        int offset = 0;

        if (startPoint != null) {
            endPoint = startPoint.next;
            if (endPoint != null) {

                arrowInfo = this.computeArrow(startPoint, endPoint);
                arrowBitmap = this.rotateBitmap(this.arrowBitmap, (int) arrowInfo.angle);

                // 箭头位置会偏移，此处根据图片大小确定偏移量
                offset = arrowBitmap.getWidth() / 2;
                canvas.drawBitmap(arrowBitmap, arrowInfo.x - offset, arrowInfo.y - arrowBitmap.getHeight() / 2, null);
                // 递归
                this.drawArrows(canvas, endPoint);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        this.drawGrid(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (!this.finished) {
            touchX = event.getX();
            touchY = event.getY();

            switch (event.getAction()) {
                // The grid is not cleared here, so a new gesture relies on the reset run after the
                // last failure.
                case MotionEvent.ACTION_DOWN: {
                    // 首先查找对应的网格点对象，之后继续查找连接内的点对象
                    this.headPoint = pickPoint(touchX, touchY);
                    postInvalidate();
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    pickPoint(touchX, touchY);
                    postInvalidate();
                    break;
                }
                // Snapping the touch point to the tail makes the pending line zero length. With 4
                // or more points the grid stays finished until reset() is called.
                case MotionEvent.ACTION_UP: {
                    // 最后一个尾部终止点，无触摸点对象
                    if (this.tailPoint != null) {
                        touchX = this.tailPoint.x;
                        touchY = this.tailPoint.y;
                        this.finished = true;
                    }

                    this.finishGesture();
                    postInvalidate();
                    break;
                }
            }
        }

        return true;
    }

}
