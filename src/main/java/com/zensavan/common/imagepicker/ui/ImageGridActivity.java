/*
 * Image chooser. onCreate reads the camera flag, loads every gallery image from MediaStore, and
 * builds a top bar (back, title, done counter) above a three-column grid. Tapping an image toggles
 * it in selected, up to ImagePicker's limit, and redraws the grid; Done returns selected. With the
 * camera cell first, a photo taken there is saved to the cache folder and returned alone. Both
 * paths end in finishWith, which sets result code RESULT_CODE_ITEMS.
 */
package com.zensavan.common.imagepicker.ui;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.estewardslib.util.ShowUtil;
import com.zensavan.common.imagepicker.ImagePicker;
import com.zensavan.common.imagepicker.bean.ImageItem;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * 从相册选图(可先拍照)，最多选ImagePicker的selectLimit张，点“完成”带回选中的图片
 */
public class ImageGridActivity extends FragmentActivity {
    private static final int REQUEST_CAMERA = 1001;
    private final ArrayList<ImageItem> images = new ArrayList<ImageItem>();
    /**
     * Holds the same objects as images; contains and remove compare by identity because ImageItem
     * defines no equals.
     */
    private final ArrayList<ImageItem> selected = new ArrayList<ImageItem>();
    private TextView tvDone;
    private BaseAdapter adapter;
    private boolean showCamera;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once, before the adapter exists, so the camera cell offset stays fixed for this
        // screen.
        showCamera = ImagePicker.getInstance().isShowCamera();
        loadImages();
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.setBackgroundColor(Color.parseColor("#333333"));
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView back = barText("返回");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView title = barText("选择图片");
        title.setGravity(Gravity.CENTER);
        tvDone = barText("");
        tvDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWith(selected);
            }
        });
        bar.addView(back);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(tvDone);
        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        root.addView(bar);
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        // tvDone must exist before this first call, which shows e.g. 完成(0/9).
        updateDone();
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return images.size() + (showCamera ? 1 : 0);
            }

            @Override
            public Object getItem(int position) {
                return null;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // New views are made on every call, ignoring convertView; each cell is a square
                // one third of the grid width.
                int size = parent.getWidth() / 3;
                if (showCamera && position == 0) {
                    TextView camera = new TextView(ImageGridActivity.this);
                    camera.setText("拍照");
                    camera.setGravity(Gravity.CENTER);
                    camera.setLayoutParams(new AbsListView.LayoutParams(size, size));
                    return camera;
                }
                // With the camera cell at grid position 0, grid position 1 is images index 0.
                ImageItem item = images.get(position - (showCamera ? 1 : 0));
                FrameLayout cell = new FrameLayout(ImageGridActivity.this);
                cell.setLayoutParams(new AbsListView.LayoutParams(size, size));
                ImageView image = new ImageView(ImageGridActivity.this);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Glide.with(ImageGridActivity.this).load(new File(item.path)).into(image);
                cell.addView(image);
                if (selected.contains(item)) {
                    TextView mark = new TextView(ImageGridActivity.this);
                    mark.setText("已选");
                    mark.setTextColor(Color.WHITE);
                    mark.setBackgroundColor(Color.parseColor("#3B72FF"));
                    cell.addView(mark, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
                }
                return cell;
            }
        };
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
                if (showCamera && position == 0) {
                    // No output file is given, so the camera returns only a small bitmap in the
                    // result's data extra.
                    startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
                    return;
                }
                ImageItem item = images.get(position - (showCamera ? 1 : 0));
                // Order of checks: an already chosen image can always be removed, even at the
                // limit, while a new one is refused once selected reaches the limit, e.g. 9 of 9.
                if (selected.contains(item)) {
                    selected.remove(item);
                } else if (selected.size() >= ImagePicker.getInstance().getSelectLimit()) {
                    ShowUtil.showToast(ImageGridActivity.this, "最多选择" + ImagePicker.getInstance().getSelectLimit() + "张图片");
                } else {
                    selected.add(item);
                }
                updateDone();
                // Redraws all cells so the 已选 marks follow the new selection.
                adapter.notifyDataSetChanged();
            }
        });
    }

    private TextView barText(String text) {
        TextView tv = new TextView(this);
        tv.setText(text);
        tv.setTextColor(Color.WHITE);
        tv.setPadding(32, 32, 32, 32);
        return tv;
    }

    private void updateDone() {
        // The limit is read from the shared picker on each call, so it shows the value set by the
        // launching screen.
        tvDone.setText("完成(" + selected.size() + "/" + ImagePicker.getInstance().getSelectLimit() + ")");
    }

    /** 相册里的图片，新的在前 */
    private void loadImages() {
        String[] columns = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATE_ADDED};
        // Column indices 0, 1 and 2 below follow the order of columns; rows come newest first by
        // DATE_ADDED, which MediaStore keeps in seconds.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        // A null cursor leaves images empty, so the grid shows only the camera cell, if that is
        // enabled.
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            ImageItem item = new ImageItem();
            item.path = cursor.getString(0);
            item.name = cursor.getString(1);
            item.addTime = cursor.getLong(2);
            images.add(item);
        }
        cursor.close();
    }

    private void finishWith(ArrayList<ImageItem> items) {
        Intent data = new Intent();
        // Done with nothing chosen still returns an empty list under the same result code.
        data.putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items);
        setResult(ImagePicker.RESULT_CODE_ITEMS, data);
        finish();
    }

    /** 拍的照片存成缓存文件，作为唯一选中的图片带回 */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful camera result with extras is handled; a cancel leaves the screen open.
        if (requestCode != REQUEST_CAMERA || resultCode != RESULT_OK || data == null || data.getExtras() == null) {
            return;
        }
        Bitmap photo = (Bitmap) data.getExtras().get("data");
        if (photo == null) {
            return;
        }
        ImageItem item = new ImageItem();
        // A millisecond timestamp keeps names distinct; addTime is in seconds to match DATE_ADDED.
        item.name = "camera_" + System.currentTimeMillis() + ".jpg";
        item.path = new File(getCacheDir(), item.name).getAbsolutePath();
        item.addTime = System.currentTimeMillis() / 1000;
        // try-with-resources closes the file even when compress throws; on failure the screen
        // stays open after the toast.
        try (FileOutputStream out = new FileOutputStream(item.path)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            ShowUtil.showToast(this, "照片保存失败");
            return;
        }
        // The photo replaces, rather than joins, any images already ticked in the grid.
        ArrayList<ImageItem> items = new ArrayList<ImageItem>();
        items.add(item);
        finishWith(items);
    }
}
