package com.nd.hilauncherdev.privatezone.view.encrypt;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import java.io.Serializable;

/**
 * 加密图案中的点对象
 * 
 */
public class GridPoint implements Serializable{
	public int x = 0;// 显示位置的X
	public int y = 0;// 显示位置的Y
	public boolean selected = false;// 是否已被选定
	public Drawable drawable;// 网格点对象的显示图片
	public Rect bounds = null;// 显示区域
	/**
	 * Builds a singly linked list of the gesture, starting from the view's headPoint.
	 */
	public GridPoint next;// 与该点对象同一手势放入内的下一个点对象
    public int row = -1;//所在行
    public int column = -1;//所在列
}
