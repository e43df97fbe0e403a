/*
 * Builds the Universal Image Loader display options for pictures drawn with rounded corners; one
 * placeholder drawable covers loading, an empty URI and failure, and decoded images are cached in
 * memory and on disk.
 */
package com.zensavan.supermanager.util;

import com.zensavan.supermanager.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class ImageLoaderForCircle {
    public static DisplayImageOptions MyDisplayImageOptions() {
        // Each call builds a new options object; EXACTLY_STRETCHED scales the bitmap to the target
        // view size, and the displayer rounds its corners with a 15-pixel radius.
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.no_pic2) // resource or drawable
                .showImageForEmptyUri(R.drawable.no_pic2) // resource or drawable
                .showImageOnFail(R.drawable.no_pic2) // resource or drawable
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .displayer(new RoundedBitmapDisplayer(15))
                .build();
    }
}
