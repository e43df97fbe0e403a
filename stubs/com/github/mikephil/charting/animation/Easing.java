// Stand-in for the chart library's easing curves: only the one this app names.
package com.github.mikephil.charting.animation;

import android.animation.TimeInterpolator;

public class Easing {
    public enum EasingOption implements TimeInterpolator {
        EaseInQuad;

        @Override
        public float getInterpolation(float t) {
            return t * t;
        }
    }
}
