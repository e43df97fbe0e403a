// Stand-in for the Weex registration error.
package com.taobao.weex.common;

public class WXException extends Exception {
}
