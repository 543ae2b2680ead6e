package com.nd.hilauncherdev.drawer.view;

import com.nd.hilauncherdev.framework.view.commonsliding.model.SlidingItem;

import java.util.Comparator;

/**
 * 排序比较类
 * <p/>
 * 该类根据滑动项的排序号对其进行比较。
 */
class SortOrderComparator implements Comparator {
    /**
     * 该类的可见窗口类实例
     */
    final DrawerSlidingView slidingView;

    /**
     * 带参数的构造函数
     *
     * @param slidingView 抽屉可见窗口类的实例
     */
    SortOrderComparator(final DrawerSlidingView slidingView) {
        this.slidingView = slidingView;
    }

    /**
     * 根据排序号进行比较
     *
     * @param item1 需要比较的项1
     * @param item2 需要比较的项2
     * @return 比较结果
     */
    public int compareSortOrder(final SlidingItem item1, final SlidingItem item2) {
        // Subtraction orders ascending by sort index; it assumes the two indexes differ by less
        // than the int range, otherwise the difference overflows and flips the sign.
        return item1.getIndex() - item2.getIndex();
    }

    /**
     * 将两个对象转换为适合本类的对象，并且进行两者的排序比较
     *
     * @param o1 需要被比较排序的对象1
     * @param o2 需要被比较排序的对象2
     * @return 比较结果
     */
    @Override
    public int compare(final Object o1, final Object o2) {
        // Both arguments must be SlidingItem instances; any other type throws ClassCastException,
        // and a null item throws NullPointerException in compareSortOrder.
        return compareSortOrder((SlidingItem) o1, (SlidingItem) o2);
    }
}
