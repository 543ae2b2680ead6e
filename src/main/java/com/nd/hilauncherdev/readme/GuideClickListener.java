/*
 * Handles clicks on the floating guide hint. It opens the guide page that matches ReadMeManager's
 * current step through ReadMeActions, then hides the hint and disables that step. Once no tracked
 * step is pending, it removes the hint and sets allStepsDone.
 */
package com.nd.hilauncherdev.readme;

import android.view.View;

import com.nd.hilauncherdev.drawer.view.DrawerMainView;
import com.nd.hilauncherdev.launcher.Launcher;

class GuideClickListener implements View.OnClickListener {
	
	final ReadMeManager guide;
	
	GuideClickListener(ReadMeManager guide) {
		this.guide = guide;
	}
	
	@Override
	public void onClick(final View view) {
		// 点击引导图标应该能显示可能出现的页面。
		final Launcher launcher = (Launcher) guide.context;
		// Clicks do nothing when no step is set or the step is already disabled, so a second click
		// on the same step has no effect.
		if (guide.currentStep == null
				|| guide.currentStep.isEnabled() == false) {
			return;
		}

		// Steps compare by type, and every step constant has a distinct type, so at most one of
		// these branches runs.
		if (guide.currentStep.equals(ReadMeManager.STEP_HOME)) {
			ReadMeActions.showPageEight(launcher);
		}
		if (guide.currentStep.equals(ReadMeManager.STEP_BOTTOM_MENU)) {
			ReadMeActions.showPageTwo(launcher);
		}
		if (guide.currentStep.equals(ReadMeManager.STEP_FOLDER)) {
			ReadMeActions.showPageThree(launcher);
		}
		if (guide.currentStep.equals(ReadMeManager.STEP_DRAWER)) {
			ReadMeActions.showPageFour(launcher);
		}

		if (guide.currentStep.equals(ReadMeManager.STEP_DRAWER_EDIT)) {
			ReadMeActions.showPageSix(launcher);
		}

		if (guide.currentStep.equals(ReadMeManager.STEP_DRAWER_ITEMS)) {
			ReadMeActions.showBitmapPage(launcher,
					((DrawerMainView) launcher.getAppDrawer())
							.getSlidingView().getFirstItemBounds());
		}
		// 隐藏自己，并disable当前步骤
		view.setVisibility(View.INVISIBLE);
		guide.currentStep.disable();

		if (guide.hasNoPendingSteps()) {
			guide.removeHint();
			guide.allStepsDone = true;
		}
	}
}
