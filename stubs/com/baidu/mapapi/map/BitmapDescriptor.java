// Stand-in for a Baidu map marker image.
package com.baidu.mapapi.map;

public class BitmapDescriptor {
}
