// Stand-in for the image picker library's picked image: its file path, name and time added.
package com.lzy.imagepicker.bean;

import java.io.Serializable;

public class ImageItem implements Serializable {
    public String name;
    public String path;
    public long addTime;
    public boolean isMainImg;
}
