/*
 * Shows images in a RecyclerView, loaded by Glide from either plain URL strings or ImageParent
 * items, with an optional trailing add cell. The constructor picks the mode. plain decides which
 * list is read and which listener setters are allowed, and flag decides whether delete icons and
 * the add cell can appear. In FLAG_APPEND mode with a positive limit, getItemCount adds one slot
 * past the data while there is room, and onBindViewHolder treats any position outside the data as
 * that slot. The configuration methods return this, so they can be chained after construction.
 */
package com.zensavan.supermanager.homepage.huiyiqiandao.adapter;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.zensavan.common.utils.GlideRoundTransform;
import com.zensavan.common.utils.OnItemClickListener;
import com.zensavan.supermanager.R;

import java.util.List;

public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ViewHolder> {
    /**
     * FLAG_COMMON shows images only; FLAG_APPEND also shows delete icons and, once a limit is set,
     * the add cell.
     */
    public static final int FLAG_COMMON = 0;
    public static final int FLAG_APPEND = 1;
    private Context mContext;
    /**
     * Only the list that matches plain is set and the other stays null, so every access goes
     * through the plain check.
     */
    private List<ImageParent> mList;
    private List<String> mListPlain;
    private int flag;
    /**
     * -1 means no limit has been set, so even in FLAG_APPEND mode no add cell is counted.
     */
    private int limit = -1;
    private boolean plain;
    private OnItemClickListener<ImageParent> onItemClickListener, onItemDeleteListener;
    private OnItemClickListener<String> onItemClickListenerPlain, onItemDeleteListenerPlain;
    /**
     * Drawables for the delete icon and the add cell. deleteIcon and appendBackground replace
     * them, and the new drawables affect only rows bound afterwards.
     */
    private int iconRes = R.drawable.clear_search;
    private int appendRes = R.drawable.icon_add_photo;

    public ImageAdapter(Context context, List<String> list) {
        this(context, list, FLAG_COMMON);
    }

    public ImageAdapter(Context context, List<ImageParent> list, boolean append) {
        // An append value of true selects FLAG_APPEND; false selects FLAG_COMMON.
        this(context, list, append, append ? FLAG_APPEND : FLAG_COMMON);
    }

    public ImageAdapter(Context context, List<String> list, int flag) {
        mContext = context;
        mListPlain = list;
        plain = true;
        this.flag = flag;
    }


    public ImageAdapter(Context context, List<ImageParent> list, boolean resource, int flag) {
        mContext = context;
        mList = list;
        plain = false;
        this.flag = flag;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_image, parent, false), viewType);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        if (viewHolder == null) return;
        // The holder's current adapter position is used instead of the i argument, and the click
        // listeners below capture it as it is at bind time.
        final int position = viewHolder.getAdapterPosition();

        String url = null;
        // Positions inside the data show an image; any other position is the extra add slot
        // counted by getItemCount.
        if (position >= 0 && position < (plain ? mListPlain.size() : mList.size())) {
            final ImageParent item;
            if (plain) {
                url = mListPlain.get(position);
                // A final copy, so the anonymous listeners can capture the URL.
                final String url2 = url;
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickListenerPlain != null) {
                            onItemClickListenerPlain.onClick(v, position, url2);
                        }
                    }
                });
                viewHolder.delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemDeleteListenerPlain != null) {
                            onItemDeleteListenerPlain.onClick(v, position, url2);
                        }
                    }
                });
            } else {
                item = mList.get(position);
                url = item.getImage();

                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onClick(v, position, item);
                        }
                    }
                });
                viewHolder.delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemDeleteListener != null) {
                            onItemDeleteListener.onClick(v, position, item);
                        }
                    }
                });
            }

            // Visibility and icon are reset on every bind because a holder can be reused between
            // image rows and the add row.
            viewHolder.delete.setVisibility(flag == FLAG_APPEND ? View.VISIBLE : View.GONE);
            if (flag == FLAG_APPEND)
                viewHolder.delete.setImageResource(iconRes);
        } else {
            // In the add slot the delete icon is hidden, the picture is the append drawable, and a
            // click reports a null item to whichever click listener is set. Only one of the two
            // can be set, because each setter is tied to one mode.
            viewHolder.delete.setVisibility(View.GONE);
            viewHolder.image.setImageResource(appendRes);

            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onClick(v, position, null);
                    }
                    if (onItemClickListenerPlain != null) {
                        onItemClickListenerPlain.onClick(v, position, null);
                    }
                }
            });

            // Returns early, so the Glide load below does not replace the add drawable.
            return;
        }

        // Center-crops the image, then rounds its corners with radius 8; the placeholder shows
        // while the image loads and the error drawable if loading fails.
        Glide.with(mContext).load(url)
                .transform(new CenterCrop(mContext),
                        new GlideRoundTransform(mContext, 8))
                .placeholder(R.drawable.shape_round_gray)
                .error(R.drawable.pic_errpicture)
                .into(viewHolder.image);
    }

    @Override
    public int getItemCount() {
        int size = plain ? mListPlain.size() : mList.size();
        // Example: FLAG_APPEND with limit 9 and 3 images gives 4, so position 3 is the add slot; 9
        // images gives 9, with no add slot. FLAG_COMMON always returns the data size.
        return flag == FLAG_APPEND && limit > 0 && size < limit ? ++size : size;
    }

    /**
     * Valid only in FLAG_APPEND mode; in any other mode it throws RuntimeException.
     */
    public ImageAdapter limit(int limit) {
        if (flag == FLAG_APPEND) {
            this.limit = limit;
        } else {
            throw new RuntimeException("limit 只在 FLAG_APPEND 模式下可用");
        }

        return this;
    }

    public ImageAdapter deleteIcon(@DrawableRes int icon) {
        iconRes = icon;
        return this;
    }

    public ImageAdapter appendBackground(@DrawableRes int icon) {
        appendRes = icon;
        return this;
    }

    /**
     * The Plain setters require a plain adapter, and setOnItemClickListener and
     * setOnItemDeleteListener require an ImageParent adapter; a mismatch throws RuntimeException
     * naming the method to use instead.
     */
    public void setOnItemClickListenerPlain(OnItemClickListener<String> onItemClickListener) {
        if (plain) {
            this.onItemClickListenerPlain = onItemClickListener;
        } else {
            throw new RuntimeException("适配器类型不匹配, 请查看方法setOnItemClickListener(OnItemClickListener<ImageParent>)");
        }
    }

    public void setOnItemDeleteListenerPlain(OnItemClickListener<String> onItemClickListener) {
        if (plain) {
            this.onItemDeleteListenerPlain = onItemClickListener;
        } else {
            throw new RuntimeException("适配器类型不匹配, 请查看方法setOnItemDeleteListener(OnItemClickListener<ImageParent>)");
        }
    }

    /**
     * @param onItemClickListener 点击图片事件之后的反馈, 注意不是删除图标点击事件
     */
    public void setOnItemClickListener(OnItemClickListener<ImageParent> onItemClickListener) {
        if (!plain) {
            this.onItemClickListener = onItemClickListener;
        } else {
            throw new RuntimeException("适配器类型不匹配, 请查看方法setOnItemClickListenerPlain(OnItemClickListener<String>)");
        }
    }

    /**
     * @param onItemClickListener 删除图标点击事件的反馈
     */
    public void setOnItemDeleteListener(OnItemClickListener<ImageParent> onItemClickListener) {
        if (!plain) {
            this.onItemDeleteListener = onItemClickListener;
        } else {
            throw new RuntimeException("适配器类型不匹配, 请查看方法setOnItemDeleteListenerPlain(OnItemClickListener<String>)");
        }
    }

    /**
     * Items in the non-plain mode supply the URL that Glide loads.
     */
    interface ImageParent {
        String getImage();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * image shows the picture or the add drawable; delete is the removal icon, shown only in
         * FLAG_APPEND mode.
         */
        ImageView image, delete;

        public ViewHolder(View itemView, int type) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            delete = itemView.findViewById(R.id.delete);

            if (type == FLAG_APPEND)
                image.setImageResource(R.drawable.icon_add_photo);
        }
    }
}
