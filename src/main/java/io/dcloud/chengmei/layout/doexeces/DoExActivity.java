/*
 * Runs one practice session over the questions loaded for n_id, showing one question at a time.
 * initView reads n_id and a start index from a JSON content extra when resuming, and otherwise
 * from plain extras. initData requests the questions; that reply, plus the answer and collect
 * replies, reaches onScuess through the static observer, which DoCollActivity also uses. The
 * answered flag gives the submit button two roles: first it posts the chosen option, then it moves
 * to the next question, and on the last question it shows the session tally and closes. doNum and
 * rightNum count only this session.
 */
package io.dcloud.chengmei.layout.doexeces;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import io.dcloud.chengmei.R;
import io.dcloud.chengmei.adapter.QuestionTypeAdapter;
import io.dcloud.chengmei.base.BaseActivity;
import io.dcloud.chengmei.base.BaseApp;
import io.dcloud.chengmei.base.data.BasePresenter;
import io.dcloud.chengmei.base.data.IView;
import io.dcloud.chengmei.base.net.RxJavaDataImp;
import io.dcloud.chengmei.bean.RegistBean;
import io.dcloud.chengmei.bean.cmtopic.CmAnswerBean;
import io.dcloud.chengmei.bean.cmtopic.CmQuestionBean;
import io.dcloud.chengmei.util.JumpUtill;
import io.dcloud.chengmei.util.ToastUtil;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * 做题：小节或试卷（extra n_id、n_name）的题，或继续刷题（extra content：tq_id、is_do、name 的 json，
 * 从第 is_do 题接着做）。选答案、提交后显示对错与解析，答案由接口记入统计、错题与做题记录
 */
public class DoExActivity extends BaseActivity<BasePresenter> implements IView {
    /** 小节或试卷的题目 */
    static final String QUESTIONS_URL = "https://student.api.edu-platform.example/newtopic/t_questions";
    /** 交答案 */
    static final String ANSWER_URL = "https://student.api.edu-platform.example/newtopic/t_answer";
    /** 收藏 / 取消收藏 */
    static final String COLL_URL = "https://student.api.edu-platform.example/newtopic/t_coll";
    /** 错题 */
    static final String WRONG_URL = "https://student.api.edu-platform.example/newtopic/t_wrong";

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.ex_empty)
    TextView exEmpty;
    @BindView(R.id.ex_body)
    LinearLayout exBody;
    @BindView(R.id.ex_type)
    TextView exType;
    @BindView(R.id.ex_index)
    TextView exIndex;
    @BindView(R.id.ex_coll)
    TextView exColl;
    @BindView(R.id.ex_content)
    TextView exContent;
    @BindView(R.id.ex_options)
    RecyclerView exOptions;
    @BindView(R.id.ex_result)
    TextView exResult;
    @BindView(R.id.ex_submit)
    TextView exSubmit;
    private RxJavaDataImp rxJavaDataImp;
    private Map<String, Object> tokenHead;
    private List<CmQuestionBean.DataBean> questions = new ArrayList<>();
    /**
     * Sent with the question request and with each answer. In the resume JSON it is read from the
     * tq_id key.
     */
    private int n_id;
    /**
     * Position of the shown question in questions; it starts at the resume is_do value, or 0
     * otherwise.
     */
    private int index;
    /**
     * Chosen option position, with -1 meaning none; reset for each new question.
     */
    private int select = -1;
    /**
     * Set once the answer reply succeeds. It locks option taps and makes submit advance instead of
     * post.
     */
    private boolean answered;
    /**
     * Answered and correct counts for this session only, shown in the final toast.
     */
    private int doNum;
    private int rightNum;

    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_do_ex;
    }

    @Override
    protected void initView() {
        exOptions.setLayoutManager(new LinearLayoutManager(this));
        String content = getIntent().getStringExtra("content");
        if (!TextUtils.isEmpty(content)) {
            //继续刷题
            JSONObject jsonObject = JSONObject.parseObject(content);
            // The resume JSON reuses tq_id as the section id and is_do as the start index, so
            // is_do 3 starts on the fourth question.
            n_id = jsonObject.getIntValue("tq_id");
            index = jsonObject.getIntValue("is_do");
            toolbarTitle.setText(jsonObject.getString("name"));
        } else {
            n_id = getIntent().getIntExtra("n_id", 0);
            toolbarTitle.setText(getIntent().getStringExtra("n_name"));
        }
    }

    @Override
    protected void initData() {
        // Used here only to collect the subscriptions the observer hands it.
        basePresenter = new BasePresenter();
        rxJavaDataImp = new RxJavaDataImp();
        tokenHead = head();
        Map<String, Object> map = new HashMap<>();
        map.put("n_id", n_id);
        // The reply is parsed as CmQuestionBean and handled in onScuess.
        rxJavaDataImp.getData(QUESTIONS_URL, tokenHead, map, observer(this, basePresenter, CmQuestionBean.class));
    }

    /**
     * 题库接口的回调：登录失效（error_code -5）去登录，其余按 type 解析后交给 view
     */
    static Observer<ResponseBody> observer(IView<Object> view, BasePresenter presenter, Class<?> type) {
        return new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Each subscription is registered with the given presenter, so the presenter holds
                // every request made through this observer.
                presenter.addDisposable(d);
            }

            @Override
            public void onNext(ResponseBody value) {
                try {
                    // The body is read once as text and parsed twice: by fastjson for the login
                    // check, and by Gson into the requested class.
                    String data = value.string();
                    JSONObject jsonObject = JSONObject.parseObject(data.trim());
                    // A reply with no error_code, or with any code other than -5, goes on to the
                    // view.
                    if (jsonObject.containsKey("error_code") && jsonObject.getIntValue("error_code") == -5) {
                        JumpUtill.startLogin(jsonObject.getString("msg"));
                        return;
                    }
                    view.onScuess(new Gson().fromJson(data, type));
                } catch (Exception e) {
                    e.printStackTrace();
                    BaseApp.netErrors();
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "==========");
                // Transport errors go to the view's onFaile, which in both activities shows a
                // generic toast.
                view.onFaile(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        };
    }

    private void showQuestion() {
        // Needs a non-empty questions list and an index in range; onScuess makes sure of both
        // before the first call.
        CmQuestionBean.DataBean question = questions.get(index);
        exType.setText(question.getType() == 3 ? "判断题" : "单选题");
        exIndex.setText((index + 1) + "/" + questions.size());
        exColl.setText(question.getIs_coll() == 1 ? "已收藏" : "收藏");
        exContent.setText(question.getContent());
        // Clearing both means every shown question starts unanswered with no option chosen.
        select = -1;
        answered = false;
        // 每题一个新的 adapter，上一题选中的样式不会留在复用的条目上
        QuestionTypeAdapter adapter = new QuestionTypeAdapter(this, question.getOptions());
        adapter.setOnItemListener((view, position, id) -> {
            // Taps after the answer reply are ignored, so the marked option stays the one that was
            // submitted.
            if (!answered) {
                select = position;
                adapter.setDefSelect(position);
            }
        });
        exOptions.setAdapter(adapter);
        // The previous question's result is hidden and the button goes back to its submit label.
        exResult.setVisibility(View.GONE);
        exSubmit.setText("提交");
    }

    @OnClick({R.id.im_back, R.id.ex_submit, R.id.ex_coll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.ex_submit:
                // With nothing loaded, submit and collect do nothing.
                if (questions.isEmpty()) {
                    return;
                }
                if (!answered) {
                    if (select == -1) {
                        ToastUtil.showText(this, "请选择答案");
                        return;
                    }
                    Map<String, Object> map = new HashMap<>();
                    map.put("n_id", n_id);
                    map.put("tq_id", questions.get(index).getTq_id());
                    // The option position becomes a letter: position 0 sends "A", and 2 sends "C".
                    map.put("answer", String.valueOf((char) ('A' + select)));
                    rxJavaDataImp.postData(ANSWER_URL, tokenHead, map, observer(this, basePresenter, CmAnswerBean.class));
                } else if (index < questions.size() - 1) {
                    index++;
                    showQuestion();
                } else {
                    // After the last question the tally is shown, e.g. "本次答题 5 道，答对 4 道", and the
                    // screen closes.
                    ToastUtil.showText(this, "本次答题 " + doNum + " 道，答对 " + rightNum + " 道");
                    finish();
                }
                break;
            case R.id.ex_coll:
                if (questions.isEmpty()) {
                    return;
                }
                Map<String, Object> map = new HashMap<>();
                map.put("tq_id", questions.get(index).getTq_id());
                // The RegistBean reply flips the local flag in onScuess, and only on success.
                rxJavaDataImp.postData(COLL_URL, tokenHead, map, observer(this, basePresenter, RegistBean.class));
                break;
        }
    }

    @Override
    public void onScuess(Object o) {
        if (o instanceof CmQuestionBean) {
            CmQuestionBean bean = (CmQuestionBean) o;
            if (bean.getErr() == 0 && bean.getData() != null) {
                // On failure questions keeps its empty start value, so the empty view shows the
                // server message.
                questions = bean.getData();
            } else {
                exEmpty.setText(bean.getMsg());
            }
            if (questions.isEmpty()) {
                exEmpty.setVisibility(View.VISIBLE);
                exBody.setVisibility(View.GONE);
                return;
            }
            // 上次已做完时从第一题开始
            if (index >= questions.size()) {
                index = 0;
            }
            showQuestion();
        } else if (o instanceof CmAnswerBean) {
            CmAnswerBean bean = (CmAnswerBean) o;
            // A failed answer leaves answered false, so submit posts again.
            if (bean.getErr() != 0 || bean.getData() == null) {
                ToastUtil.showText(this, bean.getMsg());
                return;
            }
            answered = true;
            doNum++;
            CmAnswerBean.DataBean data = bean.getData();
            // A right value of 1 means correct; any other value is shown as wrong, together with
            // the correct answer.
            if (data.getRight() == 1) {
                rightNum++;
                exResult.setTextColor(Color.parseColor("#2E7D32"));
                exResult.setText("回答正确\n解析：" + data.getAnalysis());
            } else {
                exResult.setTextColor(Color.parseColor("#C50505"));
                exResult.setText("回答错误，正确答案：" + data.getAnswer() + "\n解析：" + data.getAnalysis());
            }
            exResult.setVisibility(View.VISIBLE);
            // The label announces the next press: next question, or finish on the last one.
            exSubmit.setText(index < questions.size() - 1 ? "下一题" : "完成");
        } else if (o instanceof RegistBean) {
            RegistBean bean = (RegistBean) o;
            ToastUtil.showText(this, bean.getMsg());
            if (bean.getErr() == 0) {
                CmQuestionBean.DataBean question = questions.get(index);
                // Flips 0 to 1 or 1 to 0 locally instead of reloading the list.
                question.setIs_coll(1 - question.getIs_coll());
                exColl.setText(question.getIs_coll() == 1 ? "已收藏" : "收藏");
            }
        }
    }

    @Override
    public void onFaile(String msg) {
        ToastUtil.showText(this, "数据加载失败");
    }
}
