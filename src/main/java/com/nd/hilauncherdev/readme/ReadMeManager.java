/*
 * Singleton that drives the first-run guide hint on the launcher. Steps are shared static
 * GuideStep objects, and the constructor disables the ones AppInitHelper reports as already shown.
 * onEvent maps launcher events to a current step, and either builds the hint image on the drag
 * layer through showHint or toggles its visibility. GuideClickListener, attached to the hint,
 * opens the step's page and disables the step. Once both tracked steps are disabled, allStepsDone
 * makes onEvent ignore every later event.
 */
package com.nd.hilauncherdev.readme;

import com.nd.android.pandahome.hd.R;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nd.hilauncherdev.datamodel.ThemeStorage;
import com.nd.hilauncherdev.kitset.AppInitHelper;
import com.nd.hilauncherdev.launcher.CellLayoutParams;
import com.nd.hilauncherdev.launcher.DragLayer;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.settings.PersonalSettings;

import java.util.ArrayList;

/**
 *
 * 新用户引导帮助类
 *
 */
public class ReadMeManager {

    private static ReadMeManager instance = null;

    /**
     * These constants are static, so disabling one affects every user for the life of the process.
     * Their types must stay distinct because GuideStep equality compares type only.
     */
    public static final GuideStep STEP_HOME = new GuideStep(0);

    public static final GuideStep STEP_BOTTOM_MENU = new GuideStep(2);

    public static final GuideStep STEP_FOLDER = new GuideStep(3);

    public static final GuideStep STEP_DRAWER = new GuideStep(4);

    public static final GuideStep STEP_DRAWER_ITEMS = new GuideStep(5);

    public static final GuideStep STEP_DRAWER_EDIT = new GuideStep(
            6);

    private static final Object lock = new Object();

    /*
     * 当前步骤
     */
    GuideStep currentStep;

    /*
     * 配置是否已经读取过
     */
    private boolean configLoaded = false;

    /*
     * 所有引导步骤是否已经全部完成
     */
    boolean allStepsDone = false;

    private ImageView hintImage;

    private DragLayer dragLayer;

    private View.OnClickListener clickListener = new GuideClickListener(this);

    /**
     * Field initialisers run before the constructor body, so loadShownSteps can already use this
     * context. GuideClickListener casts it to Launcher, while showHint checks its type first.
     */
    Context context = ThemeStorage.getThemeContext();

    private Bitmap hintBitmap;

    /**
     * Only steps in this list count in hasNoPendingSteps, so disabling STEP_FOLDER or
     * STEP_DRAWER_EDIT has no effect on completion.
     */
    private ArrayList steps = new ArrayList();

    public static ReadMeManager getInstance() {
        synchronized (lock) {
            if (instance == null) {
                instance = new ReadMeManager();
            }
            return instance;
        }
    }

    private ReadMeManager() {
        steps.add(STEP_BOTTOM_MENU);
        steps.add(STEP_DRAWER);
        loadShownSteps();
    }

    /*
     * 读出用户已经执行过的步骤，并且disable掉
     */
    private void loadShownSteps() {
        if (!configLoaded) {
            String[] shownSteps = AppInitHelper.getShownGuides(context);
            if (shownSteps != null && shownSteps.length > 0) {
                for (int i = 0; i < shownSteps.length; i++) {
                    String step = shownSteps[i];
                    // Unknown names are skipped. Example: {readme_bottom_menu, readme_drawer}
                    // disables both tracked steps, so hasNoPendingSteps returns true and
                    // allStepsDone is set; {readme_folder} alone leaves both tracked steps
                    // pending.
                    if (step.equals("readme_bottom_menu"))
                        STEP_BOTTOM_MENU.disable();
                    if (step.equals("readme_folder"))
                        STEP_FOLDER.disable();
                    if (step.equals("readme_drawer"))
                        STEP_DRAWER.disable();
                    if (step.equals("readme_drawer_edit_mode"))
                        STEP_DRAWER_EDIT.disable();
                }
            }

            // 如果读完配置后，发现所有步骤都已经完成，则后续事件全部忽略。
            if (hasNoPendingSteps()) {
                allStepsDone = true;
            }

            configLoaded = true;
        }
    }

    private void showHint() {
        // The image, bitmap and drag-layer attachment are built only on the first call, or after
        // removeHint has cleared hintImage; later calls only raise and show the image.
        if (hintImage == null) {
            hintImage = new ImageView(context);
            hintBitmap = BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.drawer_readme_hint);
            hintImage.setImageBitmap(hintBitmap);

            CellLayoutParams layoutParam = new CellLayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            hintImage.setLayoutParams(layoutParam);
            // The margin comes from the bitmap height. Example: a height of 80 gives 20, and with
            // a stored offset of 50 the top margin is 70. dock_arrow_right_margin is applied as
            // the left margin.
            int dock_arrow_right_margin = hintBitmap.getHeight() / 4;
            int readMeVOffset = PersonalSettings.getInstance()
                    .getWorkspaceVerticalOffset();
            int dock_arrow_top_margin = readMeVOffset
                    + dock_arrow_right_margin;

            layoutParam.gravity = Gravity.TOP;
            layoutParam.setMargins(dock_arrow_right_margin, dock_arrow_top_margin, 0, 0);

            hintImage.setVisibility(View.INVISIBLE);
            hintImage.setOnClickListener(clickListener);

            // 添加到桌面上
            if (context instanceof Launcher) {
                Launcher launcher = (Launcher) context;
                dragLayer = launcher.dragLayer;
                if (dragLayer != null) {
                    dragLayer.addView(hintImage);
                }
            }
        }
        hintImage.bringToFront();
        hintImage.setVisibility(View.VISIBLE);
    }

    /**
     * 删除hint
     */
    final void removeHint() {
        // hintImage is cleared only after removeView succeeds, so a later showHint rebuilds it.
        // Failures are printed and leave the fields set.
        if (dragLayer != null && hintImage != null) {
            try {
                dragLayer.removeView(hintImage);
                hintImage = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (hintBitmap != null && !hintBitmap.isRecycled()) {
            try {
                hintBitmap.recycle();
                hintBitmap = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /*
     * 检查是否所有步骤都已经完成了
     */
    final boolean hasNoPendingSteps() {
        // Returns true for an empty list and stops at the first enabled step. Example: bottom menu
        // disabled and drawer enabled gives false.
        boolean noPending = true;
        for (int i = 0; i < steps.size(); i++) {
            GuideStep step = (GuideStep) steps.get(i);
            if (step.isEnabled()) {
                noPending = false;
                break;
            }

        }
        return noPending;
    }

    /**
     * 显示引导
     */
    private void revealHint() {
        // Only an INVISIBLE image becomes VISIBLE; a missing image or a GONE one is left alone, so
        // this never creates the hint.
        if (hintImage != null && hintImage.getVisibility() == View.INVISIBLE) {
            hintImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏引导
     */
    private void hideHint() {
        if (hintImage != null && hintImage.getVisibility() == View.VISIBLE) {
            hintImage.setVisibility(View.INVISIBLE);
        }
    }

    /*
     * 设置当前步骤并显示引导
     */
    public void setCurrentStep(GuideStep step) {
        // A null or disabled step leaves currentStep and the hint untouched; otherwise the step
        // becomes current and showHint builds or shows the image.
        if (step == null || step.isEnabled() == false) {
            return;
        }
        currentStep = step;
        showHint();
    }

    /*
     * 处理外部事件，设置当前执行的步骤
     */
    public void onEvent(String event) {
        // 全局Flag，判断已经结束所有步骤
        if (allStepsDone) {
            return;
        }
        if ("IN_MAIN_DESKTOP".equals(event)) {
            // 如果是进入主桌面，则设置当前步骤为底部桌面菜单
            setCurrentStep(STEP_BOTTOM_MENU);
        }
        // setCurrentStep undoes this hideHint when the drawer step is still enabled; if the drawer
        // step is disabled, the hint stays hidden.
        if ("OPEN_DRAWER".equals(event)) {
            if (STEP_BOTTOM_MENU.isEnabled()) {
                // 隐藏底部菜单引导
                hideHint();
            }
            // 设置抽屉引导
            setCurrentStep(STEP_DRAWER);
        }
        if ("IN_DRAWER_EDIT_MODE".equals(event)) {
            if (STEP_DRAWER.isEnabled()) {
                // 隐藏抽屉引导
                hideHint();
            }
            // 设置抽屉编辑模式引导
            setCurrentStep(STEP_DRAWER_EDIT);
        }

        // OUT_ALL_APP is caught here, so it never reaches handleStateChange even though it starts
        // with OUT. The toggle happens only while the drawer step is pending and the image exists.
        if ("IN_ALL_APP".equals(event)
                || "OUT_ALL_APP".equals(event)) {
            if (STEP_DRAWER != null && STEP_DRAWER.isEnabled() && hintImage != null) {

                if ("OUT_ALL_APP".equals(event)) {
                    hideHint();
                }
                if ("IN_ALL_APP".equals(event)) {
                    revealHint();
                }

            }
        } else if (event.startsWith("CLOSE") || event.startsWith("OUT")) {
            this.handleStateChange(event);
        }

    }

    /**
     * 处理关闭和退出事件
     */
    public void handleStateChange(String event) {
        // Leaving drawer edit mode points back to the drawer step, and any other event points to
        // the bottom menu step. Example: a CLOSE event with the bottom menu pending makes it
        // current and reveals the hint; with it disabled, the hint is hidden and currentStep is
        // kept. This method is not gated by allStepsDone.
        boolean showHint = false;
        // 如果是退出编辑模式
        if ("OUT_DRAWER_EDIT_MODE".equals(event)) {
            if (STEP_DRAWER.isEnabled()) {
                currentStep = STEP_DRAWER;
                showHint = true;
            }
        }
        // 否则
        else {
            if (STEP_BOTTOM_MENU.isEnabled()) {
                currentStep = STEP_BOTTOM_MENU;
                showHint = true;
            }
        }
        if (showHint) {
            revealHint();
        } else {
            hideHint();
        }
    }

}
