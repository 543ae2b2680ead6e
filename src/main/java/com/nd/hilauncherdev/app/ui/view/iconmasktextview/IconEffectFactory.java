/*
 * Builds the DrawStrategyComponent that renders an icon by registering drawing layers chosen from
 * IconMaskState flags. PrepareLayer is always added first. Each other layer is added only when its
 * flag is true, in a fixed order: large background, icon, mask, foreground, background, label
 * background, text, hint and new-mask.
 */
package com.nd.hilauncherdev.app.ui.view.iconmasktextview;

import android.content.Context;

import com.nd.hilauncherdev.app.ui.view.iconmasktextview.base.DrawStrategyComponent;
import com.nd.hilauncherdev.app.ui.view.iconmasktextview.layer.HintLayer;
import com.nd.hilauncherdev.app.ui.view.iconmasktextview.layer.IconBackgroundLayer;
import com.nd.hilauncherdev.app.ui.view.iconmasktextview.layer.IconFrontgroundLayer;
import com.nd.hilauncherdev.app.ui.view.iconmasktextview.layer.IconBitmapLayer;
import com.nd.hilauncherdev.app.ui.view.iconmasktextview.layer.IconMaskLayer;
import com.nd.hilauncherdev.app.ui.view.iconmasktextview.layer.LargeIconBackgroundLayer;
import com.nd.hilauncherdev.app.ui.view.iconmasktextview.layer.NewMaskLayer;
import com.nd.hilauncherdev.app.ui.view.iconmasktextview.layer.PrepareLayer;
import com.nd.hilauncherdev.app.ui.view.iconmasktextview.layer.TextBackgroundLayer;
import com.nd.hilauncherdev.app.ui.view.iconmasktextview.layer.TextLayer;

public class IconEffectFactory {
    /**
     * The context, state and layout go to the component itself, and each layer class that takes
     * resources receives the context directly.
     */
    public static DrawStrategyComponent create(Context context, IconMaskState info, IconTextLayout layout) {
        DrawStrategyComponent component = new DrawStrategyComponent(context, info, layout);

        component.addStrategy(new PrepareLayer());
        if (info.getMaskVisible())
            component.addStrategy(new LargeIconBackgroundLayer(context));

        // Flags pair with layers as coded, not as named: getAutoHint enables IconBitmapLayer,
        // canHint enables TextLayer, getDirty enables HintLayer and getIconHidden enables
        // NewMaskLayer.
        if (info.getAutoHint())
            component.addStrategy(new IconBitmapLayer());

        // getTopShown, getBottomShown and getCenterShown each add one layer (mask, foreground,
        // background respectively). They are independent, so any combination can be present.
        if (info.getTopShown())
            component.addStrategy(new IconMaskLayer());
        if (info.getBottomShown())
            component.addStrategy(new IconFrontgroundLayer());
        if (info.getCenterShown())
            component.addStrategy(new IconBackgroundLayer());

        if (info.getLabelVisible())
            component.addStrategy(new TextBackgroundLayer(context));
        if (info.canHint())
            component.addStrategy(new TextLayer());

        if (info.getDirty())
            component.addStrategy(new HintLayer(context));

        if (info.getIconHidden())
            component.addStrategy(new NewMaskLayer(context));

        return component;
    }
}
