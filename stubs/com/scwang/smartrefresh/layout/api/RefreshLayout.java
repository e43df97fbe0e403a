// Stand-in for the SmartRefreshLayout library's layout interface, which the listeners receive.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
}
