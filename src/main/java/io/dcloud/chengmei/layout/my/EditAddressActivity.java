/*
 * Adds or edits a delivery address. An intent id above zero means edit: the form is filled from
 * intent extras and delete is offered; a missing or zero id means add, and delete is hidden. save
 * checks the fields and then sends an add or an update, while delete first asks for confirmation.
 * All three requests answer through onScuess, which shows the server message and closes the screen
 * on success.
 */
package io.dcloud.chengmei.layout.my;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import io.dcloud.chengmei.R;
import io.dcloud.chengmei.base.BaseActivity;
import io.dcloud.chengmei.base.data.IView;
import io.dcloud.chengmei.bean.RegistBean;
import io.dcloud.chengmei.presenter.my.EditAddressPresenter;
import io.dcloud.chengmei.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 新增 / 编辑收货地址（带 id 时为编辑，可删除）
 */
public class EditAddressActivity extends BaseActivity<EditAddressPresenter> implements IView {
    @BindView(R.id.my_title)
    TextView title;
    @BindView(R.id.edit_name)
    EditText editName;
    @BindView(R.id.edit_phone)
    EditText editPhone;
    @BindView(R.id.edit_area)
    EditText editArea;
    @BindView(R.id.edit_address)
    EditText editAddress;
    @BindView(R.id.edit_default)
    CheckBox editDefault;
    @BindView(R.id.edit_delete)
    TextView editDelete;
    /**
     * Zero means a new address; the id travels in update and delete requests only.
     */
    private int id;

    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_edit_address;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        basePresenter = new EditAddressPresenter(this);
        Intent intent = getIntent();
        id = intent.getIntExtra("id", 0);
        if (id > 0) {
            title.setText("编辑收货地址");
            editName.setText(intent.getStringExtra("name"));
            editPhone.setText(intent.getStringExtra("phone"));
            editArea.setText(intent.getStringExtra("area"));
            editAddress.setText(intent.getStringExtra("address"));
            // The checkbox is ticked only when is_default is exactly 1.
            editDefault.setChecked(intent.getIntExtra("is_default", 0) == 1);
        } else {
            title.setText("新增收货地址");
            editDelete.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.my_back, R.id.edit_save, R.id.edit_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.my_back:
                finish();
                break;
            case R.id.edit_save:
                save();
                break;
            case R.id.edit_delete:
                new AlertDialog.Builder(this).setMessage("确定删除该地址？")
                        .setPositiveButton(R.string.sure, (dialog, which) -> {
                            Map<String, Object> map = new HashMap<>();
                            map.put("id", id);
                            basePresenter.deleteAddress(head(), map);
                        })
                        .setNegativeButton(R.string.quxiao, null).show();
                break;
        }
    }

    private void save() {
        String name = editName.getText().toString().trim();
        String phone = editPhone.getText().toString().trim();
        String area = editArea.getText().toString().trim();
        String address = editAddress.getText().toString().trim();
        // Checks run in form order and stop at the first failure, so one tap shows at most one
        // toast.
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showText(this, "请输入收货人");
            return;
        }
        // The phone must be a 1 followed by exactly ten digits, 11 in all; ten digits, a different
        // first digit or any non-digit fails.
        if (!phone.matches("1\\d{10}")) {
            ToastUtil.showText(this, "请输入正确的手机号");
            return;
        }
        if (TextUtils.isEmpty(area)) {
            ToastUtil.showText(this, "请输入所在地区");
            return;
        }
        if (TextUtils.isEmpty(address)) {
            ToastUtil.showText(this, "请输入详细地址");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("name", name);
        map.put("phone", phone);
        map.put("area", area);
        map.put("address", address);
        map.put("is_default", editDefault.isChecked() ? 1 : 0);
        // Update differs from add only by the id in the body.
        if (id > 0) {
            map.put("id", id);
            basePresenter.updateAddress(head(), map);
        } else {
            basePresenter.addAddress(head(), map);
        }
    }

    @Override
    public void onScuess(Object o) {
        if (o instanceof RegistBean) {
            RegistBean bean = (RegistBean) o;
            // The message is shown on both success and failure; err 0 closes the screen, and any
            // other value keeps the form open for another try.
            ToastUtil.showText(this, bean.getMsg());
            if (bean.getErr() == 0) {
                finish();
            }
        }
    }

    @Override
    public void onFaile(String msg) {
        // The failure text is fixed, and msg is not shown.
        ToastUtil.showText(this, "网络异常,请稍后重试");
    }
}
