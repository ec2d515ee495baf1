/*
 * Splash screen that holds startup until the user agreement is accepted and then routes the user
 * by login state. initData reads "yinsi": without recorded consent it shows a modal agreement
 * dialog. Once consent is recorded or given, initPresenter creates the presenters, asks for an
 * update check and starts a two-second timer. When the timer ends, haslogin either opens
 * LoginActivity or requests the student's info. onScuess stores update and user data in
 * SharedPreferences and picks HomeActivity, InterestedActivity or LoginActivity, while onFaile
 * makes the same choice from the cached keys "token", "is_stu" and "user_info".
 */
package io.dcloud.chengmei;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;

import io.dcloud.chengmei.base.BaseActivity;
import io.dcloud.chengmei.base.BaseApp;
import io.dcloud.chengmei.base.Constants;
import io.dcloud.chengmei.base.data.IView;
import io.dcloud.chengmei.bean.UpdateBean;
import io.dcloud.chengmei.bean.cmbean.CmLoginBean;
import io.dcloud.chengmei.layout.UserAgreementActivity;
import io.dcloud.chengmei.layout.WebViewActivity;
import io.dcloud.chengmei.layout.home.HomeActivity;
import io.dcloud.chengmei.layout.login.InterestedActivity;
import io.dcloud.chengmei.layout.login.LoginActivity;
import io.dcloud.chengmei.presenter.main.MainPresenter;
import io.dcloud.chengmei.presenter.main.UserPresenter;
import io.dcloud.chengmei.util.GsonUtil;
import io.dcloud.chengmei.util.OSUtil;
import io.dcloud.chengmei.util.SharedPreferencesUtil;
import io.dcloud.chengmei.util.ToastUtil;
import io.dcloud.chengmei.util.UpdateUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * 闪屏页activity
 */
public class MainActivity extends BaseActivity<MainPresenter> implements IView{
    /**
     * Created together with basePresenter in initPresenter, so it stays null until consent is
     * given or found; onDestroy checks for that.
     */
    private UserPresenter userPresenter;
    @BindView(R.id.phone)
    TextView phone;

    @Override
    protected void initView() {
        //状态栏沉浸
        ImmersionBar.with(this).transparentStatusBar().init();
        // A number saved under "fourphone" takes precedence; an empty or missing value falls back
        // to Constants.PHONE.
        String sp = SharedPreferencesUtil.getInstance(this).getSP("fourphone");
        if (!TextUtils.isEmpty(sp)) {//如果已经存储过电话号码，从新赋值
            phone.setText("联系电话:"+sp);
        }else{
            phone.setText("联系电话:"+Constants.PHONE);
        }
    }

    @Override
    public int getActivityLayoutId() {
        //设置全屏
        setFullScreen(false);
        // Sets the window flags as a side effect of supplying the layout id, so the splash screen
        // hides the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.activity_main;
    }

    @Override
    protected void initData() {
        // "yinsi" is set to 1 by the consent button; a 0 here opens the agreement dialog and
        // defers all presenter setup until the user answers.
        int intSP = SharedPreferencesUtil.getInstance(this).getIntSP("yinsi");
        if(intSP == 0){//判断是否已同意用户协议
            getPop();
        }else{
            // Passing false skips BaseApp.initAbs(); the consent path goes through
            // initPresenter(), which passes true.
            initPresenter(false);
        }
    }

    private void initPresenter() {
        initPresenter(true);
    }
    /**
     * Builds both presenters, requests the update check and starts the splash timer whose end
     * calls haslogin; the update result and the login routing arrive independently through
     * onScuess.
     */
    private void initPresenter(boolean init) {
        if(init) {
            BaseApp.initAbs();//初始化第三方插件等操作
        }
        basePresenter = new MainPresenter(this);//开启升级app
        userPresenter = new UserPresenter(this);//用户相关
        basePresenter.update();
        //闪屏时间
        CountDownTimer countDownTimer = new CountDownTimer(2000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }
            @Override
            public void onFinish() {
                haslogin();
            }
        };countDownTimer.start();
    }
    /**
     * 用户协议弹窗
     */
    public void getPop(){
        try {
        View view = LayoutInflater.from(this).inflate(R.layout.login_new_dialog_agreement, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Theme_AppCompat_Light_Dialog_Alert);
        builder.setView(view);
        // Back presses and outside touches cannot close it, so only its three controls do.
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();
        //绑定控件id
        Button login_Dialog_consent_btn = view.findViewById(R.id.login_Dialog_consent_btn);
        Button login_Dialog_no_btn = view.findViewById(R.id.login_Dialog_no_btn);
        ImageView login_Dialog_disagree_btn = view.findViewById(R.id.login_Dialog_disagree_btn);
        TextView login_Dialog_text = view.findViewById(R.id.login_Dialog_text);
        String configure_post1  = getResources().getString(R.string.agreement1);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(configure_post1);
        //设置协议点击事件
        //配置第一个协议书
        int i = configure_post1.indexOf("《");
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                TextView textView = (TextView) widget;
                Log.e("------->", "点击了sss" + textView.getText().toString());
                Intent intent = new Intent(MainActivity.this, UserAgreementActivity.class);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.dataApp));
                ds.setUnderlineText(true);
            }
        };
        spannableStringBuilder.setSpan(clickableSpan, i, i + 6, 0);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#4972FF")), i, i + 6, 0);
        //配置第二个协议书
        int j = configure_post1.lastIndexOf("《");
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                TextView textView = (TextView) widget;
                Log.e("------->", "点击了xxx" + textView.getText().toString());
                Intent intent = new Intent(MainActivity.this, WebViewActivity.class);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.dataApp));
                ds.setUnderlineText(true);
            }
        };
        spannableStringBuilder.setSpan(clickableSpan1, j, j + 6, 0);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#4972FF")), j, j + 6, 0);
        //设置超链接
        login_Dialog_text.setMovementMethod(LinkMovementMethod.getInstance());
        login_Dialog_text.setText(spannableStringBuilder, TextView.BufferType.SPANNABLE);

        //不同意按钮点击事件
        login_Dialog_disagree_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                MainActivity.this.finish();
            }
        });
        //不同意按钮点击事件
        login_Dialog_no_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                MainActivity.this.finish();
            }
        });
        //确认同意按钮点击事件
        login_Dialog_consent_btn.setOnClickListener(v->{
            SharedPreferencesUtil.getInstance(this).putSP("yinsi",1);
                initPresenter();
            dialog.dismiss();
        });

        dialog.show();
        Window dialogWindow = dialog.getWindow();
            // The background is set after show(); requireNonNull throws on a null window, and the
            // catch below absorbs that.
            Objects.requireNonNull(dialogWindow).setBackgroundDrawableResource(android.R.color.transparent);//防止弹窗背景不为透明
        } catch (Exception e) {

        }
    }
    /**
     * Writes 1 to the global install_non_market_apps setting; a SecurityException from the write
     * is ignored, while other exceptions reach the caller.
     */
    public static void allowUnKnowSrc(Context context) {//开启允许权限
        try {
            Settings.Global.putInt(context.getContentResolver(), "install_non_market_apps", 1);
        } catch (SecurityException e) {

        }
    }
    /**
     * Collects whichever of the two storage permissions are not granted; with none missing it
     * initializes at once, otherwise it requests them under code 1024, which
     * onRequestPermissionsResult checks.
     */
    private void checkAndRequestPermission() {
        List<String> lackedPermission = new ArrayList<String>();
        if (!(checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (!(checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        // 权限都已经有了，那么直接初始化
        if (lackedPermission.size() == 0) {
            initPresenter();
        } else {
            // 请求所缺少的权限，结果在onRequestPermissionsResult中处理
            String[] requestPermissions = new String[lackedPermission.size()];
            lackedPermission.toArray(requestPermissions);
            requestPermissions(requestPermissions, 1024);
        }
    }
    /**
     * Sends the stored token as the Authorization header value and a body with term_type 3 on a
     * tablet or 4 otherwise, plus is_agree_sign 1; onScuess handles CmLoginBean results.
     */
    public void getData() {
        String token = SharedPreferencesUtil.getInstance(this).getSP("token");
        HashMap<String, Object> stringObjectHashMap = new HashMap<>();
        stringObjectHashMap.put("Authorization", token);
        Map<String, Object> map = new HashMap<>();
        if (OSUtil.isPad(this)) {
            map.put("term_type", 3);
        } else {
            map.put("term_type", 4);
        }
        map.put("is_agree_sign", 1);
        userPresenter.stuInfo(stringObjectHashMap, map);
    }
    //判断是否已经登录过
    public void haslogin(){
        // An empty or missing token opens login and closes the splash; otherwise the user info
        // request decides the next screen.
        String token = SharedPreferencesUtil.getInstance(this).getSP("token");
        if(TextUtils.isEmpty(token)){//没有就去登录
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        }else{//判断登录信息
            getData();//获取用户信息
        }
    }
    /**
     * Returns false at the first denied result; an empty array returns true.
     */
    private boolean hasAllPermissionsGranted(@NonNull int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Both branches call initPresenter(), so startup continues whether or not code 1024 came
        // back with every permission granted.
        if (requestCode == 1024 && hasAllPermissionsGranted(grantResults)) {
            initPresenter();
        } else {
            // 未全部授权时同样继续初始化
            initPresenter();
        }
    }

    @Override
    public void onScuess(Object obj) {
        // Two reply types are handled, an UpdateBean from the update check and a CmLoginBean from
        // the user info request; any other object is ignored.
        if (obj instanceof UpdateBean) {
            UpdateBean updateBean = (UpdateBean) obj;
            UpdateBean.InfoBean info = updateBean.getInfo();
            String highVer = info.getHighVer();
            String vCode = UpdateUtil.getInstance().getVersionName(this);
            String highVerurl = info.getHighVerUrl();
            // Nothing is stored when the server sends no highest version, so earlier values under
            // these keys stay as they were.
            if (highVer != null) {
                // The names are compared part by part as numbers ("2.2.0" vs "2.10.0" gives -1),
                // and equal names give 0. The result is stored as text under "update".
                int integer = UpdateUtil.compareVersion(vCode, highVer);
                SharedPreferencesUtil.getInstance(this).putSP("update", "" + integer);
                // The URL and the full info serialized to JSON are stored next to the comparison
                // result.
                SharedPreferencesUtil.getInstance(this).putSP("highVersionsUrl", highVerurl);
                String s = GsonUtil.toJsonStr(info);
                SharedPreferencesUtil.getInstance(this).putSP(Constants.UPDATEANDROID, s);
            }

        } else if (obj instanceof CmLoginBean) {
            CmLoginBean loginBean = (CmLoginBean) obj;
            int err = loginBean.getErr();
            String msg = loginBean.getMsg();
            //刷新用户数据
            if(loginBean.getError_code()<0){
                startActivity(new Intent(this, LoginActivity.class));
                finish();
            }
            // err 0 is the success case here; any other value only shows the server message as a
            // toast.
            if (err == 0) {
                CmLoginBean.DataBean data = loginBean.getData();
                if (data != null) {
                    int is_stu = data.getIs_stu();
                    int is_select=data.getIs_select();
                    int is_help = data.getIs_help();
                    SharedPreferencesUtil.getInstance(this).putSP("is_help", is_help);//是否帮助过
                    String like_pid = data.getLike_pid();//获取用户意向
                    String token = data.getToken();
                    CmLoginBean.DataBean.UserBean user = data.getUser();
                    String stu_phone = user.getStu_phone();
                    int stu_id = user.getStu_id();
                    int count_order = data.getCount_order();
                    int fagliv = data.getFagliv();
                    SharedPreferencesUtil.getInstance(this).putSP(Constants.SHOWdirect, "" + fagliv);
                    // The token from the response replaces the stored one, so later requests use
                    // the refreshed value.
                    SharedPreferencesUtil.getInstance(this).putSP("token", token);
                    SharedPreferencesUtil.getInstance(this).putSP("phone", stu_phone);
                    SharedPreferencesUtil.getInstance(this).putSP("stu_id", stu_id + "");
                    SharedPreferencesUtil.getInstance(this).putSP("inte_pid", like_pid + "");
                    List<CmLoginBean.DataBean.PListBean> p_list = data.getP_list();
                    // The whole data object is cached as JSON under "user_info"; onFaile reads it
                    // back to route the user when the request fails.
                    String js = GsonUtil.toJsonStr(data);
                    SharedPreferencesUtil.getInstance(this).putSP("user_info", js);
                    String toJsonlist=new Gson().toJson(p_list);
                    String list = SharedPreferencesUtil.getInstance(this).getSP("like_list");
                    if(p_list.size()>0){//取最后一项
                        // The id of the last entry is stored under Constants.trialPid; with three
                        // entries, the id of p_list.get(2) is saved.
                        CmLoginBean.DataBean.PListBean pListBean = p_list.get(p_list.size() - 1);
                        SharedPreferencesUtil.getInstance(this).putSP(Constants.trialPid,""+pListBean.getId());
                    }

                    // like_list is written only when nothing is stored yet, so a list saved
                    // earlier is kept and this response's p_list does not replace it.
                    if(TextUtils.isEmpty(list)){
                        SharedPreferencesUtil.getInstance(this).putSP("like_list",toJsonlist);
                    }
                    // Saved as text, which is the form onFaile compares against "1" and "2".
                    SharedPreferencesUtil.getInstance(this).putSP("is_stu", is_stu + "");
                    Log.e("tag", "onFailess: " + is_stu);
                    // is_stu 1 goes straight to HomeActivity. is_stu 2 goes to HomeActivity tab 3
                    // when count_order is above 0, else to InterestedActivity with type 1 when
                    // is_select is 1, else to HomeActivity when is_select is 2. Any other
                    // combination starts nothing and leaves the splash open.
                    if (is_stu == 1) {
                        Intent intent = new Intent(this, HomeActivity.class);
                        startActivity(intent);
                        finish();
                    }else if(is_stu==2){
                        if(count_order>0){//跳转已报名课程中 3
                            Intent intent = new Intent(this, HomeActivity.class);
                            intent.putExtra("tab",3);
                            startActivity(intent);
                            finish();
                        }else if(is_select==1){//兴趣
                            Intent intent = new Intent(this, InterestedActivity.class);
                            intent.putExtra("type",1);//另外传递
                            startActivity(intent);
                            finish();
                        }else if(is_select==2){
                            startActivity(new Intent(this, HomeActivity.class));
                            finish();
                        }
                    }
                }
            } else {
                ToastUtil.showText(this, msg);
            }
        }
    }

    /**
     * 获取别名（已存储的手机号）
     */
    private String getInPutAlias() {
        // Returns the stored phone number, or null when it is empty or missing, so callers need
        // only test for null.
        String like_list = SharedPreferencesUtil.getInstance(this).getSP("phone");
        Log.e("tag", "getInPutAlias: " + like_list);
        if (TextUtils.isEmpty(like_list)) {
            return null;
        }
        return like_list;
    }


    @Override
    public void onFaile(String msg) {
        // With a stored token the user is routed from cached data instead of the failed response;
        // without one, login opens.
        if (!TextUtils.isEmpty(SharedPreferencesUtil.getInstance(this).getSP("token"))) {
            //如果已经登录
            String isStu = SharedPreferencesUtil.getInstance(this).getSP("is_stu");//判断有没有选择
            Log.e("tag", "onFaile: " + isStu);
            // is_stu was stored as text in onScuess, so it is compared as strings; a value other
            // than "1" or "2" starts nothing.
            if (isStu.equals("1")) {
                Intent intent = new Intent(this, HomeActivity.class);
                startActivity(intent);
                finish();
            } else if(isStu.equals("2")){
                // Cached user_info replays the count_order and is_select routing used in onScuess;
                // without it the user goes to login.
                String user_info = SharedPreferencesUtil.getInstance(this).getSP("user_info");
                if(!TextUtils.isEmpty(user_info)){
                    GsonUtil gsonUtil = new GsonUtil();
                    CmLoginBean.DataBean dataBean = gsonUtil.toObj(user_info, CmLoginBean.DataBean.class);
                    // When toObj gives null, no screen is started and the splash stays open.
                    if(dataBean!=null){
                        int count_order = dataBean.getCount_order();
                        int is_select = dataBean.getIs_select();
                        if(count_order>0){//跳转已报名课程中 3
                            Intent intent = new Intent(this, HomeActivity.class);
                            intent.putExtra("tab",3);
                            startActivity(intent);
                            finish();
                        }else if(is_select==1){//兴趣
                            Intent intent = new Intent(this, InterestedActivity.class);
                            intent.putExtra("type",1);//另外传递
                            startActivity(intent);
                            finish();
                        }else if(is_select==2){
                            startActivity(new Intent(this, HomeActivity.class));
                            finish();
                        }
                    }
                }else{
                    startActivity(new Intent(this, LoginActivity.class));
                    finish();
                }
            }
        }else{//直接登录
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // userPresenter is still null if the activity closes before initPresenter ran, as after
        // declining the agreement.
        if (userPresenter != null) {
            userPresenter.unDisposable();
        }
    }

}
