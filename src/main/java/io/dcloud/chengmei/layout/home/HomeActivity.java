/*
 * The home screen puts fragment tabs in a bottom tab bar, shows a header with the avatar and a
 * masked phone greeting, and starts several presenter requests whose results all come back through
 * onScuess, which branches on the result's runtime type. initData builds the tabs, picks the
 * starting tab from the "tab" intent extra, and requests the phone, the course list, the unread
 * flag and the teacher list; it then either shows a cached update prompt or asks the presenter to
 * check for one. A teacher-list result sends a check-pop request, and a FrameBean with err 0 and a
 * true data flag opens the evaluation dialog, whose buttons fill the fields that getComment posts.
 * The update dialog downloads the package with OkHttp into the app's external files folder and
 * then starts the installer intent built by IntentUtil.
 */
package io.dcloud.chengmei.layout.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentTabHost;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bokecc.vod.ConfigUtil;
import com.gyf.barlibrary.ImmersionBar;

import io.dcloud.chengmei.R;
import io.dcloud.chengmei.adapter.QuestionTypeAdapter;
import io.dcloud.chengmei.base.BaseActivity;
import io.dcloud.chengmei.base.Constants;
import io.dcloud.chengmei.base.TabDb;
import io.dcloud.chengmei.base.data.IView;
import io.dcloud.chengmei.base.net.RxJavaDataImp;
import io.dcloud.chengmei.bean.FrameBean;
import io.dcloud.chengmei.bean.RedStatusBean;
import io.dcloud.chengmei.bean.RegistBean;
import io.dcloud.chengmei.bean.UpdateBean;
import io.dcloud.chengmei.bean.cmcourse.CmCourseProlistBean;
import io.dcloud.chengmei.bean.cmcourse.CmTeacherBean;
import io.dcloud.chengmei.layout.my.InformationActivity;
import io.dcloud.chengmei.presenter.main.HomePresenter;
import io.dcloud.chengmei.presenter.my.MyTeacherPresenter;
import io.dcloud.chengmei.util.GlideUtils;
import io.dcloud.chengmei.util.GsonUtil;
import io.dcloud.chengmei.util.SharedPreferencesUtil;
import io.dcloud.chengmei.util.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 首页
 */
public class HomeActivity extends BaseActivity<HomePresenter> implements IView {
    /**
     * Views injected by ButterKnife from the activity_home layout.
     */
    @BindView(R.id.container)
    LinearLayout container;
    @BindView(R.id.head)
    ImageView head;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.tabhost)
    FragmentTabHost mTabhost;
    @BindView(R.id.ll_container)
    LinearLayout llContainer;
    @BindView(R.id.red_img)
    ImageView redImg;
    @BindView(R.id.message)
    FrameLayout message;

    @Override
    protected void initView() {
        // Links the tab host to the fragment manager and sets ll_container as the view that holds
        // the visible tab's fragment. This must run before initTab calls addTab.
        mTabhost.setup(this,
                getSupportFragmentManager(), R.id.ll_container);
        // Removes the divider drawn between tab indicators.
        mTabhost.getTabWidget().setDividerDrawable(null);
        // Every tab switch goes through updateTabs, which recolours the indicators and shows or
        // hides the header.
        mTabhost.setOnTabChangedListener(listener);

        // Puts the tab host and this activity in static fields. initData chooses the starting tab
        // through Constants.TAB_HOST, so it depends on this assignment having already run.
        Constants.TAB_HOST = mTabhost;
        Constants.Activity = this;

        ConfigUtil.activity = this;


    }

    @Override
    protected void initData() {
        // The presenter is created here, before any basePresenter call below and before the calls
        // in getRed, getComment and getCourseData.
        basePresenter = new HomePresenter(this);
        String token = SharedPreferencesUtil.getInstance(this).getSP("token");
        // Header map carrying the saved token under "Authorization". Both inprojList and the
        // teacher postCode request below reuse it.
        Map<String, Object> map = new HashMap<>();
        map.put("Authorization", token);
        initTab();
        // Extra values map to tab indexes as 1 → 0, 2 → 1 and 3 → 3. A missing extra (0) or any
        // other value leaves the tab the host already shows.
        int tab = getIntent().getIntExtra("tab", 0);

        if (tab == 1) {
            Constants.TAB_HOST.setCurrentTab(0);
        } else if (tab == 2) {
            Constants.TAB_HOST.setCurrentTab(1);
        } else if (tab == 3) {
            Constants.TAB_HOST.setCurrentTab(3);
        }
        basePresenter.getPhone();
        basePresenter.inprojList(map);

        // A non-empty "update" preference means an earlier check saved its result, so no new
        // request is sent. The cached info drives the dialog instead. Example: update "-1" with
        // needUpdate 1 shows the dialog, while update "0" shows nothing. An empty value sends
        // presenter.update() instead.
        String update = SharedPreferencesUtil.getInstance(this).getSP("update");
        String highVersionsUrl = SharedPreferencesUtil.getInstance(this).getSP("highVersionsUrl");
        String androidJson = SharedPreferencesUtil.getInstance(this).getSP(Constants.UPDATEANDROID);

        if (!TextUtils.isEmpty(update)) {
            if (!TextUtils.isEmpty(androidJson)) {
                UpdateBean.InfoBean infoBean = GsonUtil.toObj(androidJson, UpdateBean.InfoBean.class);
                if (infoBean != null) {
                    int needUpdate = infoBean.getNeedUpdate();
                    int mustUpdate = infoBean.getMustUpdate();
                    String updateContent = infoBean.getUpdateContent();
                    String highVer = infoBean.getHighVer();
                    // The dialog is shown only when the stored number is negative and the cached
                    // info also says needUpdate == 1.
                    if (Integer.valueOf(update) < 0 && needUpdate == 1) {
                        getUpdateApp(highVersionsUrl, updateContent, mustUpdate, highVer);
                    }
                }
            }
        } else {
            basePresenter.update();
        }
        String phone = SharedPreferencesUtil.getInstance(this).getSP("phone");
        String stu_file = SharedPreferencesUtil.getInstance(this).getSP("stu_file");
        if (stu_file != null) {
            if (stu_file.startsWith("http://") || stu_file.startsWith("https://")) {
                GlideUtils.displayRoundImg(this, stu_file, head);
            } else {
                GlideUtils.displayRoundImg(this, "http://" + stu_file, head);
            }
        }
        // Only an 11-character value is masked. The first three and last four characters are kept,
        // so "12345678901" becomes "123****8901". Any other length, or no saved phone, shows the
        // generic student greeting.
        if (phone != null && phone.length() == 11) {
            String substring = phone.substring(0, 3);
            String substring2 = phone.substring(7, 11);
            String p = substring + "****" + substring2;
            name.setText(p + "  你好");
        } else {
            name.setText("学员 你好");
        }

        // getRed asks for the unread-message flag. A separate MyTeacherPresenter posts the same
        // header map, and this activity is its view for the result.
        getRed();
        new MyTeacherPresenter(this).postCode(map);
    }


    /**
     * Sends the token-only header map for the unread status. The RedStatusBean branch of onScuess
     * shows or hides the red dot.
     */
    public void getRed() {
        String token = SharedPreferencesUtil.getInstance(this).getSP("token");
        HashMap<String, Object> map1 = new HashMap<>();
        map1.put("Authorization", token);
        basePresenter.getRed(map1);
    }

    /**
     * Created when the field is initialised, so it already exists when initView registers it.
     */
    private FragmentTabHost.OnTabChangeListener listener = new FragmentTabHost.OnTabChangeListener() {
        @Override
        public void onTabChanged(String tabId) {
            updateTabs();
        }
    };


    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_home;
    }

    /**
     * Adds one tab per TabDb label, using the label as the tab id, an indicator from getTabView
     * and the fragment at the same index. TabDb's fragment and image arrays must have at least as
     * many entries as there are labels.
     */
    private void initTab() {
        String[] tabsTxt = TabDb.getTabsTxt();
        for (int i = 0; i < tabsTxt.length; i++) {
            TabHost.TabSpec tab = mTabhost.newTabSpec(tabsTxt[i]).setIndicator(getTabView(i));
            mTabhost.addTab(tab, TabDb.getFragments()[i], null);
            mTabhost.setTag(i);
        }
    }


    /**
     * 设置tab上显示的内容
     *
     * @param pos
     * @return
     */
    private View getTabView(int pos) {
        //底部的Tab 图标
        View view = LayoutInflater.from(this).inflate(R.layout.footer_tabs, null);
        ((TextView) view.findViewById(R.id.footer_tv)).setText(TabDb.getTabsTxt()[pos]);

        //底部的Tab 初始颜色
        if (pos == 0) {
            ((TextView) view.findViewById(R.id.footer_tv)).setTextColor(Color.parseColor("#c50505"));

            ((ImageView) view.findViewById(R.id.footer_iv)).setImageResource(TabDb.getTabsImgLight()[pos]);
        } else {
            ((ImageView) view.findViewById(R.id.footer_iv)).setImageResource(TabDb.getTabsImg()[pos]);
        }
        // Only index 0 starts highlighted, matching the host's first tab. Later changes are
        // repainted by updateTabs.
        return view;
    }

    boolean isloading = true;

    /**
     * ButterKnife binds this to the information_lin view, which opens InformationActivity.
     */
    @OnClick({R.id.information_lin})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.information_lin:
                goTo(InformationActivity.class);
                break;

        }
    }


    /**
     * Walks every indicator. The current tab gets red text and the light icon from TabDb, and
     * every other tab gets grey text and the normal icon. Example: switching to index 2 turns
     * indicator 2 red and the rest grey.
     */
    private void updateTabs() {
        if (null != mTabhost) {
            TabWidget tabWidget = mTabhost.getTabWidget();
            int count = tabWidget.getTabCount();
            for (int i = 0; i < count; i++) {
                View v = tabWidget.getChildAt(i);
                ImageView iv = (ImageView) v.findViewById(R.id.footer_iv);
                if (i == mTabhost.getCurrentTab()) {
                    ((TextView) v.findViewById(R.id.footer_tv)).setTextColor(Color.parseColor("#c50505"));

                    iv.setImageResource(TabDb.getTabsImgLight()[i]);
                } else {
                    ((TextView) v.findViewById(R.id.footer_tv)).setTextColor(Color.parseColor("#9E9FA9"));

                    iv.setImageResource(TabDb.getTabsImg()[i]);
                }
            }

            // Index 3 hides the whole lin_head_root header row. Any other tab shows it again.
            if (mTabhost.getCurrentTab() == 3) {
                findViewById(R.id.lin_head_root).setVisibility(View.GONE);
            } else {
                findViewById(R.id.lin_head_root).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Single callback for every presenter result. The loading indicator is dismissed first for
     * every result, then the code branches on the object's type.
     */
    @Override
    public void onScuess(Object o) {
        dismissLoading();
        if (o instanceof FrameBean) {
            FrameBean frameBean = (FrameBean) o;
            int err = frameBean.getErr();
            Log.e("tag", "onScuess: " + err);

            // The evaluation dialog opens only when err is 0 and the data flag is true. Any other
            // FrameBean is just logged.
            if (err == 0) {
                boolean data = frameBean.isData();
                if (data) {
                    getEvaLuate();
                }
            }
        } else if (o instanceof RedStatusBean) {
            RedStatusBean redStatusBean = (RedStatusBean) o;
            RedStatusBean.DataBean data = redStatusBean.getData();
            if (redStatusBean.getErr() == 0) {
                if (data != null) {
                    // A count above 0 shows the red dot and 0 hides it. When err is non-zero or
                    // data is null, the dot keeps whatever state it already had.
                    if (data.getNo_read_msg() > 0) {
                        redImg.setVisibility(View.VISIBLE);
                    } else {
                        redImg.setVisibility(View.GONE);
                    }
                }
            }
        } else if (o instanceof CmTeacherBean) {
            CmTeacherBean teacherBean = (CmTeacherBean) o;
            if (teacherBean.getErr() == 0) {

                List<CmTeacherBean.ListBean> teacherList = teacherBean.getList();
                if (teacherList != null && teacherList.size() > 0) {
                    // Only the first teacher in the list is used. teac_name, shown in the
                    // evaluation prompt, comes from getTeac_u_name. teac_u_name, sent as
                    // teach_name, comes from getTeacher_name.
                    teac_id = teacherList.get(0).getTeac_uid();
                    teac_u_name = teacherList.get(0).getTeacher_name();
                    teac_name = teacherList.get(0).getTeac_u_name();
                    String token = SharedPreferencesUtil.getInstance(HomeActivity.this).getSP("token");
                    HashMap<String, Object> map1 = new HashMap<>();
                    map1.put("Authorization", token);

                    // Once the teacher is known, the presenter is asked with the token header
                    // whether to show the popup. Its answer can come back as the FrameBean handled
                    // above.
                    basePresenter.getCheckPop(map1);
                }

            }
        } else if (o instanceof RegistBean) {
            RegistBean registBean = (RegistBean) o;
            String msg = registBean.getMsg();
            // The message is toasted unless the user pressed "later" in the evaluation dialog
            // (isLater 1). That way skipping the evaluation gives no feedback, while submitting
            // (isLater 2) does.
            if (isLater != 1) {
                Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
            }
        } else if (o instanceof CmCourseProlistBean) {
            CmCourseProlistBean cmCourseProlistBean = (CmCourseProlistBean) o;
            int err = cmCourseProlistBean.getErr();
            String msg = cmCourseProlistBean.getMsg();

            // This check is separate from err, so a negative error_code and a non-zero err can
            // produce two toasts for one result.
            if (cmCourseProlistBean.getError_code() < 0) {
                ToastUtil.showText(HomeActivity.this, "课程数据出错");
            }
            if (err == 0) {
                // Caches the list that getCourseData returns.
                courseData = cmCourseProlistBean.getData();
            } else {
                ToastUtil.showText(HomeActivity.this, msg);
            }

        } else if (o instanceof String) {
            String data = (String) o;
            // Expects a JSON object whose "msg" field holds another JSON string with a "Phone"
            // key. A non-empty phone is saved as "fourphone" and put in Constants.PHONE. An empty
            // one makes Constants.PHONE fall back to the last saved value.
            if (data.contains("msg")) {
                String msg = JSON.parseObject(data).getString("msg");

                if (msg.contains("Phone")) {
                    String phone = JSON.parseObject(msg).getString("Phone");
                    if (!TextUtils.isEmpty(phone)) {
                        SharedPreferencesUtil.getInstance(this).putSP("fourphone", phone);
                        Constants.PHONE = phone;
                    } else {
                        Constants.PHONE = SharedPreferencesUtil.getInstance(this).getSP("fourphone");
                    }
                }
            }
        }
    }

    /**
     * Stays null until a CmCourseProlistBean with err 0 arrives.
     */
    private List<CmCourseProlistBean.DataBean> courseData;

    /**
     * Returns the cached list. While it is null, each call sends another inprojList request but
     * still returns null, so callers only get data on a call made after that result has arrived.
     */
    public List<CmCourseProlistBean.DataBean> getCourseData() {
        if (courseData == null) {
            String token = SharedPreferencesUtil.getInstance(this).getSP("token");
            Map<String, Object> map = new HashMap<>();
            map.put("Authorization", token);
            basePresenter.inprojList(map);
        }
        return courseData;

    }


    /**
     * Failures only close the loading indicator. No request is retried here.
     */
    @Override
    public void onFaile(String s) {
        dismissLoading();
    }

    /**
     * True between onResume and onPause of this activity. Being static, it can be read without an
     * instance.
     */
    public static boolean isForeground = false;//monitor background activity in onResume and onPause
    /**
     * Teacher fields are filled from the first teacher-list entry and read by getEvaLuate and
     * getComment.
     */
    private String teac_name, teac_u_name;
    private int teac_id;
    /**
     * 0 means no satisfaction level has been chosen yet. A selection sets 1 to 5, and "later"
     * forces 3.
     */
    private int score_type = 0;
    private String comment = "";
    /**
     * 0 means no choice, 1 means "later" was pressed, and 2 means the evaluation was submitted.
     * onScuess reads it to decide whether to toast the RegistBean message.
     */
    private int isLater = 0;
    private String evaluateType;
    private QuestionTypeAdapter evaluateTypeAdapter;
    /**
     * Always sent as 1 with the evaluation.
     */
    private int comm_type = 1;//用户评分类型

    @Override
    protected void onResume() {
        isForeground = true;
        super.onResume();
    }


    @Override
    protected void onPause() {
        isForeground = false;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ImmersionBar instance tied to this activity after the base class has
        // finished its own teardown.
        ImmersionBar.with(this).destroy();
    }

    /**
     * return 是否退出程序
     *
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always intercepted. Returning true stops the default finish, so the
        // activity closes only through the dialog's positive button.
        if (keyCode == event.KEYCODE_BACK) {
            final AlertDialog alertDialog = new AlertDialog.Builder(this).setTitle(R.string.wenxintishi)
                    .setMessage(R.string.sftcyy_).
                            setPositiveButton(R.string.sure, (dialog, which) -> finish())
                    .setNegativeButton(R.string.quxiao, null).create();

            /**
             * 对话框在显示之后再对其中的按钮等控件现生效
             */
            alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    // The buttons exist only after the dialog is shown, which is why the colours
                    // are set in the show listener and not on the builder.
                    alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.lan));
                    alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.textgray));
                }
            });
            alertDialog.show();
            return true;
        }
        Log.e("tag", "onKeyDown: ");
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Builds a non-cancelable evaluation dialog, so it closes only through its two buttons. Any
     * exception while building or showing it is swallowed and no dialog appears.
     */
    public void getEvaLuate() {
        try {
            View view = LayoutInflater.from(this).inflate(R.layout.login_new_dialog_evaluate, null);
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this, R.style.Theme_AppCompat_Light_Dialog_Alert);
            builder.setView(view);
            builder.setCancelable(false);
            androidx.appcompat.app.AlertDialog dialog = builder.create();
            //暂不
            TextView later_mo = view.findViewById(R.id.later_mo);
            //立即评论
            TextView go_evalute = view.findViewById(R.id.go_evalute);


            TextView text_num = view.findViewById(R.id.text_num);
            TextView text_uname = view.findViewById(R.id.text_uname);
            RecyclerView type_re = view.findViewById(R.id.type_re);
            EditText ed_evaluate = view.findViewById(R.id.ed_evaluate);
            // teac_name comes from the teacher-list branch of onScuess. If that branch never ran,
            // the greeting shows "null".
            text_uname.setText("学员您好,请对您的学管师" + teac_name + "进行评价:");

            List<String> iType = new ArrayList<>();
            iType.add("非常满意");
            iType.add("满意");
            iType.add("一般");
            iType.add("不满意");
            iType.add("非常不满意");

            // Five satisfaction labels, from best to worst, laid out three per row.
            evaluateTypeAdapter = new QuestionTypeAdapter(this, iType);
            type_re.setLayoutManager(new GridLayoutManager(this, 3));
            type_re.setAdapter(evaluateTypeAdapter);

            ed_evaluate.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Updates the counter after every edit, for example 12 characters shows
                    // "12/200". Nothing here stops input past 200.
                    String trim = ed_evaluate.getText().toString();
                    text_num.setText(trim.length() + "/200");

                }
            });

            evaluateTypeAdapter.setOnItemListener(new QuestionTypeAdapter.OnItemListener() {
                @Override
                public void onClick(View v, int position, String data) {
                    evaluateTypeAdapter.setDefSelect(position);
                    evaluateType = iType.get(position);
                    // The position is reversed into a score: "非常满意" at position 0 gives 5, and
                    // "非常不满意" at position 4 gives 1. A selection can therefore never leave
                    // score_type at 0.
                    score_type = 5 - position;
                }
            });

            go_evalute.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Submission is blocked until a level is picked, because score_type is still
                    // 0.
                    if (score_type == 0) {
                        Toast.makeText(HomeActivity.this, "请选择满意度", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Setting isLater to 2 before the request lets the RegistBean reply show its
                    // toast.
                    isLater = 2;
                    comment = ed_evaluate.getText().toString();
                    getComment();
                    dialog.dismiss();

                }
            });

            later_mo.setOnClickListener(v -> {
                // "Later" still posts an evaluation, with the neutral score 3 and whatever text
                // was typed. isLater 1 keeps its reply silent.
                score_type = 3;
                isLater = 1;
                comment = ed_evaluate.getText().toString();
                getComment();
                dialog.dismiss();
            });


            dialog.show();
            // The window exists only after show(). Its transparent background lets the layout's
            // own background shape show through.
            Window window = dialog.getWindow();
            Objects.requireNonNull(window).setBackgroundDrawableResource(android.R.color.transparent);
        } catch (Exception e) {
        }

    }


    /**
     * Sends the token as a header and a body built from the teacher, score and comment fields that
     * the dialog filled in just before.
     */
    public void getComment() {
        String token = SharedPreferencesUtil.getInstance(HomeActivity.this).getSP("token");
        Map<String, Object> map = new HashMap<>();
        map.put("Authorization", token);
        HashMap<String, Object> map1 = new HashMap<>();
        map1.put("teach_id", teac_id);
        map1.put("teach_name", teac_u_name);
        map1.put("comm_type", comm_type);
        map1.put("score_type", score_type);
        map1.put("comment", comment);
        basePresenter.postComment(map, map1);
    }


    /**
     * 升级 弹窗
     *
     * @param highVersionsUrl
     * @param updateContent
     * @param mustUpdate      //是否强制更新 1是 0否
     * @param highVer
     */
    private void getUpdateApp(String highVersionsUrl, String updateContent, int mustUpdate, String highVer) {
        View view = LayoutInflater.from(this).inflate(R.layout.update_app, null);
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(HomeActivity.this, R.style.Theme_AppCompat_Light_Dialog_Alert);
        builder.setView(view);
        builder.setCancelable(false);
        androidx.appcompat.app.AlertDialog dialog = builder.create();
        TextView cancel_update = view.findViewById(R.id.cancel_update);
        TextView update_center = view.findViewById(R.id.update_center);
        TextView update = view.findViewById(R.id.update);
        TextView version_number = view.findViewById(R.id.version_number);
        TextView login_txt = view.findViewById(R.id.login_txt);
        ProgressBar progressBar = view.findViewById(R.id.progress);
        // With mustUpdate 1 only the centred update button is visible. Since the dialog is not
        // cancelable, it closes only when a download finishes. With 0 the user gets both update
        // and cancel.
        if (mustUpdate == 1) {
            update_center.setVisibility(View.VISIBLE);
            update.setVisibility(View.GONE);
            cancel_update.setVisibility(View.GONE);
        } else {
            update_center.setVisibility(View.GONE);
            update.setVisibility(View.VISIBLE);
            cancel_update.setVisibility(View.VISIBLE);
        }
        login_txt.setText(updateContent);
        version_number.setText("V" + highVer);


        update_center.setOnClickListener(v -> {
            progressBar.setVisibility(View.VISIBLE);
            downLoad(highVersionsUrl, progressBar, dialog);
        });

        update.setOnClickListener(v -> {
            progressBar.setVisibility(View.VISIBLE);
            downLoad(highVersionsUrl, progressBar, dialog);

        });
        cancel_update.setOnClickListener(v -> {
            // Clearing "update" means the next initData takes the other branch and asks the
            // presenter to check for updates again.
            SharedPreferencesUtil.getInstance(HomeActivity.this).putSP("update", "");
            dialog.dismiss();
        });


        dialog.show();
        Window window = dialog.getWindow();
        Objects.requireNonNull(window).setBackgroundDrawableResource(android.R.color.transparent);
    }


    private void downLoad(String highVersionsUrl, ProgressBar progressBar, androidx.appcompat.app.AlertDialog alertDialog) {
        // enqueue runs the request asynchronously, so both callbacks run off the main thread. View
        // changes that must be on the UI thread go through runOnUiThread.
        OkHttpClient client = RxJavaDataImp.client();
        Request request = new Request.Builder().url(highVersionsUrl).get().build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            private long contentLength;

            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("tag", "onFailure: " + e.getMessage());
                // 下载失败：收起进度条，可再点更新重试
                runOnUiThread(() -> {
                    // Hiding the bar while leaving the dialog open lets the user tap update again
                    // to retry.
                    progressBar.setVisibility(View.GONE);
                    ToastUtil.showText(HomeActivity.this, "下载失败,请重试");
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                long sum = 0;
                int p;
                ResponseBody body = response.body();
                InputStream is = body.byteStream();
                byte[] bytes = new byte[1 * 1024];
                File file = null;
                FileOutputStream fos = null;
                int len = -1;
                try {
                    //获取apk名字
                    String[] split = highVersionsUrl.split("/");
                    if (split != null) {
                        // The file is named after the last path segment of the URL, so
                        // ".../app.apk" saves as "app.apk".
                        String name = split[split.length - 1];
                        // Nothing is written unless external storage is mounted. In that case the
                        // dialog stays open with the bar visible.
                        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                            // getExternalFilesDir(null) is the app's own folder on external
                            // storage.
                            File sdcardDir = getExternalFilesDir(null);
                            File file1 = new File(sdcardDir, name);
                            file = file1;
                            contentLength = body.contentLength();
                            fos = new FileOutputStream(file);
                            //写入
                            while ((len = is.read(bytes)) != -1) {
                                fos.write(bytes, 0, len);
                                sum += len;
                                // Percent of the reported length. For example, 512 of 2048 bytes
                                // gives 25.
                                p = (int) (sum * 1.0f / contentLength * 100);
                                if (progressBar != null) {
                                    progressBar.setProgress(p);
                                }
                                Log.e("tag", "onResponse: " + p);
                            }
                            fos.close();
                            is.close();
                            File finalFile = file;
                            // After the file is closed, the dialog is dismissed and the installer
                            // started on the UI thread.
                            runOnUiThread(() -> {
                                if (progressBar != null) {
                                    progressBar.setVisibility(View.GONE);
                                    alertDialog.dismiss();
                                }

                                String internalAppFilePath = finalFile.getAbsolutePath();
                                Intent install = IntentUtil.getInstallAppIntent(HomeActivity.this, internalAppFilePath);
                                startActivity(install);
                            });
                        }
                    }
                } catch (IOException e) {
                    // Read or write errors go to onFailure, so they get the same hidden bar and
                    // retry toast as a network failure.
                    onFailure(call, e);
                } finally {
                    // 出错或存储不可用时也关掉文件和下载流
                    if (fos != null) fos.close();
                    // Closing the body releases the connection back to OkHttp's pool on every
                    // path.
                    body.close();
                }
            }
        });
    }

    /**
     * 跳转到系统浏览器
     *
     * @param url
     */
    public static void openBrowser(Activity context, String url) {
        // Wraps an ACTION_VIEW intent for the URL in a chooser when at least one app can handle
        // it. Otherwise it toasts a prompt to install a browser.
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.EMPTY;
        content_url = Uri.parse(url);
        intent.setData(content_url);
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            intent.resolveActivity(context.getPackageManager());
            intent = Intent.createChooser(intent, "请选择浏览器");
            context.startActivity(intent);
        } else {
            Toast.makeText(context.getApplicationContext(), "请下载浏览器", Toast.LENGTH_SHORT)
                    .show();
        }
    }

    /**
     * Builds the intent that hands a downloaded package to the system installer. It returns null
     * when no file exists at the path.
     */
    public static class IntentUtil {
        /**
         * 跳转到安装apk界面
         *
         * @param appPath apk包地址
         */
        public static Intent getInstallAppIntent(Context context, String appPath) {
            File file = new File(appPath);
            if (!file.exists()) {
                return null;
            }
            Intent install = new Intent(Intent.ACTION_VIEW);
            // The read-URI grant lets the installer open the content URI. NEW_TASK lets the intent
            // start from any Context.
            install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                install.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            } else {
                Uri apkUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", file);
                install.setDataAndType(apkUri, "application/vnd.android.package-archive");
            }
            return install;
        }
    }

}
