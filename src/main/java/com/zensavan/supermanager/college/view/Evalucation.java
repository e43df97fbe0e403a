/*
 * Shows a bottom popup with a comment box for one course and posts its text to the comment
 * interface. The constructor both builds and shows the popup, so creating an instance is the whole
 * call. The send button trims the text, refuses an empty one, then hands the request to OptData:
 * callData builds and sends the request, and showData receives the parsed BaseBean. Only an ok
 * result closes the popup and sends the refresh broadcast; any other non-null result keeps the
 * popup open and shows the server message.
 */
package com.zensavan.supermanager.college.view;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.example.estewardslib.util.OptData;
import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.zensavan.common.HttpNetRequest;
import com.zensavan.common.base.BaseBean;
import com.zensavan.common.url.Urls;
import com.zensavan.supermanager.R;

/**
 * 评论输入框：弹出在底部，发送成功后广播 refushCoursesDetailsActivity 让详情与评论列表刷新
 */
public class Evalucation {

    public Evalucation(final Activity activity, View parent, final String courseID, final String courseType) {
        View view = View.inflate(activity, R.layout.college_evaluation, null);
        final EditText et_comment = (EditText) view.findViewById(R.id.et_comment);
        // The last argument makes the popup focusable, which the EditText needs in order to take
        // keyboard input.
        final PopupWindow popWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        view.findViewById(R.id.tv_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed, so a comment of only spaces counts as empty and is never sent.
                final String content = et_comment.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    ShowUtil.showToast(activity, "请输入评论内容");
                    return;
                }
                new OptData<BaseBean>(activity).readData(new QueryData<BaseBean>() {
                    @Override
                    public String callData() {
                        // courseType goes out as commenttype and courseID as businessid, with the
                        // trimmed text as content; Urls.prepareParams also receives the activity.
                        return new HttpNetRequest(activity).request(Urls.url_main + Urls.url_comment_interface,
                                Urls.prepareParams(new Urls.Params().add("commenttype", courseType).add("businessid", courseID).add("content", content), activity));
                    }

                    @Override
                    public void showData(BaseBean result) {
                        // A null result shows nothing and leaves the popup open with the typed
                        // text.
                        if (result != null) {
                            if (result.isok()) {
                                ShowUtil.showToast(activity, "评论成功");
                                popWindow.dismiss();
                                // Sent only on success, after the popup closes; the Intent carries
                                // the action alone, with no extras.
                                activity.sendBroadcast(new Intent("refushCoursesDetailsActivity"));
                            } else {
                                ShowUtil.showToast(activity, result.getMsg());
                            }
                        }
                    }
                }, BaseBean.class);
            }
        });
        // Shown at once, full width and wrapped height, at the bottom of parent's window with no
        // offset.
        popWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }
}
