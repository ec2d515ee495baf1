/*
 * Edits the profile: shows the avatar, nickname and masked phone number passed in the starting
 * intent, uploads a newly picked image, and saves the nickname and avatar address together.
 * Picking starts from onViewClicked. The chosen image comes back in onActivityResult and is
 * uploaded, and the upload answer replaces file. Saving sends whatever file holds at that moment.
 * onScuess tells upload and save answers apart by bean type.
 */
package io.dcloud.chengmei.layout.my;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import io.dcloud.chengmei.R;
import io.dcloud.chengmei.base.BaseActivity;
import io.dcloud.chengmei.base.data.IView;
import io.dcloud.chengmei.bean.RegistBean;
import io.dcloud.chengmei.bean.UploadFileBean;
import io.dcloud.chengmei.presenter.my.MyPersonalPresenter;
import io.dcloud.chengmei.util.GlideUtils;
import io.dcloud.chengmei.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MultipartBody;

/**
 * 个人信息：换头像（上传后保存地址）、改昵称
 */
public class UpdateInfoActivity extends BaseActivity<MyPersonalPresenter> implements IView {
    @BindView(R.id.my_title)
    TextView title;
    @BindView(R.id.info_head)
    ImageView infoHead;
    @BindView(R.id.info_name)
    EditText infoName;
    @BindView(R.id.info_phone)
    TextView infoPhone;
    //头像地址
    private String file;

    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_update_info;
    }

    @Override
    protected void initView() {
        title.setText("个人信息");
    }

    @Override
    protected void initData() {
        basePresenter = new MyPersonalPresenter(this);
        Intent intent = getIntent();
        file = intent.getStringExtra("file");
        String phone = intent.getStringExtra("phone");
        infoName.setText(intent.getStringExtra("name"));
        // Only an 11-character phone is masked and shown; for example, 13812345678 becomes
        // 138****5678. Any other length leaves the field as the layout set it.
        if (phone != null && phone.length() == 11) {
            infoPhone.setText(phone.substring(0, 3) + "****" + phone.substring(7, 11));
        }
        showHead();
    }

    private void showHead() {
        if (!TextUtils.isEmpty(file)) {
            GlideUtils.displayRoundImg(this, file.startsWith("http://") || file.startsWith("https://") ? file : "http://" + file, infoHead);
        }
    }

    @OnClick({R.id.my_back, R.id.info_head_lin, R.id.info_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.my_back:
                finish();
                break;
            case R.id.info_head_lin:
                ImagePart.pick(this);
                break;
            case R.id.info_save:
                String name = infoName.getText().toString().trim();
                // Because of trim, a name made only of spaces counts as empty.
                if (TextUtils.isEmpty(name)) {
                    ToastUtil.showText(this, "请输入昵称");
                    return;
                }
                Map<String, Object> head = head();
                Map<String, Object> map = new HashMap<>();
                map.put("stu_name", name);
                // file may still hold the value from the intent, or be null if there was none and
                // nothing was uploaded.
                map.put("stu_file", file);
                showLoading();
                basePresenter.upload(map, head);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes are ignored.
        if (requestCode == ImagePart.PICK && resultCode == RESULT_OK && data != null) {
            MultipartBody.Part part = ImagePart.of(this, data.getData());
            // A null part means no upload is sent and no loading is shown.
            if (part != null) {
                showLoading();
                basePresenter.UploadFile(part);
            }
        }
    }

    @Override
    public void onScuess(Object o) {
        dismissLoading();
        if (o instanceof UploadFileBean) {
            UploadFileBean bean = (UploadFileBean) o;
            if (bean.getErr() == 0) {
                // Only the address changes here; the profile is stored when the user taps save.
                file = bean.getData();
                showHead();
            } else {
                ToastUtil.showText(this, bean.getMsg());
            }
        } else if (o instanceof RegistBean) {
            RegistBean bean = (RegistBean) o;
            ToastUtil.showText(this, bean.getMsg());
            if (bean.getErr() == 0) {
                // The screen closes only after a successful save.
                finish();
            }
        }
    }

    @Override
    public void onFaile(String msg) {
        dismissLoading();
        ToastUtil.showText(this, "网络异常,请稍后重试");
    }
}
