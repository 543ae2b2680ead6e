/*
 * Builds and updates the layers that paint an icon and its label, reading geometry, bitmap, text
 * and paints from IconTextLayout and on/off flags from IconMaskState. Listener callbacks add or
 * re-enable a layer when its flag turns on (obtainStrategy, then the matching apply method) and
 * disable it when the flag turns off (releaseStrategy). Layers are therefore created once and
 * afterwards only toggled. Each apply method copies current values from the layout into its layer
 * and does nothing if that layer was never obtained. refresh re-reads two flags from
 * PersonalSettings and reapplies every flagged layer; draw passes the canvas to
 * DrawStrategyManager, which paints the layers in order.
 */
package com.nd.hilauncherdev.app.ui.view.iconmasktextview.base;

import android.content.Context;
import android.graphics.Canvas;
import android.util.Log;

import com.nd.hilauncherdev.app.ui.view.iconmasktextview.IconLayer;
import com.nd.hilauncherdev.app.ui.view.iconmasktextview.IconMaskState;
import com.nd.hilauncherdev.app.ui.view.iconmasktextview.IconMaskStateListener;
import com.nd.hilauncherdev.app.ui.view.iconmasktextview.IconPainter;
import com.nd.hilauncherdev.app.ui.view.iconmasktextview.IconTextLayout;
import com.nd.hilauncherdev.app.ui.view.iconmasktextview.IconTextLayoutListener;
import com.nd.hilauncherdev.app.ui.view.iconmasktextview.layer.HintLayer;
import com.nd.hilauncherdev.app.ui.view.iconmasktextview.layer.IconMaskLayer;
import com.nd.hilauncherdev.app.ui.view.iconmasktextview.layer.LargeIconBackgroundLayer;
import com.nd.hilauncherdev.app.ui.view.iconmasktextview.layer.NewMaskLayer;
import com.nd.hilauncherdev.app.ui.view.iconmasktextview.layer.PrepareLayer;
import com.nd.hilauncherdev.app.ui.view.iconmasktextview.layer.IconFrontgroundLayer;
import com.nd.hilauncherdev.app.ui.view.iconmasktextview.layer.IconBackgroundLayer;
import com.nd.hilauncherdev.app.ui.view.iconmasktextview.layer.TextBackgroundLayer;
import com.nd.hilauncherdev.app.ui.view.iconmasktextview.layer.TextLayer;
import com.nd.hilauncherdev.app.view.IconIdResolver;
import com.nd.hilauncherdev.datamodel.ResourceBitmapCache;
import com.nd.hilauncherdev.kitset.util.ScreenMetrics;
import com.nd.hilauncherdev.settings.PersonalSettings;

public class DrawStrategyComponent implements IconTextLayoutListener, IconMaskStateListener {

    /**
     * Holds at most one strategy per IconLayer; the painting order comes from this manager, not
     * from the order in which layers are added or applied.
     */
    private DrawStrategyManager strategies;

    /**
     * Supplies the flags that choose which layers are applied; refresh also writes two of them.
     */
    private IconMaskState settings;

    /**
     * Source of every rectangle, bitmap, paint, text and number that the apply methods push into
     * the layers.
     */
    private IconTextLayout iconInfo;

    private Context context;

    public DrawStrategyComponent(Context context, IconMaskState settings, IconTextLayout iconInfo) {
        this.strategies = new DrawStrategyManager();
        this.context = context;
        this.settings = settings;
        this.iconInfo = iconInfo;
    }

    /**
     * Returns a new instance for each listed layer type, passing the context only to the layers
     * whose constructors take it; any other type gives null, and obtainStrategy then registers
     * nothing.
     */
    private DrawStrategy createStrategy(IconLayer type, Context context) {
        DrawStrategy strategy = null;

        if (type == IconLayer.Prepare)
            strategy = new PrepareLayer();
        else if (type == IconLayer.LargeIconBackgroud)
            strategy = new LargeIconBackgroundLayer(context);
        else if (type == IconLayer.Icon)
            strategy = new com.nd.hilauncherdev.app.ui.view.iconmasktextview.layer.IconBitmapLayer();
        else if (type == IconLayer.IconMask)
            strategy = new IconMaskLayer();
        else if (type == IconLayer.IconFrontground)
            strategy = new IconFrontgroundLayer();
        else if (type == IconLayer.IconBackGround)
            strategy = new IconBackgroundLayer();
        else if (type == IconLayer.TextBackground)
            strategy = new TextBackgroundLayer(context);
        else if (type == IconLayer.Text)
            strategy = new TextLayer();
        else if (type == IconLayer.Hint)
            strategy = new HintLayer(context);
        else if (type == IconLayer.NewMask)
            strategy = new NewMaskLayer(context);

        return strategy;
    }

    private void applyLargeIconBackground() {
        LargeIconBackgroundLayer strategy = (LargeIconBackgroundLayer) getStrategy(IconLayer.LargeIconBackgroud);

        if (strategy != null) {
            strategy.setBounds(iconInfo.getIconRect());
        }
    }

    private void applyIcon() {
        // The icon is drawn by IconBitmapLayer from the layer package.
        com.nd.hilauncherdev.app.ui.view.iconmasktextview.layer.IconBitmapLayer strategy = (com.nd.hilauncherdev.app.ui.view.iconmasktextview.layer.IconBitmapLayer) getStrategy(IconLayer.Icon);

        if (strategy != null) {

            strategy.setBitmap(iconInfo.getBitmap());
            strategy.setPaint(iconInfo.getFillPaint());

            // While the mask setting is enabled and the state is not active, the bitmap is fitted
            // to the icon rectangle; in every other case it uses the layout's draw rectangle.
            if (settings.getEnabled() && !settings.getActive()) {
                strategy.setBounds(iconInfo.getIconRect());
            } else {
                strategy.setBounds(iconInfo.getDrawRect());
            }
        }
    }

    private void applyIconMask() {
        IconMaskLayer strategy = (IconMaskLayer) getStrategy(IconLayer.IconMask);

        if (strategy != null) {
            strategy.setBounds(iconInfo.getIconRect());
        }
    }

    private void applyIconFrontground() {
        IconFrontgroundLayer strategy = (IconFrontgroundLayer) getStrategy(IconLayer.IconFrontground);

        if (strategy != null) {
            strategy.setBounds(iconInfo.getIconRect());
        }
    }

    private void applyIconBackground() {
        IconBackgroundLayer strategy = (IconBackgroundLayer) getStrategy(IconLayer.IconBackGround);

        if (strategy != null) {
            strategy.setBounds(iconInfo.getIconRect());
        }
    }

    /**
     * Sizes the label background around the text line, padded 5dp on each side and clamped to the
     * view width; it also sets the background's alpha from the layout.
     */
    private void applyTextBackground() {
        TextBackgroundLayer strategy = (TextBackgroundLayer) getStrategy(IconLayer.TextBackground);
        if (strategy != null) {
            strategy.setAlpha(iconInfo.getAlpha());
            float offsetX = iconInfo.computeTextOffsetX();
            int textWidth = iconInfo.getTextWidth();
            int width = iconInfo.getWidth();
            int top = iconInfo.getIconRect().top;
            int iconHeight = iconInfo.getIconSize();
            int iconLayoutPadding = iconInfo.getGap();
            int titleHeight = iconInfo.getTextHeight();
            // Example at 2px per dip: offsetX 10, textWidth 60, width 100 gives left 10-10=0 and
            // right 10+60+10=80; with textWidth 120 the right edge becomes 10+100=110, which is
            // clamped to 100.
            float left = offsetX - ScreenMetrics.dipToPx(context, 5);
            float right;
            if (textWidth > width) {
                right = offsetX + width;
            } else {
                right = offsetX + textWidth + ScreenMetrics.dipToPx(context, 5);
            }
            if (left < 0) left = 0;
            if (right > width) right = width;
            // The text line starts below the icon and the gap; for example, top 8, icon 48 and gap
            // 4 give 60, and with a text height of 20 at 2px per dip the bottom is 60+20+8=88 and
            // the rect top is 62.
            float textTop = top + iconHeight + iconLayoutPadding;
            // default height of the text background
            float bottom = textTop + titleHeight + ScreenMetrics.dipToPx(context, 4);
            strategy.getRect().set(left, ScreenMetrics.dipToPx(context, 1f) + textTop, right, bottom);
        }


        // Both text shadows are cleared even when the background layer is absent; hiding the label
        // restores a 1px shadow in refresh and onLabelVisibleChanged.
        iconInfo.getTextPaint().clearShadowLayer();
        iconInfo.getOverlayPaint().clearShadowLayer();

    }

    private void applyText() {
        TextLayer strategy = (TextLayer) getStrategy(IconLayer.Text);

        // A null text leaves the layer's previous text, position and paint untouched.
        if (strategy != null && iconInfo.getText() != null) {

            strategy.setText(iconInfo.getText().toString());

            int[] position = computeTextPosition();

            strategy.setX(position[0]);
            strategy.setY(position[1]);
            // A highlighted icon draws its label with the overlay paint instead of the normal text
            // paint.
            if (iconInfo.isHighlighted()) {
                strategy.setPaint(iconInfo.getOverlayPaint());
            } else {
                strategy.setPaint(iconInfo.getTextPaint());
            }
        }
    }

    private void applyHint() {
        HintLayer strategy = (HintLayer) getStrategy(IconLayer.Hint);
        if (strategy != null) {
            // Pins the hint to the view's right edge and the icon's top offset, and shows the
            // layout's index as its number.
            strategy.setRight(iconInfo.getWidth());
            strategy.setNumber(iconInfo.getIndex());
            strategy.setTop(iconInfo.getIconOffsetY());
        }
    }

    private void applyNewMask() {
        NewMaskLayer strategy = (NewMaskLayer) getStrategy(IconLayer.NewMask);
        if (strategy != null) {
            strategy.setTop(iconInfo.getIconOffsetY());
            strategy.setRight(iconInfo.getWidth());
        }
    }

    /**
     * Returns {x, y}, where x is the layout's text offset and y is the icon top plus icon size,
     * gap and text height; for example, 8+48+4+20 gives y 80.
     */
    private int[] computeTextPosition() {

        int[] position = new int[2];

        int iconLayoutPaddingTop = iconInfo.getIconRect().top;
        int iconHeight = iconInfo.getIconSize();
        int iconLayoutPadding = iconInfo.getGap();
        int titleHeight = iconInfo.getTextHeight();
        //这是计算textLayer的postion，就是它的位置信息，
        position[0] = iconInfo.computeTextOffsetX();
        position[1] = iconLayoutPaddingTop + iconHeight + iconLayoutPadding + titleHeight;
        return position;
    }

    public DrawStrategy getStrategy(IconLayer type) {
        return strategies.getStrategy(type);
    }

    /**
     * Reuses and re-enables an existing layer of this type, or else creates and registers one; a
     * type that createStrategy does not know returns null.
     */
    public DrawStrategy obtainStrategy(IconLayer type, DrawStrategyComponent component, Context context) {

        DrawStrategy strategy = component.getStrategy(type);
        if (strategy == null) {
            strategy = createStrategy(type, context);
            if (strategy != null)
                component.addStrategy(strategy);
        } else {
            strategy.setEnabled(true);
        }

        return strategy;
    }

    public void refresh() {

        // A Prepare layer must already be registered, because this result is used without a null
        // check.
        PrepareLayer layer = (PrepareLayer) getStrategy(IconLayer.Prepare);
        layer.setPivotX(iconInfo.getCenterX());
        layer.setScale(iconInfo.getScale());

        // These two flags are re-read from the global settings on every refresh, so the values
        // they gate below always reflect the current preferences.
        settings.setSettingEnabled(PersonalSettings.getInstance().isIconMaskEnabled());

        settings.setLabelVisible(PersonalSettings.getInstance().isIconTitleBackgroundOn());

        // Each apply runs only while its flag is set, and it also returns quietly if the layer is
        // not registered.
        if (settings.getMaskVisible())
            applyLargeIconBackground();

        if (settings.getAutoHint())
            applyIcon();

        if (settings.getTopShown())
            applyIconMask();

        if (settings.getBottomShown())
            applyIconFrontground();

        if (settings.getCenterShown()) {
            applyIconBackground();
        }

        if (settings.getLabelVisible())
            applyTextBackground();
        else {
            // With no label background, both text paints get a 1px offset shadow in the layout's
            // shadow color.
            iconInfo.getTextPaint().setShadowLayer(1, 1, 1, iconInfo.getShadowColor());
            iconInfo.getOverlayPaint().setShadowLayer(1, 1, 1, iconInfo.getShadowColor());
        }

        if (settings.canHint())
            applyText();

        if (settings.getDirty())
            applyHint();

        if (settings.getIconHidden())
            applyNewMask();
    }

    public void draw(Canvas canvas) {
        strategies.draw(canvas);
    }

    public void addStrategy(DrawStrategy strategy) {
        strategies.addStrategy(strategy);
    }

    /**
     * Only disables the layer; it stays registered, so a later obtainStrategy re-enables the same
     * instance.
     */
    public void releaseStrategy(IconLayer type, DrawStrategyComponent component) {
        DrawStrategy strategy = component.getStrategy(type);
        if (strategy != null) {
            strategy.setEnabled(false);
        }
    }

    /**
     * The owner is asked by the manager to draw itself right after the layer it names.
     */
    public void setOwner(IconPainter owner) {
        strategies.setOwner(owner);
    }

    @Override
    public void onBitmapChanged(IconTextLayout icon) {
        applyIcon();
        if (settings.getMaskVisible()) {
            LargeIconBackgroundLayer strategy = (LargeIconBackgroundLayer) strategies.getStrategy(IconLayer.LargeIconBackgroud);
            if (strategy != null) {
                // Looks up a resource id for the new bitmap; -1 means none was found, so the large
                // background keeps its previous bitmap.
                int id = IconIdResolver.getIconId(context, icon.getBitmap());
                if (id != -1) {
                    strategy.setBitmap(ResourceBitmapCache.getInstance().getDrawableBitmap(context, id));
                }
            } else {
                // Reached when the mask is visible but no large background layer was obtained.
                Log.e("DrawStategyComponent", "get LargeIconBackgroundDrawStrategy error ");
            }
        }
    }

    @Override
    public void onMaskVisibleChanged(IconMaskState state) {
        // Each flag callback follows one pattern: on means obtain and apply, off means release.
        if (state.getMaskVisible()) {
            obtainStrategy(IconLayer.LargeIconBackgroud, this, context);
            applyLargeIconBackground();
        } else {
            releaseStrategy(IconLayer.LargeIconBackgroud, this);
        }
    }

    @Override
    public void onTextChanged(IconTextLayout icon) {
        // Text and highlight changes both re-run applyText, which resets the text, its position
        // and its paint.
        applyText();
    }

    @Override
    public void onTopShownChanged(IconMaskState state) {
        if (state.getTopShown()) {
            obtainStrategy(IconLayer.IconMask, this, context);
            applyIconMask();
        } else {
            releaseStrategy(IconLayer.IconMask, this);
        }
    }


    @Override
    public void onIndexChanged(IconTextLayout icon) {
        applyHint();
    }

    @Override
    public void onCenterShownChanged(IconMaskState state) {
        if (state.getCenterShown()) {
            obtainStrategy(IconLayer.IconBackGround, this, context);
            applyIconBackground();
        } else {
            releaseStrategy(IconLayer.IconBackGround, this);
        }
    }

    @Override
    public void onHighlightChanged(IconTextLayout icon) {
        applyText();
    }


    @Override
    public void onBottomShownChanged(IconMaskState state) {
        if (state.getBottomShown()) {
            obtainStrategy(IconLayer.IconFrontground, this, context);
            applyIconFrontground();
        } else {
            releaseStrategy(IconLayer.IconFrontground, this);
        }
    }

    @Override
    public void onLabelVisibleChanged(IconMaskState state) {
        if (state.getLabelVisible()) {
            obtainStrategy(IconLayer.TextBackground, this, context);
            applyTextBackground();
        } else {
            releaseStrategy(IconLayer.TextBackground, this);
            iconInfo.getTextPaint().setShadowLayer(1, 1, 1, iconInfo.getShadowColor());
            iconInfo.getOverlayPaint().setShadowLayer(1, 1, 1, iconInfo.getShadowColor());
        }
    }

    @Override
    public void onHintPermittedChanged(IconMaskState state) {
        if (state.canHint()) {
            obtainStrategy(IconLayer.Text, this, context);
            applyText();
        } else {
            releaseStrategy(IconLayer.Text, this);
        }
    }

    @Override
    public void onDirtyChanged(IconMaskState state) {
        if (state.getDirty()) {
            obtainStrategy(IconLayer.Hint, this, context);
            applyHint();
        } else {
            releaseStrategy(IconLayer.Hint, this);
        }
    }

    @Override
    public void onIconHiddenChanged(IconMaskState state) {
        if (state.getIconHidden()) {
            obtainStrategy(IconLayer.NewMask, this, context);
            applyNewMask();
        } else {
            releaseStrategy(IconLayer.NewMask, this);
        }
    }
}
