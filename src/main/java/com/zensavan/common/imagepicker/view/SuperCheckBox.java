/*
 * A CheckBox that keeps the normal click handling but makes sure a click sound plays even when no
 * click listener consumed the click.
 */
package com.zensavan.common.imagepicker.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SoundEffectConstants;
import android.widget.CheckBox;

public class SuperCheckBox extends CheckBox {
    public SuperCheckBox(Context context) {
        super(context);
    }

    public SuperCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SuperCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean performClick() {
        final boolean handled = super.performClick();
        // View.performClick returns true only when a listener ran, and that path has already
        // played the sound, so this covers a toggle with no listener.
        if (!handled) {
            playSoundEffect(SoundEffectConstants.CLICK);
        }
        return handled;
    }
}
