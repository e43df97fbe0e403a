// Stand-in for ExoPlayer's default container extractors factory.
package com.google.android.exoplayer2.extractor;

public class DefaultExtractorsFactory implements ExtractorsFactory {
}
