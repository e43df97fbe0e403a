// Stand-in for the image picker library's grid screen: shows the device's images, lets the user tick up to the
// limit (or take a photo when the camera is on) and returns the chosen items with RESULT_CODE_ITEMS.
package com.lzy.imagepicker.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class ImageGridActivity extends Activity {
    private static final int CAMERA = 1;
    private final ImagePicker picker = ImagePicker.getInstance();
    private final ArrayList<ImageItem> images = new ArrayList<>(), chosen = new ArrayList<>();
    private TextView done;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        TextView back = button("返回");
        bar.addView(back, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (picker.isShowCamera()) button(bar, "拍照").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), CAMERA);
            }
        });
        done = button(bar, "");
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWith(chosen);
            }
        });
        root.addView(bar);
        final int side = getResources().getDisplayMetrics().widthPixels / 3;
        final GridView grid = new GridView(this);
        grid.setNumColumns(3);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public Object getItem(int position) {
                return images.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView view = convertView != null ? (ImageView) convertView : new ImageView(ImageGridActivity.this);
                view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, side));
                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                view.setAlpha(chosen.contains(images.get(position)) ? 0.4f : 1f);
                picker.getImageLoader().displayImage(ImageGridActivity.this, images.get(position).path, view, 0, 0);
                return view;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ImageItem item = images.get(position);
                if (!chosen.remove(item)) {
                    if (chosen.size() >= picker.getSelectLimit()) {
                        Toast.makeText(ImageGridActivity.this, "最多选择" + picker.getSelectLimit() + "张图片", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    chosen.add(item);
                }
                count();
                ((BaseAdapter) grid.getAdapter()).notifyDataSetChanged();
            }
        });
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        // Queried on the main thread and not grouped into folders, whereas the library loads
        // images in the background and groups them by folder.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{
                MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATE_ADDED},
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        while (cursor != null && cursor.moveToNext()) {
            images.add(item(cursor.getString(0), cursor.getString(1), cursor.getLong(2)));
        }
        if (cursor != null) cursor.close();
        count();
    }

    private TextView button(String text) {
        TextView view = new TextView(this);
        view.setText(text);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    private TextView button(LinearLayout bar, String text) {
        TextView view = button(text);
        bar.addView(view);
        return view;
    }

    private void count() {
        done.setText("完成(" + chosen.size() + "/" + picker.getSelectLimit() + ")");
    }

    private static ImageItem item(String path, String name, long addTime) {
        ImageItem item = new ImageItem();
        item.path = path;
        item.name = name;
        item.addTime = addTime;
        return item;
    }

    private void finishWith(ArrayList<ImageItem> items) {
        setResult(ImagePicker.RESULT_CODE_ITEMS, new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items));
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != CAMERA || resultCode != RESULT_OK || data == null || data.getExtras() == null) return;
        // With no output file, the camera app returns only a small preview bitmap under "data",
        // whereas the library passes a file and keeps the full photo.
        Bitmap photo = (Bitmap) data.getExtras().get("data");
        long now = System.currentTimeMillis();
        File file = new File(getCacheDir(), "IMG_" + now + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            Toast.makeText(this, "照片保存失败", Toast.LENGTH_SHORT).show();
            return;
        }
        ArrayList<ImageItem> taken = new ArrayList<>();
        taken.add(item(file.getAbsolutePath(), file.getName(), now / 1000));
        finishWith(taken);
    }
}
