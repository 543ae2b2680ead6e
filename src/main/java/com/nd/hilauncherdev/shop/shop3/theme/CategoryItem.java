/*
 * Plain mutable record of one category; every field, the count included, is kept as a String.
 */
package com.nd.hilauncherdev.shop.shop3.theme;

/**
 * 主题分类: 编号, 上级分类, 名称, 主题数与图标
 */
public class CategoryItem {

    public String id;

    public String pid;

    public String type;

    public String name;

    public String count;

    public String iconUrl;
}
