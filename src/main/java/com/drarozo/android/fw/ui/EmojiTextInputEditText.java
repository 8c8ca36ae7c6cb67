/*
 * Routes an edit text's key listener and input connection through wrappers supplied by a lazily
 * created ApertureDefault helper. Construction wraps whatever key listener the superclass set up,
 * and later setKeyListener calls wrap the new one. Each input connection the framework requests is
 * wrapped before it is returned.
 */
package com.drarozo.android.fw.ui;

import android.content.Context;
import android.text.method.KeyListener;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import com.google.android.material.textfield.TextInputEditText;

import emoji.ApertureDefault;

/** Emoji-aware edit text based on {@link TextInputEditText}. */

public class EmojiTextInputEditText extends TextInputEditText {

    public ApertureDefault emojiHelper = null;

    public EmojiTextInputEditText(Context context) {
        super(context);
        init();
    }

    public EmojiTextInputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EmojiTextInputEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        final ApertureDefault helper = getEmojiEditTextHelper();
        final KeyListener keyListener = getKeyListener();
        // Construction needs a key listener already in place, or it fails here with a
        // NullPointerException.
        if (keyListener == null) {
            throw new NullPointerException("keyListener cannot be null");
        }
        // Calls the superclass directly because the listener is already wrapped; going through the
        // override would wrap it a second time.
        super.setKeyListener(helper.internalHelper.wrapKeyListener(keyListener));
    }

    @Override
    public final InputConnection onCreateInputConnection(final EditorInfo editorInfo) {
        final InputConnection superConnection = super.onCreateInputConnection(editorInfo);
        final ApertureDefault helper = getEmojiEditTextHelper();
        // When the superclass provides no connection, null is returned instead of being wrapped.
        if (superConnection == null) {
            return null;
        }
        return helper.internalHelper.wrapInputConnection(superConnection, editorInfo);
    }

    @Override
    public void setKeyListener(final KeyListener keyListener) {
        final ApertureDefault helper = getEmojiEditTextHelper();
        // A null listener is passed on unwrapped, which makes the field non-editable.
        if (keyListener == null) {
            super.setKeyListener(null);
            return;
        }
        super.setKeyListener(helper.internalHelper.wrapKeyListener(keyListener));
    }

    private ApertureDefault getEmojiEditTextHelper() {
        // Created on first use, so whichever of init, setKeyListener or onCreateInputConnection
        // runs first creates the helper, and all later calls reuse it.
        if ( emojiHelper == null) {
            emojiHelper = new ApertureDefault(this);
        }
        return  emojiHelper;
    }
}
