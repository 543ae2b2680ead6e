/*
 * Describes one slot a scene can place an item into: its mode, the defaultValue group and screen
 * it belongs to, its cell coordinates, an orientation, and enabled and used flags. Scene groups
 * holes by defaultValue and screen, and getHoles filters on mode and the used flag.
 */
package com.nd.hilauncherdev.scene;

/**
 * 空间坑位对象
 *  
 */
public class SceneHole {
	/**坑位模式 */
	private int mode = 0;
	
	/**对应默认坑位的cellX或cellY值 */
	public int defaultValue = -100;
	
	/**坑位在第几屏 */
	public int screen;
	
	/**坑位位置的CellX值 */
	public int cellX;

	/**坑位位置的CellY值*/
	public int cellY;
	
	/**坑位方位*/
	public int orientation = 0;
	
	/** 是否启用 */
	public boolean enabled;
	
	/** 是否已占用 */
	public boolean used = false;
	
	/** 获取坑位模式 */
	public int getMode() {
		return mode;
	}
	
	/** 设置坑位模式 */
	public void setMode(int mode) {
		this.mode = mode;
	}
	
	/**返回当前坑的位置 */
	public int[] computePosition(int mFiwW,int mFiwH) {
		return computeDockPosition(cellX, cellY, mFiwW, mFiwH, orientation);
	}
	
	/**设置坑位使用状态*/
	public void setUsed(boolean isUsed) {
		this.used = isUsed;
	}
	
	/**返回坑是否已经被占用 */
	public boolean isUsed() {
		return used;
	}

	/**
	 * orientation decides which offsets apply to (cellX, cellY): 0 keeps the point, 1 subtracts
	 * mFiwW from x, 2 subtracts both, 3 subtracts mFiwH from y. For example, 100, 50, 20, 30 with
	 * orientation 2 gives {80, 20}. Any other orientation returns null.
	 */
	public static int[] computeDockPosition(int cellX, int cellY, int mFiwW, int mFiwH, int orientation) {
		int[] pos = null;
		switch (orientation) {
		case 0:
			pos = new int[] {cellX, cellY};
			break;
		case 1:
			pos = new int[] {cellX - mFiwW, cellY};
			break;
		case 2:
			pos = new int[] {cellX - mFiwW, cellY - mFiwH};
			break;
		case 3:
			pos = new int[] {cellX, cellY - mFiwH};
			break;
		}
		return pos;
	}
}
