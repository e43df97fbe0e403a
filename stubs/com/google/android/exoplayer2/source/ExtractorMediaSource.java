// Stand-in for ExoPlayer's media source for a plain media file.
package com.google.android.exoplayer2.source;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.upstream.DataSource;

public class ExtractorMediaSource {
    public static class Factory {
        public Factory(DataSource.Factory dataSourceFactory) {
        }

        public Factory setExtractorsFactory(ExtractorsFactory extractorsFactory) {
            return this;
        }

        /**
         * Ignores the uri, whereas the library's source reads media from it.
         */
        public ExtractorMediaSource createMediaSource(Uri uri, Handler eventHandler, Object eventListener) {
            return new ExtractorMediaSource();
        }
    }
}
