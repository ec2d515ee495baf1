/*
 * Lists the user's delivery addresses and opens EditAddressActivity, either empty to add an
 * address or filled from a row's data to edit one. The list is fetched in onResume, so it loads on
 * first show and again whenever the user returns from the edit screen. onScuess replaces the
 * contents of the shared addresses list in place and toggles the empty-state text.
 */
package io.dcloud.chengmei.layout.my;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import butterknife.BindView;
import butterknife.OnClick;

import io.dcloud.chengmei.R;
import io.dcloud.chengmei.base.BaseActivity;
import io.dcloud.chengmei.base.data.IView;
import io.dcloud.chengmei.bean.cmmy.CmAddressListBean;
import io.dcloud.chengmei.presenter.my.AddressPresenter;
import io.dcloud.chengmei.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 收货地址列表：新增、点“编辑”去修改 / 删除 / 设默认
 */
public class MyAddressActivity extends BaseActivity<AddressPresenter> implements IView {
    @BindView(R.id.my_title)
    TextView title;
    @BindView(R.id.my_list)
    RecyclerView list;
    @BindView(R.id.my_empty)
    TextView empty;
    /**
     * Backing list handed to the adapter at construction; it is only cleared and refilled, never
     * replaced, so the adapter keeps seeing it.
     */
    private final List<CmAddressListBean.DataBean> addresses = new ArrayList<>();
    private BaseQuickAdapter<CmAddressListBean.DataBean, BaseViewHolder> adapter;

    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_my_address;
    }

    @Override
    protected void initView() {
        title.setText("收货地址");
        adapter = new BaseQuickAdapter<CmAddressListBean.DataBean, BaseViewHolder>(R.layout.item_my_address, addresses) {
            @Override
            protected void convert(BaseViewHolder holder, CmAddressListBean.DataBean item) {
                ((TextView) holder.getView(R.id.address_name)).setText(item.getName() + "  " + item.getPhone());
                ((TextView) holder.getView(R.id.address_detail)).setText(item.getArea() + " " + item.getAddress());
                // Only an is_default of 1 shows the default badge; any other value hides it, which
                // also resets recycled rows.
                holder.getView(R.id.address_default).setVisibility(item.getIs_default() == 1 ? View.VISIBLE : View.GONE);
                // Registers the edit control for child clicks; it is the only one registered, so
                // the listener below does not check the view ID.
                holder.addOnClickListener(R.id.address_edit);
            }
        };
        // position indexes addresses directly, which matches the adapter because the adapter was
        // built on the same list.
        adapter.setOnItemChildClickListener((a, view, position) -> {
            CmAddressListBean.DataBean item = addresses.get(position);
            Intent intent = new Intent(this, EditAddressActivity.class);
            // Every field of the row is passed as an extra so the edit screen can prefill it, with
            // is_default sent as the raw number.
            intent.putExtra("id", item.getId());
            intent.putExtra("name", item.getName());
            intent.putExtra("phone", item.getPhone());
            intent.putExtra("area", item.getArea());
            intent.putExtra("address", item.getAddress());
            intent.putExtra("is_default", item.getIs_default());
            startActivity(intent);
        });
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // Only the presenter is created here; the request waits for onResume, which relies on this
        // having run first.
        basePresenter = new AddressPresenter(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 从编辑页回来时重新读取
        Map<String, Object> head = head();
        basePresenter.getAddress(head);
    }

    @OnClick({R.id.my_back, R.id.address_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.my_back:
                finish();
                break;
            case R.id.address_add:
                // Adding opens the edit screen without any extras, unlike the edit path above.
                goTo(EditAddressActivity.class);
                break;
        }
    }

    @Override
    public void onScuess(Object o) {
        if (o instanceof CmAddressListBean) {
            CmAddressListBean bean = (CmAddressListBean) o;
            if (bean.getErr() == 0) {
                addresses.clear();
                if (bean.getData() != null) {
                    addresses.addAll(bean.getData());
                }
                adapter.notifyDataSetChanged();
                empty.setVisibility(addresses.isEmpty() ? View.VISIBLE : View.GONE);
            } else {
                ToastUtil.showText(this, bean.getMsg());
            }
        }
    }

    @Override
    public void onFaile(String msg) {
        ToastUtil.showText(this, "网络异常,请稍后重试");
    }
}
