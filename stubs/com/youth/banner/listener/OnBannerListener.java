// Stand-in for the Banner library's (1.4 API) click listener.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
