// Stand-in for ExoPlayer's buffering control; the stand-in player loads nothing, so it asks it nothing.
package com.google.android.exoplayer2;

public interface LoadControl {
}
