// Stand-in for ExoPlayer's container extractors factory.
package com.google.android.exoplayer2.extractor;

public interface ExtractorsFactory {
}
