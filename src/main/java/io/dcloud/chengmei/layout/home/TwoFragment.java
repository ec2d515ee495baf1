/*
 * Runs one tab of HomeActivity and shows one of two bodies, chosen by the "is_stu" preference: a
 * three-column subject grid for enrolled students ("1") or a refreshable list of trial lessons
 * ("2"). Requests go through TwoPresenter (basePresenter) and UserPresenter, and every answer
 * comes back through the IView callbacks onScuess and onFaile, which branch on the bean's class.
 * For students, getDatas loads the user's pending agreements, and onScuess then starts a signing
 * chain: InspectContract, getPopAgreement, fadada or findPersonCertInfo, getCheckCard, and finally
 * UploadDocs and Extsign, which open a WebViewActivity. SharedPreferences carry the token, the
 * selected project and subject, and the signing ids between these steps. The static agreedialog
 * and isSeePerson fields hold signing state across callbacks and instances.
 */
package io.dcloud.chengmei.layout.home;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bokecc.livemodule.live.chat.util.DensityUtil;
import com.bokecc.vod.data.HuodeVideoInfo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.callback.StringCallback;

import io.dcloud.chengmei.R;
import io.dcloud.chengmei.adapter.CourseGridAdapters;
import io.dcloud.chengmei.adapter.course.CmCourseAuditionAdapter;
import io.dcloud.chengmei.base.BaseFragment;
import io.dcloud.chengmei.base.Constants;
import io.dcloud.chengmei.base.data.IView;
import io.dcloud.chengmei.bean.RegistBean;
import io.dcloud.chengmei.bean.cmbean.CmLoginBean;
import io.dcloud.chengmei.bean.cmcourse.CmAuditionBean;
import io.dcloud.chengmei.bean.cmcourse.CmCourseProlistBean;
import io.dcloud.chengmei.bean.cmcourse.CmguidanceBean;
import io.dcloud.chengmei.bean.cmcourse.EstAddBean;
import io.dcloud.chengmei.layout.AgreementActivity;
import io.dcloud.chengmei.layout.WebViewActivity;
import io.dcloud.chengmei.layout.course.ChangeProjectActivity;
import io.dcloud.chengmei.layout.course.CollectCourseActiity;
import io.dcloud.chengmei.layout.course.CourseRecordActivity;
import io.dcloud.chengmei.layout.course.StudentAllProjectActivity;
import io.dcloud.chengmei.layout.download.NewDownloadCourseActivity;
import io.dcloud.chengmei.layout.login.InterestedActivity;
import io.dcloud.chengmei.layout.login.LoginActivity;
import io.dcloud.chengmei.layout.video.NewSpeedPlayActivity;
import io.dcloud.chengmei.presenter.main.TwoPresenter;
import io.dcloud.chengmei.presenter.main.UserPresenter;
import io.dcloud.chengmei.util.GsonUtil;
import io.dcloud.chengmei.util.NetTwoUtil;
import io.dcloud.chengmei.util.NetUtil;
import io.dcloud.chengmei.util.OSUtil;
import io.dcloud.chengmei.util.OtherUtils;
import io.dcloud.chengmei.util.ScreenListenerUtils;
import io.dcloud.chengmei.util.SharedPreferencesUtil;
import io.dcloud.chengmei.util.ToastUtil;
import io.dcloud.chengmei.util.fadada.FaddApi;
import io.dcloud.chengmei.util.fadada.LoadingDialog;
import io.dcloud.chengmei.view.AuthorityDialog;
import io.dcloud.chengmei.view.GridSpaceItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Extends BaseFragment typed to TwoPresenter, so basePresenter is a TwoPresenter once initData has
 * run. As the IView, it gets every presenter answer in onScuess or failure text in onFaile.
 */
public class TwoFragment extends BaseFragment<TwoPresenter> implements IView {


    /**
     * Views of the network and load-failure panel (netLin). onFaile and loadFail fill it for the
     * student body, and the retry buttons call getData again.
     */
    @BindView(R.id.img_net)
    ImageView imgNet;
    @BindView(R.id.text_one)
    TextView textOne;
    @BindView(R.id.retry)
    TextView retry;
    @BindView(R.id.trial_retry)
    TextView trialRetry;
    @BindView(R.id.text_two)
    TextView textTwo;
    @BindView(R.id.net_lin)
    LinearLayout netLin;


    /**
     * No-data panel of the subject grid. initCourse shows it while HomeActivity has no course data
     * yet.
     */
    @BindView(R.id.ll_no_data)
    LinearLayout ll;
    /**
     * "All projects" entry. It is hidden whenever the grid is hidden, and a tap on it opens
     * StudentAllProjectActivity.
     */
    @BindView(R.id.tv_two_all)
    TextView all;


    @BindView(R.id.rv_two)
    RecyclerView rvTab;//课程分类

    /**
     * Set by initCourse from HomeActivity's data. While it is null, a tap on tv_two_all does
     * nothing.
     */
    private List<CmCourseProlistBean.DataBean> courseDatas;//课程列表

    /**
     * Widgets of the signing form. Only getPopRatifyAnAccord assigns them from a freshly inflated
     * layout, so they are null until that method has run once, which is why AgreeFail opens the
     * form before touching them.
     */
    private RelativeLayout pop_naneRl;
    private RelativeLayout pop_pswdRl;
    private RelativeLayout pop_succeed_rl;
    private RelativeLayout pop_fall_rl;
    private Button btn;
    private EditText edname;
    private EditText edpswd;
    private InputMethodManager imm;
    /**
     * Name and ID number returned by the certificate lookup in findPersonCertInfo. getCheckCard
     * sends them, and the signing form is prefilled with them.
     */
    private String person_name;
    private String id_card;
    private ImageView imgBtn;
    private ImageView sfEliminateImg;
    private TextView pop_text;
    private ImageView eliminateImg;
    /**
     * Bottom dialog holding the signing form. getPopRatifyAnAccord replaces it with a new dialog
     * on each call.
     */
    private AlertDialog alertDialogs;

    /**
     * hasName and hasIdNumber record whether the name and ID fields are non-empty; both must be
     * true to enable the submit button.
     */
    private boolean hasName;
    private boolean hasIdNumber;
    /**
     * Second presenter, used only for the user-info request in getDatas. onDestroyView releases
     * its subscriptions.
     */
    private UserPresenter userPresenter;

    /**
     * 签约
     */
    private int agree_type;
    /**
     * Copied from the first entry of agree_id_app_list in onScuess. agreeId is sent with the
     * contract lookup, the ID check, signing and the agreement page.
     */
    private int agreeId;
    /**
     * Attempt counter from the same entry. A value of 3 or more sends the consent tap to the
     * failure panel.
     */
    private int agr_cou;
    private TextView text;
    /**
     * Last agreement text built by getPopAgreement. It is kept as a field so the screen-on
     * listener can put it back into the text view.
     */
    private SpannableStringBuilder spannable;
    private Button consentBtn;
    /**
     * Static, so one agreement dialog reference is shared by every TwoFragment instance and
     * outlives the view. onScuess sets it to null before InspectContract so that getPopAgreement
     * builds a new dialog, and onDestroy dismisses it.
     */
    public static AlertDialog agreedialog;
    /**
     * Bill number of the pending agreement. It goes to the contract lookup and to Extsign.
     */
    private String billNos;
    /**
     * Guidance popup. It is created on the first getPopguidance call and reused afterwards.
     */
    private PopupWindow popupWindow1;
    @BindView(R.id.activity_rl)
    LinearLayout activityRl;


    /**
     * 是否查看了人脸的协议
     */
    public static boolean isSeePerson = false;
    /**
     * Saved from the user info. disMiss shows the guidance popup only when it equals 2.
     */
    private int is_help;
    /**
     * 如选科跟之前不一致  则更新一次课程列表
     */
    String proSelectName = "";
    /**
     * Cached copies of the PROSELECTNAME, STUSELECTPRO and STUSELECT preferences, compared against
     * the stored values on each initCourse call.
     */
    String stuSelectPro = "";
    String stuSelect = "";
    /**
     * Set only after course data was found, so onResume keeps retrying initCourse until then.
     * Cleared with the view, so a new view (back from another tab) gets its grid built again.
     */
    private boolean isinitCourse;//是否有初始化过课程列表


    @BindView(R.id.course_audition_recycler_view)
    RecyclerView courseAuditionRecyclerView;

    @BindView(R.id.course_audition_refreshLayout)
    SmartRefreshLayout courseAuditionRefreshLayout;

    @BindView(R.id.course_audition_rl)
    LinearLayout courseAuditionRl;

    @BindView(R.id.course_audition_null_img)
    ImageView courseAuditionNullImg;

    @BindView(R.id.course_audition_null_texta)
    TextView courseAuditionNullTexta;

    @BindView(R.id.course_audition_null_textb)
    TextView courseAuditionNullTextb;//课程分类体验课

    @BindView(R.id.course_audition_null_textc)
    TextView courseAuditionNullTextc;

    @BindView(R.id.course_audition_null_rl)
    RelativeLayout courseAuditionNullRl;


    @BindView(R.id.course_audition_data_tab_text)
    TextView courseAuditionDataTabText;//左侧项目

    /**
     * Adapter of the trial list. A new one is built for each successful trial response.
     */
    private CmCourseAuditionAdapter ZXCourseAuditionAdapter;

    /**
     * Playlist handed to the player. It is rebuilt from the tapped entry's lessons on every tap.
     */
    private ArrayList<HuodeVideoInfo> videoDatas;//视频列表


    /**
     * 初始化view的各控件
     */
    @Override
    protected void initView(View view) {
        // The span setup needs the bound courseAuditionNullTextb, so it runs here after views are
        // bound and not in initData.
        settextSpnn();

        String sp = SharedPreferencesUtil.getInstance(getActivity()).getSP("token");
        Map<String, String> header = new HashMap<>();
        header.put("Authorization", sp);

        // With load-more disabled and marked as having no more data, only pull-to-refresh stays
        // active on the trial list.
        courseAuditionRefreshLayout.setEnableLoadMore(false);//关闭加载更多 防止内容超一页的情况

        // 指定没有数据
        courseAuditionRefreshLayout.finishLoadMoreWithNoMoreData();

        // Pull-to-refresh waits two seconds, reloads through getData and then closes the spinner.
        // finishRefresh runs right after getData returns, not from the response callback.
        courseAuditionRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The delayed runnable can fire after the view has been unbound, so both the list
                // and the refresh layout are checked for null before use.
                if (courseAuditionRecyclerView == null) {
                    return;
                }
                courseAuditionRecyclerView.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        getData();
                        if (courseAuditionRefreshLayout == null) {
                            return;
                        }
                        courseAuditionRefreshLayout.finishRefresh(); // 刷新完成
                    }
                }, 2000); // 延迟两秒
            }
        });
        Log.e("tag", "initView: " + SharedPreferencesUtil.getInstance(getContext()).getSP("phone"));
    }

    /**
     * 加载数据
     */
    @Override
    protected void initData() {
        // Every presenter call in this class relies on these two assignments. Methods such as
        // guidance, getData and getCheckCard use basePresenter, and getDatas uses userPresenter.
        basePresenter = new TwoPresenter(this);

        userPresenter = new UserPresenter(this);
        // The loading indicator stays up until onScuess or onFaile dismisses it.
        showLoading();
        // The stored trial list decides the project shown on the tab. Its last entry is the
        // current one, so for three stored entries, index 2 supplies both the label and the
        // trialPid preference.
        String sp = SharedPreferencesUtil.getInstance(getContext()).getSP(Constants.trial);//课程体验
        if (!TextUtils.isEmpty(sp)) {
            GsonUtil gsonUtil = new GsonUtil();
            List<CmLoginBean.DataBean.PListBean> p_list = gsonUtil.toList(sp, CmLoginBean.DataBean.PListBean.class);

            if (p_list != null && p_list.size() > 0) {

                String name = p_list.get(p_list.size() - 1).getName();
                int id = p_list.get(p_list.size() - 1).getId();

                SharedPreferencesUtil.getInstance(getContext()).putSP(Constants.trialPid, "" + id);

                courseAuditionDataTabText.setText(name);
            }
        }
        courseAuditionRefreshLayout.setEnableLoadMore(false);//关闭加载更多 防止内容超一页的情况
    }

    /**
     * Marks the guidance as seen on the server with the stored token. A CmguidanceBean with err 0
     * makes onScuess reload the user info through getDatas.
     */
    public void guidance() {
        String sp = SharedPreferencesUtil.getInstance(getContext()).getSP("token");
        HashMap<String, Object> header = new HashMap<>();
        header.put("Authorization", sp);
        basePresenter.yindao(header);
    }

    @OnClick({R.id.tv_two_all,
            R.id.course_audition_data_tab_text,
            R.id.course_audition_null_textb,
            R.id.ll_download_courses,
            R.id.rl_collect_courses,
            R.id.rl_record_of_class_attendance,
            R.id.trial_retry,
            R.id.retry,
    })

    public void onViewClicked(View view) {
        // Dispatches the clicks bound by ButterKnife. Cases without a break share the code of the
        // case below them.
        switch (view.getId()) {
            case R.id.tv_two_all:
                if (courseDatas != null) {
                    Intent intent = new Intent(getContext(), StudentAllProjectActivity.class);
                    intent.putExtra("size", courseDatas.size());
                    // Request code 1000 makes onActivityResult rebuild the grid through initCourse
                    // on return, whatever the result code.
                    startActivityForResult(intent, 1000);
                }
                break;
            case R.id.course_audition_data_tab_text:
                Intent intent1 = new Intent(getContext(), ChangeProjectActivity.class);
                startActivity(intent1);
                break;
            case R.id.ll_download_courses://课程下载
                goTo(NewDownloadCourseActivity.class);
                break;
            case R.id.rl_collect_courses://收藏课程
                goTo(CollectCourseActiity.class);
                break;
            case R.id.rl_record_of_class_attendance://上课记录
                goTo(CourseRecordActivity.class);
                break;
            case R.id.trial_retry:
            case R.id.retry:
                // Both retry buttons show the loader and reload through the same path as onResume.
                showLoading();
                getData();
                break;

        }
    }

    /**
     * Loads the body that matches the user type. Without a saved "like_list", nothing is loaded
     * and InterestedActivity opens with type 1 so that interests are picked first. For is_stu "1",
     * only the user info (getDatas) is requested and the student body is shown. For "2", a trial
     * project is chosen and its lessons are requested. Any other value loads nothing.
     */
    public void getData() {
        if (TextUtils.isEmpty(SharedPreferencesUtil.getInstance(getContext()).getSP("like_list"))) {
            Intent intent = new Intent(getContext(), InterestedActivity.class);
            intent.putExtra("type", 1);
            startActivity(intent);
        } else {
            String sp = SharedPreferencesUtil.getInstance(getActivity()).getSP("token");
            HashMap<String, Object> header = new HashMap<>();
            header.put("Authorization", sp);
            String is_stu = SharedPreferencesUtil.getInstance(getActivity()).getSP("is_stu");
            if (is_stu.equals("1")) {

                getDatas();
                courseAuditionRl.setVisibility(View.GONE);
                activityRl.setVisibility(View.VISIBLE);
            } else if (is_stu.equals("2")) {

                // The project defaults to the last interest and is overridden by the last entry of
                // the saved trial list. When no trial list is saved yet, it is seeded with that
                // one interest. Example: like_list [A, B] with no trial list saves trial as [B]
                // and requests pid = B's id.
                String pListStr = SharedPreferencesUtil.getInstance(getContext()).getSP("like_list");
                if (!TextUtils.isEmpty(pListStr)) {
                    GsonUtil gsonUtil = new GsonUtil();
                    List<CmLoginBean.DataBean.PListBean> p_list = gsonUtil.toList(pListStr, CmLoginBean.DataBean.PListBean.class);
                    if (p_list != null && p_list.size() > 0) {
                        String name = p_list.get(p_list.size() - 1).getName();
                        int id = p_list.get(p_list.size() - 1).getId();
                        String sp2 = SharedPreferencesUtil.getInstance(getContext()).getSP(Constants.trial);
                        if (!TextUtils.isEmpty(sp2)) {
                            GsonUtil gsonUtil1 = new GsonUtil();
                            List<CmLoginBean.DataBean.PListBean> p_list_second = gsonUtil1.toList(sp2, CmLoginBean.DataBean.PListBean.class);
                            if (p_list_second != null && p_list_second.size() > 0) {
                                name = p_list_second.get(p_list_second.size() - 1).getName();
                                id = p_list_second.get(p_list_second.size() - 1).getId();
                            }
                        } else {
                            CmLoginBean.DataBean.PListBean itema = p_list.get(p_list.size() - 1);
                            List<CmLoginBean.DataBean.PListBean> last_list = new ArrayList<>();
                            last_list.add(itema);
                            String pListJsonStr = GsonUtil.toJsonStr(last_list);
                            SharedPreferencesUtil.getInstance(getContext()).putSP(Constants.trial, pListJsonStr);
                        }
                        HashMap<String, Object> params = new HashMap<>();//试听课程展示
                        params.put("pid", id);
                        SharedPreferencesUtil.getInstance(getContext()).putSP(Constants.trialPid, "" + id);
                        courseAuditionDataTabText.setText(name);
                        // The answer arrives in onScuess as a CmAuditionBean, and the trial body
                        // becomes visible before that answer arrives.
                        basePresenter.starts(header, params);
                        courseAuditionRl.setVisibility(View.VISIBLE);
                        activityRl.setVisibility(View.GONE);
                    }
                }


            }
        }

    }

    /**
     * Builds the call line in the empty trial panel. The colour and the click span both start at
     * index 3, right after the three-character prefix, and run to the end, so only the number is
     * blue and tappable. LinkMovementMethod is needed for ClickableSpan taps to be delivered, and
     * the white highlight hides the pressed state.
     */
    public void settextSpnn() {
        SpannableStringBuilder spannable;//体验课
        String str = "或拨打" + Constants.PHONE;
        spannable = new SpannableStringBuilder(str);
        spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#4972FF")), 3, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        courseAuditionNullTextb.setMovementMethod(LinkMovementMethod.getInstance());
        spannable.setSpan(new TextClick(), 3, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        courseAuditionNullTextb.setText(spannable);
        courseAuditionNullTextb.setHighlightColor(ContextCompat.getColor(getContext(), R.color.white));
    }

    /**
     * Empty state for the trial list. It shows the placeholder image and texts and the call line,
     * and hides the list and its retry button.
     */
    public void noListen() {
        Log.e("tag", "noListen: ");
        courseAuditionNullRl.setVisibility(View.VISIBLE);
        courseAuditionRecyclerView.setVisibility(View.GONE);
        courseAuditionNullImg.setBackground(getResources().getDrawable(R.mipmap.wuti));
        courseAuditionNullTexta.setText("暂无试听课，可尝试切换项目");
        courseAuditionNullTextc.setText("了解更多课程");
        courseAuditionNullTextb.setVisibility(View.VISIBLE);
        trialRetry.setVisibility(View.GONE);
    }

    /**
     * 返回数据
     *
     * @param bean
     */
    @Override
    public void onScuess(Object bean) {
        // Every answer first dismisses the loader and is then handled by its bean class. Classes
        // not listed below are ignored.
        dismissLoading();

        if (bean instanceof CmAuditionBean) {
            CmAuditionBean cmAuditionBean = (CmAuditionBean) bean;
            int err = cmAuditionBean.getErr();
            int error_code = cmAuditionBean.getError_code();
            // A negative error_code sends the user to LoginActivity and finishes the host
            // activity.
            if (error_code < 0) {
                Intent intent = new Intent(getContext(), LoginActivity.class);
                startActivity(intent);
                getActivity().finish();
            }
            if (err == 0) {
                rvTab.setVisibility(View.VISIBLE);
                netLin.setVisibility(View.GONE);
                trialRetry.setVisibility(View.GONE);
                List<CmAuditionBean.DataBean> data = cmAuditionBean.getData();
                if (data != null) {
                    if (data.size() > 0) {
                        // Only trial entries with at least one lesson in playCl are kept. For
                        // example, three entries where the second has an empty playCl leave two,
                        // and an empty filtered list shows the empty state.
                        List<CmAuditionBean.DataBean> list = new ArrayList<>();
                        for (int i = 0; i < data.size(); i++) {
                            List<CmAuditionBean.DataBean.PlayClBean> play_cl = data.get(i).getPlayCl();
                            if (play_cl != null && play_cl.size() > 0) {
                                list.add(data.get(i));
                            }
                        }
                        if (list.size() > 0) {
                            courseAuditionNullRl.setVisibility(View.GONE);
                            courseAuditionRecyclerView.setVisibility(View.VISIBLE);

                            ZXCourseAuditionAdapter = new CmCourseAuditionAdapter(list, getActivity());

                            courseAuditionRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                            courseAuditionRecyclerView.setAdapter(ZXCourseAuditionAdapter);
                            // num indexes the filtered list, so the playlist is built from the
                            // lessons of the tapped entry, and the tapped lesson's ids become the
                            // starting video.
                            ZXCourseAuditionAdapter.setEvent((cmAuditionBeans, num) -> {
                                // Both storage permissions must already be granted. Otherwise
                                // AuthorityDialog asks for them, and nothing plays on this tap.
                                if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                                    videoDatas = new ArrayList<>();
                                    ArrayList<String> cids = new ArrayList<>();
                                    List<CmAuditionBean.DataBean.PlayClBean> videoListBeans = list.get(num).getPlayCl();//视频列表

                                    for (int j = 0; j < videoListBeans.size(); j++) {
                                        CmAuditionBean.DataBean.PlayClBean play_cl = videoListBeans.get(j);
                                        String play_name = play_cl.getPlay_name();//标题
                                        int play_duration = play_cl.getPlay_duration();//时长
                                        String play_instructor = play_cl.getPlay_instructor();//讲师
                                        String play_replayId = play_cl.getPlay_replay_id();//回放id

                                        // The duration is passed as text both to the constructor
                                        // and to setVideoTime. cids is filled in the same order as
                                        // videoDatas, so index i of one matches index i of the
                                        // other.
                                        HuodeVideoInfo itema = new HuodeVideoInfo(play_name, play_replayId, "" + play_duration, "", play_instructor);
                                        itema.setNickname(play_instructor);
                                        itema.setVideoTime("" + play_duration);
                                        itema.setVideoTitle(play_name);
                                        itema.setVideoId(play_replayId);
                                        videoDatas.add(itema);
                                        cids.add(play_cl.getPlay_id() + "");
                                    }

                                    int play_id = cmAuditionBeans.getPlay_id();
                                    String play_replay_id = cmAuditionBeans.getPlay_replay_id();
                                    int play_sid = cmAuditionBeans.getPlay_sid();
                                    String play_name = cmAuditionBeans.getPlay_name();
                                    int play_duration = cmAuditionBeans.getPlay_duration();

                                    Intent intent;
                                    // The player receives the tapped lesson's replay id as videoId
                                    // and its play id as cid, together with the full playlist and
                                    // the parallel cid list.
                                    intent = new Intent(getContext(), NewSpeedPlayActivity.class);
                                    intent.putExtra("videoId", play_replay_id);
                                    intent.putExtra("videoTitle", play_name);
                                    intent.putExtra("tag", "1");
                                    intent.putExtra("title", "目录");
                                    intent.putExtra("cid", play_id + "");
                                    intent.putExtra("sid", play_sid + "");
                                    intent.putExtra("type", 0);
                                    intent.putParcelableArrayListExtra("videoDatas", videoDatas);
                                    intent.putStringArrayListExtra("cids", cids);

                                    startActivity(intent);
                                } else {
                                    AuthorityDialog authorityDialog = new AuthorityDialog("查看学习视频", getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                                    authorityDialog.show();
                                }
                            });


                        } else {
                            noListen();
                        }


                    } else {
                        noListen();
                    }
                } else {
                    noListen();
                }
            } else {
                // A non-zero err from the trial request shows the load-failure panel.
                loadFail();
            }
        }
        else if (bean instanceof RegistBean) {//电子签
            RegistBean regist = (RegistBean) bean;
            int err = regist.getErr();
            String msg = regist.getMsg();
            String data = regist.getData();
            Log.e("tag", "onScuess: " + data + "===" + msg + "===" + err);
            if (err == 0) {

                FaddApi.UploadDocs(new StringCallback() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // Any parse exception in this chain lands in the empty catch, so a
                            // malformed response ends the signing silently.
                            if (JSON.parseObject(response).getIntValue("code") == 0) {
                                String data1 = JSON.parseObject(response).getString("data");
                                String ContractId = JSON.parseObject(data1).getString("ContractId");
                                Log.e("tag", "onResponse:billNos " + billNos);
                                FaddApi.Extsign(ContractId, agreeId, billNos, new StringCallback() {

                                    @Override
                                    public void onError(Request request, Exception e) {
                                        Log.e("tag", "onError: " + e.getMessage());
                                    }

                                    @Override
                                    public void onResponse(String response) {
                                        if (JSON.parseObject(response).getIntValue("code") == 0) {
                                            String data = JSON.parseObject(response).getString("data");
                                            Log.e("tag", "onResponse: " + data);
                                            Intent intent = new Intent(getContext(), WebViewActivity.class);
                                            intent.putExtra("type", 2);
                                            intent.putExtra("url", data);
                                            startActivityForResult(intent, 3003);
                                        }

                                    }
                                });
                            }
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                    }
                }, data);

            } else if (err == 3) {
                ToastUtil.showText(getContext(), msg);
                AgreeFail();
            } else if (err == 4) {
                if (alertDialogs != null) {
                    alertDialogs.dismiss();
                }
                if (null != agreedialog) {
                    agreedialog.dismiss();
                }
                if (imm != null) {
                    if (edname != null) {
                        imm.hideSoftInputFromWindow(edname.getWindowToken(), 0);
                    }
                }
            } else {
                ToastUtil.showText(getContext(), msg);
            }
        }
        /*审核人信息*/
        else if (bean instanceof CmLoginBean) {
            // User info from getDatas. It is stored whole under "user_info", and only the first
            // pending agreement is processed.
            CmLoginBean cmLoginBean = (CmLoginBean) bean;
            int err = cmLoginBean.getErr();
            if (err == 0) {
                CmLoginBean.DataBean data = cmLoginBean.getData();
                if (data != null) {
                    //获取审核人信息
                    List<CmLoginBean.DataBean.AgreeIdAppListBean> agree_id_app_list = data.getAgree_id_app_list();
                    is_help = data.getIs_help();
                    String dataStr = GsonUtil.toJsonStr(data);
                    SharedPreferencesUtil.getInstance(getContext()).putSP("user_info", dataStr);
                    if (agree_id_app_list != null) {
                        Log.e("TAG", "onClick: 课程" + agree_id_app_list.size());
                        // The agreement's ids are copied into fields before the dialogs close,
                        // because InspectContract and the later signing calls read them from
                        // there.
                        if (agree_id_app_list.size() > 0) {
                            agreeId = agree_id_app_list.get(0).getAgr_id();
                            agr_cou = agree_id_app_list.get(0).getAgr_cou();
                            agree_type = agree_id_app_list.get(0).getType();
                            billNos = agree_id_app_list.get(0).getBill_no();
                            if (imm != null) {
                                if (edname != null) {
                                    imm.hideSoftInputFromWindow(edname.getWindowToken(), 0);
                                }
                            }
                            if (alertDialogs != null) {
                                alertDialogs.dismiss();
                            }
                            // The reference is cleared without dismissing, so the next
                            // getPopAgreement builds a new dialog from its own inflated layout.
                            if (agreedialog != null) {
                                agreedialog = null;
                            }
                            LoadingDialog.cancelDialogForLoading();
                            InspectContract();

                        } else {
                            // No pending agreement, or no data at all, closes the signing UI and
                            // may show the guidance popup. A null agree_id_app_list does neither.
                            disMiss();
                        }
                    }
                }else{
                    disMiss();
                }
            }
        } else if (bean instanceof CmguidanceBean) {
            // After the guidance has been marked as seen, the user info is requested again.
            CmguidanceBean cmguidanceBean = (CmguidanceBean) bean;
            int err = cmguidanceBean.getErr();
            String msg = cmguidanceBean.getMsg();
            if (err == 0) {
                getDatas();
            }
        } else if (bean instanceof EstAddBean) {
            EstAddBean estAddBean = (EstAddBean) bean;
            int err = estAddBean.getErr();
        }
    }

    /**
     * Rebuilds the subject grid from HomeActivity's course data. The first call, or a call while
     * all three cached selections are empty, loads them from preferences. Once the grid has been
     * built, later calls return early when the saved project name, project id and subject id all
     * match the cached ones, so the grid is rebuilt only after the selection changes.
     */
    public void initCourse() {//选课
        try {
            // The first branch only fills the cache and never returns early. Trace: call 1 finds
            // the cache empty, loads empty values, builds the grid and writes the selection; call
            // 2 still finds the cache empty, loads the new values and rebuilds; call 3 sees
            // matching values with isinitCourse set and returns.
            if (TextUtils.isEmpty(proSelectName) && TextUtils.isEmpty(stuSelectPro) && TextUtils.isEmpty(stuSelect)) {
                proSelectName = SharedPreferencesUtil.getInstance(getContext()).getSP(Constants.PROSELECTNAME);
                stuSelectPro = SharedPreferencesUtil.getInstance(getContext()).getSP(Constants.STUSELECTPRO);
                stuSelect = SharedPreferencesUtil.getInstance(getContext()).getSP(Constants.STUSELECT);
            } else {
                String pro = SharedPreferencesUtil.getInstance(getContext()).getSP(Constants.PROSELECTNAME);
                String stuselectpro = SharedPreferencesUtil.getInstance(getContext()).getSP(Constants.STUSELECTPRO);
                String stuselect = SharedPreferencesUtil.getInstance(getContext()).getSP(Constants.STUSELECT);
                // A change in any of the three stored values refreshes the whole cache and forces
                // a rebuild. With unchanged values, the grid is rebuilt only when it was never
                // built for this view.
                if (!pro.equals(proSelectName) || !stuselectpro.equals(stuSelectPro) || !stuselect.equals(stuSelect)) {
                    proSelectName = SharedPreferencesUtil.getInstance(getContext()).getSP(Constants.PROSELECTNAME);
                    stuSelectPro = SharedPreferencesUtil.getInstance(getContext()).getSP(Constants.STUSELECTPRO);
                    stuSelect = SharedPreferencesUtil.getInstance(getContext()).getSP(Constants.STUSELECT);
                } else if (isinitCourse) {
                    return;
                }
            }
            // The course data comes from the host activity. A host other than HomeActivity throws
            // here, and the outer catch only prints the stack trace.
            List<CmCourseProlistBean.DataBean> data = ((HomeActivity) getActivity()).getCourseData();
            if (data != null && data.size() > 0) {//课程列表有数据

                courseDatas = data;

                // The flag is set as soon as data exists, which stops onResume from calling this
                // again and ends the retry loop below.
                isinitCourse = true;
                List<String> arr = new ArrayList<>();
                List<String> arrid = new ArrayList<>();
                rvTab.setVisibility(View.VISIBLE);
                ll.setVisibility(View.GONE);
                all.setVisibility(View.VISIBLE);
                netLin.setVisibility(View.GONE);
                // The project list is saved for other screens under PROJECTLIST on every rebuild.
                String dataStr = GsonUtil.toJsonStr(data);//保存课程列表
                SharedPreferencesUtil.getInstance(getContext()).putSP(Constants.PROJECTLIST, dataStr);
                String stuselectpros = SharedPreferencesUtil.getInstance(getContext()).getSP(Constants.STUSELECTPRO);
                String on_stu = SharedPreferencesUtil.getInstance(getContext()).getSP(Constants.stu);
                CmCourseProlistBean.DataBean DataBean;
                // Without a stored project id or a stored project object, the first project is
                // taken and saved as the current one. Otherwise the stored object is used as it
                // was saved, not the matching entry of the fresh list.
                if (TextUtils.isEmpty(stuselectpros) || TextUtils.isEmpty(on_stu)) {//首次登陆
                    Log.e("tag", "onScuess:nnnn ");
                    DataBean = data.get(0);
                    String on_stus = GsonUtil.toJsonStr(DataBean);
                    SharedPreferencesUtil.getInstance(getContext()).putSP(Constants.stu, on_stus);
                } else {
                    DataBean = GsonUtil.toObj(on_stu, CmCourseProlistBean.DataBean.class);
                }

                // The current project's id and name go to the selection keys and to the download
                // keys, so both views agree on the project.
                int id = DataBean.getId();
                SharedPreferencesUtil.getInstance(getContext()).putSP(Constants.STUSELECTPRO, "" + id);//课程分类Id
                SharedPreferencesUtil.getInstance(getContext()).putSP(Constants.downloadingProId, "" + id);//缓存课程分类Id
                String name = DataBean.getName();
                SharedPreferencesUtil.getInstance(getContext()).putSP(Constants.PROSELECTNAME, name);//课程分类名称
                SharedPreferencesUtil.getInstance(getContext()).putSP(Constants.downloadingProName, name);//缓存课程分类名称
                List<CmCourseProlistBean.DataBean.SubjectListBean> subjectList = DataBean.getSubject_list();
                // When no subject is chosen yet, the first subject becomes the default. The check
                // runs on each pass, but it writes only on the first pass because the value is set
                // after that. An empty subject list leaves STUSELECT empty.
                for (int i = 0; i < subjectList.size(); i++) {
                    arr.add(subjectList.get(i).getS_name());
                    arrid.add(subjectList.get(i).getS_id() + "");
                    if (TextUtils.isEmpty(SharedPreferencesUtil.getInstance(getContext()).getSP(Constants.STUSELECT))) {
                        SharedPreferencesUtil.getInstance(getContext()).putSP("course", subjectList.get(0).getS_name());
                        SharedPreferencesUtil.getInstance(getContext()).putSP(Constants.STUSELECT, subjectList.get(0).getS_id() + "");
                    }
                }
                //自定义分割线
                int spanCount = 3; // 3 columns
                float spacing = 5.0F;
                // The spacing decoration is added only once. Repeated rebuilds would otherwise
                // stack decorations and widen the gaps each time.
                if (rvTab.getItemDecorationCount() == 0) {
                    // Five density-independent pixels are converted to pixels and used for both
                    // the horizontal and the vertical gap.
                    rvTab.addItemDecoration(new GridSpaceItemDecoration(spanCount, DensityUtil.dp2px1(requireContext(), spacing), DensityUtil.dp2px1(requireContext(), spacing)));
                }
                rvTab.setLayoutManager(new GridLayoutManager(getContext(), spanCount));
                // The adapter receives the current project's name and its subject list. The grid
                // therefore shows subjects, not projects.
                CourseGridAdapters courseGridAdapters = new CourseGridAdapters(getContext(), DataBean.getName(), DataBean.getSubject_list());//科目
                rvTab.setAdapter(courseGridAdapters);

            } else {//暂无课程数据，3秒后重试
                Log.e("tag", "onScuess: rrrr");
                ll.setVisibility(View.VISIBLE);
                all.setVisibility(View.GONE);
                rvTab.setVisibility(View.GONE);
                netLin.setVisibility(View.GONE);
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        initCourse();
                    }
                }, 3000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Collects the s_name of every subject and reports whether the given string is one of them. A
     * null list gives false, and an empty list also gives false.
     */
    public static boolean useList(List<CmCourseProlistBean.DataBean.SubjectListBean> arrid, String id) {
        List<String> listid = new ArrayList<>();
        if (arrid != null) {
            for (int i = 0; i < arrid.size(); i++) {
                listid.add(arrid.get(i).getS_name());
            }
            return (listid.contains(id));
        } else {
            return false;
        }
    }


    /**
     * First step of the signing check. An access token is fetched and saved for fadada, and then
     * the signing records for agreeId and billNos are queried. When records exist, the agreement
     * status is updated and the user info reloaded. When there are none, the consent dialog opens.
     * Network errors are only logged.
     */
    public void InspectContract() {
        //获取access_token
        FaddApi.regaccessToken(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                Log.e("tag", "onErrorregaccessToken: " + e.getMessage());
            }

            @Override
            public void onResponse(String response) {
                try {
                    if (JSON.parseObject(response).getIntValue("code") == 0) {
                        String data = JSON.parseObject(response).getString("data");
                        String access_token = JSON.parseObject(data).getString("access_token");
                        SharedPreferencesUtil.getInstance(getContext()).putSP("access_token", access_token);
                        FaddApi.InspectContract(agreeId + "", billNos, new StringCallback() {
                            @Override
                            public void onError(Request request, Exception e) {
                                Log.e("tag", "onError: InspectContract" + e.getMessage());
                            }

                            @Override
                            public void onResponse(String response) {
                                Log.e("tag", "onResponse:查询 " + response);
                                // 已有签署记录则更新协议状态，没有则弹出签署框
                                try {
                                    JSONObject jsonObject = JSON.parseObject(response);
                                    // A response without "code" ends the chain, and a non-zero
                                    // code also does nothing further.
                                    if (!jsonObject.containsKey("code")) {
                                        return;
                                    }
                                    if (JSON.parseObject(response).getIntValue("code") == 0) {
                                        JSONArray data = JSON.parseObject(response).getJSONArray("data");
                                        if (data.size() > 0) {
                                            String planId = null;
                                            String filename = null;
                                            // When several records are returned, the loop leaves
                                            // planId and filename holding the values of the last
                                            // record.
                                            for (int i = 0; i < data.size(); i++) {
                                                JSONObject jsonObjects = data.getJSONObject(i);
                                                planId = jsonObjects.getString("bill_no");
                                                filename = jsonObjects.getString("view_pdf_url");
                                            }
                                            FaddApi.AgreeMent(agreeId, planId, filename, new StringCallback() {
                                                @Override
                                                public void onError(Request request, Exception e) {

                                                }

                                                @Override
                                                public void onResponse(String response) {
                                                    try {
                                                        if (!jsonObject.containsKey("code")) {
                                                            return;
                                                        }
                                                        Log.e("tag", "onResponse: " + response);
                                                        if (JSON.parseObject(String.valueOf(response)).getIntValue("err") == 0) {
                                                            // Only err 0 together with the exact message "更新成功"
                                                            // counts as success. It closes the dialog, clears
                                                            // isSeePerson and reloads the user info, which runs
                                                            // the agreement check again through onScuess.
                                                            if (JSON.parseObject(String.valueOf(response)).getString("msg").equals("更新成功")) {
                                                                if (agreedialog != null) {
                                                                    agreedialog.dismiss();
                                                                }
                                                                isSeePerson = false;
                                                                LoadingDialog.cancelDialogForLoading();
                                                                getDatas();
                                                            }
                                                        }
                                                    } catch (Exception e) {

                                                    }
                                                }
                                            });
                                        } else {
                                            Log.e("tag", "onResponse: 查询else");
                                            getPopAgreement();
                                        }
                                    }
                                } catch (Exception e) {

                                }
                            }
                        });
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    /*审核人信息为空*/
    public void disMiss() {
        // Closes both dialogs and the keyboard when no agreement is pending. It then shows the
        // guidance popup, but only when is_help is 2.
        if (alertDialogs != null) {
            alertDialogs.dismiss();
        }
        if (null != agreedialog) {
            agreedialog.dismiss();
        }
        if (imm != null) {
            if (edname != null) {
                imm.hideSoftInputFromWindow(edname.getWindowToken(), 0);
            }
        }
        if (is_help == 2) {
            getPopguidance();
        }
    }

    /**
     * Requests the user info including the agreement list. term_type is 3 on a tablet and 4
     * otherwise, and is_agree_sign 1 is always sent. The answer arrives in onScuess as a
     * CmLoginBean.
     */
    public void getDatas() {
        String sp = SharedPreferencesUtil.getInstance(getContext()).getSP("token");
        HashMap<String, Object> header = new HashMap<>();
        header.put("Authorization", sp);
        Map<String, Object> params = new HashMap<>();
        if (OSUtil.isPad(getContext())) {
            params.put("term_type", 3);
        } else {
            params.put("term_type", 4);
        }
        params.put("is_agree_sign", 1);

        userPresenter.stuInfo(header, params);
    }


    /**
     * Switches the signing form to its failure panel and turns the button into a dial action for
     * Constants.PHONE. The form (getPopRatifyAnAccord) is opened first when it is not showing.
     */
    public void AgreeFail() {
        if (alertDialogs == null || !alertDialogs.isShowing()) {
            getPopRatifyAnAccord();
        }
        // Only the failure panel stays visible. The name and ID rows and the success panel are
        // hidden.
        pop_succeed_rl.setVisibility(View.GONE);

        pop_naneRl.setVisibility(View.GONE);
        pop_pswdRl.setVisibility(View.GONE);
        pop_fall_rl.setVisibility(View.VISIBLE);


        pop_text.setText("认证失败");
        btn.setText("拨打电话");
        // This listener replaces the form's submit handler, so from here the button only opens the
        // dialer with Constants.PHONE.
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + Constants.PHONE));
                startActivity(intent);
            }
        });
        btn.setEnabled(true);
        btn.setBackground(getResources().getDrawable(R.drawable.origin_submit));
    }

    /**
     * 返回错误数据
     *
     * @param err
     */
    @Override
    public void onFaile(String err) {
        // A null textOne means the views are unbound, so the method stops after dismissing the
        // loader.
        Log.e("tag", "onFaile:bbb " + err);
        dismissLoading();
        if (textOne == null) {
            return;
        }
        // Network availability picks the message. With no network, the text asks to try again;
        // with a network, it reports a load failure.
        boolean availables = NetUtil.isNetworkAvailable(getContext());
        String is_stu = SharedPreferencesUtil.getInstance(getContext()).getSP("is_stu");
        // Students get the network panel over the grid. Other users get the same messages in the
        // trial empty area with its own retry button, and the call line is hidden.
        if (is_stu.equals("1")) {
            if (!availables) {
                textOne.setText("您的网络好像出现了点问题");
                textTwo.setText("点击按钮再试一下吧!");
                imgNet.setBackground(getResources().getDrawable(R.mipmap.net));
            } else {
                imgNet.setBackground(getResources().getDrawable(R.mipmap.load_fail));
                textOne.setText("数据加载失败");
                textTwo.setText("请点击重试");
            }
            retry.setVisibility(View.VISIBLE);
            netLin.setVisibility(View.VISIBLE);

            rvTab.setVisibility(View.GONE);
            all.setVisibility(View.GONE);
        } else {
            if (!availables) {
                courseAuditionNullTexta.setText("您的网络好像出现了点问题");
                courseAuditionNullTextc.setText("点击按钮再试一下吧!");
                courseAuditionNullImg.setBackground(getResources().getDrawable(R.mipmap.net));
            } else {
                courseAuditionNullImg.setBackground(getResources().getDrawable(R.mipmap.load_fail));
                courseAuditionNullTexta.setText("数据加载失败");
                courseAuditionNullTextc.setText("请点击重试");
            }
            courseAuditionNullTextb.setVisibility(View.GONE);
            courseAuditionRecyclerView.setVisibility(View.GONE);
            courseAuditionNullRl.setVisibility(View.VISIBLE);
            trialRetry.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Failure panel for the student body. Unlike onFaile, it always shows the load-failure
     * message, whatever the network state.
     */
    public void loadFail() {
        dismissLoading();
        all.setVisibility(View.GONE);
        imgNet.setBackground(getResources().getDrawable(R.mipmap.load_fail));
        textOne.setText("数据加载失败");
        textTwo.setText("请点击重试");
        retry.setVisibility(View.VISIBLE);
        netLin.setVisibility(View.VISIBLE);
        rvTab.setVisibility(View.GONE);
    }

    /**
     * 返回Fragment的布局
     *
     * @return
     */
    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_two;
    }


    /**
     * Opens the dialer with Constants.PHONE. The empty updateDrawState drops ClickableSpan's
     * default link colour and underline, so the ForegroundColorSpan colour shows unchanged.
     */
    private class TextClick extends ClickableSpan {
        @Override
        public void onClick(View widget) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + Constants.PHONE));
            startActivity(intent);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
        }

    }

    /**
     * Builds a watcher that tells the two form fields apart by the identity of the given view.
     * Each call returns a new watcher.
     */
    private TextWatcher listener(final View v) {
        return new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                if (v == edname) {
                    // hasName is taken from the text before filtering. Typing only "3" sets it
                    // true, and then setText("") runs this method again and sets it back to false.
                    hasName = s.length() > 0;
                    String str = edname.getText().toString();
                    // Removes every character that is not a CJK unified ideograph in the range
                    // U+4E00 to U+9FA5, a Latin letter, '.', '·' or '•'. For example, "张3三"
                    // becomes "张三".
                    String regEx = "[^·\\u4E00-\\u9FA5A-Za-z.•]";
                    Pattern p = Pattern.compile(regEx);
                    Matcher m = p.matcher(str);
                    String filtered = m.replaceAll("");
                    if (!str.equals(filtered)) {
                        // setText runs this watcher again. The second pass finds nothing left to
                        // remove, so the recursion stops after one step. setSelection moves the
                        // cursor to the end of the shortened text.
                        edname.setText(filtered);
                        edname.setSelection(filtered.length());
                    }

                    if (hasName) {
                        eliminateImg.setVisibility(View.VISIBLE);
                        // The clear button gets a new listener on every change. A tap on it
                        // empties the field and hides the button.
                        eliminateImg.setOnClickListener(view1 -> {
                            edname.setText("");
                            eliminateImg.setVisibility(View.GONE);
                        });
                    } else {
                        eliminateImg.setVisibility(View.GONE);
                    }
                } else if (v == edpswd) {
                    hasIdNumber = s.length() > 0;
                    String str = edpswd.getText().toString();
                    // Keeps only ASCII letters and digits. For example, "11010-x" becomes
                    // "11010x". Length and format are checked later by the submit button.
                    String regEx = "[^ABCGHDEFIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz1234567890]";
                    Pattern p = Pattern.compile(regEx);
                    Matcher m = p.matcher(str);
                    String filtered = m.replaceAll("");
                    if (!str.equals(filtered)) {
                        edpswd.setText(filtered);
                        edpswd.setSelection(filtered.length());
                    }
                    if (hasIdNumber) {
                        sfEliminateImg.setVisibility(View.VISIBLE);
                        sfEliminateImg.setOnClickListener(view1 -> {
                            edpswd.setText("");
                            sfEliminateImg.setVisibility(View.GONE);
                        });
                    } else {
                        sfEliminateImg.setVisibility(View.GONE);
                    }
                }
                // hasName and hasIdNumber persist between calls, so the button is enabled only while
                // both fields are non-empty.
                if (hasName == true && hasIdNumber == true) {
                    btn.setEnabled(true);
                    btn.setBackground(getResources().getDrawable(R.drawable.origin_submit));
                } else {
                    btn.setEnabled(false);
                    btn.setBackground(getResources().getDrawable(R.drawable.no_origin_submit));
                }
            }
        };
    }

    /**
     * Shows a two-page full-screen guide centred on the decor view. The window behind it is dimmed
     * while it shows.
     */
    public void getPopguidance() {
        InputMethodManager systemService = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        //加载布局文件
        View view = View.inflate(getContext(), R.layout.course_guidance_pop, null);
        //1.得到contentView
        if (popupWindow1 == null) {
            popupWindow1 = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        popupWindow1.setTouchable(true);
        //获取焦点
        popupWindow1.setFocusable(true);
        //点击外部不消失
        popupWindow1.setOutsideTouchable(false);
        //使用drawable:背景
        popupWindow1.setBackgroundDrawable(new BitmapDrawable());
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        //设置高度
        popupWindow1.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow1.setAnimationStyle(R.style.pop_shop_anim);
        //居中显示
        popupWindow1.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);

        RelativeLayout register_win_layout = view.findViewById(R.id.yidao_rl);
        //下一步按钮
        ImageView guidanceXybImg = view.findViewById(R.id.guidance_xyb_img);
        //第二页
        RelativeLayout registerWinb_layout = view.findViewById(R.id.yidao_rlb);
        //我知道了按钮
        ImageView guidanceBtn = view.findViewById(R.id.guidance_btn);

        //切换到第二页
        guidanceXybImg.setOnClickListener(v -> {
            register_win_layout.setVisibility(View.GONE);
            registerWinb_layout.setVisibility(View.VISIBLE);
        });

        //我知道了
        guidanceBtn.setOnClickListener(v -> {
            // "Got it" reports the guide as seen through guidance and closes the popup. The
            // dismiss listener then restores full opacity.
            guidance();
            popupWindow1.dismiss();
        });

        popupWindow1.setOnDismissListener(() -> backgroundAlphas(1f));
        // Dimming is applied only after showAtLocation has made the popup visible.
        if (popupWindow1.isShowing()) {
            backgroundAlphas(0.3f);
        }
    }

    /**
     * Sets the alpha of the host activity's window, from 0 for transparent to 1 for opaque, and
     * adds FLAG_DIM_BEHIND. Passing 1 undoes a dimming.
     */
    public void backgroundAlphas(float bgAlpha) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * Sends the name and ID number from findPersonCertInfo together with agreeId for checking. The
     * answer arrives in onScuess as a RegistBean, and nothing is sent while basePresenter is null.
     */
    public void getCheckCard() {
        String sp = SharedPreferencesUtil.getInstance(getContext()).getSP("token");
        if (basePresenter != null) {
            Map<String, Object> header = new HashMap<>();
            header.put("Authorization", sp);
            Map<String, Object> params = new HashMap<>();
            params.put("name", person_name);
            params.put("id_card", id_card);
            params.put("agr_id", agreeId);
            basePresenter.checkCard(header, params);
        }
    }

    /**
     * Builds the non-cancelable consent dialog for the pending agreement and shows it.
     */
    public void getPopAgreement() {
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.course_pop, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.Theme_AppCompat_Light_Dialog_Alert);
        builder.setView(inflate);
        builder.setCancelable(false);
        // An existing dialog is dismissed and then reused, so a new dialog is created here only
        // when agreedialog is null. onScuess clears it before each check, so that path gets a
        // dialog built from this method's inflated layout.
        if (null != agreedialog) {
            agreedialog.dismiss();
        }
        if (null == agreedialog) {
            agreedialog = builder.create();
        }

        ProgressBar loadingProgressBar = inflate.findViewById(R.id.loading_progressBar);
        consentBtn = inflate.findViewById(R.id.login_Dialog_consent_btns);
        TextView bt = inflate.findViewById(R.id.login_Dialog_btext);
        TextView text = inflate.findViewById(R.id.login_Dialog_atexts);
        this.text = text;
        text.setText("");
        Log.e("tag", "getPopAgreement: " + agree_type);
        // The clickable span covers only the title between the book-title brackets. Index 0 is
        // 'a', 1 is a space and 2 is '《'. The 8-character title runs from 3 to 11 for type 1, and
        // the 10-character title from 3 to 13 for type 2. Any other type leaves the text empty.
        if (agree_type == 1) {

            if (null != agreedialog) {
                agreedialog.dismiss();
            }
            spannable = new SpannableStringBuilder("a 《成美教育班型协议》");
            spannable.append("主要用来约定学员与成美教育科技有限公司权利与义务。");
            spannable.setSpan(new ForegroundColorSpan(Color.BLACK), 3, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.setMovementMethod(LinkMovementMethod.getInstance());
            spannable.setSpan(new TextClicks(), 3, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.setText("");
            text.setText(spannable);
            text.setBackground(null);
            text.setHighlightColor(ContextCompat.getColor(getContext(), R.color.white));
        } else if (agree_type == 2) {
            if (null != agreedialog) {
                agreedialog.dismiss();
            }
            spannable = new SpannableStringBuilder("a 《成美教育高阶班型协议》");
            spannable.append("主要用来约定学员与成美教育科技有限公司权利与义务。");
            spannable.setSpan(new ForegroundColorSpan(Color.BLACK), 3, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.setMovementMethod(LinkMovementMethod.getInstance());
            spannable.setSpan(new TextClicks(), 3, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.setText("");
            text.setText(spannable);
            text.setBackground(null);
            text.setHighlightColor(ContextCompat.getColor(getContext(), R.color.white));
        }
        //创建ScreenManager对象
        ScreenListenerUtils mScreenListenerUtils = new ScreenListenerUtils(getActivity());

        //开启监听，注册监听器
        mScreenListenerUtils.begin(new ScreenListenerUtils.ScreenStateListener() {
            @Override
            public void onScreenOn() {//开屏
                if (null != agreedialog) {
                    agreedialog.dismiss();
                }
                if (TwoFragment.this.text != null) {
                    Log.e("tag", "onScreenOn: " + spannable);
                    TwoFragment.this.text.setText(spannable);
                }
                Log.e("TAG", "onScreenOff: 屏幕打开了");
            }

            @Override
            public void onScreenOff() {//锁屏
                if (null != agreedialog) {
                    agreedialog.dismiss();
                }
                Log.e("TAG", "onScreenOff: 屏幕关闭了");
            }

            @Override
            public void onUserPresent() {//解锁
                if (null != agreedialog) {
                    agreedialog.dismiss();
                }
                Log.e("TAG", "onScreenOff: 解锁了");
            }
        });


        // Consent needs the camera and both storage permissions. Otherwise AuthorityDialog asks
        // for all three, and nothing else happens on this tap.
        consentBtn.setOnClickListener(v -> {

            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                if (null != agreedialog) {
                    agreedialog.dismiss();
                }
                LoadingDialog.showDialogForLoading(getActivity());
                // isFastClicks guards against double taps. Once verification has passed
                // (isSeePerson), only the certificate lookup runs. Otherwise the account is
                // registered first through fadada.
                if (OtherUtils.isFastClicks()) {
                    if (isSeePerson) {
                        findPersonCertInfo();
                    } else {
                        fadada();
                    }
                }
                // Three or more attempts switch to the failure panel.
                if (agr_cou >= 3) {
                    Log.e("TAG", "getPopAgreement: 90909090");
                    AgreeFail();
                }
            } else {
                AuthorityDialog authorityDialog = new AuthorityDialog("签署协议", getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
                authorityDialog.show();
            }

        });
        // The animation and the transparent background are applied after show, on the dialog's
        // window.
        if (!agreedialog.isShowing()) {
            agreedialog.show();
        }
        agreedialog.getWindow().setWindowAnimations(R.style.NullAnimationDialog);
        agreedialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * Registers the signing account with the access token saved by InspectContract. The
     * verification URL, transaction number and customer id are stored. start 1 first fetches a
     * fresh verification URL, start 2 goes straight to the certificate lookup, and any other value
     * shows the server message.
     */
    public void fadada() {
        //注册用户账号
        FaddApi.regAccount(SharedPreferencesUtil.getInstance(getContext()).getSP("access_token"),
                new StringCallback() {
                    @Override
                    public void onError(Request request, Exception ex) {
                        Log.e("tag", "onErroraccess_token: " + ex.getMessage());
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            Log.e("tag", "onResponseregAccount: " + response);
                            if (!JSON.parseObject(response).containsKey("code")) {
                                return;
                            }
                            String msg = JSON.parseObject(response).getString("msg");
                            if (JSON.parseObject(response).getIntValue("code") == 0) {
                                String data = JSON.parseObject(response).getString("data");
                                String customer_id = JSON.parseObject(data).getString("customer_id");
                                int start = JSON.parseObject(data).getIntValue("start");
                                String trans = JSON.parseObject(data).getString("trans");
                                String ver_url = JSON.parseObject(data).getString("ver_url");
                                SharedPreferencesUtil.getInstance(getContext()).putSP("ver_url", ver_url);
                                SharedPreferencesUtil.getInstance(getContext()).putSP("transactionNo", trans);
                                SharedPreferencesUtil.getInstance(getContext()).putSP("customer_id", customer_id);

                                String fadadaId = SharedPreferencesUtil.getInstance(getContext()).getSP("transactionNo");
                                if (start == 1) {
                                    FaddApi.getAuthPersonurl(new StringCallback() {
                                        @Override
                                        public void onError(Request request, Exception ex) {
                                            Log.e("tag", "onErrord: " + ex.getMessage());
                                        }

                                        @Override
                                        public void onResponse(String response) {
                                            try {
                                                if (!JSON.parseObject(response).containsKey("code")) {
                                                    return;
                                                }
                                                if (JSON.parseObject(response).getIntValue("code") == 0) {
                                                    // The new transaction number and the decoded URL
                                                    // overwrite the values stored a moment earlier.
                                                    // findPersonCertInfo then opens this URL when
                                                    // verification is still needed.
                                                    String data = JSON.parseObject(response).getString("data");
                                                    String url = JSON.parseObject(data).getString("url");
                                                    String transactionNo = JSON.parseObject(data).getString("transactionNo");
                                                    Log.e("tag", "onResponse:transactionNos " + transactionNo);
                                                    SharedPreferencesUtil.getInstance(getContext()).putSP("transactionNo", transactionNo);
                                                    String ver_url = FaddApi.decode(url);
                                                    SharedPreferencesUtil.getInstance(getContext()).putSP("ver_url", ver_url);
                                                    findPersonCertInfo();
                                                }
                                            } catch (Exception e) {

                                            }
                                        }
                                    });
                                } else if (start == 2) {
                                    findPersonCertInfo();
                                } else {
                                    ToastUtil.showText(getContext(), msg);
                                }
                            }
                        } catch (Exception e) {
                        }

                    }
                });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles the results of the verification page (3002 with 3001), of the signing page (3003
        // with 3004, which is only logged) and of the project list (1000). Both tests of each pair
        // are evaluated, because '&' does not short-circuit.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 3002 & resultCode == 3001) {//认证页面返回
            int results = data.getIntExtra("results", 0);
            // A "results" value of 1 means verification finished. Later consent taps then skip
            // registration through isSeePerson.
            if (results == 1) {//程序执行完成
                isSeePerson = true;
            }
        } else if (requestCode == 3003 & resultCode == 3004) {
            int results = data.getIntExtra("results", 0);
            Log.e("tag", "onActivityResult: " + results);
        }

        // Any return from StudentAllProjectActivity runs initCourse, which rebuilds the grid when
        // the stored selection changed.
        if (requestCode==1000){
            initCourse();
        }
    }


    /**
     * Looks up the user's certificate. Code 2 means verification is still needed, and the stored
     * verification page opens under request code 3002. Code 0 stores the name and ID and applies
     * for a certificate. On success, getCheckCard runs; code 5 also sends the user to
     * verification.
     */
    public void findPersonCertInfo() {
        // The URL is read before the request, so a value stored by a later fadada call is not seen
        // by this lookup.
        String ver_url = SharedPreferencesUtil.getInstance(getContext()).getSP("ver_url");

        FaddApi.findPersonCertInfo(new StringCallback() {
            @Override
            public void onError(Request request, Exception ex) {
                Log.e("tag", "onError: " + ex.getMessage());
            }

            @Override
            public void onResponse(String response) {
                try {
                    Log.e("tag", "onResponse: " + response);
                    if (!JSON.parseObject(response).containsKey("code")) {
                        return;
                    }
                    int code = JSON.parseObject(response).getIntValue("code");
                    if (code == 2) {
                        if (null != agreedialog) {
                            agreedialog.dismiss();
                        }
                        LoadingDialog.cancelDialogForLoading();
                        Intent intent = new Intent(getContext(), WebViewActivity.class);
                        intent.putExtra("type", 1);
                        intent.putExtra("url", ver_url);
                        startActivityForResult(intent, 3002);
                    } else if (code == 0) {
                        String data = JSON.parseObject(response).getString("data");
                        String transaction_no = JSON.parseObject(data).getString("transaction_no");
                        // person_name and id_card are kept in fields because getCheckCard and the
                        // signing form read them later.
                        person_name = JSON.parseObject(data).getString("person_name");
                        id_card = JSON.parseObject(data).getString("id_card");
                        SharedPreferencesUtil.getInstance(getContext()).putSP("transaction_no", transaction_no);
                        FaddApi.ApplyCert(new StringCallback() {
                            @Override
                            public void onError(Request request, Exception ex) {
                                Log.e("tag", "onError: " + ex.getMessage());
                            }

                            @Override
                            public void onResponse(String response) {
                                Log.e("tag", "onResponse: " + response);
                                if (!JSON.parseObject(response).containsKey("code")) {
                                    return;
                                }
                                int code = JSON.parseObject(response).getIntValue("code");
                                if (code == 0) {
                                    getCheckCard();
                                } else if (code == 5) {
                                    String msg = JSON.parseObject(response).getString("msg");
                                    if (null != agreedialog) {
                                        agreedialog.dismiss();
                                    }
                                    LoadingDialog.cancelDialogForLoading();
                                    Log.e("tag", "onResponse: " + ver_url);
                                    Intent intent = new Intent(getContext(), WebViewActivity.class);
                                    intent.putExtra("type", 1);
                                    intent.putExtra("url", ver_url);
                                    startActivityForResult(intent, 3002);
                                }
                            }
                        });
                    }
                } catch (Exception e) {

                }
                Log.e("tag", "onResponse: " + response);
            }
        });
    }


    @Override
    public void onResume() {
        // Runs on every resume, including each return from another activity. Students have estAdd
        // sent, and getData reloads the visible body.
        super.onResume();
        String sp = SharedPreferencesUtil.getInstance(getContext()).getSP("token");
        HashMap<String, Object> header = new HashMap<>();
        header.put("Authorization", sp);
        if (SharedPreferencesUtil.getInstance(getContext()).getSP("is_stu").equals("1")) {
            basePresenter.estAdd(header);
        }

        // The grid is built here only while it has not been built for the current view. After
        // that, initCourse rebuilds it only when called again, for example from onActivityResult.
        if (!isinitCourse) {
            initCourse();
        }

        getData();
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.e("tag", "onPause: ");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.e("tag", "onDetach: ");

    }

    @Override
    public void onDestroy() {
        // Dismisses both dialogs so they do not outlive the fragment. Because agreedialog is
        // static, this also closes a dialog opened by another instance.
        super.onDestroy();
        Log.e("tag", "onDestroy: ");
        if (null != agreedialog) {
            agreedialog.dismiss();
        }
        if (null != alertDialogs) {
            alertDialogs.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (userPresenter != null) {
            userPresenter.unDisposable();
        }
        isinitCourse = false;
        Log.e("tag", "onDestroyView: ");
    }

    /**
     * Inflates the signing form into a new bottom dialog and assigns the form widgets used by
     * AgreeFail and the watchers. The name and ID fields are prefilled from the last certificate
     * lookup.
     */
    public void getPopRatifyAnAccord() {
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.ratify_an_accord_pop, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.Theme_AppCompat_Light_Dialog_Alert);
        builder.setView(inflate);
        builder.setCancelable(false);
        alertDialogs = builder.create();
        btn = inflate.findViewById(R.id.pop_btn);
        imgBtn = inflate.findViewById(R.id.pop_imgBtn);
        eliminateImg = inflate.findViewById(R.id.pop_eliminate_img);
        sfEliminateImg = inflate.findViewById(R.id.pop_sf_eliminate);
        ImageView succeed_img = inflate.findViewById(R.id.pop_succeed_img);
        ImageView fall_img = inflate.findViewById(R.id.pop_fall_img);
        pop_naneRl = inflate.findViewById(R.id.pop_naneRl);
        pop_pswdRl = inflate.findViewById(R.id.pop_pswdRl);
        pop_succeed_rl = inflate.findViewById(R.id.pop_succeed_Rl);
        pop_fall_rl = inflate.findViewById(R.id.pop_fall_Rl);
        TextView fall_text = inflate.findViewById(R.id.pop_fall_text);
        TextView succeeds_text = inflate.findViewById(R.id.pop_succeed_text);
        TextView fall_texts = inflate.findViewById(R.id.pop_fall_texts);
        pop_text = inflate.findViewById(R.id.pop_text);
        edname = inflate.findViewById(R.id.pop_name_ed);
        edpswd = inflate.findViewById(R.id.pop_ed);
        pop_text.setText("签署协议");
        edname.setText(person_name);
        edpswd.setText(id_card);


        // Any focus change in either field dismisses the agreement dialog, so the two dialogs are
        // not shown together. The clear icon follows the field's focus.
        edname.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                if (null != agreedialog) {
                    Log.e("tag", "getPopRatifyAnAccord: s");
                    agreedialog.dismiss();
                }
                eliminateImg.setVisibility(View.VISIBLE);
                agreedialog.dismiss();
            } else {
                eliminateImg.setVisibility(View.GONE);
                agreedialog.dismiss();
            }
        });
        edpswd.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                if (null != agreedialog) {
                    agreedialog.dismiss();
                }
                sfEliminateImg.setVisibility(View.VISIBLE);
                agreedialog.dismiss();
            } else {
                sfEliminateImg.setVisibility(View.GONE);
                agreedialog.dismiss();
            }
        });

        //按钮
        imgBtn.setOnClickListener(v -> {
            // From NetTwoUtil, status 1 means no network and only a toast is shown. Status 0 or 2
            // closes the form and reloads the user info, which restarts the agreement check.
            int strStart = NetTwoUtil.getNetWorkStart(getActivity());
            Log.e("TAG", "onViewClicked: ==-=-=" + strStart);
            if (strStart == 1) {
                //没有网络时提示
                ToastUtil.showText(getActivity(), "网络不可用，请检查网络");
            } else if (strStart == 0 || strStart == 2) {
                alertDialogs.dismiss();
                getDatas();
            }
            agreedialog.dismiss();
        });

        // The call span runs from index 3, just after the three-character prefix, to index 13.
        String str = "请拨打" + Constants.PHONE;
        SpannableStringBuilder spannable = new SpannableStringBuilder(str);
        spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.datablue)), 3, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        fall_text.setMovementMethod(LinkMovementMethod.getInstance());
        spannable.setSpan(new TextClickss(), 3, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        fall_text.setText(spannable);
        fall_text.setHighlightColor(ContextCompat.getColor(getContext(), R.color.white));
        btn.setOnClickListener(new View.OnClickListener() {
            String regEx = "[^·\\u4E00-\\u9FA5A-Za-z.•]";
            // An ID number must be 15 digits, 18 digits, or 17 digits followed by a digit, X or x.
            // For example, "11010519491231002X" matches the third form.
            String pswd = "(^\\d{15}$)|(^\\d{18}$)|(^\\d{17}(\\d|X|x)$)";

            @Override
            public void onClick(View v) {
                int strStart = NetTwoUtil.getNetWorkStart(getActivity());
                Log.e("TAG", "onViewClicked: ==-=-=" + strStart);
                if (strStart == 1) {
                    //没有网络时提示
                    ToastUtil.showText(getActivity(), "网络不可用，请检查网络");
                } else if (strStart == 0 || strStart == 2) {
                    String str;
                    // Names shorter than two characters are rejected with a toast before the ID
                    // number is checked.
                    if (edname.getText().toString().length() < 2) {
                        Toast.makeText(getActivity(), "请输入合法的姓名格式", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        str = edpswd.getText().toString().trim();
                        if (!str.matches(pswd)) {
                            Toast.makeText(getActivity(), "请输入18位或15位身份证号", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        });

        // The window settings apply only when the dialog was not yet showing: it sits at the
        // bottom at full screen width, wraps its height and uses the shop animation.
        if (!alertDialogs.isShowing()) {
            alertDialogs.show();

            //设置宽度为屏宽、靠近屏幕底部。
            final Window window = alertDialogs.getWindow();
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.pop_shop_anim);                 // 添加动画
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;  // 设置宽度
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            /*设置背景色*/
            alertDialogs.getWindow().setBackgroundDrawableResource(android.R.color.white);
            alertDialogs.getWindow().setBackgroundDrawable(null);
        }

        // Runs on every call, so the dialog's window background is transparent whatever the branch
        // above did.
        alertDialogs.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * Same steps as backgroundAlphas: sets the host window's alpha and adds FLAG_DIM_BEHIND.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();

        lp.alpha = bgAlpha; //0.0-1.0

        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        getActivity().getWindow().setAttributes(lp);

    }

    /**
     * Dial action of the failure panel's call line. The empty updateDrawState keeps the datablue
     * colour set by the ForegroundColorSpan.
     */
    private class TextClickss extends ClickableSpan {

        @Override
        public void onClick(View widget) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + Constants.PHONE));
            startActivity(intent);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
        }

    }


    /**
     * Agreement link in the consent dialog. It needs network status 0 or 2, closes both dialogs,
     * clears the agreement text and opens AgreementActivity with agreeId and agree_type under
     * request code 100.
     */
    private class TextClicks extends ClickableSpan {
        @Override
        public void onClick(View widget) {
            int strStart = NetTwoUtil.getNetWorkStart(getActivity());
            Log.e("TAG", "onViewClicked: ==-=-=" + strStart);
            if (strStart == 1) {
                //没有网络时提示
                ToastUtil.showText(getActivity(), "网络不可用，请检查网络");
            } else if (strStart == 0 || strStart == 2) {
                if (null != agreedialog) {
                    agreedialog.dismiss();
                }
                if (null != alertDialogs) {
                    alertDialogs.dismiss();
                }
                Log.e("------->", "点击了");
                if (text != null) {
                    Log.e("tag", "onClick: " + spannable.toString());
                    text.setText("");
                }
                Intent intent = new Intent(getContext(), AgreementActivity.class);
                intent.putExtra("agreeId", agreeId);
                intent.putExtra("agree_type", agree_type);
                startActivityForResult(intent, 100);
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Only the underline is set, so the text keeps the black of the ForegroundColorSpan
            // instead of the default link colour.
            ds.setUnderlineText(true);
        }
    }
}
