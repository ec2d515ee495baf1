/*
 * Binds live-course rows into a RecyclerView and picks a state for each row (live, starting soon,
 * bookable, already booked, far off) from its live_states value and its start and end timestamps.
 * A tap on a live row checks storage and audio permissions, turns the row's view URL into a
 * parameter map with parseUrl, copies room, user and token values into fields with
 * initEditTextInfo, then logs in through DWLive in doLiveLogin, whose success callback opens
 * LivePlayActivity. Booking taps call to_order, and getData asks for the user's profile; both go
 * through LiveDirePresenter, with this adapter as its IView, so onScuess receives the booking
 * result and the profile values (stu_file, stu_name) that login later uses for avatar and viewer
 * name. Because these steps talk only through shared fields, parseUrl must run before
 * initEditTextInfo, and that before doLiveLogin.
 */
package io.dcloud.chengmei.adapter.live;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bokecc.dwlivedemo.activity.LivePlayActivity;
import com.bokecc.sdk.mobile.live.DWLive;
import com.bokecc.sdk.mobile.live.DWLiveLoginListener;
import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.LoginInfo;
import com.bokecc.sdk.mobile.live.pojo.PublishInfo;
import com.bokecc.sdk.mobile.live.pojo.RoomInfo;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.pojo.Viewer;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import io.dcloud.chengmei.R;
import io.dcloud.chengmei.base.Constants;
import io.dcloud.chengmei.base.data.IView;
import io.dcloud.chengmei.bean.RegistBean;
import io.dcloud.chengmei.bean.cmcourse.CmPersonalBean;
import io.dcloud.chengmei.bean.cmlive.CmLiveStreamBean;
import io.dcloud.chengmei.presenter.live.LiveDirePresenter;
import io.dcloud.chengmei.util.DateUtil;
import io.dcloud.chengmei.util.LogUtils;
import io.dcloud.chengmei.util.NetUtil;
import io.dcloud.chengmei.util.SharedPreferencesUtil;
import io.dcloud.chengmei.util.ToastUtil;
import io.dcloud.chengmei.view.AuthorityDialog;
import io.dcloud.chengmei.view.RoundedBackgroundSpan;

import java.text.ParseException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements IView so that the LiveDirePresenter instances built in getData and to_order report
 * back through onScuess and onFaile on this same adapter.
 */
public class CmLiveTwoAdapter extends RecyclerView.Adapter implements IView {
    public Context mContext;

    private String s_name;
    private int live_states;
    private String live_instructor;
    private String names;
    private OnItemClickListener mListener;
    private EventT event;
    private Map<String, String> map;
    private String roomid;
    private String userId;
    private String viewname;
    private String passward;
    private String live_bao_app_id;
    private String live_bao_app_secret;
    private String live_bao_user_id;
    private int positions;
    String passwardStr = "密码";
    /**
     * Key names looked up in the map that parseUrl builds; initEditTextInfo reads roomid, userid
     * and viewername with them.
     */
    String userIdStr = "userid";
    String roomIdStr = "roomid";
    String viewNameStr = "viewername";

    private List<CmLiveStreamBean.DataBean.ListBean> listBean;
    /**
     * Both products are computed in int before widening to long; the larger one, 3*24*60*60*1000 =
     * 259,200,000, still fits in an int, and 30*60*1000 gives 1,800,000 ms.
     */
    public static final long THIRTY_MINUTES = 30 * 60 * 1000;
    // 三天的毫秒数
    public static final long THREE_DAY = 3 * 24 * 60 * 60 * 1000;
    private String s_name1;
    private Drawable d;
    private RoundedBackgroundSpan span;
    private String cord_name;
    private View mRoot;
    private String live_courseware;
    private String stu_name;
    private String stu_phones;
    private String stu_file;
    private Activity activity;
    private String cla_url;

    /**
     * The list is held by reference, not copied. The Activity is kept beside the Context because
     * doLiveLogin reads its window and AuthorityDialog is built with it.
     */
    public CmLiveTwoAdapter(List<CmLiveStreamBean.DataBean.ListBean> listBean, Context context, Activity activity) {
        this.listBean = listBean;
        this.mContext = context;
        this.activity=activity;

    }


    public CmLiveTwoAdapter setEvent(EventT event) {
        this.event = event;
        return this;
    }

    /**
     * Replaces the list reference and redraws every row; click listeners bound earlier index by
     * position, so after the rebind they read from the new list.
     */
    public void setData(List<CmLiveStreamBean.DataBean.ListBean> listBean) {
        this.listBean = listBean;
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with false gives the row the parent's layout params while leaving
        // attachment to RecyclerView.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_new_live_two, parent, false);
        return new HandViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only ever creates HandViewHolder.
        HandViewHolder handviewholder = (HandViewHolder) holder;
        // These are adapter-wide fields, not per-row state. Each bind overwrites them; the ones the
        // login callback reads (instructor, courseware, class url) are set only by a click on a
        // live row.
        s_name = listBean.get(position).getS_name();
        String ss_name = listBean.get(position).getSs_name();
        live_states = listBean.get(position).getLive_states();
        int years = listBean.get(position).getYears();
        String instructor = listBean.get(position).getLive_instructor();
        handviewholder.hand_name.setText("主讲人：" + instructor);
        int live_lat = listBean.get(position).getLive_lat();
        int live_eat = listBean.get(position).getLive_eat();
        //格式转换开始时间
        String begin = DateUtil.getStringTimess(live_lat);
        String end = DateUtil.getStringEnd(live_eat);

        int is_msg = listBean.get(position).getIs_msg();
        listBean.get(position).getLive_id();

        //课程表
        handviewholder.history_schedule.setText(begin + "-" + end);
        cord_name = listBean.get(position).getLive_courseware();
        handviewholder.history_text.setText(cord_name);

        listBean.get(position).getLive_viewurl();
        //获取当前时间与开播时间比对
        long curData = System.currentTimeMillis() / 1000;
        long l = curData;
        // The current time is cut to whole seconds and narrowed to int so it can go to the same
        // DateUtil formatters that take the int timestamps live_lat and live_eat.
        int i = new Long(l).intValue();
        //格式转换当前时间
        String curDatas = DateUtil.getStringTimes(i);
        String starDatas = DateUtil.getStringTimes(live_lat);
        String longDatas = DateUtil.getStringTimes(live_eat);

        DateUtil.timeComparesDay(curDatas, longDatas);
        // This local shadows the field of the same name; both hold this row's value, and the
        // switch reads the local.
        int live_states = listBean.get(position).getLive_states();
        //复用的条目先去掉上一行的点击，免得点到别的直播
        handviewholder.state.setOnClickListener(null);
        handviewholder.state_text.setOnClickListener(null);
        handviewholder.state_text.setClickable(false);
        // 0 means live now, 1 means not started; any other value takes the default branch.
        switch (live_states) {
            case 0:
                handviewholder.state_img.setVisibility(View.VISIBLE);
                // RESOURCE caches the decoded image on disk, so recycled rows reload the live
                // animation without decoding it again.
                RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                Glide.with(mContext)
                        .load(R.drawable.live_dong_img)
                        .apply(options)
                        .into(handviewholder.state_img);
                handviewholder.state_img.setVisibility(View.VISIBLE);
                handviewholder.state_text.setText("正在直播");
                // Rows missing both names hide the title. Otherwise, for example, ss_name "A",
                // s_name "B" and years 3 give "A | 3B", and years 0 gives "A | B".
                if (TextUtils.isEmpty(ss_name) && TextUtils.isEmpty(s_name)) {
                    handviewholder.histoey_course_name.setVisibility(View.GONE);
                } else {
                    if (years != 0) {
                        names = ss_name + " | " + years + s_name;
                    } else {
                        names = ss_name + " | " + s_name;
                    }
                    handviewholder.histoey_course_name.setVisibility(View.VISIBLE);
                    handviewholder.histoey_course_name.setLineSpacing(12, 1.0f);
                    handviewholder.histoey_course_name.setText(names);
                }
                //默认存储登录数据
                writeSharePreference();
                handviewholder.state.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Login goes ahead only when all three permissions are granted; missing
                        // any one shows the dialog asking for all three.
                        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                                && ContextCompat.checkSelfPermission(mContext, Manifest.permission
                                .WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED&& ContextCompat.checkSelfPermission(mContext, Manifest.permission
                                .RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                            listBean.get(position).getLive_platform();
                            // Reads the row through the position captured at bind time; the fields
                            // set next are what the onLogin callback later puts into the intent.
                            CmLiveStreamBean.DataBean.ListBean listBean1 = listBean.get(position);
                            live_courseware = listBean1.getLive_courseware();
                            live_instructor = listBean1.getLive_instructor();
                            cla_url = listBean1.getCla_url();
                            String liveViewUrl = listBean1.getLive_viewurl();
                            map = parseUrl(liveViewUrl);
                            // Must follow parseUrl, whose map it reads, and precede doLiveLogin,
                            // which reads the room, user and token it sets.
                            initEditTextInfo();
                            doLiveLogin();
                        } else {
                            new AuthorityDialog("视频直播", activity, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission
                                    .WRITE_EXTERNAL_STORAGE,Manifest.permission.RECORD_AUDIO).show();
                        }
                    }
                });
                break;
            case 1://未开播
                handviewholder.histoey_course_name.setVisibility(View.VISIBLE);
                try {
                    //比较小时与分钟
                    long time = DateUtil.getTime(curDatas, starDatas);
                    // goDate compares the two times formatted by day; 3 or more days out shows
                    // 敬请期待, with no booking button.
                    int goDate = DateUtil.main(DateUtil.getStringTimesss(i), DateUtil.getStringTimesss(live_lat));
                    long abs = time + 1;
                    if (abs>30||abs<=0){
                        //三天及以上显示敬请期待
                        if (goDate >= 3) {
                            handviewholder.state_img.setVisibility(View.GONE);
                            handviewholder.state_text.setText("敬请期待");
                            if (years != 0) {
                                names = ss_name + " | " + years + s_name;
                            } else {
                                names = ss_name + " | " + s_name;
                            }
                            handviewholder.histoey_course_name.setLineSpacing(12, 1.0f);
                            handviewholder.histoey_course_name.setText(names);
                        } //开课时间未到
                        else if (abs > 30 && goDate < 3) {
                            //开课三天以内
                            handviewholder.state_img.setVisibility(View.GONE);
                            if (years != 0) {
                                names = ss_name + " | " + years + s_name;
                            } else {
                                names = ss_name + " | " + s_name;
                            }
                            //先查询是否已预约了，以标识
                            if (is_msg == 1) {
                                handviewholder.state_img.setVisibility(View.GONE);
                                handviewholder.state_text.setText("已预约");
                            } else {
                                handviewholder.state_text.setText("预约");
                                // The row's own copy of the title, because the names field is
                                // overwritten by whichever row binds next.
                                String rowNames = names;
                                //预约提醒
                                handviewholder.state_text.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // With no network the request is not sent and the row
                                        // keeps its button.
                                        boolean isAvailable = NetUtil.isNetworkAvailable(mContext);
                                        if (isAvailable) {
                                            int live_id = listBean.get(position).getLive_id();
                                            // is_msg here is the value captured when the row was
                                            // bound. Only 2 flips the row to "已预约" locally and
                                            // takes no more taps; any other value just sends the
                                            // booking request.
                                            if (is_msg == 2) {
                                                // The request is sent first, and the row then shows
                                                // 已预约 locally without waiting for the server's
                                                // reply, which onScuess reports as a toast.
                                                to_order(live_id);
                                                handviewholder.state_img.setVisibility(View.GONE);
                                                handviewholder.state_text.setText("已预约");
                                                // Removing the listener stops a second booking
                                                // request from the same row.
                                                handviewholder.state_text.setOnClickListener(null);
                                                //更改预约状态值
                                                listBean.get(position).setIs_msg(1);
                                                handviewholder.histoey_course_name.setLineSpacing(12, 1.0f);
                                                handviewholder.histoey_course_name.setText(rowNames);
                                            } else {
                                                to_order(live_id);
                                            }
                                        } else {
                                            ToastUtil.showText(mContext, "网络不可用，请检查网络");
                                        }
                                    }
                                });
                            }

                            handviewholder.histoey_course_name.setLineSpacing(12, 1.0f);
                            handviewholder.histoey_course_name.setText(names);
                        }
                    }else {
                        handviewholder.state_img.setVisibility(View.GONE);
                        handviewholder.state_text.setText("即将开播");
                        if (years != 0) {
                            names = ss_name + " | " + years + s_name;
                        } else {
                            names = ss_name + " | " + s_name;
                        }
                        handviewholder.histoey_course_name.setLineSpacing(12, 1.0f);
                        handviewholder.histoey_course_name.setText(names);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;
            // States other than 0 and 1 only hide the course name; the state views keep the text and
            // image the recycled holder last showed, though not its taps.
            default:
                handviewholder.histoey_course_name.setVisibility(View.GONE);
        }
        // The empty listener makes the whole row clickable with no action.
        handviewholder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    private void doLiveLogin() {
        // mRoot is looked up from the Activity's decor view by R.id.content.
        mRoot = activity.getWindow().getDecorView().findViewById(R.id.content);

        LoginInfo loginInfo = new LoginInfo();
        loginInfo.setRoomId(roomid);
        loginInfo.setUserId(userId);
        //给观众的名称设置为手机号
        String createuserid = SharedPreferencesUtil.getInstance(mContext).getSP("phone");
        if (!TextUtils.isEmpty(stu_name)) {
            // An 11-character value is masked as the first 3 and last 4 characters around four
            // stars, e.g. "abcdefghijk" becomes "abc****hijk"; a value of any other length leaves
            // stu_phones at its previous value.
            if (stu_name.length() == 11) {
                String stub_name = stu_name.substring(0, 3);
                String stul_name = stu_name.substring(7, 11);
                stu_phones = stub_name + "****" + stul_name;
            }
        } else {
            //显示自己的手机号(观众)
            if (createuserid.length() == 11) {
                String stub_name = createuserid.substring(0, 3);
                String stul_name = createuserid.substring(7, 11);
                stu_phones = stub_name + "****" + stul_name;
            }
        }
        loginInfo.setViewerName(stu_phones);
        // passward, taken from the userid parameter by initEditTextInfo, is sent as the viewer
        // token.
        loginInfo.setViewerToken(passward);

        // The listener and login info are registered first and startLogin then runs the login, so
        // every field read here must already be set from the clicked row.
        DWLive.getInstance().setDWLiveLoginParams(new DWLiveLoginListener() {
            @Override
            public void onLogin(TemplateInfo templateInfo, Viewer viewer, RoomInfo roomInfo, PublishInfo publishInfo) {
                //存储登录数据
                writeSharePreference();
                Intent intent = new Intent(mContext, LivePlayActivity.class);
                intent.putExtra("headurl", stu_file != null && (stu_file.startsWith("http://") || stu_file.startsWith("https://")) ? stu_file : "http://" + stu_file);
                intent.putExtra("name", live_instructor);
                intent.putExtra("class_type", live_courseware);
                intent.putExtra("class_url", cla_url);
                mContext.startActivity(intent);
            }

            @Override
            public void onException(DWLiveException e) {
                // The callback can arrive off the main thread, so toasts go through
                // toastOnUiThread; messages containing 登录失败 are shown as a network message
                // instead.
                if (e.getLocalizedMessage().contains("登录失败")) {
                    toastOnUiThread("网络不可用,请检查网络");
                } else {
                    toastOnUiThread(e.getLocalizedMessage());
                }

            }

        }, loginInfo);
        //创建登录
        DWLive.getInstance().startLogin();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }


    @Override
    public int getItemCount() {
        return listBean.size();
    }

    /**
     * Caches the row's views once, so binding does not repeat findViewById.
     */
    final class HandViewHolder extends RecyclerView.ViewHolder {
        TextView histoey_course_name;//课程名称
        TextView history_text;//课程内容
        TextView history_schedule;//课程日期
        TextView hand_name;//主讲人
        RelativeLayout state;//进入直播
        ImageView state_img;//正在直播显示
        TextView state_text;//正在直播
        RelativeLayout live_rl;


        public HandViewHolder(View itemView) {
            super(itemView);
            histoey_course_name = (TextView) itemView.findViewById(R.id.histoey_course_name);
            history_text = (TextView) itemView.findViewById(R.id.history_text);
            history_schedule = (TextView) itemView.findViewById(R.id.history_schedule);
            hand_name = (TextView) itemView.findViewById(R.id.hand_name_text);
            state = (RelativeLayout) itemView.findViewById(R.id.state);
            state_img = (ImageView) itemView.findViewById(R.id.state_img);
            state_text = (TextView) itemView.findViewById(R.id.state_text);
            live_rl = (RelativeLayout) itemView.findViewById(R.id.live_rl);
        }
    }


    /**
     * Stores the current login fields under fixed keys; the username and password keys always
     * receive the constant values "s" and "1".
     */
    private void writeSharePreference() {
        SharedPreferencesUtil.getInstance(mContext).putSP("liveuid", userId);
        SharedPreferencesUtil.getInstance(mContext).putSP("liveroomid", roomid);
        SharedPreferencesUtil.getInstance(mContext).putSP("liveusername", "s");
        SharedPreferencesUtil.getInstance(mContext).putSP("livepassword", "1");
    }


    public interface EventT {
        public abstract void joinClass(List listBean, int position);
    }

    /**
     * Sends the stored token as the Authorization entry; the profile reply reaches onScuess as a
     * CmPersonalBean and sets stu_file and stu_name for later logins.
     */
    public void getData() {
        LiveDirePresenter wnLivePresenter = new LiveDirePresenter(this);
        String token = SharedPreferencesUtil.getInstance(mContext).getSP("token");
        Map<String, Object> stringObjectMap = new HashMap<>();
        stringObjectMap.put("Authorization", token);
        wnLivePresenter.postCode(stringObjectMap);
    }

    /**
     * The token goes in the header map and the live id in the body map; the reply reaches onScuess
     * as a RegistBean.
     */
    public void to_order(int live_id) {
        LiveDirePresenter wnLivePresenter = new LiveDirePresenter(this);
        String token = SharedPreferencesUtil.getInstance(mContext).getSP("token");
        Map<String, Object> stringObjectMap = new HashMap<>();
        stringObjectMap.put("Authorization", token);
        Map<String, Object> maps = new HashMap<>();
        maps.put("id", live_id);
        wnLivePresenter.to_Order(stringObjectMap, maps);
    }

    @Override
    public void onScuess(Object data) {
        // One callback serves both requests, so the result is told apart by its type.
        if (data instanceof CmPersonalBean) {
            CmPersonalBean personalBean = (CmPersonalBean) data;
            List<CmPersonalBean.ListBean> listBean = personalBean.getList();
            int err = personalBean.getErr();
            if (err == 0 && listBean != null && listBean.size() > 0) {
                // Each pass overwrites the two fields, so the last list entry wins.
                for (int i = 0; i < listBean.size(); i++) {
                    stu_file = listBean.get(i).getStu_file();
                    stu_name = listBean.get(i).getStu_phone();
                }
            }
        } else if (data instanceof RegistBean) {
            RegistBean registBean = (RegistBean) data;
            int err = registBean.getErr();
            String msg = registBean.getMsg();
            // err 0 means the booking succeeded; any other code shows the server's message.
            if (err == 0) {
                ToastUtil.showText(mContext, "预约成功,请注意开播提醒");
            } else {
                ToastUtil.showText(mContext, msg);
            }
        }
    }

    @Override
    public void onFaile(String error) {
        netError(error);
    }

    public void netError(String error) {
        // Errors containing Constants.hostError are shown as a network-unavailable message, and
        // all others as they are.
        if (error.contains(Constants.hostError)) {
            ToastUtil.showText(mContext, "网络不可用,请检查网络");
        } else {
            ToastUtil.showText(mContext, error);
        }
    }

    protected boolean checkOnMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * 在主线程显示消息
     */
    public void toastOnUiThread(final String msg) {

        // Off the main thread the toast is posted to a Handler on the main Looper; on it, the
        // toast is shown at once.
        if (!checkOnMainThread()) {
            Handler mainThread = new Handler(Looper.getMainLooper());
            mainThread.post(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showText(mContext, msg);
                    Log.d("TAG", "onScuess: 2222222" + msg);
                }
            });

        } else {
            ToastUtil.showText(mContext, msg);
            Log.d("TAG", "onScuess: 3333333" + msg);


        }
    }

    /**
     * Must run after parseUrl and before doLiveLogin, because login reads roomid, userId and
     * passward from the fields set here. Keys that are missing leave the fields null, not at
     * whatever an earlier click stored.
     */
    private void initEditTextInfo() {
        /**数据绑定**/
        roomid = null; userId = null; passward = null;
        if (map.containsKey(roomIdStr)) {
            roomid = map.get(roomIdStr);
        }
        if (map.containsKey(userIdStr)) {
            String userid = map.get(userIdStr);

            // Keeps the text before the first " 密码" and re-reads strings[0] on every pass, e.g.
            // "u1 密码:p1" gives userId "u1".
            String[] strings = userid.split(" 密码");
            for (int i = 0; i < strings.length; i++) {
                if (strings.length > 0) {
                    userId = strings[0];
                }
            }
        }


        // viewname is set here, but the viewer name that doLiveLogin sends comes from stu_phones
        // instead.
        if (map.containsKey(viewNameStr)) {
            viewname = map.get(viewNameStr);
        }
        if (map.containsKey(userIdStr)) {
            String password = map.get(userIdStr);//获取密码
            // Keeps the last piece after splitting on "密码:", so "u1 密码:p1" gives "p1"; a value
            // without the marker becomes the whole token.
            String[] spl = password.split("密码:");
            for (int i = 0; i < spl.length; i++) {
                passward = spl[i];
            }
        }
    }

    private Map<String, String> parseUrl(String url) {
        Map<String, String> paramValueMap = new HashMap<>();
        // 提取其中的参数部分
        String paramsStr = url.substring(url.indexOf("?") + 1, url.length());
        String[] params = paramsStr.split("&");
        // A query with fewer than two '&'-separated parts gives an empty map.
        if (params.length < 2) {
            return paramValueMap;
        }
        for (String param : params) {
            // A parameter like "a=b=c" splits into three parts, and only "b" is kept as the value
            // of "a".
            String[] pair = param.split("=");
            if (pair.length < 2) {
                // A parameter with no '=' is stored with an empty value under its whole text.
                paramValueMap.put(pair[0], "");
                LogUtils.e(pair[0]);
            } else {
                // 只记录参数名，参数值中可能带有密码
                LogUtils.e(pair[0]);
                paramValueMap.put(pair[0], pair[1]);
            }
           // Each piece around "密码" is also added as a key with an empty value, e.g. "userid=u1
           // 密码:p1" adds keys "userid=u1 " and ":p1"; a parameter without the marker adds itself
           // whole, so lookups by plain names are unaffected.
           String[] passwords= param.split("密码");
            for (int i = 0; i < passwords.length; i++) {

                paramValueMap.put(passwords[i],"");
            }

        }
        return paramValueMap;
    }



    public interface OnItemClickListener {
        void OnItemClick(View view, int position);
    }

    //图片与文字垂直居中的ImageSpan
    public class CenterAlignImageSpan extends ImageSpan {

        public CenterAlignImageSpan(Drawable d) {
            super(d);
        }

        public CenterAlignImageSpan(Bitmap b) {
            super(b);
        }

        /**
         * Centers the drawable on the middle of the text's ascent and descent instead of the
         * baseline. For y 100, ascent -40, descent 10 and a drawable bottom of 20, (110 + 60) / 2
         * - 10 = 75, shifted up 3 to 72; save and restore keep this translation away from later
         * drawing.
         */
        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
            Drawable drawable = getDrawable();
            Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
            int translateY = (y + fontMetricsInt.descent + y + fontMetricsInt.ascent) / 2 - drawable.getBounds().bottom / 2;
            canvas.save();
            canvas.translate(x, translateY - 3);
            drawable.draw(canvas);
            canvas.restore();
        }
    }

}
