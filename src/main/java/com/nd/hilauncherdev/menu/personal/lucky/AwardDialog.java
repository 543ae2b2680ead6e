/*
 * Shows a dialog with a title message and an optional phone number field, and skins its background
 * and buttons with images that LuckyResources loads by index into ImageNames. The type passed in
 * picks the layout: 1 hides the phone input, 2 shows it, and 3 hides it and swaps the title image
 * for the thanks image. Clicks on the share, known, sure and close views go to small listener
 * classes. Three of them forward to the DialogCallback and the fourth dismisses the dialog. The
 * dialog and inputView fields are package-visible so those listeners can read them, and both are
 * assigned only in onCreate.
 */
package com.nd.hilauncherdev.menu.personal.lucky;

import com.nd.android.pandahome.hd.R;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

class AwardDialog extends Dialog {
    private final String message;
    private final int type;
    /**
     * Context used to load every drawable; it is the invoker argument, not necessarily the context
     * the Dialog itself is built on.
     */
    private final Context context;
    private final DialogCallback callback;
    /**
     * Set to this in onCreate; the positive, negative and confirm listeners pass it to the
     * callback.
     */
    Dialog dialog;
    private TextView titleView;
    /**
     * Read by ConfirmInputClickListener at click time to get the typed number; null until onCreate
     * runs.
     */
    EditText inputView;
    private View inputContainer;
    private ImageView iconView;

    /**
     * theme styles the Dialog built on context, invoker is kept only for drawable loading, and
     * title becomes the text of the title view.
     */
    AwardDialog(Context context, int theme, Context invoker, int dlgType,
            String title, DialogCallback dlgCallback) {
        super(context, theme);
        this.context = invoker;
        this.type = dlgType;
        this.message = title;
        this.callback = dlgCallback;
    }

    /**
     * Must run after setContentView and after inputView is assigned, because it looks views up by
     * id and sets inputView's background. Two-name loads pair an image with its _press variant,
     * for example indexes 9 and 10 for the close button.
     */
    private void applyDialogImages() {
        findViewById(R.id.layout_container).setBackgroundDrawable(
                LuckyResources.loadDrawable(context,
                        ImageNames.imageNames[2]));
        Drawable closeDrawable = LuckyResources.loadDrawable(context,
                ImageNames.imageNames[9], ImageNames.imageNames[10]);
        ((ImageView) findViewById(R.id.close)).setImageDrawable(closeDrawable);
        this.inputView.setBackgroundDrawable(LuckyResources.loadDrawable(
                context, ImageNames.imageNames[15]));
        Drawable thanksDrawable = LuckyResources.loadDrawable(context,
                ImageNames.imageNames[18]);
        ((ImageView) findViewById(R.id.thanks)).setImageDrawable(thanksDrawable);
        Drawable shareDrawable = LuckyResources.loadDrawable(context,
                ImageNames.imageNames[16], ImageNames.imageNames[17]);
        ((ImageView) findViewById(R.id.share))
                .setImageDrawable(shareDrawable);
        Drawable knownDrawable = LuckyResources.loadDrawable(context,
                ImageNames.imageNames[13], ImageNames.imageNames[14]);
        ((ImageView) findViewById(R.id.known)).setImageDrawable(knownDrawable);
        Drawable sureDrawable = LuckyResources.loadDrawable(context,
                ImageNames.imageNames[11], ImageNames.imageNames[12]);
        ((ImageView) findViewById(R.id.sure)).setImageDrawable(sureDrawable);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.re_dialog_award);

        // The listeners read this field rather than keeping their own dialog reference.
        dialog = this;
        this.titleView = ((TextView) findViewById(R.id.title));
        this.inputView = ((EditText) findViewById(R.id.phone));
        this.inputContainer = findViewById(R.id.edit_phone);
        this.iconView = ((ImageView) findViewById(R.id.icon));

        // Default title image; type 3 replaces it below with the thanks image at index 18.
        this.iconView.setImageDrawable(LuckyResources.loadDrawable(this.context,
                ImageNames.imageNames[3]));
        applyDialogImages();
        // A type other than 1, 2 or 3 leaves input visibility as the layout defines it.
        switch (this.type) {
        case 1:
            this.inputView.setVisibility(View.GONE);
            this.inputContainer.setVisibility(View.GONE);
            break;
        case 2:
            this.inputView.setVisibility(View.VISIBLE);
            this.inputContainer.setVisibility(View.VISIBLE);
            break;
        case 3:
            this.inputView.setVisibility(View.GONE);
            this.iconView.setImageDrawable(LuckyResources.loadDrawable(
                    this.context, ImageNames.imageNames[18]));
            this.inputContainer.setVisibility(View.GONE);
        }

        this.titleView.setText(this.message);

        // Only the close view dismisses the dialog here; the other three leave dismissal to the
        // callback, which receives the dialog.
        findViewById(R.id.share).setOnClickListener(
                new PositiveClickListener(this, callback));

        findViewById(R.id.known).setOnClickListener(
                new NegativeClickListener(this, callback));

        findViewById(R.id.sure).setOnClickListener(
                new ConfirmInputClickListener(this, callback));
        findViewById(R.id.close).setOnClickListener(
                new DismissClickListener(this));
    }
}
