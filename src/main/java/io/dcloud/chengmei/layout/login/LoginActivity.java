/*
 * Runs the login screen in one of three modes that share the same fields: password login, code
 * login and password reset. onViewClicked builds a request from the phone field plus the current
 * mode's inputs, and every presenter reply comes back through onScuess, which branches on its
 * type. Getting a code takes two round trips: isRegist first, and only a successful HasRegistBean
 * reply triggers getVerf. A successful login stores the account data with save and then picks the
 * next screen with route.
 */
package io.dcloud.chengmei.layout.login;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;

import io.dcloud.chengmei.R;
import io.dcloud.chengmei.base.BaseActivity;
import io.dcloud.chengmei.base.Constants;
import io.dcloud.chengmei.base.data.IView;
import io.dcloud.chengmei.bean.RegistBean;
import io.dcloud.chengmei.bean.cmbean.CmLoginBean;
import io.dcloud.chengmei.bean.cmcourse.HasRegistBean;
import io.dcloud.chengmei.layout.home.HomeActivity;
import io.dcloud.chengmei.presenter.my.CmLoginPresenter;
import io.dcloud.chengmei.util.GsonUtil;
import io.dcloud.chengmei.util.SharedPreferencesUtil;
import io.dcloud.chengmei.util.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 登录页：密码登录、验证码登录、忘记密码
 */
public class LoginActivity extends BaseActivity<CmLoginPresenter> implements IView {
    private static final int PASSWORD = 0;//密码登录
    private static final int CODE = 1;//验证码登录
    private static final int FORGET = 2;//忘记密码
    /**
     * mode changes only through setMode, which also relabels and shows or hides the views for the
     * new mode.
     */
    private int mode = PASSWORD;
    /**
     * Set just before a reset request and cleared after any RegistBean reply or any failure, so at
     * most one reply is read as a reset result.
     */
    private boolean resetting;//正在修改密码（区分验证码与修改密码的返回）

    @BindView(R.id.login_title)
    TextView loginTitle;
    @BindView(R.id.login_phone)
    EditText loginPhone;
    @BindView(R.id.login_code_lin)
    LinearLayout loginCodeLin;
    @BindView(R.id.login_code)
    EditText loginCode;
    @BindView(R.id.login_password)
    EditText loginPassword;
    @BindView(R.id.login_btn)
    Button loginBtn;
    @BindView(R.id.login_switch)
    TextView loginSwitch;
    @BindView(R.id.login_forget)
    TextView loginForget;

    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        String phone = SharedPreferencesUtil.getInstance(this).getSP("phone");
        loginPhone.setText(phone);//上次登录的手机号
    }

    @Override
    protected void initData() {
        basePresenter = new CmLoginPresenter(this);
    }

    @OnClick({R.id.login_get_code, R.id.login_btn, R.id.login_switch, R.id.login_forget})
    public void onViewClicked(View view) {
        Map<String, Object> map = new HashMap<>();
        // The phone number is trimmed; the passwords below are sent untrimmed, so spaces count.
        map.put("phone", loginPhone.getText().toString().trim());
        switch (view.getId()) {
            case R.id.login_get_code://先查手机号是否注册，再发验证码
                basePresenter.isRegist(map);
                break;
            case R.id.login_btn:
                if (mode == FORGET) {
                    // A reset sends the phone, the code and the new password together.
                    map.put("code", loginCode.getText().toString().trim());
                    map.put("password", loginPassword.getText().toString());
                    resetting = true;
                    basePresenter.forgetPws(map);
                } else {
                    // Login sends either the code or the password, never both, chosen by mode.
                    if (mode == CODE) {
                        map.put("code", loginCode.getText().toString().trim());
                    } else {
                        map.put("password", loginPassword.getText().toString());
                    }
                    basePresenter.starts(map);
                }
                break;
            case R.id.login_switch:
                // In reset mode this button is hidden, so it only toggles between password and
                // code login.
                setMode(mode == PASSWORD ? CODE : PASSWORD);
                break;
            case R.id.login_forget:
                // The forget link toggles into reset mode and back, always returning to password
                // login whichever login mode was active before.
                setMode(mode == FORGET ? PASSWORD : FORGET);
                break;
        }
    }

    private void setMode(int mode) {
        this.mode = mode;
        // Visible inputs per mode: password shows only the password field, code shows only the
        // code row, reset shows both. The password text is wiped on every switch.
        loginCodeLin.setVisibility(mode == PASSWORD ? View.GONE : View.VISIBLE);
        loginPassword.setVisibility(mode == CODE ? View.GONE : View.VISIBLE);
        loginPassword.setText("");
        loginPassword.setHint(mode == FORGET ? R.string.login_new_password_hint : R.string.login_password_hint);
        loginTitle.setText(mode == FORGET ? R.string.login_forget : mode == CODE ? R.string.login_by_code : R.string.login_by_password);
        loginBtn.setText(mode == FORGET ? R.string.login_reset : R.string.login_login);
        loginSwitch.setVisibility(mode == FORGET ? View.GONE : View.VISIBLE);
        loginSwitch.setText(mode == CODE ? R.string.login_by_password : R.string.login_by_code);
        loginForget.setText(mode == FORGET ? R.string.login_back_login : R.string.login_forget);
    }

    @Override
    public void onScuess(Object obj) {
        if (obj instanceof CmLoginBean) {
            CmLoginBean loginBean = (CmLoginBean) obj;
            if (loginBean.getErr() == 0 && loginBean.getData() != null) {
                save(loginBean.getData());
                route(loginBean.getData());
            } else {
                ToastUtil.showText(this, loginBean.getMsg());
            }
        } else if (obj instanceof HasRegistBean) {
            HasRegistBean hasRegist = (HasRegistBean) obj;
            // err 0 here means the number is registered; any other err shows the server message
            // and no code is sent.
            if (hasRegist.getErr() == 0) {//已注册，发送验证码
                Map<String, Object> map = new HashMap<>();
                map.put("phone", loginPhone.getText().toString().trim());
                basePresenter.getVerf(map);
            } else {
                ToastUtil.showText(this, hasRegist.getMsg());
            }
        } else if (obj instanceof RegistBean) {
            RegistBean regist = (RegistBean) obj;
            // A RegistBean that arrives with no reset pending, or a failed reset, only shows the
            // server message.
            if (resetting && regist.getErr() == 0) {//密码已修改，回到密码登录
                setMode(PASSWORD);
                ToastUtil.showText(this, getString(R.string.login_reset_done));
            } else {
                ToastUtil.showText(this, regist.getMsg());
            }
            resetting = false;
        }
    }

    /**
     * 保存登录信息（与闪屏页 MainActivity 保存的相同）
     */
    private void save(CmLoginBean.DataBean data) {
        SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance(this);
        // These keys are read elsewhere, for example token as the Authorization header and
        // user_info, which InterestedActivity later amends.
        sp.putSP("is_help", data.getIs_help());
        sp.putSP(Constants.SHOWdirect, "" + data.getFagliv());
        sp.putSP("token", data.getToken());
        sp.putSP("phone", data.getUser().getStu_phone());
        sp.putSP("stu_id", data.getUser().getStu_id() + "");
        sp.putSP("inte_pid", data.getLike_pid() + "");
        sp.putSP("user_info", GsonUtil.toJsonStr(data));
        List<CmLoginBean.DataBean.PListBean> p_list = data.getP_list();
        // An empty p_list leaves any earlier trial project id in place.
        if (p_list.size() > 0) {//取最后一项
            sp.putSP(Constants.trialPid, "" + p_list.get(p_list.size() - 1).getId());
        }
        // like_list is written only if nothing is stored yet, so a list saved by
        // InterestedActivity survives later logins.
        if (TextUtils.isEmpty(sp.getSP("like_list"))) {
            sp.putSP("like_list", new Gson().toJson(p_list));
        }
        sp.putSP("is_stu", data.getIs_stu() + "");
    }

    /**
     * 跳转（与闪屏页相同）：学员去首页；非学员有订单去首页第 3 项，未选兴趣去选兴趣，已选去首页
     */
    private void route(CmLoginBean.DataBean data) {
        Intent intent = null;
        // is_stu 1 always goes home. For is_stu 2, an order count above zero wins over the
        // interest flag and opens home with the tab extra 3; otherwise is_select 1 sends the user
        // to choose interests with type 1, and is_select 2 goes home.
        if (data.getIs_stu() == 1) {
            intent = new Intent(this, HomeActivity.class);
        } else if (data.getIs_stu() == 2) {
            if (data.getCount_order() > 0) {
                intent = new Intent(this, HomeActivity.class);
                intent.putExtra("tab", 3);
            } else if (data.getIs_select() == 1) {
                intent = new Intent(this, InterestedActivity.class);
                intent.putExtra("type", 1);
            } else if (data.getIs_select() == 2) {
                intent = new Intent(this, HomeActivity.class);
            }
        }
        // Any other combination, for example is_stu 0, starts nothing and keeps the login screen
        // open.
        if (intent != null) {
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onFaile(String msg) {
        // Clearing the flag stops a later RegistBean from being read as a finished reset.
        resetting = false;
        ToastUtil.showText(this, getString(R.string.login_net_error));
    }
}
