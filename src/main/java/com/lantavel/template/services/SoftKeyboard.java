/*
 * Input method that shows the keys of the qwerty XML and turns each tap into an edit on the
 * current input connection. The key view calls onPress first, which applies the preview and sound
 * settings. It then calls onKey, which commits a character, deletes, or sends enter.
 */
package com.lantavel.template.services;

import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.media.AudioManager;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;

import com.lantavel.template.R;

public class SoftKeyboard extends InputMethodService implements KeyboardView.OnKeyboardActionListener {

    private KeyboardView keyboardView;
    /**
     * Set by shift and cleared once the next character is committed; delete and enter leave it
     * set.
     */
    private boolean shifted;

    @Override
    public View onCreateInputView() {
        keyboardView = new KeyboardView(this, null);
        keyboardView.setKeyboard(new Keyboard(this, R.xml.qwerty));
        keyboardView.setOnKeyboardActionListener(this);
        return keyboardView;
    }

    @Override
    public void onPress(int primaryCode) {
        // The settings of MainSettingsActivity are read on each press, so a change shows at once.
        keyboardView.setPreviewEnabled(PreferenceManager.getDefaultSharedPreferences(this).getBoolean("preview", true));
        // Both settings count as on when they have never been saved.
        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("sound", true)) {
            ((AudioManager) getSystemService(AUDIO_SERVICE)).playSoundEffect(AudioManager.FX_KEY_CLICK);
        }
    }

    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        if (primaryCode == Keyboard.KEYCODE_SHIFT) {
            shifted = true;
        } else if (primaryCode == Keyboard.KEYCODE_DELETE) {
            // Removes one character before the cursor.
            getCurrentInputConnection().deleteSurroundingText(1, 0);
        } else if (primaryCode == '\n') {
            sendDownUpKeyEvents(KeyEvent.KEYCODE_ENTER);
        } else {
            // The key code is taken as one char: code 104 gives "h", which is committed as "H"
            // when shifted.
            String text = String.valueOf((char) primaryCode);
            // Cursor position 1 places the cursor after the committed text.
            getCurrentInputConnection().commitText(shifted ? text.toUpperCase() : text, 1);
            shifted = false;
        }
    }

    @Override
    public void onRelease(int primaryCode) {
    }

    @Override
    public void onText(CharSequence text) {
    }

    @Override
    public void swipeLeft() {
    }

    @Override
    public void swipeRight() {
    }

    @Override
    public void swipeDown() {
    }

    @Override
    public void swipeUp() {
    }
}
