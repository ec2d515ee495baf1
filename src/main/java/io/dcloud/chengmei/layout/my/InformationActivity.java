/*
 * Shows the user's questions along with teacher answers. initData asks the presenter for the
 * question list, and onScuess builds a fresh MessageAdapter over the returned entries and toggles
 * the empty-state text. An entry without an answer shows a waiting string from resources;
 * otherwise the answer is shown with a prefix. Only the back control is clickable, and it closes
 * the screen.
 */
package io.dcloud.chengmei.layout.my;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import io.dcloud.chengmei.R;
import io.dcloud.chengmei.base.BaseActivity;
import io.dcloud.chengmei.base.data.IView;
import io.dcloud.chengmei.bean.QuestListBean;
import io.dcloud.chengmei.presenter.my.QuestionListPresenter;
import io.dcloud.chengmei.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 消息：提问与老师的回复（首页右上角消息入口，红点为未读回复）
 */
public class InformationActivity extends BaseActivity<QuestionListPresenter> implements IView {
    @BindView(R.id.home_information_list)
    RecyclerView informationList;
    @BindView(R.id.home_information_empty)
    TextView informationEmpty;

    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_home_information;
    }

    @Override
    protected void initView() {
        informationList.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initData() {
        // The presenter is created here and the list is requested once; nothing refreshes it while
        // the screen stays open.
        basePresenter = new QuestionListPresenter(this);
        Map<String, Object> token = head();
        //第一个参数作请求头
        basePresenter.getquesList(token, new HashMap<>());
    }

    @OnClick(R.id.home_information_back)
    public void onViewClicked(View view) {
        finish();
    }

    @Override
    public void onScuess(Object o) {
        if (o instanceof QuestListBean) {
            QuestListBean bean = (QuestListBean) o;
            if (bean.getErr() == 0) {
                // A null data list is treated as empty, so the list shows no rows and the
                // empty-state text appears.
                List<QuestListBean.DataBean> data = bean.getData() == null ? new ArrayList<>() : bean.getData();
                // A new adapter is set on every successful response rather than refreshing an
                // existing one.
                informationList.setAdapter(new MessageAdapter(data));
                informationEmpty.setVisibility(data.isEmpty() ? View.VISIBLE : View.GONE);
            } else {
                ToastUtil.showText(this, bean.getMsg());
            }
        }
    }

    @Override
    public void onFaile(String msg) {
        // The presenter's message is ignored, and the current list, if any, is left as it was.
        ToastUtil.showText(this, "数据加载失败");
    }

    /** 一条消息：提问时间、问题、老师回复 */
    static class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.Holder> {
        /**
         * Held by reference as given; the adapter neither copies nor changes it.
         */
        private final List<QuestListBean.DataBean> list;

        MessageAdapter(List<QuestListBean.DataBean> list) {
            this.list = list;
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_information, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            QuestListBean.DataBean bean = list.get(position);
            holder.time.setText(bean.getCreate_at());
            holder.question.setText(bean.getContent());
            // An empty or null answer shows the home_information_wait string, while an answer "Use
            // a lighter shade" shows "老师回复：Use a lighter shade".
            holder.answer.setText(TextUtils.isEmpty(bean.getAnswer())
                    ? holder.itemView.getContext().getString(R.string.home_information_wait) : "老师回复：" + bean.getAnswer());
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        /**
         * Caches the three text views once per inflated row so that binding does not search the
         * view tree again.
         */
        static class Holder extends RecyclerView.ViewHolder {
            TextView time, question, answer;

            Holder(View view) {
                super(view);
                time = view.findViewById(R.id.home_information_time);
                question = view.findViewById(R.id.home_information_question);
                answer = view.findViewById(R.id.home_information_answer);
            }
        }
    }
}
