/*
 * Lists upcoming live streams. initData asks the adapter to load student info, then calls update
 * with a header holding the saved token. onScuess puts the returned list into the adapter and
 * toggles the empty label. The class also has two static helpers that LookBackFragment uses too:
 * token builds the Authorization header, and failed picks a toast based on network state.
 */
package io.dcloud.chengmei.layout.home.one.liveopen;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import io.dcloud.chengmei.R;
import io.dcloud.chengmei.adapter.live.CmLiveTwoAdapter;
import io.dcloud.chengmei.base.BaseFragment;
import io.dcloud.chengmei.base.data.IView;
import io.dcloud.chengmei.bean.cmlive.CmLiveStreamBean;
import io.dcloud.chengmei.presenter.live.NewLivePresenter;
import io.dcloud.chengmei.util.NetUtil;
import io.dcloud.chengmei.util.SharedPreferencesUtil;
import io.dcloud.chengmei.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 直播预告：学员项目下的直播，可预约、可进入直播间
 */
public class LiveFragment extends BaseFragment<NewLivePresenter> implements IView {
    @BindView(R.id.home_live_list)
    RecyclerView liveList;
    @BindView(R.id.home_live_empty)
    TextView liveEmpty;
    private CmLiveTwoAdapter adapter;

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_home_live;
    }

    @Override
    protected void initView(View view) {
        liveList.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new CmLiveTwoAdapter(new ArrayList<>(), getActivity(), getActivity());
        liveList.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        basePresenter = new NewLivePresenter(this);
        //学员信息（进直播间时的昵称）
        adapter.getData();
        // Sent with an empty parameter map; only the token header goes with it.
        basePresenter.update(token(this), new HashMap<>());
    }

    /** 请求头：登录时存的 token */
    static Map<String, Object> token(BaseFragment fragment) {
        Map<String, Object> map = new HashMap<>();
        // The value saved under "token" is sent as the Authorization header unchanged.
        map.put("Authorization", SharedPreferencesUtil.getInstance(fragment.getContext()).getSP("token"));
        return map;
    }

    @Override
    public void onScuess(Object o) {
        if (o instanceof CmLiveStreamBean) {
            CmLiveStreamBean bean = (CmLiveStreamBean) o;
            if (bean.getErr() == 0) {
                // Null data or a null list count as empty, so the empty label shows instead of the
                // code failing on null.
                List<CmLiveStreamBean.DataBean.ListBean> list = bean.getData() == null || bean.getData().getList() == null
                        ? new ArrayList<>() : bean.getData().getList();
                adapter.setData(list);
                liveEmpty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
            } else {
                // On a non-zero err, the server message is shown and the current rows are kept.
                ToastUtil.showText(getContext(), bean.getMsg());
            }
        }
    }

    @Override
    public void onFaile(String msg) {
        failed(this);
    }

    /** 加载失败：区分断网与其他错误 */
    public static void failed(BaseFragment fragment) {
        // Connectivity is checked when the failure is reported, not when the request was sent.
        if (!NetUtil.isNetworkAvailable(fragment.getContext())) {
            ToastUtil.showText(fragment.getContext(), "您的网络好像出现了点问题");
        } else {
            ToastUtil.showText(fragment.getContext(), "数据加载失败");
        }
    }
}
