package com.zensavan.supermanager.college.view;

import com.google.android.exoplayer2.LoadControl;

/**
 * The player's buffering control; it hands buffering progress (0 to 100) to its generator.
 */
public class MediaLoadControl implements LoadControl {

    private MediaManager.ProgressGenerator progressGenerator;

    public void setProgressGenerator(MediaManager.ProgressGenerator progressGenerator) {
        this.progressGenerator = progressGenerator;
    }
}
