/*
 * All of the content is built in the constructor, so the names must be complete before the dialog
 * is created; the theme goes straight to Dialog.
 */
package com.zensavan.supermanager.homepage.huiyiqiandao;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.List;

/*选项列表对话框：点一项交给监听并关闭*/
public class SelectDialog extends Dialog {

    /**
     * Receives the raw list-click arguments; position indexes the names passed to the constructor.
     */
    public interface SelectDialogListener {
        void onItemClick(AdapterView<?> parent, View view, int position, long id);
    }

    public SelectDialog(Activity activity, int theme, final SelectDialogListener listener, List<String> names) {
        super(activity, theme);
        ListView listView = new ListView(activity);
        // simple_list_item_1 rows show each name as its own line in list order.
        listView.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The listener runs before dismiss, while the dialog is still showing; a null
                // listener throws here on the first tap.
                listener.onItemClick(parent, view, position, id);
                dismiss();
            }
        });
        setContentView(listView);
    }
}
