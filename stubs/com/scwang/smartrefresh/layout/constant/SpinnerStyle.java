// Stand-in for the SmartRefreshLayout library's footer styles: only the one this app names.
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    Scale
}
