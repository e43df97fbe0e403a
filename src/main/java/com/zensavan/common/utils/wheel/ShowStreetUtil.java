/*
 * Loads the address regions under a parent code and lets the user pick one from a popup at the
 * bottom of the screen. showStreet chains the two steps: requestRegionList fetches the list
 * through OptData, where callData sends the request and showData gets the parsed bean. A
 * successful non-empty list goes to showStreetPopupWindow, which fills a StreetAdapter, marks the
 * entry equal to name, and passes the tapped item to the caller's callback. The activity window is
 * dimmed while the popup is open and restored on dismissal. The activity must be a
 * BaseManagerActivity, because the progress bar is toggled through a cast.
 */
package com.zensavan.common.utils.wheel;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.estewardslib.util.QueryData;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.common.BaseManagerActivity;
import com.zensavan.common.HttpNetRequest;
import com.example.estewardslib.util.OptData;
import com.zensavan.common.R;
import com.zensavan.common.bean.MyAddressAreaDataBean;
import com.zensavan.common.bean.MyAddressAreaDataItem;
import com.zensavan.common.url.Urls;
import com.zensavan.common.utils.NormalCallback;
import com.zensavan.common.utils.OnItemClickListener;
import com.example.estewardslib.util.ShowUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

public class ShowStreetUtil {
    /**
     * The caller's callback fires only when the user taps a row. A failed or empty request, or a
     * cancelled popup, leaves it uncalled.
     */
    public static void showStreet(Activity activity, String name, int pid, NormalCallback<MyAddressAreaDataItem> normalCallback) {
        requestRegionList(activity, pid, new NormalCallback<List<MyAddressAreaDataItem>>() {
            @Override
            public void callback(List<MyAddressAreaDataItem> list) {
                showStreetPopupWindow(activity, list, normalCallback, name);
            }
        });
    }

    /**
     * The progress bar shown here is hidden in showData, so every response that reaches showData
     * clears it, including a null bean.
     */
    private static void requestRegionList(Activity activity, Integer pid, NormalCallback<List<MyAddressAreaDataItem>> callback) {
        ((BaseManagerActivity) activity).showProgressBar();
        new OptData<MyAddressAreaDataBean>(activity).readData(new QueryData<MyAddressAreaDataBean>() {
            @Override
            public String callData() {
                // The parent region id is sent as the code parameter, and the server returns that
                // region's children.
                Urls.Params params = new Urls.Params();
                params.add("code", pid);
                return new HttpNetRequest(activity).request(Urls.url_main + "/organizationRegister/baseAddress", Urls.prepareParams(params, activity));
            }

            @Override
            public void showData(MyAddressAreaDataBean bean) {
                ((BaseManagerActivity) activity).hideProgressBar();
                // A null bean only hides the progress bar, and no callback runs.
                if (bean != null) {
                    if (bean.isok()) {
                        // When a success carries null or empty data, no callback runs and no popup
                        // opens.
                        if (bean.getData() != null && !bean.getData().isEmpty()) {
                            callback.callback(bean.getData());
                        }
                    } else {
                        // The server message is shown as a toast, and null is passed on, which
                        // showStreetPopupWindow ignores through its own list check.
                        ShowUtil.showToast(activity, bean.getMsg());
                        callback.callback(null);
                    }
                }
            }
        }, MyAddressAreaDataBean.class);
    }

    /**
     * 展示街道列表的popwindow
     */
    private static void showStreetPopupWindow(Activity activity, List<MyAddressAreaDataItem> list, NormalCallback<MyAddressAreaDataItem>
            normalCallback, String name) {
        // This guard also absorbs the null sent on a failed request.
        if (list != null && !list.isEmpty()) {
            ViewGroup contentView = ((ViewGroup) activity.findViewById(android.R.id.content));
            // The first child of the content frame is used only as the window token and anchor for
            // showAtLocation.
            View anchorView = contentView.getChildAt(0);
            View popupView = View.inflate(activity, R.layout.pop_street, null);
            RecyclerView rvStreet = popupView.findViewById(R.id.rv_street);
            TextView tvCancel = popupView.findViewById(R.id.tv_cancle);
            PopupWindow popWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The window alpha is restored here and not in each click handler, so it returns to
            // full opacity however the popup closes: item tap, cancel, or back key.
            popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                    lp.alpha = 1f;
                    activity.getWindow().setAttributes(lp);
                }
            });
            StreetAdapter adapter = new StreetAdapter(activity, list, name);
            rvStreet.setAdapter(adapter);
            // The item is handed to the caller before the popup is dismissed, so the callback runs
            // while the window is still dimmed.
            adapter.setOnItemClickListener(new OnItemClickListener<MyAddressAreaDataItem>() {
                @Override
                public void onClick(View v, int position, MyAddressAreaDataItem item) {
                    normalCallback.callback(item);
                    popWindow.dismiss();
                }
            });
            // Cancel only dismisses the popup, so the caller's callback is never invoked. The
            // surrounding calls are instrumentation hooks.
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    popWindow.dismiss();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            popWindow.setAnimationStyle(R.style.AnimBottom);
            // Making the popup focusable lets it take key events, so the back key can dismiss it.
            popWindow.setFocusable(true);
            popWindow.setOutsideTouchable(false);
            // A non-null transparent background keeps the popup's own layout visible while letting
            // the platform handle dismissal events for it.
            popWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            // An alpha of 0.4 dims the whole activity behind the popup until onDismiss resets it
            // to 1.
            lp.alpha = 0.4f;
            activity.getWindow().setAttributes(lp);
            // Bottom plus horizontal centre with zero offsets pins the full-width popup to the
            // screen's bottom edge.
            popWindow.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            VdsAgent.showAtLocation(popWindow, anchorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }

    }
}
