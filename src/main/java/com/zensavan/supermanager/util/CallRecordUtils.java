/*
 * Reads the device call log newest first and returns today's incoming and outgoing calls as
 * CallRecordsBean entries, with isToday testing each date in the Asia/Shanghai zone.
 * getCallRecords returns null when READ_CALL_LOG is not granted or the query yields no cursor.
 */
package com.zensavan.supermanager.util;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CallLog;
import android.support.v4.app.ActivityCompat;
import android.text.format.Time;

import com.zensavan.supermanager.homepage.visitsignin.bean.CallRecordsBean;

import java.util.ArrayList;
import java.util.List;

public class CallRecordUtils {
    /**
     * 类型 ， 1 表示呼入
     * 2      表示呼出
     * 3      表示未接
     * 其他   表示挂断
     */
    private static Uri callUri = CallLog.Calls.CONTENT_URI;//通话记录的全部
    /**
     * Projection for the query; every column read in the loop must be listed here.
     */
    private static String[] columns = {CallLog.Calls.CACHED_NAME, CallLog.Calls.NUMBER, CallLog.Calls.TYPE, CallLog.Calls.DATE, CallLog.Calls.DURATION};//查询通话记录值的范围
    public static List<CallRecordsBean> getCallRecords(Context context) {
        List<CallRecordsBean> callRecordsBeanList = new ArrayList<>();
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_CALL_LOG) != PackageManager.PERMISSION_GRANTED)
            return null;
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = resolver.query(callUri, // 查询通话记录的URI  
                columns
                , null, null, CallLog.Calls.DATE + " DESC");//根据通话日期降序排序，这就保证了最近的记录在最前面

        if (cursor == null){
            return null;
        }
        while (cursor.moveToNext()) {
            // Each row has its own try, so a row that throws, such as a DURATION that is not a
            // long, is printed and skipped while the loop goes on.
            try {
                CallRecordsBean callRecordsBean = new CallRecordsBean();
                callRecordsBean.name = cursor.getString(cursor.getColumnIndexOrThrow(CallLog.Calls.CACHED_NAME));
                callRecordsBean.mobile = cursor.getString(cursor.getColumnIndex(CallLog.Calls.NUMBER));
                int typeId = cursor.getInt(cursor.getColumnIndex(CallLog.Calls.TYPE));
                String typeName;
                // The numeric type becomes a label, and the filter below compares labels rather
                // than the CallLog constants.
                switch (typeId) {
                    case CallLog.Calls.INCOMING_TYPE:
                        typeName = "呼入";
                        break;
                    case CallLog.Calls.OUTGOING_TYPE:
                        typeName = "呼出";
                        break;
                    case CallLog.Calls.MISSED_TYPE:
                        typeName = "未接";
                        break;
                    default:
                        typeName = "挂断";
                        break;
                }
                callRecordsBean.type = typeName;
                callRecordsBean.time = cursor.getLong(cursor.getColumnIndex(CallLog.Calls.DATE));
                callRecordsBean.duration = Long.parseLong(cursor.getString(cursor.getColumnIndexOrThrow(CallLog.Calls.DURATION)));
                // Only today's rows labelled incoming or outgoing are kept. The size check after
                // it runs for every row, kept or not, and ends the loop once 11 entries are kept.
                if (isToday(callRecordsBean.time) && ("呼出".equals(callRecordsBean.type) || "呼入".equals(callRecordsBean.type)))
                callRecordsBeanList.add(callRecordsBean);
                //超过10条后停止查询
                if (callRecordsBeanList.size()>10)
                    break;
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        cursor.close();

        return callRecordsBeanList;
    }


    /**
     * 判断日期是否在当天
     *
     * @param date
     * @return
     */
    public static boolean isToday(long date) {
        // Both timestamps are split into fields in the fixed Asia/Shanghai zone, so today means
        // that zone's calendar day, whatever the device zone.
        Time time = new Time("Asia/Shanghai");
        time.set(date);

        int thenYear = time.year;
        int thenMonth = time.month;
        int thenMonthDay = time.monthDay;

        // The same Time object is reused for now, so the record's fields are copied out first.
        time.set(System.currentTimeMillis());
        return (thenYear == time.year)
                && (thenMonth == time.month)
                && (thenMonthDay == time.monthDay);
    }

}
