/*
 * Shows the signed-in user's profile page and its shortcut rows. On each resume it sends the
 * stored token to FourPresenter twice: through postCode for the personal record and through
 * analyse for the course-duration figures. Replies come back through onScuess, which tells them
 * apart by type. It fills the name, avatar and time counters, caches the profile fields in the
 * stu_* fields and in shared preferences, and on an error_code of -1 clears preferences and sends
 * the user to login. Taps on the bound rows reach onViewClicked, which opens other screens, checks
 * permissions before the scanner, or shows a contact popup that dims the window.
 */
package io.dcloud.chengmei.layout.home;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import io.dcloud.chengmei.R;
import io.dcloud.chengmei.base.BaseFragment;
import io.dcloud.chengmei.base.Constants;
import io.dcloud.chengmei.base.data.IView;
import io.dcloud.chengmei.bean.cmcourse.CmCourseDurationBean;
import io.dcloud.chengmei.bean.cmcourse.CmPersonalBean;
import io.dcloud.chengmei.layout.OnlineAnswerActivity;
import io.dcloud.chengmei.layout.login.LoginActivity;
import io.dcloud.chengmei.layout.my.FeedActivity;
import io.dcloud.chengmei.layout.my.MyAddressActivity;
import io.dcloud.chengmei.layout.my.MyTeacherActivity;
import io.dcloud.chengmei.layout.my.OrderActivity;
import io.dcloud.chengmei.layout.my.SettingtsActivity;
import io.dcloud.chengmei.layout.my.UpdateInfoActivity;
import io.dcloud.chengmei.layout.zxing.activity.CaptureActivity;
import io.dcloud.chengmei.presenter.main.FourPresenter;
import io.dcloud.chengmei.util.DateUtil;
import io.dcloud.chengmei.util.GlideUtils;
import io.dcloud.chengmei.util.SharedPreferencesUtil;
import io.dcloud.chengmei.util.ToastUtil;
import io.dcloud.chengmei.view.AuthorityDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link FourFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class FourFragment extends BaseFragment<FourPresenter> implements IView {
    /**
     * Bundle keys that newInstance uses to store the two arguments and onCreate uses to read them
     * back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    @BindView(R.id.head)
    ImageView head;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.lin_head)
    LinearLayout linHead;
    @BindView(R.id.scan)
    ImageView scan;
    @BindView(R.id.scan_lin)
    RelativeLayout scanLin;
    @BindView(R.id.teacher_lin)
    LinearLayout teacherLin;
    @BindView(R.id.online_lin)
    LinearLayout onlineLin;
    @BindView(R.id.order_lin)
    LinearLayout orderLin;
    @BindView(R.id.feed_lin)
    LinearLayout feedLin;
    @BindView(R.id.address_lin)
    LinearLayout addressLin;
    @BindView(R.id.relation_lin)
    LinearLayout relationLin;
    @BindView(R.id.set_lin)
    LinearLayout setLin;
    private String mParam1;
    private String mParam2;
    private int news;
    private int action;
    private boolean isAliasAction;
    @BindView(R.id.eo_day)
    TextView eoDay;
    @BindView(R.id.day_co)
    TextView dayCo;
    @BindView(R.id.count)
    TextView counts;
    @BindView(R.id.course_topline)
    LinearLayout courseTopline;

    public FourFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment FourFragment.
     */
    public static FourFragment newInstance(String param1, String param2) {
        // The arguments go in a Bundle rather than a constructor because the framework recreates
        // fragments with the empty constructor; onCreate can then still read them back.
        FourFragment fragment = new FourFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is null when the fragment was built with the bare constructor instead of
        // newInstance, and the two params then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public void onResume() {
        // Both requests run on every resume rather than once, so coming back from the edit screen
        // or another screen reloads the profile and the counters.
        super.onResume();
        getUser();
        // The same stored "token" value is sent as the Authorization entry, this time for the
        // course-duration request.
        String token = SharedPreferencesUtil.getInstance(getActivity()).getSP("token");
        Map<String, Object> anly = new HashMap<>();
        anly.put("Authorization", token);
        // basePresenter is only assigned in initData, so this call relies on initData having run
        // before onResume.
        basePresenter.analyse(anly);
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_new_four;
    }

    @Override
    protected void initData() {
        // The presenter is given this fragment as its IView, and its results arrive in onScuess
        // and onFaile.
        basePresenter = new FourPresenter(this);

    }

    public void getUser() {
        // Sends the stored token as the Authorization entry to postCode; onScuess handles the
        // profile reply as a CmPersonalBean.
        String token = SharedPreferencesUtil.getInstance(getContext()).getSP("token");
        Map<String , Object> userMap=new HashMap<>();
        userMap.put("Authorization",token);
        basePresenter.postCode(userMap);
    }

    @OnClick({R.id.lin_head, R.id.scan_lin, R.id.teacher_lin, R.id.online_lin, R.id.order_lin, R.id.feed_lin,
            R.id.address_lin, R.id.relation_lin, R.id.set_lin})
    public void onViewClicked(View view) {
        Intent intent;
        // These ids must match the @OnClick list above, because that list is what routes taps on
        // those rows to this method.
        switch (view.getId()) {
            case R.id.lin_head:
                // Passes the profile fields cached by the last CmPersonalBean reply; before any
                // reply has arrived, these extras are null.
                Intent updateIntent = new Intent(getContext(), UpdateInfoActivity.class);
                updateIntent.putExtra("email", stu_email);
                updateIntent.putExtra("name", stu_name);
                updateIntent.putExtra("file", stu_file);
                updateIntent.putExtra("phone", stu_phone);
                startActivity(updateIntent);
                break;
            case R.id.scan_lin:
                // All three permissions must already be granted to open the scanner. If any one is
                // missing, AuthorityDialog is shown asking for all three.
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA)
                        == PackageManager.PERMISSION_GRANTED) {
                    goTo(CaptureActivity.class);
                }else {
                  new AuthorityDialog("扫一扫",getActivity(),Manifest.permission.READ_EXTERNAL_STORAGE,
                          Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.CAMERA).show();
                }

                break;
            case R.id.teacher_lin:
                goTo(MyTeacherActivity.class);
                break;
            case R.id.online_lin:
                // news is sent as an int extra under the key "news".
                intent = new Intent(getContext(), OnlineAnswerActivity.class);
                intent.putExtra("news", news);
                startActivity(intent);
                break;
            case R.id.order_lin:
                goTo(OrderActivity.class);
                break;
            case R.id.feed_lin:
                goTo(FeedActivity.class);
                break;
            case R.id.address_lin:
                goTo(MyAddressActivity.class);
                break;
            case R.id.relation_lin:
                // A new contact popup is inflated and shown on every tap.
                getPopupWindow();


                break;
            case R.id.set_lin:
                goTo(SettingtsActivity.class);
                break;
        }

    }

    /**
     * Profile values cached by onScuess from the personal record; they are read again when the
     * header row is tapped.
     */
    private String stu_name;
    private String stu_phone;
    private String stu_file;
    private String stu_email;

    /**
     * Matches only when every character is an ASCII digit. Because the pattern is [0-9]*, an empty
     * string also returns true, and a null str throws from matcher.
     */
    public boolean isNumeric(String str) {
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        if (!isNum.matches()) {
            return false;
        }
        return true;
    }


    private void getPopupWindow() {
        // The layout is inflated with a null parent, so its root layout parameters give way to the
        // sizes passed to PopupWindow.
        View inflate = View.inflate(getContext(), R.layout.pop_details_cinema, null);
        PopupWindow popupWindow = new PopupWindow(inflate,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        // 设置点击窗口外边窗口消失
        popupWindow.setOutsideTouchable(true);
        // A non-null background is set together with setOutsideTouchable, so a tap outside the
        // popup dismisses it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        DisplayMetrics dm = new DisplayMetrics();
        this.getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        // 设置popWindow的显示和消失动画
        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // The WRAP_CONTENT height set just above replaces the MATCH_PARENT from the constructor.
        // The popup is therefore full width but only as tall as its content.
        popupWindow.setAnimationStyle(R.style.pop_shop_anim);
        // The popup is anchored to the activity's decor view, centred horizontally, with zero
        // offsets.
        popupWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER_HORIZONTAL,
                0, 0);

        // Both text views show Constants.PHONE, and each opens the dial screen with that number
        // through ACTION_DIAL, which does not place the call itself.
        TextView tv_avatar = inflate.findViewById(R.id.tou);
        TextView nickname = inflate.findViewById(R.id.jishu);
        nickname.setText(Constants.PHONE);
        tv_avatar.setText(Constants.PHONE);

        ImageView quan_close = inflate.findViewById(R.id.close);
        // Dismissal by any route, including an outside tap, restores full window opacity through
        // this listener.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        //关闭按钮
        quan_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opacity is restored before dismissing; the dismiss listener then sets the same
                // value again.
                backgroundAlpha(1f);
                popupWindow.dismiss();
            }
        });

        tv_avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.DIAL");
                intent.setData(Uri.parse("tel:" + Constants.PHONE));
                startActivity(intent);
            }
        });
        nickname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.DIAL");
                intent.setData(Uri.parse("tel:" + Constants.PHONE));
                startActivity(intent);
            }
        });

        // Dimming is applied only once showAtLocation has put the popup on screen.
        if (popupWindow.isShowing()) {
            backgroundAlpha(0.8f);
        }

    }

    /**
     * Changes the alpha in the hosting activity's window attributes: 0.8 dims the screen behind
     * the popup and 1 restores it. getActivity must be non-null, so this only works while the
     * fragment is attached.
     */
    public void backgroundAlpha(float alpha) {
        // 调节透明度
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = alpha; // 0.0-1.0
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getActivity().getWindow().setAttributes(lp);
    }

    @Override
    public void onScuess(Object data) {
        //课程总时长
        if (data instanceof CmCourseDurationBean){
            CmCourseDurationBean body = (CmCourseDurationBean) data;
            // The counters update only when err is 0 and only while the views are still bound;
            // counts is null once unbind has run.
            if (body.getErr() == 0) {
                int count = body.getCount();
                int dayco = body.getDay_co();
                int eoDay = body.getEo_day();
                if (counts!=null){
                    // count and eo_day pass through DateUtil.getMin before display, while day_co
                    // is shown as received.
                    int min = DateUtil.getMin(count);
                    int dayeo = DateUtil.getMin(eoDay);
                    counts.setText(String.valueOf(min));
                    dayCo.setText(String.valueOf(dayco));
                    this.eoDay.setText(String.valueOf(dayeo));}
            }
        }else if (data instanceof CmPersonalBean){
            CmPersonalBean body = (CmPersonalBean) data;
            int err = body.getErr();
            int error_code = body.getError_code();
            String msg = body.getMsg();
            if (err == 0) {
                // With several entries, the loop leaves the stu_* fields holding the last one. An
                // empty list leaves the earlier values in place.
                List<CmPersonalBean.ListBean> list = body.getList();
                if (list!=null){
                    for (int i = 0; i < list.size(); i++) {
                        stu_name = list.get(i).getStu_name();
                        stu_phone = list.get(i).getStu_phone();
                        stu_file = list.get(i).getStu_file();
                        stu_email = list.get(i).getStu_email();
                    }
                    if (name!=null){
                        if (!TextUtils.isEmpty(stu_name)) {
                            // An 11-digit name is treated as a phone number and masked:
                            // 12345678901 becomes 123****8901 (characters 0 to 2, four stars,
                            // characters 7 to 10).
                            if (isNumeric(stu_name) && stu_name.length() == 11) {
                                String newPhone = stu_name.substring(0, 3) + "****" + stu_name.substring(7, 11);
                                name.setText(newPhone);
                            } else {
                                name.setText(stu_name);
                            }

                        } else if (stu_phone != null && stu_phone.length() == 11) {
                            // With no name, an 11-character phone is masked the same way. A phone
                            // of any other length leaves the name view unchanged.
                            String newPhone = stu_phone.substring(0, 3) + "****" + stu_phone.substring(7, 11);
                            name.setText(newPhone);
                        }


                        if (stu_file != null) {
                            if (stu_file.startsWith("http://") || stu_file.startsWith("https://")) {
                                GlideUtils.displayRoundImg(getContext(), stu_file, head);
                            } else {
                                GlideUtils.displayRoundImg(getContext(), "http://" + stu_file, head);
                            }

                            // The three values are stored only when stu_file is non-null, so a
                            // profile without an avatar leaves the stored nickname and phone as
                            // they were.
                            SharedPreferencesUtil.getInstance(getContext()).putSP("stu_file", stu_file);
                            SharedPreferencesUtil.getInstance(getContext()).putSP("nickname", stu_name);
                            SharedPreferencesUtil.getInstance(getContext()).putSP("phone", stu_phone);
                        }
                    }


                }
            } else {
                // error_code -1 clears all preferences, the token included, then opens login and
                // finishes the host activity. Any other error only shows msg.
                if (error_code == -1) {
                    SharedPreferencesUtil.getInstance(getContext()).clear();
                    startActivity(new Intent(getContext(), LoginActivity.class));
                    getActivity().finish();
                } else {
                    ToastUtil.showText(getContext(), msg);
                }
            }
        }
    }

    /**
     * Request failures are ignored, so the screen keeps whatever it last showed.
     */
    @Override
    public void onFaile(String msg) {

    }
}
