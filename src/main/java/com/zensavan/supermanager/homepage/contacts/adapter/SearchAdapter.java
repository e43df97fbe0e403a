/*
 * Backs a flat list of contact search results with no letter headers. Each row shows the trimmed
 * name, a subtitle joining organisation name and position with a dash, and either a circle-cropped
 * Glide avatar or a text icon drawn from the name. Each bind attaches a click listener that fills
 * and shows one AlertDialog, created in the constructor and shared by all rows. The dialog shows
 * the contact's details with the phone number formatted for display, and its dial button passes
 * the raw number to the system dialer.
 */
package com.zensavan.supermanager.homepage.contacts.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.example.estewardslib.util.ShowUtil;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.contacts.bean.Contact;
import com.zensavan.supermanager.util.DataDesensitizationUtils;
import com.zensavan.supermanager.util.GlideCircleTransform;
import com.zensavan.supermanager.util.TextToImageUtils;

import java.util.List;

public class SearchAdapter extends BaseAdapter {
    private Context mContext;
    private List<Contact> list = null;
    private AlertDialog dialog;

    public SearchAdapter(Context mContext, List<Contact> list) {
        this.mContext = mContext;
        this.list = list;
        // Created non-cancelable; showdialog later enables outside-touch cancelling, which also
        // makes the dialog cancelable.
        dialog = new AlertDialog.Builder(mContext).setCancelable(false).create();

    }

    public int getCount() {
        return this.list.size();
    }

    public Object getItem(int position) {
        return list.get(position);
    }


    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View view, ViewGroup arg2) {
        ViewHolder holder = null;
        final Contact mContent = list.get(position);
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_searchcontacts, null);
            holder.tvTitle = (TextView) view.findViewById(R.id.title);
            holder.icon = (TextView) view.findViewById(R.id.icon);
            holder.tv_zhiwei = (TextView) view.findViewById(R.id.tv_zhiwei);
            holder.iv_headimage = (ImageView) view.findViewById(R.id.iv_headimage);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }


        // Both branches set the text because the row may be recycled; a null or blank name becomes
        // an empty title.
        if (mContent.getName() != null && !"".equals(mContent.getName().trim())) {
            holder.tvTitle.setText(mContent.getName().trim());
        } else {
            holder.tvTitle.setText("");
        }
        if (mContent.getGw() != null && !"".equals(mContent.getGw().trim())) {
            // getOrgname() must be non-null here because it is trimmed without a check. For
            // example, orgname "财务部 " and gw " 会计" give "财务部-会计", and a blank gw gives
            // "财务部-暂无岗位信息".
            holder.tv_zhiwei.setText(mContent.getOrgname().trim() + "-" + mContent.getGw().trim());
        } else {
            holder.tv_zhiwei.setText(mContent.getOrgname().trim() + "-" + "暂无岗位信息");
        }
        // A whitespace-only avatar string counts as missing, because the value is trimmed before
        // comparing.
        if (mContent.getAvatar() != null && !mContent.getAvatar().trim().equals("")) {
            holder.iv_headimage.setVisibility(View.VISIBLE);
            holder.icon.setVisibility(View.GONE);
            // The target is a plain ImageView, so CenterCrop followed by GlideCircleTransform
            // makes the avatar round; list.get(position) is the same item as mContent.
            Glide.with(mContext).load(list.get(position).getAvatar()).transform(new CenterCrop(mContext), new GlideCircleTransform(mContext)).into(holder.iv_headimage);
        } else {
            holder.iv_headimage.setVisibility(View.GONE);
            holder.icon.setVisibility(View.VISIBLE);
            // Clearing first keeps a recycled row from showing the previous icon text when this
            // contact has no name.
            holder.icon.setText("");
            if (!TextUtils.isEmpty(mContent.getName())){
                TextToImageUtils.textToImage(holder.icon, mContent.getName());
            }
        }

        // Rebound on each getView so the tap opens this row's contact rather than one from an
        // earlier bind.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showdialog(mContent.getAvatar(), mContent.getName(), mContent.getEmpNo(), mContent.getOrgname(), mContent.getGw(), mContent.getMobile());
            }
        });
        return view;

    }

    /**
     * Holds a row's child views and is stored in the row's tag so recycled rows skip the lookups.
     */
    static final class ViewHolder {
        TextView tvTitle;

        TextView tv_zhiwei;
        TextView icon;
        ImageView iv_headimage;
    }

    public void showdialog(String avatar, String name, String empno, String danwei, String gangwei, String tel) {
        // show() precedes setContentView because the alert's own layout is installed on first show
        // and would replace content set earlier. Each call inflates a new dialog_phone, so fields
        // skipped below show layout defaults, not the previous contact's values.
        dialog.show();
        android.view.Window window = dialog.getWindow();
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(R.layout.dialog_phone);
        LinearLayout ll_ok = (LinearLayout) window.findViewById(R.id.ll_ok_layout);
        TextView cancel = (TextView) window.findViewById(R.id.cancle_layout);

        TextView tv_tanchuanghead = (TextView) window.findViewById(R.id.tv_tanchuanghead);
        com.example.estewardslib.util.CircleImageView iv_tanchuanghead = (com.example.estewardslib.util.CircleImageView) window.findViewById(R.id.iv_tanchuanghead);


        TextView tv_tanchuangname = (TextView) window.findViewById(R.id.tv_tanchuangname);
        TextView tv_tanchuangempo = (TextView) window.findViewById(R.id.tv_tanchuangempo);
        TextView tv_tanchuangdanwei = (TextView) window.findViewById(R.id.tv_tanchuangdanwei);
        TextView tv_tanchuanggangwei = (TextView) window.findViewById(R.id.tv_tanchuanggangwei);
        TextView tv_tanchuangtel = (TextView) window.findViewById(R.id.tv_tanchuangtel);

        if (avatar == null || "".equals(avatar)) {
            iv_tanchuanghead.setVisibility(View.GONE);
            tv_tanchuanghead.setVisibility(View.VISIBLE);
            // The name is checked before drawing, so a contact with neither avatar nor name gets
            // an empty head view.
            if (!TextUtils.isEmpty(name)){
                TextToImageUtils.textToImage(tv_tanchuanghead, name);
            }
        } else {
            iv_tanchuanghead.setVisibility(View.VISIBLE);
            tv_tanchuanghead.setVisibility(View.GONE);
            Glide.with(mContext).load(avatar).into(iv_tanchuanghead);
        }
        if (name != null && !"".equals(name)) {
            tv_tanchuangname.setText(name);
        }
        if (empno != null && !"".equals(empno)) {
            tv_tanchuangempo.setText(empno);
        }
        if (danwei != null && !"".equals(danwei)) {
            tv_tanchuangdanwei.setText(danwei);
        }
        if (gangwei != null && !"".equals(gangwei)) {
            tv_tanchuanggangwei.setText(gangwei);
        } else {
            tv_tanchuanggangwei.setText("暂无岗位信息");
        }
        if (tel != null && !"".equals(tel)) {
            // The display uses formatterStrData(tel, 3, 2), while the dial intent below uses the
            // unformatted tel.
            tv_tanchuangtel.setText(DataDesensitizationUtils.formatterStrData(tel, 3, 2));
        } else {
            tv_tanchuangtel.setText("暂无号码");
        }


        //点击拨打电话
        ll_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_DIAL opens the dialer with the number filled in without placing the call;
                // an empty tel shows a toast instead.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                if (tel != null && !"".equals(tel)) {
                    intent.setData(Uri.parse("tel:" + tel));
                    mContext.startActivity(intent);

                } else {
                    ShowUtil.showToast(mContext, "暂无号码");
                }


            }
        });
        //点击取消
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the shared dialog, which is reused on the next tap.
                dialog.dismiss();
            }
        });

    }
}
