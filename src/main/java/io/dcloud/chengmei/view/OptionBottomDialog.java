/*
 * Shows a bottom sheet of text options as soon as it is constructed. The constructor inflates the
 * layout, fills the list through an ArrayAdapter, pins the window to the bottom at full width and
 * shows it. Callers attach the item listener afterwards. Choosing an item does not close the sheet
 * unless that listener calls dismiss.
 */
package io.dcloud.chengmei.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.List;

import io.dcloud.chengmei.R;

/**
 * 底部选项弹框：创建即显示，点“取消”或外面关闭；选项点击交给 setItemClickListener
 */
public class OptionBottomDialog {
    private final Dialog dialog;
    private final ListView listView;

    public OptionBottomDialog(Activity activity, List<String> options) {
        dialog = new Dialog(activity, R.style.NullAnimationDialog);
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_option_bottom, null);
        listView = view.findViewById(R.id.option_bottom_list);
        listView.setAdapter(new ArrayAdapter<>(activity, R.layout.item_option_bottom, R.id.option_bottom_text, options));
        view.findViewById(R.id.option_bottom_cancel).setOnClickListener(v -> dismiss());
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        // Gravity and size are set on the window after setContentView; if the window is null, the
        // default placement stays.
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }

    public void setItemClickListener(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
