/*
 * Shows the student question-bank tab: chapter list, practice statistics, a resume-practice card
 * and links to wrong, collected and past-paper screens. On resume, students with is_stu "1" go
 * through refreshData, getFirst and the presenter, and every reply comes back through onScuess,
 * which dispatches on the bean type. A CmProjectBean reply stores the chosen subject in shared
 * preferences and then triggers the list, statistics and continue requests, which all read that
 * subject id. Non-students and failed loads get the netLin message panel instead of reTopic. A
 * Handler polls the host HomeActivity until its course list is ready, because the tab selector
 * needs it.
 */
package io.dcloud.chengmei.layout.home;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;

import io.dcloud.chengmei.R;
import io.dcloud.chengmei.adapter.topic.TopicItemAdapter;
import io.dcloud.chengmei.base.BaseFragment;
import io.dcloud.chengmei.base.Constants;
import io.dcloud.chengmei.base.data.IView;
import io.dcloud.chengmei.bean.StatisticsBean;
import io.dcloud.chengmei.bean.cmcourse.CmCourseProlistBean;
import io.dcloud.chengmei.bean.cmtopic.CmProjectBean;
import io.dcloud.chengmei.bean.cmtopic.CmTopicBean;
import io.dcloud.chengmei.bean.cmtopic.CountinueBean;
import io.dcloud.chengmei.layout.course.StudentAllProjectActivity;
import io.dcloud.chengmei.layout.doexeces.ChapterPracticeActivity;
import io.dcloud.chengmei.layout.doexeces.DoCollActivity;
import io.dcloud.chengmei.layout.doexeces.DoExActivity;
import io.dcloud.chengmei.layout.doexeces.DoRecodeActivity;
import io.dcloud.chengmei.layout.doexeces.PreviousPastActivity;
import io.dcloud.chengmei.layout.doexeces.WrongActivity;
import io.dcloud.chengmei.layout.login.LoginActivity;
import io.dcloud.chengmei.presenter.main.ThreePresenter;
import io.dcloud.chengmei.util.NetUtil;
import io.dcloud.chengmei.util.OtherUtils;
import io.dcloud.chengmei.util.SharedPreferencesUtil;
import io.dcloud.chengmei.view.ProgressBarHorizontal;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shared preferences carry the state between requests (token, the selected subject under
 * Constants.STUSELECT, new_name), so this fragment reads them again before each call instead of
 * caching them.
 */
public class ThreeFragment extends BaseFragment<ThreePresenter> implements IView {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    @BindView(R.id.lin1)
    LinearLayout lin1;
    @BindView(R.id.data_tab_text)
    TextView dataTabText;
    @BindView(R.id.data_tab_text_el)
    RelativeLayout dataTabTextEl;
    @BindView(R.id.data_card_rl)
    LinearLayout dataCardRl;
    @BindView(R.id.data_card_line)
    LinearLayout dataCardLine;
    @BindView(R.id.data_card_errors)
    LinearLayout dataCardErrors;
    @BindView(R.id.data_card_rental)
    LinearLayout dataCardRental;
    @BindView(R.id.data_card_philosophy)
    LinearLayout dataCardPhilosophy;
    @BindView(R.id.no_question_img)
    ImageView noQuestionImg;
    @BindView(R.id.no_question)
    TextView noQuestion;
    @BindView(R.id.lin_ti)
    LinearLayout linTi;
    @BindView(R.id.data_question_bank)
    RecyclerView rvDataQuestionBank;
    @BindView(R.id.progressView_circle)
    ProgressBarHorizontal progressViewCircle;
    @BindView(R.id.text_do)
    TextView textDo;
    @BindView(R.id.text_all)
    TextView textAll;
    @BindView(R.id.text_err)
    TextView textErr;
    @BindView(R.id.re_topic)
    LinearLayout reTopic;
    @BindView(R.id.scrll)
    NestedScrollView scrll;
    @BindView(R.id.rl_wrong)
    LinearLayout rlWrong;
    @BindView(R.id.rl_favorite)
    LinearLayout rlFavorite;
    @BindView(R.id.rl_recode)
    LinearLayout rlRecode;
    @BindView(R.id.rl_record)
    LinearLayout rlRecord;
    @BindView(R.id.rl_collection)
    LinearLayout rlCollection;
    @BindView(R.id.text_one)
    TextView textOne;
    @BindView(R.id.text_two)
    TextView textTwo;
    @BindView(R.id.retry)
    TextView retry;
    @BindView(R.id.net_lin)
    LinearLayout netLin;
    @BindView(R.id.img_net)
    ImageView imgNet;
    private List<CmTopicBean.DataBean.TpListBean> tagbean;
    private Map<String, Object> tokenHead;
    private TopicItemAdapter topicItemAdapter;
    private List<CmProjectBean.DataBean.TprojListBean> tproj_list;
    private String new_pids;
    private String content;
    private int types;

    private List<CmCourseProlistBean.DataBean> courseDatas;
    private boolean isinitCourse;
    // 等课程数据的轮询：只留一个，离开页面（onPause）时取消，onResume 时再开始
    private final Handler courseHandler = new Handler();
    private final Runnable courseRunnable = new Runnable() {
        @Override
        public void run() {
            initCourse();
        }
    };

    /**
     * Standard factory: both strings go into the argument Bundle so they survive re-creation, and
     * onCreate reads them back.
     */
    public static ThreeFragment newInstance(String param1, String param2) {
        ThreeFragment fragment = new ThreeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }

    }


    @Override
    protected void initData() {
        // The presenter must exist before onResume triggers refreshData, because every request
        // goes through basePresenter.
        basePresenter = new ThreePresenter(this);
        Log.e("tag", "initData: ");
        String is_stu = SharedPreferencesUtil.getInstance(getContext()).getSP("is_stu");
        //非学员时显示提示
        if (TextUtils.isEmpty(is_stu)) {
            reTopic.setVisibility(View.GONE);
            netLin.setVisibility(View.VISIBLE);
            imgNet.setBackground(getContext().getResources().getDrawable(R.mipmap.wushou));
            textOne.setText("题库仅对学员开放");
            settextSpnn();
        } else {
            if (!TextUtils.isEmpty(is_stu) && is_stu.equals("2")) {
                Log.e("tag", "initData: ");
                reTopic.setVisibility(View.GONE);
                netLin.setVisibility(View.VISIBLE);
                imgNet.setBackground(getContext().getResources().getDrawable(R.mipmap.wushou));
                textOne.setText("题库仅对学员开放");
                settextSpnn();
            }
        }
    }

    /**
     * Fetches the resume-practice record for the stored subject id; the reply arrives in onScuess
     * as a CountinueBean and fills content and types for the data_card_rl click.
     */
    private void getCountinue() {
        String token = SharedPreferencesUtil.getInstance(getContext()).getSP("token");
        // tokenHead is rebuilt here and shared with getStatic, which only reads it.
        tokenHead = new HashMap<>();
        tokenHead.put("Authorization", token);
        Map<String, Object> map = new HashMap<>();
        String s_id = SharedPreferencesUtil.getInstance(getContext()).getSP(Constants.STUSELECT);
        map.put("s_id", s_id);
        basePresenter.getcontinue(tokenHead, map);
    }

    private void settextSpnn() {
        String s = "若需购买课程,联系 " + Constants.PHONE;
        SpannableStringBuilder spannableString = new SpannableStringBuilder(s);
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#4972FF"));
        // The coloured and clickable range runs from index 9 to the end, which is the space before
        // Constants.PHONE plus the number itself, so the prefix keeps its normal colour.
        spannableString.setSpan(span, 9, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textTwo.setMovementMethod(LinkMovementMethod.getInstance());//响应点击事件的话
        TextClick textClick = new TextClick();//就是点击后触发的方法等
        spannableString.setSpan(textClick, 9, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textTwo.setText(spannableString);
        // A white highlight keeps the span from flashing the default highlight colour when it is
        // tapped.
        textTwo.setHighlightColor(ContextCompat.getColor(getContext(), R.color.white));
    }

    /**
     * The empty updateDrawState does not call super, so ClickableSpan's usual underline and link
     * colour are never applied and only the ForegroundColorSpan colour shows.
     */
    private class TextClick extends ClickableSpan {//继承自ClickableSpan
        @Override
        public void onClick(View widget) {
            Intent phoneIntent = new Intent();
            phoneIntent.setAction(Intent.ACTION_DIAL);
            // ACTION_DIAL only opens the dialer with the number filled in; the user still has to
            // place the call.
            phoneIntent.setData(Uri.parse("tel:" + Constants.PHONE));
            startActivity(phoneIntent);
        }

        //不修改默认的绘制样式
        @Override
        public void updateDrawState(TextPaint ds) {
        }
    }

    /**
     * Shown when the project reply has fist_topic 0; the consent button opens the same
     * PreviousPastActivity screen (type "1") as rl_collection.
     */
    private void getPop() {
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.login_dialog_agreement, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.Theme_AppCompat_Light_Dialog_Alert);
        builder.setView(inflate);
        // Not cancelable, so the dialog can only be closed with its own cancel or consent views.
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();
        ImageView cancel = inflate.findViewById(R.id.login_pop_cancel);
        TextView consent = inflate.findViewById(R.id.login_Dialog_consent_btn);
        consent.setOnClickListener(view3 -> {
            dialog.dismiss();
            Intent intent = new Intent(getContext(), PreviousPastActivity.class);
            intent.putExtra("type", "1");
            startActivity(intent);
        });
        cancel.setOnClickListener(view1 -> {
            dialog.dismiss();
        });
        dialog.show();
        // The window background is made transparent after show() so the rounded layout in
        // login_dialog_agreement is not drawn on the default dialog frame.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    @Override
    public void onResume() {
        super.onResume();
        String is_stu = SharedPreferencesUtil.getInstance(getContext()).getSP("is_stu");
        // Only is_stu "1" reloads the bank on every resume; other values keep whatever initData
        // showed.
        if (!TextUtils.isEmpty(is_stu) && is_stu.equals("1")) {
            refreshData();
            Log.e("tag", "onStart: ");
        }
        // The "course" preference takes priority over the new_name set in initView, because
        // onResume runs after the view is created.
        String sp = SharedPreferencesUtil.getInstance(getContext()).getSP("course");
        if (!TextUtils.isEmpty(sp)) {
            dataTabText.setText(sp);
        }
        // Once initCourse has found data, isinitCourse stays true and the poll is not restarted on
        // later resumes.
        if (!isinitCourse) {
            initCourse();
        }
    }

    /**
     * Starts the chain: the loading indicator stays up until onScuess, onFaile or loadFail
     * dismisses it.
     */
    private void getFirst() {
        showLoading();
        String token = SharedPreferencesUtil.getInstance(getContext()).getSP("token");
        tokenHead = new HashMap<>();
        tokenHead.put("Authorization", token);
        basePresenter.getFirst(tokenHead);
    }

    /**
     * Guard against replies that arrive after the bound views are gone.
     */
    public void setProgress(int progress) {
        if (progressViewCircle == null) {
            return;
        }
        progressViewCircle.setProgress(progress);
    }

    @Override
    protected void initView(View view) {
        tagbean = new ArrayList<>();
        netLin.setVisibility(View.GONE);
        progressViewCircle.setProgress(0);
        // Vertical scrolling is turned off so the RecyclerView lays out all rows and the outer
        // NestedScrollView does the scrolling.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        // The adapter gets the same tagbean list that onScuess clears and refills in place, so
        // notifyDataSetChanged is enough to redraw it.
        topicItemAdapter = new TopicItemAdapter(tagbean, getContext());
        rvDataQuestionBank.setLayoutManager(linearLayoutManager);
        rvDataQuestionBank.setAdapter(topicItemAdapter);

        String new_name = SharedPreferencesUtil.getInstance(getContext()).getSP("new_name");
        if (!TextUtils.isEmpty(new_name)) {
            dataTabText.setText(new_name);
        }
    }

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_three;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Drops the pending poll so initCourse does not run, and touch getActivity(), while the
        // tab is not visible.
        courseHandler.removeCallbacks(courseRunnable);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissLoading();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @OnClick({R.id.data_tab_text_el, R.id.data_card_rl, R.id.rl_collection, R.id.rl_wrong, R.id.rl_favorite, R.id.rl_recode, R.id.rl_record, R.id.retry, 2131297580})
    public void onViewClicked(View view) {
        // Clicks go through only when OtherUtils.isFastClick() returns true, which filters
        // repeated taps.
        if (OtherUtils.isFastClick()) {
            switch (view.getId()) {
                case R.id.retry:
                    //重试
                    page = 1;
                    getData(1);
                    Log.e("tag", "onViewClicked: ");
                    break;
                case R.id.data_card_rl:
                    //继续刷题
                    if (content == null || TextUtils.isEmpty(content)) {
                        return;
                    } else {
                        JSONObject jsonObject = JSONObject.parseObject(content);
                        // The casts expect fastjson to have parsed tq_id and is_do as int values;
                        // name must be a string.
                        int id = (Integer) jsonObject.get("tq_id");
                        int id_do = (Integer) jsonObject.get("is_do");
                        String name_type = (String) jsonObject.get("name");
                        // types from the same record chooses the screen: 0 resumes DoExActivity
                        // with the whole JSON and countinue 1, 1 opens the chapter by tq_id as
                        // n_id, and any other value does nothing.
                        if (types == 0) {
                            Intent intent = new Intent(getContext(), DoExActivity.class);
                            intent.putExtra("content", content);
                            intent.putExtra("countinue", 1);
                            startActivity(intent);
                        } else if (types == 1) {
                            Intent intent = new Intent(getContext(), ChapterPracticeActivity.class);
                            intent.putExtra("n_id", id);
                            intent.putExtra("is_do", id_do);
                            intent.putExtra("n_name", name_type);
                            startActivity(intent);
                        }
                    }
                    break;
                case R.id.data_tab_text_el:
                    startIntent();
                    break;
                case R.id.rl_collection:
                    Intent intent2 = new Intent(getContext(), PreviousPastActivity.class);
                    intent2.putExtra("type", "1");
                    startActivity(intent2);

                    break;
                case R.id.rl_favorite:
                    String sp = SharedPreferencesUtil.getInstance(getContext()).getSP(Constants.STUSELECT);
                    Intent intent21 = new Intent(getContext(), DoCollActivity.class);
                    intent21.putExtra("sid", sp);
                    startActivity(intent21);

                    break;
                case R.id.rl_recode:
                    Intent intent1 = new Intent(getContext(), PreviousPastActivity.class);
                    intent1.putExtra("type", "3");
                    startActivity(intent1);

                    break;
                case R.id.rl_record:
                    // Request 1003 is matched in onActivityResult, where result 202 switches the
                    // tab host to tab 2.
                    startActivityForResult(new Intent(getContext(), DoRecodeActivity.class), 1003);
                    break;
                case R.id.rl_wrong:
                    //错题集
                    goTo(WrongActivity.class);
                    break;
            }
        }
    }

    /**
     * Does nothing until initCourse has stored the course list; result 200 for request 1000
     * reloads the bank.
     */
    private void startIntent() {
        if (courseDatas != null) {
            Intent intent = new Intent(getContext(), StudentAllProjectActivity.class);
            intent.putExtra("size", courseDatas.size());
            startActivityForResult(intent, 1000);
        }
    }

    public void initCourse() {
        // The cast requires the host to be HomeActivity. Until that activity has a non-empty
        // course list, this method polls itself every 3000 ms on the main looper while the tab is
        // resumed (onPause cancels the pending poll, onResume starts it again).
        List<CmCourseProlistBean.DataBean> courseData = ((HomeActivity) getActivity()).getCourseData();
        if (courseData != null && courseData.size() > 0) {
            courseDatas = courseData;
            isinitCourse = true;
        } else {
            Log.e("tag1", "onScuess: rrrr");
            courseHandler.postDelayed(courseRunnable, 3000);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1000 returns from StudentAllProjectActivity; 200 means the selection changed, so all
        // data is fetched again.
        if (requestCode == 1000 && resultCode == 200) {
            refreshData();
        } else if (requestCode == 1003 && resultCode == 202) {
            // TAB_HOST is a static shared field and may be null, hence the check.
            if (Constants.TAB_HOST != null) {
                Constants.TAB_HOST.setCurrentTab(2);
            }
        }
    }

    /**
     * Empties the list and redraws before the request, so rows from the previous subject do not
     * stay on screen while it loads.
     */
    private void refreshData() {
        if (tagbean != null) {
            tagbean.clear();
            if (topicItemAdapter != null) {
                topicItemAdapter.notifyDataSetChanged();
            }

        }
        getFirst();
    }

    @Override
    public void onScuess(Object object) {
        // linTi is null when the views are not bound, so a late reply is ignored before it touches
        // any view.
        if (linTi == null) {
            return;
        }
        dismissLoading();
        if (object instanceof CmTopicBean) {
            CmTopicBean result = (CmTopicBean) object;
            // A negative error_code sends the user to LoginActivity and ends the host activity.
            if (result.getError_code() < 0) {
                startActivity(new Intent(getContext(), LoginActivity.class));
                getActivity().finish();
            }
            if (result.getErr() == 0) {
                CmTopicBean.DataBean data = result.getData();
                if (data != null) {
                    int total = data.getTotal();
                    if (data.getTp_list() != null) {
                        List<CmTopicBean.DataBean.TpListBean> tp_list = data.getTp_list();
                        if (tagbean != null) {
                            // Clearing before addAll replaces the chapters instead of appending
                            // them, since the list is always requested as page 1.
                            tagbean.clear();
                        }
                        tagbean.addAll(tp_list);
                        topicItemAdapter.setData(tagbean);
                        topicItemAdapter.notifyDataSetChanged();
                        topicItemAdapter.setOnItemClickListener(new TopicItemAdapter.OnItemClickListener() {
                            @Override
                            public void OnItemClick(int position, View view) {
                                // The listener reads tagbean at click time, so it always matches
                                // the rows currently shown.
                                String n_name = tagbean.get(position).getN_name();
                                int n_id = tagbean.get(position).getN_id();
                                Intent intent = new Intent(getContext(), ChapterPracticeActivity.class);
                                intent.putExtra("n_id", n_id);
                                intent.putExtra("n_name", n_name);
                                startActivity(intent);
                            }
                        });
                    }
                    // Visibility follows total, not the list size; a negative total changes
                    // nothing here.
                    if (total > 0) {
                        rvDataQuestionBank.setVisibility(View.VISIBLE);
                        linTi.setVisibility(View.GONE);
                        netLin.setVisibility(View.GONE);
                        reTopic.setVisibility(View.VISIBLE);
                    } else if (total == 0) {
                        linTi.setVisibility(View.VISIBLE);
                        rvDataQuestionBank.setVisibility(View.GONE);
                    }
                }
            } else {
                loadFail();
            }
        } else if (object instanceof CmProjectBean) {
            CmProjectBean result = (CmProjectBean) object;
            if (result.getErr() == 0) {
                CmProjectBean.DataBean data = result.getData();
                if (data != null) {
                    // fist_topic 为 0 时弹出推荐窗口
                    int fist_topic = data.getFist_topic();
                    tproj_list = data.getTproj_list();
                    if (tproj_list != null && tproj_list.size() > 0) {
                        // Only the first project and its first subject are used.
                        int exam_at = tproj_list.get(0).getExam_at();
                        String typename = tproj_list.get(0).getName();
                        List<CmProjectBean.DataBean.TprojListBean.SubjectListBean> subject_list = tproj_list.get(0).getSubject_list();
                        String new_name = SharedPreferencesUtil.getInstance(getContext()).getSP("new_name");
                        if (subject_list != null) {
                            // The first subject becomes the default only when no new_name is
                            // stored, so a choice the user made earlier is kept.
                            if (TextUtils.isEmpty(new_name) && subject_list.size() > 0) {
                                String s_name = subject_list.get(0).getS_name();
                                int s_id = subject_list.get(0).getS_id();
                                int s_pid = subject_list.get(0).getS_pid();
                                SharedPreferencesUtil.getInstance(getContext()).putSP(Constants.STUSELECT, "" + s_id);
                                SharedPreferencesUtil.getInstance(getContext()).putSP("new_pid", "" + s_pid);
                                SharedPreferencesUtil.getInstance(getContext()).putSP("new_name", "" + s_name);
                                SharedPreferencesUtil.getInstance(getContext()).putSP("new_class_type", "" + typename);
                                SharedPreferencesUtil.getInstance(getContext()).putSP("exam_at", exam_at);
                            }
                            // These calls must follow the putSP calls above because getData,
                            // getStatic and getCountinue read Constants.STUSELECT.
                            page = 1;
                            getData(1);
                            // getStatic runs after getData so that tokenHead already holds the
                            // current token.
                            getStatic();
                            getCountinue();
                            // Runs only when subject_list is not null, so a project without
                            // subjects never shows the dialog.
                            if (fist_topic == 0) {
                                getPop();
                            }
                        }
                    }

                }
            } else {
                loadFail();
            }
        } else if (object instanceof StatisticsBean) {
            StatisticsBean result = (StatisticsBean) object;
            if (result.getErr() == 0) {
                StatisticsBean.DataBean data = result.getData();
                if (data != null) {
                    int all = data.getAll();
                    int doX = data.getDoX();
                    int err = data.getErr();
                    textDo.setText(doX + "");
                    textAll.setText(all + "");
                    textErr.setText(err + "");

                    if (doX == 0) {
                        setProgress(0);
                    } else {
                        // Percentage rounded up, for example doX 3 and all 7 gives 3/7*100 =
                        // 42.86, shown as 43.
                        setProgress((int) Math.ceil((doX * 1.0 / all * 1.0) * 100));
                    }

                }
            } else {
                loadFail();
            }
        } else if (object instanceof CountinueBean) {
            CountinueBean result = (CountinueBean) object;
            if (result.getErr() == 0) {
                CountinueBean.DataBean data = result.getData();
                if (data != null) {

                    content = data.getContent();
                    types = data.getType();
                    // An empty content hides the resume card, which matches the early return in
                    // onViewClicked.
                    if (TextUtils.isEmpty(content)) {
                        dataCardRl.setVisibility(View.GONE);
                    } else {
                        dataCardRl.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                loadFail();

            }
        }
    }


    /**
     * Unlike getData and getCountinue, this does not rebuild tokenHead; it sends whichever header
     * the last call built.
     */
    public void getStatic() {
        String s_id = SharedPreferencesUtil.getInstance(getContext()).getSP(Constants.STUSELECT);
        Map<String, Object> map = new HashMap<>();
        map.put("sid", s_id);
        basePresenter.getStatistics(tokenHead, map);
    }

    /**
     * The parameter shadows the page field; callers pass 1. pnum asks for 15 chapters per page.
     */
    public void getData(int page) {
        String token = SharedPreferencesUtil.getInstance(getContext()).getSP("token");
        tokenHead = new HashMap<>();
        tokenHead.put("Authorization", token);
        String s_id = SharedPreferencesUtil.getInstance(getContext()).getSP(Constants.STUSELECT);

        Map<String, Object> map = new HashMap<>();
        map.put("pnum", "15");
        map.put("page", page);
        map.put("order", 0);
        map.put("orule", 0);
        map.put("type_id", 2);
        map.put("sid", s_id);
        basePresenter.getData(tokenHead, map);
    }

    @Override
    public void onFaile(String msg) {
        dismissLoading();
        // textOne is null once the views are unbound; then only the loading indicator is
        // dismissed.
        if (textOne==null){
            return;
        }
        // The message depends on current connectivity: no network shows the net image, otherwise
        // the generic load failure.
        if (!NetUtil.isNetworkAvailable(getContext())) {
            textOne.setText("您的网络好像出现了点问题");
            textTwo.setText("点击按钮再试一下吧!");
            imgNet.setBackground(getResources().getDrawable(R.mipmap.net));
        } else {
            imgNet.setBackground(getResources().getDrawable(R.mipmap.load_fail));
            textOne.setText("数据加载失败");
            textTwo.setText("请点击重试");
        }
        // Showing netLin and hiding reTopic swaps the bank for the retry panel; retry reloads
        // through getData(1).
        retry.setVisibility(View.VISIBLE);
        netLin.setVisibility(View.VISIBLE);
        reTopic.setVisibility(View.GONE);
    }

    /**
     * Shared page counter; the retry click and the project reply both reset it to 1.
     */
    int page = 1;

    /**
     * Used when a reply arrives with err not 0. It shows the same failure panel as onFaile,
     * without the network check, and it does not check for unbound views.
     */
    public void loadFail() {
        dismissLoading();
        imgNet.setBackground(getResources().getDrawable(R.mipmap.load_fail));
        textOne.setText("数据加载失败");
        textTwo.setText("请点击重试");
        retry.setVisibility(View.VISIBLE);
        netLin.setVisibility(View.VISIBLE);
        reTopic.setVisibility(View.GONE);
    }


}
