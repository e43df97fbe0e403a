// Stand-in for the image picker library's crop view: only its frame shapes, which the app names (it never crops).
package com.lzy.imagepicker.view;

public class CropImageView {
    public enum Style {
        RECTANGLE
    }
}
