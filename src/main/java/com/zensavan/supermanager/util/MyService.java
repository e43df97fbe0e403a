/*
 * Runs as a foreground service that takes a location fix from the Baidu LocationClient at a
 * requested five-minute interval and uploads the stored fixes every 30 minutes. Each fix is
 * measured against the previous fix kept under DISTANCE_SP_NAME, then appended to
 * locationInfoList, and the whole list is rewritten to LOCATION_SP_NAME. onCreate restores stored
 * fixes before starting location and the timer, so new fixes extend the old ones rather than
 * replace them. The timer deduplicates the stored list and posts it with the user id; only a
 * successful response clears both the list and its preferences file. A StopServiceEvent from
 * EventBus stops the service, and onDestroy undoes each start step.
 */
package com.zensavan.supermanager.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zensavan.basemodule.network.bean.HtdBaseEntity;
import com.zensavan.basemodule.network.transformer.HtdResponseTransformer;
import com.zensavan.common.ManagerApplication;
import com.zensavan.common.base.BaseAppEntity;
import com.zensavan.common.bean.StopServiceEvent;
import com.zensavan.common.utils.CaledarUtils;
import com.zensavan.common.utils.JsonUtils;
import com.example.estewardslib.util.ShowUtil;
import com.zensavan.supermanager.bean.DistanceInfo;
import com.zensavan.supermanager.bean.LocationInfo;
import com.zensavan.supermanager.retrofitservice.ApiService;
import com.zensavan.supermanager.retrofitservice.DataSource;
import com.zensavan.supermanager.R;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 前台服务-常驻通知
 */
@NBSInstrumented
public class MyService extends Service {
    /**
     * Preferences file that holds only the single most recent fix, under the key "distance"; the
     * upload never clears it, so distance measurement continues across uploads.
     */
    public static final String DISTANCE_SP_NAME = "distance_sp_name";
    /**
     * Preferences file that holds the JSON list of fixes still waiting for upload, under the key
     * "location"; a successful upload clears the whole file.
     */
    public static final String LOCATION_SP_NAME = "location_sp_name";
    /**
     * Created lazily by addDisposable and disposed in onDestroy, so in-flight uploads are
     * cancelled when the service stops.
     */
    private CompositeDisposable mCompositeDisposable;
    /**
     * Fixes collected since the last successful upload, starting from those still stored by an
     * earlier run. Each new fix rewrites the whole list to LOCATION_SP_NAME.
     */
    private List<LocationInfo> locationInfoList = new ArrayList<>();
    private LocationClient mLocClient;
    /**
     * Distance from DistanceUtil between the last two fixes, not a running total: each fix that
     * has a stored predecessor overwrites it. When there is no predecessor it keeps its previous
     * value, which is 0 after creation.
     */
    private double trackMileage = 0;//里程数

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so clients cannot bind; the service is only started and stopped.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i("服务已经启动", "服务已经启动");
        Notification.Builder mBuilder = new Notification.Builder(getApplicationContext());
        mBuilder.setSmallIcon(R.mipmap.ic_location);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // From API 26 a notification must name an existing channel, so the channel is created
            // before the builder refers to the id "MyService".
            manager.createNotificationChannel(new NotificationChannel("MyService", getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
            mBuilder.setChannelId("MyService");
        }
        Notification mNotification = mBuilder.build();
        //设置为默认的声音
        mNotification.defaults = Notification.DEFAULT_SOUND;
        // Promotes the service to the foreground under notification id 1, which
        // stopForeground(true) in onDestroy removes again.
        startForeground(1, mNotification);
        // Gson returns null for the empty default string, so a first run or a cleared file yields
        // null and skips the addAll below.
        List<LocationInfo> stored = JsonUtils.GSON.fromJson(getSharedPreferences(LOCATION_SP_NAME, Context.MODE_PRIVATE).getString("location", ""), new TypeToken<List<LocationInfo>>() {
        }.getType());
        if (stored != null) {
            locationInfoList.addAll(stored);
        }
        // This must come after the restore above, or the first new fix would rewrite the stored
        // list without the old entries.
        startLocation();
        startTimer();
        // EventBus throws if the same subscriber registers twice, hence the guard.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void stopService(StopServiceEvent event) {
        // Stopping through the service's own Intent ends this instance, which then runs onDestroy.
        if (event.isStop) {
            stopService(new Intent(getApplicationContext(), MyService.class));
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed; onCreate then
        // reloads pending fixes from preferences.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i("服务已经停止", "服务已经停止");
        stopForeground(true);
        // The upload callback is removed first, so no new request starts while subscriptions are
        // being disposed.
        stopTimer();
        unDisposable();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (mLocClient != null) {
            mLocClient.stop();
        }
    }

    // 定位初始化
    private void startLocation() {
        mLocClient = new LocationClient(getApplicationContext());
        LocationClientOption option = new LocationClientOption();

        MyLocationListenner myListener = new MyLocationListenner();
        //注册监听函数
        mLocClient.registerLocationListener(myListener);

        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//可选，默认高精度，设置定位模式，高精度，低功耗，仅设备
        option.setCoorType("bd09ll");//可选，默认gcj02，设置返回的定位结果坐标系
        // 300000 ms is five minutes; Baidu treats values below 1000 ms as a single fix.
        option.setScanSpan(300000);//可选，默认0，即仅定位一次，设置发起定位请求的间隔需要大于等于1000ms才是有效的
        option.setIsNeedAddress(true);//可选，设置是否需要地址信息，默认不需要
        option.setNeedDeviceDirect(true);//可选，设置是否需要设备方向结果
        mLocClient.setLocOption(option);
        mLocClient.start();
    }

    public class MyLocationListenner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // A null fix changes nothing: no distance, no stored point and no list entry.
            if (location == null) {
                return;
            }
            double latitude = location.getLatitude();
            double longitude = location.getLongitude();
            LatLng endLatlng = new LatLng(latitude, longitude);

            SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences(DISTANCE_SP_NAME, Context.MODE_PRIVATE);
            Gson gson = JsonUtils.GSON;
            Type clazzType = new TypeToken<DistanceInfo>() {
            }.getType();
            // The previous fix, or null before the first one is ever stored.
            DistanceInfo distanceDate = gson.fromJson(sharedPreferences.getString("distance", ""), clazzType);
            if (distanceDate != null) {
                LatLng startLatlng = new LatLng(distanceDate.latitude, distanceDate.longitude);
                //计算两点间距离函数来自百度地图SDK
                double distance = DistanceUtil.getDistance(endLatlng, startLatlng);

                // Example: if the previous fix is 1200 apart from this one, trackMileage becomes
                // 1200 and is written into this fix's record below.
                trackMileage = distance;
            }
            //本次经纬度信息保存到本地
            DistanceInfo distanceInfo = new DistanceInfo();
            distanceInfo.latitude = latitude;
            distanceInfo.longitude = longitude;
            distanceInfo.time = CaledarUtils.getStringByFormat(new Date(), "yyyy-MM-dd HH:mm:ss");
            // The current fix is saved only after the previous one was read, so the next fix is
            // measured from this point; commit writes synchronously.
            sharedPreferences.edit().putString("distance", gson.toJson(distanceInfo)).commit();

            LocationInfo locationInfo = new LocationInfo();
            locationInfo.trackLatitude = latitude;
            locationInfo.trackLongitude = longitude;
            locationInfo.trackLocation =location.getAddrStr();
            locationInfo.trackTime = CaledarUtils.getStringByFormat(new Date(), "yyyy-MM-dd HH:mm:ss");
            locationInfo.trackMileage = trackMileage;
            // The list keeps growing until an upload succeeds, and the whole list is serialised
            // again on every fix.
            locationInfoList.add(locationInfo);

            SharedPreferences location_sp = getSharedPreferences(LOCATION_SP_NAME, Context.MODE_PRIVATE);
            location_sp.edit().putString("location", gson.toJson(locationInfoList)).commit();

            Log.i("经纬度", longitude + "" + latitude + CaledarUtils.getStringByFormat(new Date(), "yyyy-MM-dd HH:mm:ss"));
        }
    }

    /**
     * Each run posts itself again, so uploads repeat every 30 minutes (1000 * 60 * 30 = 1,800,000
     * ms) until stopTimer removes it.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            uploadIronArmyWorkingTrack();
            mHandler.postDelayed(this, 1000 * 60 * 30);
        }
    };
    /**
     * Handler() uses the Looper of the thread that creates the service, so the runnable and the
     * upload start run on that thread.
     */
    private Handler mHandler = new Handler();

    private void startTimer() {
        // The first upload runs 30 minutes after onCreate, not immediately.
        mHandler.postDelayed(runnable, 1000 * 60 * 30);
    }

    private void stopTimer() {
        mHandler.removeCallbacks(runnable);
    }

    private void uploadIronArmyWorkingTrack(){
        final SharedPreferences sp_location = getSharedPreferences(LOCATION_SP_NAME, Context.MODE_PRIVATE);
        Gson gson = JsonUtils.GSON;
        Type clazzType = new TypeToken<List<LocationInfo>>() {
        }.getType();
        // The upload reads the persisted list rather than locationInfoList; an absent or empty
        // list sends nothing.
        List<LocationInfo> locationInfos = gson.fromJson(sp_location.getString("location", ""), clazzType);
        if (locationInfos != null && !locationInfos.isEmpty()){
            //去重
            HashSet<LocationInfo> locationInfoHashSet = new HashSet<LocationInfo>(locationInfos);
            List<LocationInfo> list = new ArrayList<LocationInfo>(locationInfoHashSet);
            // Without an ApiService nothing is sent and the fixes stay stored for the next tick.
            if (DataSource.getApi() != null){
                ApiService api = DataSource.getApi();
                api.uploadIronArmyWorkingTrack(
                        ManagerApplication.getUnionLogin().userid, gson.toJson(list))
                        .compose(handleEverythingResult())
                        .subscribe(new Consumer<BaseAppEntity<String>>() {
                            @Override
                            public void accept(BaseAppEntity<String> o) throws Exception {
                                // Success clears both the in-memory list and the entire
                                // LOCATION_SP_NAME file, so the next fix starts a new batch.
                                locationInfoList.clear();
                                sp_location.edit().clear().commit();
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // On failure only a toast is shown; the stored fixes remain and
                                // are sent again at the next tick.
                                ShowUtil.showToast(MyService.this.getApplicationContext(), throwable.getMessage());
                            }
                        });
            }
        }
    }

    /**
     * Combines handleCommon with HtdResponseTransformer.ResponseFunction applied through flatMap,
     * so each response passes both the common handling and that function before reaching
     * subscribers.
     */
    public <T extends HtdBaseEntity> ObservableTransformer<T, T> handleEverythingResult() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                return handleCommon(upstream).flatMap(new HtdResponseTransformer.ResponseFunction());
            }
        };
    }

    private <T extends HtdBaseEntity> Observable<T> handleCommon(Observable<T> upstream) {
        // The request runs on the io scheduler and results arrive on the main thread; errors go to
        // ErrorResumeFunction, each subscription is tracked for disposal, and an expired-login
        // response logs the user out.
        return upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new HtdResponseTransformer.ErrorResumeFunction())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        addDisposable(disposable);
                    }
                })
                .doOnNext(new Consumer<T>() {
                    @Override
                    public void accept(T t) throws Exception {
                        if (t.isExpireLogin())
                            ManagerApplication.getApplication().logout();
                    }
                });
    }

    public void addDisposable(Disposable disposable) {
        // A disposed CompositeDisposable disposes anything added later at once, so a new one is
        // created instead of reusing it.
        if (mCompositeDisposable == null || mCompositeDisposable.isDisposed()) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(disposable);
    }

    public void unDisposable() {
        if (mCompositeDisposable != null) {
            // After this, addDisposable creates a new composite rather than adding to the disposed
            // one.
            mCompositeDisposable.dispose();
        }
    }
}
