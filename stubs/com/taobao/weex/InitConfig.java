// Stand-in for the Weex engine settings: the adapters the app supplies.
package com.taobao.weex;

import com.taobao.weex.adapter.IWXImgLoaderAdapter;
import com.taobao.weex.adapter.IWXUserTrackAdapter;

public class InitConfig {
    public static class Builder {
        public Builder setImgAdapter(IWXImgLoaderAdapter adapter) {
            return this;
        }

        public Builder setUtAdapter(IWXUserTrackAdapter adapter) {
            return this;
        }

        public InitConfig build() {
            return new InitConfig();
        }
    }
}
