/*
 * Adapts an ArrayList of Kpi items into item_kpi views, inflating each view once and keeping its
 * child views in a ViewHolder stored as the view's tag. A null entry keeps its cell but makes the
 * data area invisible. A displayOrder code from "1" to "10" picks the icon, the unit and the
 * monthly target line. The finished value turns red_home when ispass is "0" and otherwise goes
 * back to the layout's own color. Separator views are switched by position parity and pair index,
 * so items are drawn as pairs.
 */
package com.zensavan.supermanager;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zensavan.supermanager.bean.Kpi;

import java.util.ArrayList;

public class KpiAdapter extends BaseAdapter
{

	private Activity activity;
	/**
	 * Holds the caller's list by reference; getCount and getView read it each time, so it must not
	 * be null.
	 */
	private ArrayList<Kpi> list;

	public KpiAdapter(Activity activity, ArrayList<Kpi> list)
	{
		this.activity = activity;
		this.list = list;
	}

	@Override
	public int getCount()
	{
		return list.size();
	}

	@Override
	public Object getItem(int position)
	{
		return list.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// The position doubles as the item id, so ids are not stable across changes to the list.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder = null;
		if (convertView == null)
		{
			convertView = LayoutInflater.from(activity).inflate(R.layout.item_kpi, null);
			holder = new ViewHolder();
			holder.iv_image = (ImageView) convertView.findViewById(R.id.iv_image);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_num1 = (TextView) convertView.findViewById(R.id.tv_num1);
			holder.tv_num2 = (TextView) convertView.findViewById(R.id.tv_num2);
			holder.num1DefaultColor = holder.tv_num1.getCurrentTextColor();
			holder.item_bottom = convertView.findViewById(R.id.item_bottom);
			holder.item_top = convertView.findViewById(R.id.item_top);
			holder.item_left = convertView.findViewById(R.id.item_left);
			holder.item_right = convertView.findViewById(R.id.item_right);
			holder.tv_danwei = (TextView) convertView.findViewById(R.id.tv_danwei);

			holder.item_data = (LinearLayout) convertView.findViewById(R.id.item_data);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}

		// Every text and color below is rewritten on each call because convertView may still hold
		// a previous item's values.
		if (list.get(position) != null)
		{
			holder.item_data.setVisibility(View.VISIBLE);
			if (list.get(position).getName() != null && !"".equals(list.get(position).getName().trim()))
			{
				holder.tv_name.setText(list.get(position).getName());
			}
			else
			{
				// A null or blank name is shown as empty text, clearing any name left over from
				// reuse.
				holder.tv_name.setText("");
			}

			// Only the ten codes below set the icon, the unit and tv_num2. Any other value, or a
			// blank one, leaves them as a reused view had them. For example, "4" gives icon_jyhy,
			// unit 万, and tv_num2 reading 本月目标 followed by getTask() and 万.
			if (list.get(position).getDisplayOrder() != null && !"".equals(list.get(position).getDisplayOrder().trim()))
			{
				if ("1".equals(list.get(position).getDisplayOrder()))
				{
					holder.iv_image.setImageResource(R.drawable.icon_hyfz);
					holder.tv_danwei.setText("家");
					holder.tv_num2.setText("本月目标" + list.get(position).getTask() + "家");
				}
				else if ("2".equals(list.get(position).getDisplayOrder()))
				{
					holder.iv_image.setImageResource(R.drawable.vip_youxiaofensi);
					holder.tv_danwei.setText("人");
					holder.tv_num2.setText("本月目标" + list.get(position).getTask() + "人");
				}
				else if ("3".equals(list.get(position).getDisplayOrder()))
				{
					holder.iv_image.setImageResource(R.drawable.icon_gjhy);
					holder.tv_danwei.setText("家");
					holder.tv_num2.setText("本月目标" + list.get(position).getTask() + "家");
				}
				else if ("4".equals(list.get(position).getDisplayOrder()))
				{
					holder.iv_image.setImageResource(R.drawable.icon_jyhy);
					holder.tv_danwei.setText("万");
					holder.tv_num2.setText("本月目标" + list.get(position).getTask() + "万");
				}
				else if ("5".equals(list.get(position).getDisplayOrder()))
				{
					holder.iv_image.setImageResource(R.drawable.icon_zzsr);
					holder.tv_danwei.setText("万");
					holder.tv_num2.setText("本月目标" + list.get(position).getTask() + "万");
				}
				else if ("6".equals(list.get(position).getDisplayOrder()))
				{
					holder.iv_image.setImageResource(R.drawable.zxfs);
					holder.tv_danwei.setText("人");
					holder.tv_num2.setText("本月目标" + list.get(position).getTask() + "人");
				}
				else if ("7".equals(list.get(position).getDisplayOrder()))
				{
					holder.iv_image.setImageResource(R.drawable.wdsl);
					holder.tv_danwei.setText("家");
					holder.tv_num2.setText("本月目标" + list.get(position).getTask() + "家");
				}
				else if ("8".equals(list.get(position).getDisplayOrder()))
				{
					holder.iv_image.setImageResource(R.drawable.icon_xsys);
					holder.tv_danwei.setText("万");
					holder.tv_num2.setText("本月目标" + list.get(position).getTask() + "万");
				}
				else if ("9".equals(list.get(position).getDisplayOrder()))
				{
					holder.iv_image.setImageResource(R.drawable.icon_sqlr);
					holder.tv_danwei.setText("万");
					holder.tv_num2.setText("本月目标" + list.get(position).getTask() + "万");
				}
				else if ("10".equals(list.get(position).getDisplayOrder()))
				{
					holder.iv_image.setImageResource(R.drawable.icon_bmd);
					holder.tv_danwei.setText("家");
					holder.tv_num2.setText("本月目标" + list.get(position).getTask() + "家");
				}
			}

			if (list.get(position).getFinish() != null && !"".equals(list.get(position).getFinish().trim()))
			{
				holder.tv_num1.setText(list.get(position).getFinish());
			}
			else
			{
				holder.tv_num1.setText("");
			}
			// Red only when the trimmed ispass is exactly "0". Null, blank or any other value
			// restores the saved default color.
			if (list.get(position).getIspass() != null && !"".equals(list.get(position).getIspass().trim()) && "0".equals(list.get(position).getIspass().trim()))
			{
				holder.tv_num1.setTextColor(activity.getResources().getColor(R.color.red_home));
			}
			else
			{
				holder.tv_num1.setTextColor(holder.num1DefaultColor);
			}
		}
		else
		{
			// INVISIBLE rather than GONE keeps the cell's space, so the pairing by position stays
			// aligned.
			holder.item_data.setVisibility(View.INVISIBLE);
		}

		// Trace of the separators: position 0 hides all four, 1 shows only bottom, 2 shows only
		// right, 3 shows left and top, 4 shows right, 5 shows left and top, and so on for later
		// pairs.
		if (position % 2 == 0)
		{
			if (position / 2 > 0)
			{
				holder.item_right.setVisibility(View.VISIBLE);
				holder.item_bottom.setVisibility(View.GONE);
				holder.item_left.setVisibility(View.GONE);
				holder.item_top.setVisibility(View.GONE);
			}
			else
			{
				holder.item_right.setVisibility(View.GONE);
				holder.item_bottom.setVisibility(View.GONE);
				holder.item_left.setVisibility(View.GONE);
				holder.item_top.setVisibility(View.GONE);
			}
		}
		else
		{

			if (position / 2 > 0)
			{
				holder.item_right.setVisibility(View.GONE);
				holder.item_bottom.setVisibility(View.GONE);
				holder.item_left.setVisibility(View.VISIBLE);
				holder.item_top.setVisibility(View.VISIBLE);
			}
			else
			{
				holder.item_right.setVisibility(View.GONE);
				holder.item_bottom.setVisibility(View.VISIBLE);
				holder.item_left.setVisibility(View.GONE);
				holder.item_top.setVisibility(View.GONE);
			}
		}
		return convertView;
	}

	/**
	 * One holder per inflated view, attached with setTag and read back with getTag when the view
	 * is reused.
	 */
	class ViewHolder
	{
		ImageView iv_image;
		TextView tv_name;
		TextView tv_num1;
		TextView tv_num2;
		TextView tv_danwei;
		int num1DefaultColor;
		View item_bottom;
		View item_top;
		View item_left;
		View item_right;
		LinearLayout item_data;
	}

}
