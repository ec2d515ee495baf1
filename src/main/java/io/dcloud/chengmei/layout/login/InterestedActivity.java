/*
 * Loads the list of projects, lets the user tick several in a multiple-choice list, and uploads
 * the chosen ids. A successful upload stores the choice in SharedPreferences, marks user_info as
 * having chosen, and closes the screen, first returning to HomeActivity when the intent extra type
 * is 1. Shared fields tie the steps together: onScuess fills projects when the list loads,
 * onViewClicked copies ticked rows into chosen and builds likePid, and the save reply reads both.
 */
package io.dcloud.chengmei.layout.login;

import android.content.Intent;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import butterknife.BindView;
import butterknife.OnClick;

import io.dcloud.chengmei.R;
import io.dcloud.chengmei.base.BaseActivity;
import io.dcloud.chengmei.base.Constants;
import io.dcloud.chengmei.base.data.IView;
import io.dcloud.chengmei.bean.RegistBean;
import io.dcloud.chengmei.bean.cmbean.CmInterestBean;
import io.dcloud.chengmei.layout.home.HomeActivity;
import io.dcloud.chengmei.presenter.my.InterestedPresenter;
import io.dcloud.chengmei.util.GsonUtil;
import io.dcloud.chengmei.util.SharedPreferencesUtil;
import io.dcloud.chengmei.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 选择兴趣项目：选好后保存，type 1 时进入首页
 */
public class InterestedActivity extends BaseActivity<InterestedPresenter> implements IView {
    @BindView(R.id.interested_list)
    ListView interestedList;
    @BindView(R.id.interested_sure)
    Button interestedSure;
    /**
     * projects and the adapter's name list share indices, so a checked list position maps straight
     * back to a project.
     */
    private final List<CmInterestBean.DataBean> projects = new ArrayList<>();
    private final List<CmInterestBean.DataBean> chosen = new ArrayList<>();
    private String likePid;//选中的项目 id，逗号分隔

    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_interested;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        basePresenter = new InterestedPresenter(this);
        basePresenter.intest();
    }

    @OnClick(R.id.interested_sure)
    public void onViewClicked(View view) {
        // chosen is rebuilt on every tap, so a repeated tap never carries over an earlier
        // selection.
        chosen.clear();
        StringBuilder like_pid = new StringBuilder();
        SparseBooleanArray checked = interestedList.getCheckedItemPositions();
        for (int i = 0; i < projects.size(); i++) {
            if (checked.get(i)) {
                chosen.add(projects.get(i));
                // Ids are joined in list order with commas and no trailing comma: ticking rows
                // whose ids are 7 and 9 gives "7,9", and ticking nothing sends an empty string.
                like_pid.append(like_pid.length() > 0 ? "," : "").append(projects.get(i).getId());
            }
        }
        HashMap<String, Object> header = head();
        HashMap<String, Object> map = new HashMap<>();
        // Kept in a field because the save reply, arriving later in onScuess, writes the same
        // value to storage.
        likePid = like_pid.toString();
        map.put("like_pid", likePid);
        basePresenter.up_like_pid(header, map);
    }

    @Override
    public void onScuess(Object obj) {
        // The two requests are told apart by reply type: CmInterestBean is the project list,
        // RegistBean is the result of saving the choice.
        if (obj instanceof CmInterestBean) {
            CmInterestBean bean = (CmInterestBean) obj;
            if (bean.getErr() == 0 && bean.getData() != null) {
                // Replacing the whole list keeps projects and the adapter in step if the list
                // loads more than once.
                projects.clear();
                projects.addAll(bean.getData());
                List<String> names = new ArrayList<>();
                for (CmInterestBean.DataBean project : projects) {
                    names.add(project.getName());
                }
                interestedList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
            } else {
                ToastUtil.showText(this, bean.getMsg());
            }
        } else if (obj instanceof RegistBean) {
            RegistBean regist = (RegistBean) obj;
            if (regist.getErr() == 0) {
                //选中的项目与登录返回的 p_list 同样存入 like_list，最后一项为体验项目
                SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance(this);
                sp.putSP("like_list", GsonUtil.toJsonStr(chosen));
                sp.putSP("inte_pid", likePid);
                sp.putSP(Constants.trialPid, "" + chosen.get(chosen.size() - 1).getId());
                //已选兴趣也记入 user_info：离线启动时 MainActivity.onFaile 据此进入首页
                JsonObject info = JsonParser.parseString(sp.getSP("user_info")).getAsJsonObject();
                info.addProperty("is_select", 2);
                info.addProperty("like_pid", likePid);
                sp.putSP("user_info", info.toString());
                if (getIntent().getIntExtra("type", 0) == 1) {
                    //从首页课程页打开时回到已有的首页
                    startActivity(new Intent(this, HomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                }
                // A successful save closes the screen whatever type is; on an error it stays open
                // with the server message.
                finish();
            } else {
                ToastUtil.showText(this, regist.getMsg());
            }
        }
    }

    @Override
    public void onFaile(String msg) {
        ToastUtil.showText(this, getString(R.string.login_net_error));
    }
}
