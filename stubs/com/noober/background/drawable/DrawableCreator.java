// Stand-in for the BackgroundLibrary's drawable builder: only the members this app calls, on a GradientDrawable.
package com.noober.background.drawable;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * Only corner radius, solid color and a two-color gradient can be set here; the library's other
 * builder options are absent.
 */
public class DrawableCreator {
    public static class Builder {
        private static final GradientDrawable.Orientation[] ANGLES = {GradientDrawable.Orientation.LEFT_RIGHT,
                GradientDrawable.Orientation.BL_TR, GradientDrawable.Orientation.BOTTOM_TOP, GradientDrawable.Orientation.BR_TL,
                GradientDrawable.Orientation.RIGHT_LEFT, GradientDrawable.Orientation.TR_BL, GradientDrawable.Orientation.TOP_BOTTOM,
                GradientDrawable.Orientation.TL_BR};
        private final GradientDrawable drawable = new GradientDrawable();

        public Builder setCornersRadius(float radius) {
            drawable.setCornerRadius(radius);
            return this;
        }

        public Builder setSolidColor(int color) {
            drawable.setColor(color);
            return this;
        }

        public Builder setGradientAngle(int angle) {
            drawable.setOrientation(ANGLES[Math.floorMod(angle, 360) / 45]);
            return this;
        }

        public Builder setGradientColor(int startColor, int endColor) {
            drawable.setColors(new int[]{startColor, endColor});
            return this;
        }

        public Drawable build() {
            return drawable;
        }
    }
}
