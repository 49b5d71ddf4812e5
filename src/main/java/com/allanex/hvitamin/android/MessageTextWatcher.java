package com.allanex.hvitamin.android;

/**
 * A bevitt szöveget figyelő segédosztály, amely a szerkesztett üzenetet naprakészen tartja.
 */
class MessageTextWatcher extends EmptyTextWatcher{

    final NotificationMessageActivity activity;

/**
 * Létrehozza a szövegfigyelőt a megadott tevékenységhez.
 */
    MessageTextWatcher(NotificationMessageActivity activity){
        this.activity = activity;
    }

    /**
     * Minden változáskor eltárolja a tevékenységben az aktuális szöveget.
     * @param s A mező aktuális szövege.
     * @param start A megváltozott rész kezdőindexe.
     * @param before A lecserélt karakterek száma.
     * @param count Az új karakterek száma.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count){
        // The whole text is copied on every change, so the activity's message field always holds
        // the current text, including an empty string after clearing.
        activity.message = s.toString();
    }

}
