// Stand-in for a Baidu map overlay handle.
package com.baidu.mapapi.map;

public class Overlay {
}
