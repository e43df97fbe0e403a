/*
 * Binds editable commodity-portrait entries (category or brand names) to a RecyclerView, each row
 * with a name field, a hot switch and a clear button. Clear and switch taps are passed to the two
 * caller-supplied listeners, and typed text is reported through CommodityPortraitEditHelper, so
 * the caller owns every change to the list and then notifies this adapter. Each binding stores its
 * text watcher in the EditText tag so the next binding can detach it first. Binding with a
 * non-empty payload refreshes only the switch icon, leaving the text field and its focus
 * untouched.
 */
package com.zensavan.supermanager.homepage.huiyiqiandao.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zensavan.common.utils.OnItemClickListener;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.huiyiqiandao.holder.CommodityPortraitHolder;

import java.util.List;

public class CommodityPortraitAdapter extends RecyclerView.Adapter<CommodityPortraitHolder> {
    private Context context;
    private List<CommodityPortraitDummy> list;
    /**
     * Called with the row's current adapter position and the item captured at bind time when the
     * clear icon is tapped.
     */
    private OnItemClickListener<CommodityPortraitDummy> removeListener;
    private OnItemClickListener<CommodityPortraitDummy> hotListener;
    private CommodityPortraitEditHelper editHelper;

    public CommodityPortraitAdapter(Context context, List<CommodityPortraitDummy> list, OnItemClickListener<CommodityPortraitDummy> removeListener, OnItemClickListener<CommodityPortraitDummy> hotListener, CommodityPortraitEditHelper editHelper) {
        this.context = context;
        this.list = list;
        this.removeListener = removeListener;
        this.hotListener = hotListener;
        this.editHelper = editHelper;
    }

    @Override
    public CommodityPortraitHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CommodityPortraitHolder(LayoutInflater.from(context).inflate(R.layout.item_commodityportrait_rcv, parent, false));
    }

    @Override
    public void onBindViewHolder(final CommodityPortraitHolder holder, int position) {
        // Type 1 gets the category-name hint; any other type gets the brand-name hint.
        holder.edit_name.setHint(list.get(position).type() == 1 ? "请输入品类名称" : "请输入品牌名称");
        // The watcher attached by the last binding of this recycled holder is removed before
        // setText, so filling in the new text cannot report an edit to the item shown before.
        Object oldWatcher = holder.edit_name.getTag();
        if (oldWatcher instanceof TextWatcher) {
            holder.edit_name.removeTextChangedListener((TextWatcher) oldWatcher);
        }
        holder.edit_name.setText(list.get(position).name());
        // Focus is cleared so a recycled row does not keep the cursor or keyboard of the row it
        // showed before.
        holder.edit_name.clearFocus();
        holder.img_switch.setImageResource(list.get(position).isHot() ? R.mipmap.ic_switch_on : R.mipmap.ic_switch_off);
        final CommodityPortraitDummy dummy = list.get(position);
        holder.img_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition is read at click time, so the position reflects inserts and
                // removals since binding; RecyclerView returns NO_POSITION (-1) if the holder has
                // already been removed.
                removeListener.onClick(holder.itemView, holder.getAdapterPosition(), dummy);
            }
        });
        holder.img_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hotListener.onClick(holder.itemView, holder.getAdapterPosition(), dummy);
            }
        });
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires after every keystroke with the whole current text, not just the change.
                editHelper.changeWordHere(holder.getAdapterPosition(), s.toString());
            }
        };
        // The watcher is added only after setText, so the caller hears user edits and not the
        // initial fill.
        holder.edit_name.setTag(watcher);
        holder.edit_name.addTextChangedListener(watcher);
    }

    @Override
    public void onBindViewHolder(CommodityPortraitHolder holder, int position, List<Object> payloads) {
        // An empty payload list means a full rebind. Any payload, whatever its contents, redraws
        // only the hot icon from the item's current isHot().
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            holder.img_switch.setImageResource(list.get(position).isHot() ? R.mipmap.ic_switch_on : R.mipmap.ic_switch_off);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Implemented by the owner of the list, which is expected to write the text back into the item
     * at the given position.
     */
    public interface CommodityPortraitEditHelper {
        void changeWordHere(int position, String s);
    }

    /**
     * Row model contract: name and type drive the text field and hint, and isHot drives the switch
     * icon. It extends Parcelable so items can be placed in a Bundle or Intent.
     */
    public interface CommodityPortraitDummy extends Parcelable {
        String name();

        boolean isHot();

        int type();

        void setAddName(String addName);

        void setHot(boolean isHot);
    }
}
