/*
 * Shows a strip of five launcher shortcut buttons over the workspace: drawer, edit mode, shop, an
 * edit tip and web navigation. The strip is inert until bindLauncher inflates the layout, caches
 * the buttons, paints them from the theme and registers for theme changes. After that, applyLayout
 * or applyLayoutForMode arranges them as a vertical stack or a horizontal row, and showBanner and
 * hideBanner fade the whole strip while switching button clickability. Each click is routed to a
 * matching launcher action and reported as a statistics event.
 */
package com.nd.hilauncherdev.launcher;

import com.nd.android.pandahome.hd.R;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;
import com.nd.hilauncherdev.kitset.util.ActivityUtils;
import com.nd.hilauncherdev.kitset.util.ScreenMetrics;
import com.nd.hilauncherdev.maindock.view.MagicDockbar;
import com.nd.hilauncherdev.mynavigation.MyNavigationMainActivity;
import com.nd.hilauncherdev.theme.ThemeManager;
import com.nd.hilauncherdev.theme.helper.ThemeChangeListener;
import com.nd.hilauncherdev.theme.helper.ThemeChangeRegistry;
import com.nd.hilauncherdev.theme.helper.ThemeDrawableFactory;

/**
 * Acts as its own click, configuration and theme listener, so the single onClick tells the buttons
 * apart by reference rather than by separate listeners.
 */
public class WorkspaceBanner extends RelativeLayout implements View.OnClickListener,
        ConfigChangeListener, ThemeChangeListener {

    /**
     * Null until bindLauncher runs; onClick checks it so that clicks do nothing before binding.
     */
    private Launcher launcher;

    /**
     * The inflated layout, attached directly under this view because inflate is given this as its
     * root.
     */
    private View contentView;

    /**
     * Found by id workspace_banner_primary; clicking it toggles the app drawer.
     */
    private Button primaryButton;

    /**
     * Found by id workspace_banner_center, not by a "secondary" id, so layout rules that anchor on
     * it use the center id.
     */
    private Button secondaryButton;

    /**
     * Found by id workspace_banner_left; clicking it opens the shop.
     */
    private Button tertiaryButton;

    /**
     * Found by id workspace_banner_right; clicking it attaches this button to the launcher's main
     * menu.
     */
    private Button quaternaryButton;

    /**
     * Found by id workspace_banner_navigation; the stacking rules anchor the tertiary button to
     * it.
     */
    private Button navigationButton;

    /**
     * None of the constructors builds any children, so every button field stays null until
     * bindLauncher is called.
     */
    public WorkspaceBanner(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
    }

    public WorkspaceBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WorkspaceBanner(Context context) {
        super(context);
    }

    /**
     * Sets clickability on the primary, secondary and quaternary buttons only; the tertiary and
     * navigation buttons are left as they are. The null checks allow calls before bindLauncher.
     */
    private void setButtonsClickable(boolean isClickable) {
        if (primaryButton != null) {
            primaryButton.setClickable(isClickable);
        }

        if (secondaryButton != null) {
            secondaryButton.setClickable(isClickable);
        }

        if (quaternaryButton != null) {
            quaternaryButton.setClickable(isClickable);
        }
    }

    /**
     * Fades the whole banner from opaque to transparent over 350 ms, with the fade speeding up
     * toward its end; what happens after the animation is left to the FadeOutListener given this
     * view.
     */
    private void animateFadeOut() {
        AlphaAnimation fadeAnimation = new AlphaAnimation(1.0F, 0.0F);
        fadeAnimation.setDuration(350L);
        fadeAnimation.setInterpolator(new AccelerateInterpolator());
        fadeAnimation.setAnimationListener(new FadeOutListener(this));
        startAnimation(fadeAnimation);
    }

    /**
     * Mirror of animateFadeOut, from transparent to opaque over 350 ms; unlike the non-animated
     * path of showBanner, this method does not call enableButtons itself.
     */
    private void animateFadeIn() {
        AlphaAnimation fadeAnimation = new AlphaAnimation(0.0F, 1.0F);
        fadeAnimation.setDuration(350L);
        fadeAnimation.setInterpolator(new AccelerateInterpolator());
        fadeAnimation.setAnimationListener(new FadeInListener(this));
        startAnimation(fadeAnimation);
    }

    private void disableButtons() {
        setButtonsClickable(false);
    }

    /**
     * Package-visible and final, unlike disableButtons, so code outside this class in the package
     * can re-enable the buttons.
     */
    final void enableButtons() {
        setButtonsClickable(true);
    }

    /**
     * Opens the navigation screen through the launcher, reporting event 8008060 just before the
     * launch.
     */
    private void openNavigation() {
        // Proceeds only when a context and launcher exist and the launcher reports isBindingReady
        // as false; otherwise the click is silently dropped.
        if(mContext!=null && launcher != null && !launcher.isBindingReady()) {
            // When the launcher reports no browser, a short toast is shown instead and nothing is
            // reported.
            if(Launcher.hasBrowser){

                Intent intent = new Intent(mContext, MyNavigationMainActivity.class);

                StatisticsReporter.reportEvent(mContext, 8008060);
                // Started for a result with request code 11005 through the launcher activity, not
                // this view's context.
                ActivityUtils.startActivityForResultSafely(launcher, intent, 11005);
            }else{
                Toast.makeText(mContext, getResources().getText(R.string.bookmark_can_not_find_browser), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Landscape stack, built bottom-up: primary at the bottom, then navigation, tertiary,
     * quaternary and the centre button, each placed ABOVE the previous one by id. RelativeLayout
     * resolves these ids itself, so the order of the blocks below does not matter.
     */
    private void layoutBottomRules() {
        // an editable dock holds the drawer button from 6 inches on (the default dock of
        // DefaultFavoritesWriter); below that the banner keeps it
        boolean isEdit = MagicDockbar.canEdit() && ScreenMetrics.getScreenLevel(mContext) >= 6;
        // Gap kept between stacked buttons, 20dp converted to pixels for the current display.
        int padding = ScreenMetrics.dpToPx(mContext, 20.0F);
        RelativeLayout.LayoutParams layoutParams;
        if (primaryButton != null) {
            layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            primaryButton.setLayoutParams(layoutParams);
            // With an editable dock on a large screen, the drawer button is hidden (GONE) so it
            // takes no space.
            primaryButton.setVisibility(isEdit ? View.GONE : View.VISIBLE);
        }
        if (navigationButton != null) {
            layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // When the primary button is gone, navigation takes its bottom-centre slot; otherwise
            // it sits above primary with a 50dp gap, larger than the 20dp used between the others.
            if (isEdit) {
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL,
                        RelativeLayout.TRUE);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,
                        RelativeLayout.TRUE);
            } else {
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                layoutParams.addRule(RelativeLayout.ABOVE, R.id.workspace_banner_primary);
                layoutParams.setMargins(0, 0, 0, ScreenMetrics.dpToPx(mContext, 50.0F));
            }
            navigationButton.setLayoutParams(layoutParams);
        }
        if (tertiaryButton != null) {
            layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            layoutParams.addRule(RelativeLayout.ABOVE,
                    R.id.workspace_banner_navigation);
            layoutParams.setMargins(0, 0, 0, padding);
            tertiaryButton.setLayoutParams(layoutParams);
        }

        if (quaternaryButton != null) {
            layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            // workspace_banner_left is the tertiary button's id, so quaternary stacks on top of
            // tertiary.
            layoutParams.addRule(RelativeLayout.ABOVE,
                    R.id.workspace_banner_left);
            layoutParams.setMargins(0, 0, 0, padding);
            quaternaryButton.setLayoutParams(layoutParams);
        }
        if (secondaryButton != null) {
            layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            // workspace_banner_right is the quaternary button's id, so the centre (secondary)
            // button ends up at the top of the stack.
            layoutParams.addRule(RelativeLayout.ABOVE, R.id.workspace_banner_right);
            layoutParams.setMargins(0, 0, 0, padding);
            secondaryButton.setLayoutParams(layoutParams);
        }
    }

    /**
     * Portrait row, mirroring layoutBottomRules: primary on the right edge, then navigation,
     * tertiary, quaternary and the centre button chained leftwards with LEFT_OF.
     */
    private void layoutEndRules() {
        // an editable dock holds the drawer button from 6 inches on (the default dock of
        // DefaultFavoritesWriter); below that the banner keeps it
        boolean isEdit = MagicDockbar.canEdit() && ScreenMetrics.getScreenLevel(mContext) >= 6;

        // The same 20dp gap as in the landscape stack, applied here as a right margin because the
        // chain runs leftwards.
        int padding = ScreenMetrics.dpToPx(mContext, 20.0F);

        RelativeLayout.LayoutParams layoutParams;
        if (primaryButton != null) {
            layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            primaryButton.setLayoutParams(layoutParams);
            // The same isEdit rule as the landscape stack: the drawer button is hidden and
            // navigation moves to the right edge.
            primaryButton.setVisibility(isEdit ? View.GONE : View.VISIBLE);
        }
        if (navigationButton != null) {
            layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            if (isEdit) {
                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            } else {
                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.workspace_banner_primary);
                // The gap after primary is half a workspace cell wide; for example, a 120 px cell
                // gives a 60 px right margin.
                layoutParams.setMargins(0, 0, CellLayoutConfig.getCellWidth() / 2, 0);
            }
            navigationButton.setLayoutParams(layoutParams);
        }

        if (tertiaryButton != null) {
            layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            layoutParams.addRule(RelativeLayout.LEFT_OF,
                    R.id.workspace_banner_navigation);
            layoutParams.setMargins(0, 0, padding, 0);
            tertiaryButton.setLayoutParams(layoutParams);
        }
        if (quaternaryButton != null) {
            layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            // Chains quaternary to the left of tertiary (id left), and the next block chains
            // secondary to the left of quaternary (id right).
            layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.workspace_banner_left);
            layoutParams.setMargins(0, 0, padding, 0);
            quaternaryButton.setLayoutParams(layoutParams);
        }
        if (secondaryButton != null) {
            layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.workspace_banner_right);
            layoutParams.setMargins(0, 0, padding, 0);
            secondaryButton.setLayoutParams(layoutParams);
        }
    }

    /**
     * Shows the banner with the fade-in animation.
     */
    public void showBanner() {
        showBanner(true);
    }

    /**
     * Portrait gives the horizontal row and landscape the vertical stack; any other orientation
     * value, such as undefined, leaves the current layout params as they are.
     */
    public void applyLayout(int orientation) {
        switch (orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                layoutEndRules();
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                layoutBottomRules();
                break;
        }
    }

    @Override
    public void onConfigChanged(Configuration newConfig) {
        // Follows the orientation reported in the new configuration; applyLayoutForMode may
        // instead choose the layout by tablet mode.
        applyLayout(newConfig.orientation);
    }

    /**
     * Must run before onThemeChanged or any layout method that uses the buttons, because it is
     * what creates them. findViewById must find all five ids in workspace_banner_layout, or the
     * setOnClickListener calls fail.
     */
    public void bindLauncher(Launcher launcherActivity) {
        this.launcher = launcherActivity;
        LayoutInflater inflater = (LayoutInflater) launcherActivity
                .getSystemService("layout_inflater");
        this.contentView = inflater.inflate(
                R.layout.workspace_banner_layout,
                this);
        this.primaryButton = ((Button) this.contentView
                .findViewById(R.id.workspace_banner_primary));
        this.primaryButton.setOnClickListener(this);
        this.secondaryButton = ((Button) this.contentView
                .findViewById(R.id.workspace_banner_center));
        this.secondaryButton.setOnClickListener(this);
        this.tertiaryButton = ((Button) this.contentView
                .findViewById(R.id.workspace_banner_left));
        this.tertiaryButton.setOnClickListener(this);
        this.quaternaryButton = ((Button) this.contentView
                .findViewById(R.id.workspace_banner_right));
        this.quaternaryButton.setOnClickListener(this);

        this.navigationButton = ((Button) this.contentView
                .findViewById(R.id.workspace_banner_navigation));
        this.navigationButton.setOnClickListener(this);

        // Paints the buttons before joining the registry, so they already have backgrounds before
        // the first theme change arrives.
        onThemeChanged();
        ThemeChangeRegistry.getInstance().addListener(this);
    }

    /**
     * Buttons are disabled first so that taps during the fade are ignored. Without animation the
     * banner becomes INVISIBLE, which keeps its space in the parent, rather than GONE.
     */
    public void hideBanner(boolean animate) {
        disableButtons();
        if (animate) {
            animateFadeOut();
        } else {
            setVisibility(INVISIBLE);
        }
    }

    /**
     * Uses launcher without a null check, so calls that do not come through onClick must happen
     * after bindLauncher.
     */
    public void showEditTip() {
        if (this.quaternaryButton != null)
            launcher.getMainMenu().attachView(this.quaternaryButton);
    }

    /**
     * Without animation the banner is shown and its buttons enabled at once; with animation,
     * enabling is not done here.
     */
    public void showBanner(boolean animate) {
        if (animate) {
            animateFadeIn();
        } else {
            setVisibility(View.VISIBLE);
            enableButtons();
        }
    }

    /**
     * Tablet layouts always get the vertical (landscape) stack and all other devices get the row,
     * whatever the device's actual orientation.
     */
    public void applyLayoutForMode() {
        applyLayout(ScreenMetrics.isTabletLayout(mContext) ? Configuration.ORIENTATION_LANDSCAPE : Configuration.ORIENTATION_PORTRAIT);
    }

    /**
     * Uses four of the five buttons without null checks, so it must not run before bindLauncher.
     * For each of those buttons it uses a theme drawable when the factory returns one and
     * otherwise falls back to that button's default selector; the tertiary button's background is
     * never changed here.
     */
    @Override
    public void onThemeChanged() {
        ThemeManager.getThemeDrawable("workspace_banner_bg");
        Drawable drawable = ThemeDrawableFactory.getGuideBannerDrawable(mContext);
        if (drawable != null)
            this.navigationButton.setBackgroundDrawable(drawable);
        else
            this.navigationButton.setBackgroundDrawable(mContext.getResources().getDrawable(
                    R.drawable.workspace_banner_navigation_selector));

        drawable = ThemeDrawableFactory.getDrawerBannerDrawable(mContext);
        if (drawable != null)
            this.primaryButton.setBackgroundDrawable(drawable);
        else
            this.primaryButton
                    .setBackgroundDrawable(mContext.getResources().getDrawable(
                            R.drawable.workspace_banner_primary_selector));

        drawable = ThemeDrawableFactory.getSpringBannerDrawable(mContext);
        if (drawable != null)
            this.secondaryButton
                    .setBackgroundDrawable(drawable);
        else
            this.secondaryButton.setBackgroundDrawable(mContext.getResources().getDrawable(
                    R.drawable.workspace_banner_secondary_selector));

        drawable = ThemeDrawableFactory.getSettingBannerDrawable(mContext);
        if (drawable != null)
            this.quaternaryButton
                    .setBackgroundDrawable(drawable);
        else {
            this.quaternaryButton.setBackgroundDrawable(mContext
                    .getResources()
                    .getDrawable(
                            R.drawable.workspace_banner_quaternary_selector));
        }
    }

    @Override
    public void onClick(View view) {
        // Every branch needs the launcher, so clicks before binding are ignored. Each action
        // reports its own event id right after it runs.
        if (this.launcher != null) {
            if (view == this.primaryButton) {
                this.launcher.toggleDrawer();
                StatisticsReporter.reportEvent(mContext, 8008071);
            } else if (view == this.secondaryButton) {
                this.launcher.toggleEditMode();
                StatisticsReporter.reportEvent(mContext, 8008072);
            } else if (view == this.tertiaryButton) {
                this.launcher.showMyShop();
                StatisticsReporter.reportEvent(mContext, 8008053);
            } else if (view == this.quaternaryButton) {
                showEditTip();
                StatisticsReporter.reportEvent(mContext, 8008054);
            } else if(view == this.navigationButton){
                // Navigation reports its event inside openNavigation, and only when it actually
                // launches.
                openNavigation();
            }
        }
    }
}
