package com.allanex.hvitamin.android;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * Segédosztály, amely a billentyűzet "kész" gombjára kilép az üzenet szerkesztőjéből.
 */
class MessageEditorActionListener implements TextView.OnEditorActionListener{

    final NotificationMessageActivity activity;

/**
 * Létrehozza az eseménykezelőt a megadott tevékenységhez.
 * @param activity Az üzenetet szerkesztő tevékenység.
 */
    MessageEditorActionListener(NotificationMessageActivity activity){
        this.activity = activity;
    }

    /**
     * A "kész" műveletre visszalép a tevékenységből.
     * @param editor A szövegmező, amelyben a művelet történt.
     * @param action A billentyűzet művelete.
     * @param event A kiváltó billentyűesemény.
     * @return Igaz, ha a műveletet kezelte.
     */
    @Override
    public boolean onEditorAction(TextView editor, int action, KeyEvent event){
        // Only the Done action is consumed. Returning false for any other action leaves it to the
        // text field's default handling.
        if (action == EditorInfo.IME_ACTION_DONE){
            // Leaves along the same path as the back button.
            activity.onBackPressed();
            return true;
        }
        return false;
    }

}
