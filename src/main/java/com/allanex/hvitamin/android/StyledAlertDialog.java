/*
 * Custom dialog built from the alert_dialog layout with fixed colours and fonts, where callers set
 * title, message and buttons before calling show. Configuring a button makes it visible and
 * attaches its listener; show then picks button layout, dividers and text colours from which
 * buttons are visible. buttonMode chooses stacked buttons when it is 2 and a side-by-side row
 * otherwise. Fonts come from TypefaceCache's static fields as they stand at construction.
 */
package com.allanex.hvitamin.android;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allanex.hvitamin.R;

@SuppressWarnings("deprecation")
public class StyledAlertDialog extends Dialog {

    /**
     * PRIMARY is the normal button colour; show paints the negative button SECONDARY and the
     * positive one DESTRUCTIVE when two or more buttons are visible, and PRIMARY otherwise.
     */
    private static final int PRIMARY_COLOR = Color.parseColor("#007AFF");
    private static final int SECONDARY_COLOR = Color.parseColor("#666666");
    private static final int DESTRUCTIVE_COLOR = Color.parseColor("#FF3B30");

    /**
     * 2 means buttons stacked vertically at full width; any other value, including the default 0,
     * puts them in a horizontal row.
     */
    private int buttonMode;

    public StyledAlertDialog(final Context context) {

        super(context, R.style.DialogTheme);

        // A transparent window background leaves only the layout's own drawing visible around the
        // content.
        final Window window = getWindow();
        if(null != window) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        setContentView(R.layout.alert_dialog);

        // Back key and outside touches do not close the dialog; a button listener has to call
        // dismiss.
        setCancelable(false);

        final TextView title = findViewById(R.id.alertTitle);
        title.setTextColor(Color.BLACK);
        title.setTypeface(TypefaceCache.titleFont);

        final TextView message = findViewById(R.id.alertMessage);
        message.setTextColor(Color.BLACK);
        message.setTypeface(TypefaceCache.messageFont);

        final TextView positive = findViewById(R.id.button_positive);
        positive.setTextColor(PRIMARY_COLOR);
        positive.setTypeface(TypefaceCache.buttonFont);

        final TextView negative = findViewById(R.id.button_negative);
        negative.setTextColor(PRIMARY_COLOR);
        negative.setTypeface(TypefaceCache.buttonFont);

        final TextView neutral = findViewById(R.id.button_neutral);
        neutral.setTextColor(PRIMARY_COLOR);
        neutral.setTypeface(TypefaceCache.buttonFont);
    }

    private String resolveString(final int id) {

        return getContext().getString(id);
    }

    private void adjustButtonLayout(final int which) {

        final TextView buttonView = getButtonView(which);

        // The cast requires each button's parent to be a LinearLayout.
        final LinearLayout.LayoutParams buttonLayoutParams = (LinearLayout.LayoutParams)buttonView.getLayoutParams();

        // Stacked mode gives each button the full width and no gravity; otherwise its width is 0
        // and it is centred horizontally.
        buttonLayoutParams.width =
                (2 == buttonMode
                        ? LinearLayout.LayoutParams.FILL_PARENT
                        : 0);

        buttonLayoutParams.gravity =
                (2 == buttonMode
                        ? Gravity.NO_GRAVITY
                        : Gravity.CENTER_HORIZONTAL);

        buttonView.setLayoutParams(buttonLayoutParams);
    }

    public void setMessage(final int resourceId) {
        final TextView message = findViewById(R.id.alertMessage);
        message.setText(resourceId);
    }

    public void setPositiveButton(final int textId, final View.OnClickListener listener) {
        configureButton(DialogInterface.BUTTON_POSITIVE, resolveString(textId), listener);
    }

    @Override
    public void setTitle(final CharSequence title) {
        final TextView titleView = findViewById(R.id.alertTitle);
        titleView.setText(title);
        // A null or empty title hides the title view instead of leaving a blank line above the
        // message.
        titleView.setVisibility(null == title || 0 == title.length() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void show() {

        final LinearLayout buttonPanel = findViewById(R.id.buttonPanel);

        // Every divider is hidden first and only those between visible buttons are turned back on,
        // so repeated show calls start from the same state.
        findViewById(R.id.negativeVerticalDivider).setVisibility(View.GONE);
        findViewById(R.id.negativeHorizontalDivider).setVisibility(View.GONE);
        findViewById(R.id.neutralVerticalDivider).setVisibility(View.GONE);
        findViewById(R.id.neutralHorizontalDivider).setVisibility(View.GONE);

        // Layout params are reapplied on each show, so the current buttonMode always takes effect.
        adjustButtonLayout(DialogInterface.BUTTON_POSITIVE);
        adjustButtonLayout(DialogInterface.BUTTON_NEGATIVE);
        adjustButtonLayout(DialogInterface.BUTTON_NEUTRAL);

        // Two-or-more-button colouring: negative grey, positive red; the last branch below reverts
        // both to PRIMARY.
        setButtonTextColor(DialogInterface.BUTTON_NEGATIVE, SECONDARY_COLOR);
        setButtonTextColor(DialogInterface.BUTTON_POSITIVE, DESTRUCTIVE_COLOR);

        final int okButtonVisibility = findViewById(R.id.button_positive).getVisibility();
        final int cancelButtonVisibility = findViewById(R.id.button_negative).getVisibility();
        final int neutralButtonVisibility = findViewById(R.id.button_neutral).getVisibility();

        // Visible pairs are checked from most to fewest: all three shows both dividers, positive
        // with negative shows only the negative divider, and any pair with neutral shows only the
        // neutral divider. For example, positive and neutral visible with negative gone takes the
        // third branch and, at buttonMode 0, shows neutralVerticalDivider.
        if (okButtonVisibility == cancelButtonVisibility &&
                okButtonVisibility == neutralButtonVisibility &&
                okButtonVisibility == View.VISIBLE) {

            findViewById(2 == buttonMode
                    ? R.id.negativeHorizontalDivider
                    : R.id.negativeVerticalDivider).setVisibility(View.VISIBLE);

            findViewById(2 == buttonMode
                    ? R.id.neutralHorizontalDivider
                    : R.id.neutralVerticalDivider).setVisibility(View.VISIBLE);

        } else if (okButtonVisibility == cancelButtonVisibility &&
                okButtonVisibility == View.VISIBLE) {

            findViewById(2 == buttonMode
                    ? R.id.negativeHorizontalDivider
                    : R.id.negativeVerticalDivider).setVisibility(View.VISIBLE);

        } else if (okButtonVisibility == neutralButtonVisibility &&
                okButtonVisibility == View.VISIBLE) {

            findViewById(2 == buttonMode
                    ? R.id.neutralHorizontalDivider
                    : R.id.neutralVerticalDivider).setVisibility(View.VISIBLE);

        } else if (cancelButtonVisibility == neutralButtonVisibility &&
                cancelButtonVisibility == View.VISIBLE) {

            findViewById(2 == buttonMode
                    ? R.id.neutralHorizontalDivider
                    : R.id.neutralVerticalDivider).setVisibility(View.VISIBLE);
        } else {

            // No two buttons are visible here, so whichever one shows keeps the plain primary
            // colour rather than grey or red.
            setButtonTextColor(DialogInterface.BUTTON_NEGATIVE, PRIMARY_COLOR);
            setButtonTextColor(DialogInterface.BUTTON_POSITIVE, PRIMARY_COLOR);
        }

        buttonPanel.setVisibility(View.VISIBLE);

        final LinearLayout buttonLayoutView = findViewById(R.id.buttonLayout);
        buttonLayoutView.setVisibility(View.VISIBLE);
        // Vertical in stacked mode and horizontal otherwise, matching the widths and gravity set
        // by adjustButtonLayout.
        buttonLayoutView.setOrientation(2 == buttonMode
                ? LinearLayout.VERTICAL
                : LinearLayout.HORIZONTAL);

        // Called last, so the dialog appears with its final layout and colours.
        super.show();
    }

    private TextView getButtonView(final int which) {
        // Any value other than POSITIVE or NEGATIVE maps to the neutral button.
        return DialogInterface.BUTTON_POSITIVE == which
                ? findViewById(R.id.button_positive)
                : (DialogInterface.BUTTON_NEGATIVE == which
                        ? findViewById(R.id.button_negative)
                        : findViewById(R.id.button_neutral));
    }

    private void configureButton(final int which, final CharSequence label, final View.OnClickListener listener) {
        final TextView buttonView = getButtonView(which);
        buttonView.setText(label);
        // Configuring is what makes a button visible, which is what show counts when choosing
        // dividers and colours.
        buttonView.setVisibility(View.VISIBLE);
        buttonView.setOnClickListener(listener);
    }

    private void setButtonTextColor(final int which, final int color) {
        final TextView buttonView = getButtonView(which);
        buttonView.setTextColor(color);
    }

    /**
     * The label is looked up from the string resource through the dialog's context at call time.
     */
    public void setNegativeButton(final int textId, final View.OnClickListener listener) {
        configureButton(DialogInterface.BUTTON_NEGATIVE, resolveString(textId), listener);
    }
}
