package io.dcloud.chengmei.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import io.dcloud.chengmei.base.data.IView;
import io.dcloud.chengmei.bean.RegistBean;
import io.dcloud.chengmei.util.ToastUtil;

/**
 * 答疑的追问楼层：接收追问（FloorViewPresenter.quest_again）的结果并提示
 */
public class FloorView extends LinearLayout implements IView<Object> {
    public FloorView(Context context) {
        super(context);
    }

    public FloorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onScuess(Object o) {
        if (o instanceof RegistBean) {
            ToastUtil.showText(getContext(), ((RegistBean) o).getMsg());
        }
    }

    @Override
    public void onFaile(String msg) {
        ToastUtil.showText(getContext(), "提交失败，请稍后重试");
    }
}
