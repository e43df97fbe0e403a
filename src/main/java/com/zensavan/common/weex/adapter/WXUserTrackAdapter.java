/*
 * Receives Weex user-track commits and forwards page-load performance figures for "load" events
 * only. Selected timing fields of the WXPerformance are turned into strings and put into a map.
 * The render-failure detail is added only when it is non-blank. The map is logged and then passed
 * to TrackHelp.track, under a page name taken from perf.pageName by CRequest.
 */
package com.zensavan.common.weex.adapter;

import android.content.Context;
import android.util.Log;

import com.zensavan.common.weex.CRequest;
import com.zensavan.common.weex.TrackHelp;
import com.taobao.weex.adapter.IWXUserTrackAdapter;
import com.taobao.weex.common.WXPerformance;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class WXUserTrackAdapter implements IWXUserTrackAdapter {


    @Override
    public void commit(Context context, String eventId, String type, WXPerformance perf, Map<String, Serializable> params) {
        Map<String,Object> args = new HashMap<String,Object>();
        if(perf != null){
            args.putAll(perf.getMeasureMap());
            args.putAll(perf.getDimensionMap());
        }
        // Events of any other type, and commits without performance data, end here.
        if (!"load".equals(type) || perf == null) {
            return;
        }
        String totalTimeStr = perf.screenRenderTime +"";
        String firstScreenJSFExecuteTimeStr = perf.firstScreenJSFExecuteTime +"";
        String cssLayoutTimeStr = perf.cssLayoutTime +"";
        String JSLibInitTimeStr = perf.JSLibInitTime +"";
        String totalTime2 = perf.totalTime +"";
        String networkTimeStr = perf.networkTime +"";
        // A null detail stays null so the check below can skip it; a non-null one is turned into a
        // string.
        String renderFailedDetail = perf.renderFailedDetail == null ? null : perf.renderFailedDetail +"";


        Map<String, String> data = new HashMap<String, String>();
        data.put("pageName", perf.pageName);
        // "totalTime" gets perf.totalTime, while "screenRenderTime" gets the value held in
        // totalTimeStr, which is perf.screenRenderTime.
        data.put("totalTime", totalTime2);
        data.put("screenRenderTime", totalTimeStr);
        data.put("firstScreenJSFExecuteTime", firstScreenJSFExecuteTimeStr);
        data.put("loadBundleJSNetworkTime", networkTimeStr);

        // A blank or whitespace-only detail is left out of the map.
        if (renderFailedDetail != null && renderFailedDetail.trim().length() > 0) {
            data.put("renderFailedDetail", renderFailedDetail);
        }
        // log上报
        Log.d("Weex", data.toString());
        TrackHelp.track(CRequest.getWeexPageNameByUrl(perf.pageName), data);
    }
}
