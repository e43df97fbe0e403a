/*
 * Draws position and track data onto a BaiduMap that each call passes in. drawHistoryTrack clears
 * the map, turns entries with a non-empty trackAction into points, optionally marks codes 0, 1, 3
 * and 4 with icons, joins two or more points with a polyline and then calls animateMapStatus to
 * fit them in view. updateMapLocation moves the location dot, and the LatLng overload of
 * animateMapStatus centres one point at the stored zoom.
 */
package com.zensavan.supermanager.util;

import android.text.TextUtils;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.fragment.bean.IronArmyHomePageDrawCoordinateDetailBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Singleton, so latLngList and polylineOverlay (null when no line was drawn) from the last
 * drawHistoryTrack call are shared by every caller.
 */
public class MapUtil {
    /**
     * Created eagerly when the class loads; with the private constructor this is the only
     * instance.
     */
    private static MapUtil INSTANCE = new MapUtil();

    private MapUtil() {
    }

    public static MapUtil getInstance() {
        return INSTANCE;
    }


    /**
     * 定位数据
     */
    private MyLocationData locData;

    /**
     * 存放经纬点
     */
    private List<LatLng> latLngList;


    /**
     * Public, so callers can read or remove the last line; it is left unchanged when the map is
     * null or the data is empty, because those cases return before it is set.
     */
    public Overlay polylineOverlay = null;// 线路覆盖物

    /**
     * 地图缩放级别
     */
    private float mCurrentZoom = 18f;


    /**
     * 更新地图定位位置
     */
    public void updateMapLocation(LatLng latLng, float mCurrentDirection , BaiduMap baiduMap) {
        // A null point or map is ignored, leaving the map's location data as it was.
        if (latLng == null || baiduMap == null)
            return;
        // Built with accuracy 0 and the given heading, kept in locData and then applied to the
        // map.
        locData = new MyLocationData.Builder().accuracy(0)
                .direction(mCurrentDirection).latitude(latLng.latitude)
                .longitude(latLng.longitude).build();
        baiduMap.setMyLocationData(locData);
    }

    /**
     * 绘制历史轨迹
     *
     * @param data
     * @param isNeedMark
     */
    public void drawHistoryTrack(List<IronArmyHomePageDrawCoordinateDetailBean.DataBean> data, boolean isNeedMark, BaiduMap baiduMap) {

        if (baiduMap == null) {
            return;
        }
        // Cleared before the data check, so a null or empty list leaves a blank map, with the
        // earlier markers and line removed.
        baiduMap.clear();
        if (data == null || data.size() == 0)
            return;

        // A new list each call; the same list is handed to the polyline and to the bounds fit.
        latLngList = new ArrayList<>();

        for (int i = 0; i < data.size(); i++) {
            // Entries with no action add neither a point nor a marker.
            if (TextUtils.isEmpty(data.get(i).trackAction))
                continue;
            LatLng marklatlng;
            MarkerOptions markerOptions;
            // Codes 0, 1, 3 and 4 pick the visit, pause, start and end icons; any other non-empty
            // code, such as "2", still adds a point but never a marker.
            if ("0".equals(data.get(i).trackAction)) {//访问
                marklatlng = new LatLng(data.get(i).trackLatitude, data.get(i).trackLongitude);
                latLngList.add(marklatlng);
                if (isNeedMark) {
                    BitmapDescriptor mCurrentMarker = BitmapDescriptorFactory.fromResource(R.mipmap.icon_visit);
                    markerOptions = new MarkerOptions().position(marklatlng).icon(mCurrentMarker);
                    baiduMap.addOverlay(markerOptions);
                }
            } else if ("1".equals(data.get(i).trackAction)) {//暂停
                marklatlng = new LatLng(data.get(i).trackLatitude, data.get(i).trackLongitude);
                latLngList.add(marklatlng);
                if (isNeedMark) {
                    BitmapDescriptor mCurrentMarker = BitmapDescriptorFactory.fromResource(R.mipmap.icon_suspend);
                    markerOptions = new MarkerOptions().position(marklatlng).icon(mCurrentMarker);
                    baiduMap.addOverlay(markerOptions);
                }
            } else if ("3".equals(data.get(i).trackAction)) {//开始
                marklatlng = new LatLng(data.get(i).trackLatitude, data.get(i).trackLongitude);
                latLngList.add(marklatlng);
                if (isNeedMark) {
                    BitmapDescriptor mCurrentMarker = BitmapDescriptorFactory.fromResource(R.mipmap.icon_start);
                    markerOptions = new MarkerOptions().position(marklatlng).icon(mCurrentMarker);
                    baiduMap.addOverlay(markerOptions);
                }
            } else if ("4".equals(data.get(i).trackAction)) {//结束
                marklatlng = new LatLng(data.get(i).trackLatitude, data.get(i).trackLongitude);
                latLngList.add(marklatlng);
                if (isNeedMark) {
                    BitmapDescriptor mCurrentMarker = BitmapDescriptorFactory.fromResource(R.mipmap.icon_end);
                    markerOptions = new MarkerOptions().position(marklatlng).icon(mCurrentMarker);
                    baiduMap.addOverlay(markerOptions);
                }
            } else {
                marklatlng = new LatLng(data.get(i).trackLatitude, data.get(i).trackLongitude);
                latLngList.add(marklatlng);
            }
        }

        // Width 5 in opaque blue (ARGB 0xff0000ff), drawn only with two or more points. The
        // returned overlay is kept in polylineOverlay, which is null when no line is drawn.
        polylineOverlay = latLngList.size() >= 2 ? baiduMap.addOverlay(new PolylineOptions().width(5).color(0xff0000ff).points(latLngList)) : null; // 设置折线覆盖的坐标点
        // Runs whatever the point count; with one point the bounds hold just that point, and with
        // none nothing moves.
        animateMapStatus(latLngList, baiduMap);
    }

    /**
     * 更新轨迹缩放大小
     * @param latLngList
     */
    public void animateMapStatus(List<LatLng> latLngList, BaiduMap baiduMap) {
        if (latLngList == null || latLngList.isEmpty() || baiduMap == null)
            return;

        // The bounds grow to include every point, and the camera animates to show that box.
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng latLng : latLngList) {
            builder.include(latLng);
        }
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
    }

    /**
     * Centres on one point at mCurrentZoom, 18, instead of fitting bounds.
     */
    public void animateMapStatus(LatLng latLng, BaiduMap baiduMap) {
        if (baiduMap == null || latLng == null)
            return;

        MapStatus mMapStatus = new MapStatus.Builder().target(latLng)
                .zoom(mCurrentZoom).build();
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory
                .newMapStatus(mMapStatus);
        baiduMap.animateMapStatus(mMapStatusUpdate);
    }



}
