package com.zensavan.supermanager;

import android.widget.ViewAnimator;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * Robolectric's ViewAnimator divides by the child count in showNext; a device shows nothing with no children, and so does this.
 */
@Implements(ViewAnimator.class)
public class ShadowViewAnimator extends org.robolectric.shadows.ShadowViewAnimator {
    @RealObject
    ViewAnimator animator;

    @Implementation
    @Override
    protected void showNext() {
        if (animator.getChildCount() > 0) super.showNext();
    }
}
