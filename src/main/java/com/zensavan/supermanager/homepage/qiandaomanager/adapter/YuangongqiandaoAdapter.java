/*
 * Fills one list row per Qiandaopaiming employee record with rank, name, number, role in
 * parentheses, total sign-in count and an avatar. The avatar is either a loaded round image or a
 * coloured tile showing the name's first character. Every row shows the same organisation name,
 * which is passed in at construction. Tapping a row opens PeopleqiandaorecordActivity with the
 * employee's id and whichever details are non-blank. The row's views are cached in a ViewHolder
 * kept in the view tag.
 */
package com.zensavan.supermanager.homepage.qiandaomanager.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.estewardslib.util.imageload.ImageLoader;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.qiandaomanager.PeopleqiandaorecordActivity;
import com.zensavan.supermanager.homepage.wholesigninmanage.bean.Qiandaopaiming;
import com.zensavan.supermanager.util.ColorUtils;

import java.util.ArrayList;
import java.util.List;

public class YuangongqiandaoAdapter extends BaseAdapter {
        private Activity activity;
        private ArrayList<Qiandaopaiming> list;
    int strokeWidth = 1; // 边框宽度
    int roundRadius = 10; // 圆角半径
    int strokeColor = Color.parseColor("#F7F7F7");//边框颜色
        /**
         * This value is shown unchanged in every row's company field. It is not the record's own
         * orgname, which is only forwarded on click.
         */
        private String orgname;
        /**
         * This value is forwarded to the next screen only when it is non-null and non-empty.
         */
        private String datetype;
        public YuangongqiandaoAdapter(Activity activity, ArrayList<Qiandaopaiming> list,String orgname,String datetype) {
            this.activity = activity;
            this.list = list;
            this.orgname=orgname;
            this.datetype=datetype;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Views are looked up only when a row is first inflated. Recycled rows reuse the
            // holder from the tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(activity).inflate(R.layout.item_yuangongqiandao, null);
                holder = new ViewHolder();
                holder.tv_paimingdisorder = (TextView) convertView.findViewById(R.id.tv_paimingdisorder);
                holder.tv_paiming_head = (TextView) convertView.findViewById(R.id.tv_yuangongpaiming_head);
                holder.tv_paiming_name = (TextView) convertView.findViewById(R.id.tv_paiming_name);
                holder.tv_paiming_empo = (TextView) convertView.findViewById(R.id.tv_paiming_empo);
                holder.tv_paiming_zhiwei = (TextView) convertView.findViewById(R.id.tv_paiming_zhiwei);
                holder.tv_suoshucompany = (TextView) convertView.findViewById(R.id.tv_suoshucompany);
                holder.tv_paiming_qiandaonum = (TextView) convertView.findViewById(R.id.tv_paiming_qiandaonum);
                holder.iv_yuangongpaiming_head = (ImageView) convertView.findViewById(R.id.iv_yuangongpaiming_head);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Blank and null values set empty text, so a recycled row does not show the previous
            // employee's data.
            if (list.get(position).getRanking()!=null&&!"".equals(list.get(position).getRanking().trim())){
                holder.tv_paimingdisorder.setText(list.get(position).getRanking().trim());
            }else{
                holder.tv_paimingdisorder.setText("");
            }
            if (list.get(position).getEmpname()!=null&&!"".equals(list.get(position).getEmpname().trim())){
                holder.tv_paiming_name.setText(list.get(position).getEmpname().trim());
            }else{
                holder.tv_paiming_name.setText("");
            }
            if (list.get(position).getEmpno()!=null&&!"".equals(list.get(position).getEmpno().trim())){
                holder.tv_paiming_empo.setText(list.get(position).getEmpno().trim());
            }else{
                holder.tv_paiming_empo.setText("");
            }
            if (list.get(position).getRolename()!=null&&!"".equals(list.get(position).getRolename().trim())){
                // The role is wrapped in parentheses, so "Manager" displays as "(Manager)".
                holder.tv_paiming_zhiwei.setText("("+list.get(position).getRolename().trim()+")");
            }else{
                holder.tv_paiming_zhiwei.setText("");
            }
            if (list.get(position).getTotalNumber()!=null&&!"".equals(list.get(position).getTotalNumber().trim())){
                // The count is embedded in HTML so that only the number is coloured. For example,
                // totalNumber "12" renders the fixed text around a blue 12.
                holder.tv_paiming_qiandaonum.setText(Html.fromHtml("共签到<font color=#1464B4>"+list.get(position).getTotalNumber().trim()+"</font>次"));
            }else{
                holder.tv_paiming_qiandaonum.setText("");
            }
            // The image view and the text tile are switched in both branches, because a recycled
            // row may have had the other one visible.
            if(list.get(position).getImgurl()!=null&&!"".equals(list.get(position).getImgurl().trim())){
                holder.iv_yuangongpaiming_head.setVisibility(View.VISIBLE);
                holder.tv_paiming_head.setVisibility(View.GONE);
                ImageLoader.getinstence(activity).DisplayImageRound(list.get(position).getImgurl().trim(), holder.iv_yuangongpaiming_head,false,10);
            }else{
                holder.iv_yuangongpaiming_head.setVisibility(View.GONE);
                holder.tv_paiming_head.setVisibility(View.VISIBLE);
                // Appending "" turns a null name into the string "null", so getRGBColors always
                // receives a non-null value. Its first three entries become the red, green and
                // blue of the tile's fill.
                List<Integer> rgbColorsList = ColorUtils.getRGBColors(list.get(position).getEmpname()+"");
                GradientDrawable gd = new GradientDrawable();
                gd.setColor(Color.rgb(rgbColorsList.get(0), rgbColorsList.get(1), rgbColorsList.get(2)));
                gd.setCornerRadius(roundRadius);
                gd.setStroke(strokeWidth, strokeColor);
                holder.tv_paiming_head.setBackgroundDrawable(gd);
                // Only the first character of empname is shown, or nothing when it is null or
                // empty.
                String empname = list.get(position).getEmpname();
                holder.tv_paiming_head.setText(empname!=null&&empname.length()>0?""+empname.charAt(0):"");
            }
            // This is set outside any null check, so a null constructor value clears the field.
            holder.tv_suoshucompany.setText(this.orgname);
            // The empid extra is always put. Every other extra is put only when its value is
            // non-blank, so the opened screen must handle any of them being absent.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, PeopleqiandaorecordActivity.class);
                    intent.putExtra("empid",list.get(position).getEmpid());
                    if (datetype!=null&&!"".equals(datetype)){
                        intent.putExtra("datetype",datetype);
                    }
                    if (list.get(position).getEmpname()!=null&&!"".equals(list.get(position).getEmpname().trim())){
                        intent.putExtra("name",list.get(position).getEmpname().trim());
                    }
                    if (list.get(position).getEmpno()!=null&&!"".equals(list.get(position).getEmpno().trim())){
                        intent.putExtra("empno",list.get(position).getEmpno().trim());
                    }
                    if (list.get(position).getRolename()!=null&&!"".equals(list.get(position).getRolename().trim())){
                        intent.putExtra("zhiwei",list.get(position).getRolename().trim());
                    }
                    if (list.get(position).getImgurl()!=null&&!"".equals(list.get(position).getImgurl().trim())){
                        // The blank check trims the URL, but the untrimmed value is the one passed
                        // on.
                        intent.putExtra("headurl",list.get(position).getImgurl());
                    }
                    if (list.get(position).getOrgname()!=null&&!"".equals(list.get(position).getOrgname().trim())){
                        intent.putExtra("orgname",list.get(position).getOrgname().trim());
                    }
                    activity.startActivity(intent);
                }
            });
            return convertView;
        }

        /**
         * Both head views live here because each bind shows exactly one of them.
         */
        class ViewHolder {
            TextView tv_paimingdisorder,tv_paiming_name,tv_paiming_empo,tv_paiming_zhiwei,tv_suoshucompany,tv_paiming_qiandaonum,tv_paiming_head;
            ImageView iv_yuangongpaiming_head;
        }

    }
