// Stand-in for the Weex image quality setting.
package com.taobao.weex.dom;

public enum WXImageQuality {
}
