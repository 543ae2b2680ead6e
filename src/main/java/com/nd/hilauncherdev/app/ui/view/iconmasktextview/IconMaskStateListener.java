/*
 * Change notifications from IconMaskState: each notifying setter calls the matching method after
 * storing the new value, passing the state itself so the listener can read it back.
 */
package com.nd.hilauncherdev.app.ui.view.iconmasktextview;

/**
 * IconMaskTextView 属性变化的监听接口.
 *
 */
public interface IconMaskStateListener {

    void onMaskVisibleChanged(IconMaskState sender);

    void onTopShownChanged(IconMaskState sender);

    void onCenterShownChanged(IconMaskState sender);

    void onBottomShownChanged(IconMaskState sender);

    void onLabelVisibleChanged(IconMaskState sender);

    void onHintPermittedChanged(IconMaskState sender);

    void onDirtyChanged(IconMaskState sender);

    void onIconHiddenChanged(IconMaskState sender);
}
