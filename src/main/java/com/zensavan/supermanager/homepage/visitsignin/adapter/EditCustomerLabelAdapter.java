/*
 * Drives an editable list of customer label groups in a multi-type RecyclerView. Each
 * LabelListDTOSBean is drawn with one of three layouts registered in the constructor, and convert
 * branches on the holder's view type. Two layouts are single-choice checkbox groups: the first
 * entry of the item's MANAGER label list decides which box is ticked and highlighted. A tap goes
 * through checkListener, which rewrites that list and stores the item back with setData so the row
 * is redrawn from it. The third layout shows BI labels as read-only tags and MANAGER labels as
 * removable tags, and removal goes through a confirm dialog. Edits are made on the bean objects
 * themselves.
 */
package com.zensavan.supermanager.homepage.visitsignin.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.flowlayout.FlowLayout;
import com.flowlayout.TagAdapter;
import com.flowlayout.TagFlowLayout;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.zensavan.common.utils.PlainAlertDialog;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.visitsignin.bean.VisitIndexCustomerLabelBean;

import java.util.ArrayList;
import java.util.List;

public class EditCustomerLabelAdapter extends BaseMultiItemQuickAdapter<VisitIndexCustomerLabelBean.DataBean.LabelListDTOSBean, BaseViewHolder> {

    /**
     * Each view-type constant is paired with a layout in the constructor; an item reporting any
     * other type has no layout registered here.
     */
    public static final int ITEM_COMMUNICATE_STATE = 32;
    public static final int ITEM_CONTACT_STATE = 100;
    public static final int ITEM_TYPE = 323;

    public EditCustomerLabelAdapter(List<VisitIndexCustomerLabelBean.DataBean.LabelListDTOSBean> data) {
        super(data);
        addItemType(ITEM_COMMUNICATE_STATE, R.layout.item_communicate_state);
        addItemType(ITEM_CONTACT_STATE, R.layout.item_contact_state);
        addItemType(ITEM_TYPE, R.layout.item_type);
    }

    @Override
    protected void convert(BaseViewHolder helper, VisitIndexCustomerLabelBean.DataBean.LabelListDTOSBean item) {
        // Every type gets a tv_title, so the title is set before branching on the type.
        helper.setText(R.id.tv_title, item.getLabelTypeName());
        switch (helper.getItemViewType()) {
            case ITEM_COMMUNICATE_STATE:
                String feiMuBiao = mContext.getString(R.string.feimubiao);
                String zaiCiGouTong = mContext.getString(R.string.xuzaicigoutong);
                String jiBenDaCheng = mContext.getString(R.string.mudijibendacheng);
                String baiFangMuDi = mContext.getString(R.string.baifangmudidacheng);
                // the first BI label is shown above the choices when present
                if (item.getLabelListBI() != null && item.getLabelListBI().size() != 0) {
                    // In this helper, setGone(id, true) shows the view and false hides it.
                    helper.setGone(R.id.BLTextView, true);
                    helper.setText(R.id.BLTextView, item.getLabelListBI().get(0));
                } else {
                    helper.setGone(R.id.BLTextView, false);
                }
                // Only the first MANAGER entry counts; it is matched against the four option texts
                // loaded above, so it must equal a string resource's text exactly to tick a box.
                int normalColor = mContext.getResources().getColor(R.color.color_222222);
                int selectColor = mContext.getResources().getColor(R.color.main_blue);
                if (item.getLabelListMANAGER() != null && item.getLabelListMANAGER().size() != 0) {
                    String selectMan = item.getLabelListMANAGER().get(0);
                    if (feiMuBiao.equals(selectMan)) {
                        helper.setChecked(R.id.cb1, true)
                                .setTextColor(R.id.tv_feimubiao, selectColor)
                                .setChecked(R.id.cb2, false)
                                .setChecked(R.id.cb3, false)
                                .setChecked(R.id.cb4, false)
                                .setTextColor(R.id.tv_zaicigoutong, normalColor)
                                .setTextColor(R.id.tv_jibendacheng, normalColor)
                                .setTextColor(R.id.tv_baifangmudi, normalColor);
                    } else if (zaiCiGouTong.equals(selectMan)) {
                        helper.setChecked(R.id.cb2, true)
                                .setTextColor(R.id.tv_zaicigoutong, selectColor)
                                .setChecked(R.id.cb1, false)
                                .setChecked(R.id.cb3, false)
                                .setChecked(R.id.cb4, false)
                                .setTextColor(R.id.tv_feimubiao, normalColor)
                                .setTextColor(R.id.tv_jibendacheng, normalColor)
                                .setTextColor(R.id.tv_baifangmudi, normalColor);
                    } else if (jiBenDaCheng.equals(selectMan)) {
                        helper.setChecked(R.id.cb3, true)
                                .setTextColor(R.id.tv_jibendacheng, selectColor)
                                .setChecked(R.id.cb1, false)
                                .setChecked(R.id.cb2, false)
                                .setChecked(R.id.cb4, false)
                                .setTextColor(R.id.tv_feimubiao, normalColor)
                                .setTextColor(R.id.tv_zaicigoutong, normalColor)
                                .setTextColor(R.id.tv_baifangmudi, normalColor);
                    } else if (baiFangMuDi.equals(selectMan)) {
                        helper.setChecked(R.id.cb4, true)
                                .setTextColor(R.id.tv_baifangmudi, selectColor)
                                .setChecked(R.id.cb1, false)
                                .setChecked(R.id.cb2, false)
                                .setChecked(R.id.cb3, false)
                                .setTextColor(R.id.tv_feimubiao, normalColor)
                                .setTextColor(R.id.tv_zaicigoutong, normalColor)
                                .setTextColor(R.id.tv_jibendacheng, normalColor);
                    } else {
                        // A first entry that matches none of the options clears all four boxes, as
                        // does an empty or null list below.
                        setCheckedFalse(helper, normalColor);
                    }
                } else {
                    setCheckedFalse(helper, normalColor);
                }
                // A fresh, empty list per bind, shared by all four click handlers; a tap hands it
                // to checkListener, which makes it the item's MANAGER list, so earlier labels are
                // dropped rather than kept alongside the new one.
                List<String> listCommunicate = new ArrayList<>();
                // Example: with nothing ticked, tapping cb2 checks it, the list becomes
                // [zaiCiGouTong] and the rebind ticks only cb2; tapping cb3 next replaces that
                // with [jiBenDaCheng]; tapping a ticked box unchecks it, leaves the new empty
                // list, and the rebind clears every box.
                helper.getView(R.id.cb1).setOnClickListener(v -> {
                    VdsAgent.lambdaOnClick(v);
                    checkListener(((CheckBox) v), listCommunicate, feiMuBiao, item, helper);
                });
                helper.getView(R.id.cb2).setOnClickListener(v -> {
                    VdsAgent.lambdaOnClick(v);
                    checkListener(((CheckBox) v), listCommunicate, zaiCiGouTong, item, helper);
                });
                helper.getView(R.id.cb3).setOnClickListener(v -> {
                    VdsAgent.lambdaOnClick(v);
                    checkListener(((CheckBox) v), listCommunicate, jiBenDaCheng, item, helper);
                });
                helper.getView(R.id.cb4).setOnClickListener(v -> {
                    VdsAgent.lambdaOnClick(v);
                    checkListener(((CheckBox) v), listCommunicate, baiFangMuDi, item, helper);
                });
                break;
            case ITEM_CONTACT_STATE:
                // Same single-choice scheme with two options; unselected texts use six2 here
                // instead of color_222222.
                String normal = mContext.getString(R.string.normal);
                String deepSleep = mContext.getString(R.string.deepsleep);
                if (item.getLabelListMANAGER() != null && item.getLabelListMANAGER().size() != 0) {
                    String selectMan = item.getLabelListMANAGER().get(0);
                    if (normal.equals(selectMan)) {
                        helper.setChecked(R.id.cb1, true)
                                .setTextColor(R.id.tv_normal, ContextCompat.getColor(mContext, R.color.main_blue))
                                .setChecked(R.id.cb2, false)
                                .setTextColor(R.id.tv_deep_sleep, ContextCompat.getColor(mContext, R.color.six2));
                    } else if (deepSleep.equals(selectMan)) {
                        helper.setChecked(R.id.cb2, true)
                                .setTextColor(R.id.tv_deep_sleep, ContextCompat.getColor(mContext, R.color.main_blue))
                                .setChecked(R.id.cb1, false)
                                .setTextColor(R.id.tv_normal, ContextCompat.getColor(mContext, R.color.six2));
                    } else {
                        setContactStateFalse(helper, ContextCompat.getColor(mContext, R.color.six2));
                    }
                } else {
                    setContactStateFalse(helper, ContextCompat.getColor(mContext, R.color.six2));

                }
                // Like listCommunicate, this list is put into the item on each tap, so the tapped
                // option replaces whatever the item held before.
                List<String> listContact = new ArrayList<>();
                helper.getView(R.id.cb1).setOnClickListener(v -> {
                    VdsAgent.lambdaOnClick(v);
                    checkListener(((CheckBox) v), listContact, normal, item, helper);
                });
                helper.getView(R.id.cb2).setOnClickListener(v -> {
                    VdsAgent.lambdaOnClick(v);
                    checkListener(((CheckBox) v), listContact, deepSleep, item, helper);
                });
                break;
            case ITEM_TYPE:
                TagFlowLayout tagFlowLayoutTop = helper.getView(R.id.tagFlowLayoutTop);
                // labelType "6" hides BLTextView and any other non-empty type shows it; a null or
                // empty type leaves its visibility unchanged.
                if (!TextUtils.isEmpty(item.labelType)) {
                    if ("6".equals(item.labelType)) {
                        View blTextView = helper.getView(R.id.BLTextView);
                        blTextView.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(blTextView, View.GONE);
                    } else {
                        View blTextView = helper.getView(R.id.BLTextView);
                        blTextView.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(blTextView, View.VISIBLE);
                    }
                }
                // The top tags are the read-only BI labels; with none, the whole top flow layout
                // is hidden.
                if (item.getLabelListBI() != null && !item.getLabelListBI().isEmpty()) {
                    tagFlowLayoutTop.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(tagFlowLayoutTop, View.VISIBLE);
                    // A new TagAdapter is built on each bind, so the top tags follow the current
                    // BI list.
                    tagFlowLayoutTop.setAdapter(new TagAdapter<String>(item.getLabelListBI()) {
                        @Override
                        public View getView(FlowLayout parent, int position, String s) {
                            TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_custom_flowlayout, tagFlowLayoutTop, false);
                            tv.setText(s);
                            return tv;
                        }
                    });
                } else {
                    tagFlowLayoutTop.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(tagFlowLayoutTop, View.GONE);
                }

                // The bottom tags are the MANAGER labels, each drawn with a trailing "  X" to mark
                // it removable, e.g. "A" shows as "A  X".
                TagFlowLayout tagFlowLayoutBot = helper.getView(R.id.tagFlowLayoutBottom);
                TagAdapter bot = new TagAdapter<String>(item.getLabelListMANAGER()) {
                    @Override
                    public View getView(FlowLayout parent, int position, String s) {
                        TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_flowlayout_edit, tagFlowLayoutBot, false);
                        tv.setText(s + "  X");
                        return tv;
                    }
                };
                tagFlowLayoutBot.setAdapter(bot);
                // tapping a manager label asks for confirmation before removing it
                tagFlowLayoutBot.setOnTagClickListener((view, position, parent) -> {
                    // mContext is cast to Activity, so the list must be hosted in an Activity
                    // context or this tap throws ClassCastException.
                    PlainAlertDialog dialog = new PlainAlertDialog((Activity) mContext)
                            .title("提示").message("确定要删除标签<" + item.getLabelListMANAGER().get(position) + ">吗").actions("取消", v -> true, "确定", v -> {
                        // Confirming removes the tapped position from the list getLabelListMANAGER
                        // returns, then refreshes only bot, the bottom tag adapter, not the whole
                        // row.
                        item.getLabelListMANAGER().remove(position);
                        bot.notifyDataChanged();
                        return true;
                    });
                    dialog.show();
                    VdsAgent.showDialog((Dialog) dialog);
                    return false;
                });
                // BLTextView taps are reported through the adapter's item-child click listener
                // rather than handled in this class.
                helper.addOnClickListener(R.id.BLTextView);
                break;
        }
    }

    /**
     * Rewrites the item's MANAGER list from a checkbox tap. cb.isChecked() already holds the new
     * state, because a CheckBox toggles before its click listener runs. If the box is now
     * unchecked, the list is stored as it is, normally empty; if it is checked, str is appended
     * first. setData then puts the item back at the holder's layout position, which in this
     * adapter base also notifies that row, so convert redraws the boxes from the new first entry.
     */
    private void checkListener(CheckBox cb, List<String> list, String str, VisitIndexCustomerLabelBean.DataBean.LabelListDTOSBean item, BaseViewHolder helper) {
        if (!cb.isChecked()) {
            item.setLabelListMANAGER(list);
            setData(helper.getLayoutPosition(), item);
        } else {
            list.add(str);
            item.setLabelListMANAGER(list);
            setData(helper.getLayoutPosition(), item);
        }
    }

    /**
     * Used when the first MANAGER entry is absent or unmatched; the caller passes color_222222 for
     * all four texts.
     */
    private void setCheckedFalse(BaseViewHolder helper, int color) {
        helper.setChecked(R.id.cb1, false).setChecked(R.id.cb2, false).setChecked(R.id.cb3, false)
                .setChecked(R.id.cb4, false).setTextColor(R.id.tv_feimubiao, color)
                .setTextColor(R.id.tv_zaicigoutong, color).setTextColor(R.id.tv_jibendacheng, color)
                .setTextColor(R.id.tv_baifangmudi, color);
    }

    /**
     * Contact-state counterpart, called with six2 when neither option matches.
     */
    private void setContactStateFalse(BaseViewHolder helper, int color) {
        helper.setChecked(R.id.cb1, false).setChecked(R.id.cb2, false)
                .setTextColor(R.id.tv_normal, color)
                .setTextColor(R.id.tv_deep_sleep, color);
    }
}
