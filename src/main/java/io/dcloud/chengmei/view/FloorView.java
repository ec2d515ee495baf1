/*
 * Shows the follow-up questions under one question and lets the user add another. setQuestion
 * records the question id and fills the rows. send builds a request carrying the stored token and
 * hands it to FloorViewPresenter, which reports back through the IView callbacks. A successful
 * reply appends the sent text as a new row and clears the input, without reloading the list.
 */
package io.dcloud.chengmei.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.dcloud.chengmei.R;
import io.dcloud.chengmei.base.data.IView;
import io.dcloud.chengmei.bean.RegistBean;
import io.dcloud.chengmei.presenter.my.FloorViewPresenter;
import io.dcloud.chengmei.util.SharedPreferencesUtil;
import io.dcloud.chengmei.util.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 答疑的追问楼层：列出已有追问，输入后追问（FloorViewPresenter.quest_again），接收结果并提示
 */
public class FloorView extends LinearLayout implements IView<Object> {
    /**
     * Set by setQuestion and sent as "id" with each follow-up, so setQuestion must run before the
     * send button is tapped.
     */
    private int qid;
    /**
     * Trimmed text of the last send, kept so onScuess can add it as a row.
     */
    private String sent;

    public FloorView(Context context) {
        super(context);
    }

    public FloorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 某个问题的楼层：已有的追问，加上输入框和“追问” */
    public void setQuestion(int qid, List<String> again) {
        this.qid = qid;
        // Inflates the layout and binds the send button only on the first call; later calls reuse
        // those views and just refill the rows.
        if (getChildCount() == 0) {
            setOrientation(VERTICAL);
            LayoutInflater.from(getContext()).inflate(R.layout.my_floor, this, true);
            findViewById(R.id.floor_send).setOnClickListener(v -> send());
        }
        LinearLayout floors = findViewById(R.id.floor_list);
        // Cleared first so a call for another question drops the earlier rows; a null list leaves
        // the rows empty.
        floors.removeAllViews();
        if (again != null) {
            for (String content : again) {
                addFloor(content);
            }
        }
    }

    private void addFloor(String content) {
        TextView floor = new TextView(getContext());
        floor.setText("追问：" + content);
        floor.setTextSize(13);
        floor.setTextColor(getResources().getColor(R.color.use_gray));
        ((LinearLayout) findViewById(R.id.floor_list)).addView(floor);
    }

    private void send() {
        EditText input = findViewById(R.id.floor_input);
        sent = input.getText().toString().trim();
        // Blank or whitespace-only input is refused with a toast, and no request is made.
        if (TextUtils.isEmpty(sent)) {
            ToastUtil.showText(getContext(), "请输入追问内容");
            return;
        }
        Map<String, Object> head = new HashMap<>();
        head.put("Authorization", SharedPreferencesUtil.getInstance(getContext()).getSP("token"));
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", qid);
        map.put("content", sent);
        new FloorViewPresenter(this).quest_again(head, map);
    }

    @Override
    public void onScuess(Object o) {
        if (o instanceof RegistBean) {
            RegistBean bean = (RegistBean) o;
            ToastUtil.showText(getContext(), bean.getMsg());
            // An err of 0 counts as success; with any other code only the server message is shown,
            // and the typed text stays in the input.
            if (bean.getErr() == 0) {
                addFloor(sent);
                ((EditText) findViewById(R.id.floor_input)).setText("");
            }
        }
    }

    @Override
    public void onFaile(String msg) {
        ToastUtil.showText(getContext(), "提交失败，请稍后重试");
    }
}
