// Stand-in for the Weex page performance record.
package com.taobao.weex.common;

import java.util.HashMap;
import java.util.Map;

public class WXPerformance {
    public String pageName;
    public long screenRenderTime;
    public long firstScreenJSFExecuteTime;
    public long cssLayoutTime;
    public long JSLibInitTime;
    public long totalTime;
    public long networkTime;
    public String renderFailedDetail;

    /**
     * Returns a new empty map each call, unlike Weex.
     */
    public Map<String, Double> getMeasureMap() {
        return new HashMap<>();
    }

    public Map<String, String> getDimensionMap() {
        return new HashMap<>();
    }
}
