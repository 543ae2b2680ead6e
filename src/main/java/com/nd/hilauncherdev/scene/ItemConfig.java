package com.nd.hilauncherdev.scene;

/** 
 * 单个图标的配置类
 *  
 */
public class ItemConfig {
	/**图标启用状态：true：启用 false：禁用*/
	public boolean enabled = false;
	
	/**图标在空间坑位的cellX值 */
	public int posX;
	
	/**图标位置在空间坑位的cellY值*/
	public int posY;
	
	/**图标显示类型，1为显示*/
	public int type = 0;
}
