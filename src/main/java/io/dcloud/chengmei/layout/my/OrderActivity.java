/*
 * Lists the user's orders and lets an unpaid one be paid by either of two payment methods, or
 * opens a signed agreement. initData builds both presenters and requests the list. Every answer
 * comes back through onScuess, whichever presenter sent it, and onScuess tells them apart by bean
 * type. An order list refills the shared orders list, a payment answer shows its message and
 * requests the list again, and an agreement list offers the agreement names to pick from. The
 * showLoading before a payment is matched by dismissLoading in onScuess or onFaile.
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
import io.dcloud.chengmei.bean.PayBean;
import io.dcloud.chengmei.bean.WXPayBean;
import io.dcloud.chengmei.bean.cmlive.LookOrderBean;
import io.dcloud.chengmei.bean.cmmy.CmOrderListBean;
import io.dcloud.chengmei.layout.WebViewActivity;
import io.dcloud.chengmei.presenter.my.OrderDetailPresenter;
import io.dcloud.chengmei.presenter.my.OrderPayPresenter;
import io.dcloud.chengmei.util.ToastUtil;
import io.dcloud.chengmei.view.OptionBottomDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的订单：待支付的订单可去支付（支付宝 / 微信），“我的协议”查看已签协议
 */
public class OrderActivity extends BaseActivity<OrderDetailPresenter> implements IView {
    @BindView(R.id.my_title)
    TextView title;
    @BindView(R.id.my_list)
    RecyclerView list;
    @BindView(R.id.my_empty)
    TextView empty;
    /**
     * This is the same list instance the adapter was built on. onScuess refills it in place with
     * clear and addAll, so notifyDataSetChanged sees the new rows.
     */
    private final List<CmOrderListBean.DataBean> orders = new ArrayList<>();
    private BaseQuickAdapter<CmOrderListBean.DataBean, BaseViewHolder> adapter;
    private OrderPayPresenter orderPayPresenter;

    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_order;
    }

    @Override
    protected void initView() {
        title.setText("我的订单");
        adapter = new BaseQuickAdapter<CmOrderListBean.DataBean, BaseViewHolder>(R.layout.item_my_text, orders) {
            @Override
            protected void convert(BaseViewHolder holder, CmOrderListBean.DataBean item) {
                // Status 1 is the only value treated as unpaid. Any other status shows as paid and
                // hides the pay button.
                boolean unpaid = item.getStatus() == 1;
                ((TextView) holder.getView(R.id.item_title)).setText(item.getName());
                ((TextView) holder.getView(R.id.item_text)).setText("订单号：" + item.getBill_no() + "\n" + item.getCreate_at());
                ((TextView) holder.getView(R.id.item_reply)).setText("¥" + item.getPrice() + "  " + (unpaid ? "待支付" : "已支付"));
                TextView action = holder.getView(R.id.item_action);
                action.setText("去支付");
                action.setVisibility(unpaid ? View.VISIBLE : View.GONE);
                // Registers the button for child clicks, which reach the listener set on the
                // adapter below. Without this the pay button does nothing.
                holder.addOnClickListener(R.id.item_action);
            }
        };
        // position indexes orders, and that matches the rows because the adapter shows that same
        // list.
        adapter.setOnItemChildClickListener((a, view, position) -> pay(orders.get(position).getId()));
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        basePresenter = new OrderDetailPresenter(this);
        orderPayPresenter = new OrderPayPresenter(this);
        getOrder();
    }

    private void getOrder() {
        // The empty map sends no extra parameters. The answer arrives in onScuess as a
        // CmOrderListBean.
        basePresenter.getOrder(head(), new HashMap<>());
    }

    /** 选支付方式后下单；支付结果以重新读取的订单状态为准 */
    private void pay(int id) {
        OptionBottomDialog dialog = new OptionBottomDialog(this, Arrays.asList("支付宝支付", "微信支付"));
        // Positions follow the option labels: 0 calls pay, and any other position calls WXpay.
        dialog.setItemClickListener((parent, view, position, rowId) -> {
            Map<String, Object> map = new HashMap<>();
            map.put("id", id);
            // The loading view stays up until onScuess or onFaile dismisses it.
            showLoading();
            if (position == 0) {
                orderPayPresenter.pay(head(), map);
            } else {
                orderPayPresenter.WXpay(head(), map);
            }
            dialog.dismiss();
        });
    }

    @OnClick({R.id.my_back, R.id.order_agree})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.my_back:
                finish();
                break;
            case R.id.order_agree:
                basePresenter.getLookOrder(head(), new HashMap<>());
                break;
        }
    }

    @Override
    public void onScuess(Object o) {
        dismissLoading();
        if (o instanceof CmOrderListBean) {
            CmOrderListBean bean = (CmOrderListBean) o;
            // A non-zero err keeps the old rows and only shows the server's message.
            if (bean.getErr() == 0) {
                orders.clear();
                // A null data list counts as no orders, so the empty text appears.
                if (bean.getData() != null) {
                    orders.addAll(bean.getData());
                }
                adapter.notifyDataSetChanged();
                empty.setVisibility(orders.isEmpty() ? View.VISIBLE : View.GONE);
            } else {
                ToastUtil.showText(this, bean.getMsg());
            }
        } else if (o instanceof PayBean || o instanceof WXPayBean) {
            String msg = o instanceof PayBean ? ((PayBean) o).getMsg() : ((WXPayBean) o).getMsg();
            ToastUtil.showText(this, msg);
            // The row's new status comes only from the reloaded list, so a row keeps its pay
            // button until the server reports the order as paid.
            getOrder();
        } else if (o instanceof LookOrderBean) {
            List<LookOrderBean.DataBean> agreements = ((LookOrderBean) o).getData();
            // A null or empty agreement list gets a toast instead of a choice dialog.
            if (agreements == null || agreements.isEmpty()) {
                ToastUtil.showText(this, "暂无已签协议");
                return;
            }
            List<String> names = new ArrayList<>();
            // names keeps the order of agreements, so the position picked in the dialog indexes
            // agreements directly.
            for (LookOrderBean.DataBean agreement : agreements) {
                names.add(agreement.getAgr_name());
            }
            OptionBottomDialog dialog = new OptionBottomDialog(this, names);
            dialog.setItemClickListener((parent, view, position, id) -> {
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("type", 1);
                // Opens the chosen agreement's view URL in WebViewActivity.
                intent.putExtra("url", agreements.get(position).getView_url());
                startActivity(intent);
                dialog.dismiss();
            });
        }
    }

    @Override
    public void onFaile(String msg) {
        dismissLoading();
        // The server message is ignored, and the same fixed text is shown for every failure.
        ToastUtil.showText(this, "网络异常,请稍后重试");
    }
}
