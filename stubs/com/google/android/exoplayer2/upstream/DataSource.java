// Stand-in for ExoPlayer's data source.
package com.google.android.exoplayer2.upstream;

public interface DataSource {
    interface Factory {
    }
}
