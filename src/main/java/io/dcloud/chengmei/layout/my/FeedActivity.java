/*
 * Runs the feedback screen: the user types text, picks pictures that are uploaded one at a time,
 * then submits the text together with the uploaded picture addresses, while a list below shows
 * earlier feedback and any replies. Two presenters share this activity as their IView. The base
 * presenter uploads files and submits feedback, and the list presenter fetches the history. Every
 * reply arrives in onScuess, which tells them apart by bean type. The images list is shared by the
 * picture strip, the upload callback and the submit step, so what the strip shows is what submit
 * sends.
 */
package io.dcloud.chengmei.layout.my;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import butterknife.BindView;
import butterknife.OnClick;

import io.dcloud.chengmei.R;
import io.dcloud.chengmei.adapter.MyImageAdapter;
import io.dcloud.chengmei.base.BaseActivity;
import io.dcloud.chengmei.base.data.IView;
import io.dcloud.chengmei.bean.RegistBean;
import io.dcloud.chengmei.bean.UploadFileBean;
import io.dcloud.chengmei.bean.cmmy.CmFeedListBean;
import io.dcloud.chengmei.presenter.my.FeedListPresenter;
import io.dcloud.chengmei.presenter.my.FeedPresenter;
import io.dcloud.chengmei.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

/**
 * 意见反馈：写内容、加图片（先上传）后提交，下面是我的反馈和回复
 */
public class FeedActivity extends BaseActivity<FeedPresenter> implements IView {
    @BindView(R.id.my_title)
    TextView title;
    @BindView(R.id.feed_content)
    EditText feedContent;
    @BindView(R.id.feed_imgs)
    RecyclerView feedImgs;
    @BindView(R.id.my_list)
    RecyclerView list;
    @BindView(R.id.my_empty)
    TextView empty;
    //已上传的图片地址
    private final List<String> images = new ArrayList<>();
    /**
     * Backing list of feedAdapter; it is cleared and refilled in place so the adapter keeps the
     * same list object.
     */
    private final List<CmFeedListBean.DataBean> feeds = new ArrayList<>();
    private MyImageAdapter imageAdapter;
    private BaseQuickAdapter<CmFeedListBean.DataBean, BaseViewHolder> feedAdapter;
    private FeedListPresenter feedListPresenter;

    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_feed;
    }

    @Override
    protected void initView() {
        title.setText("意见反馈");
        imageAdapter = new MyImageAdapter(R.layout.item_img, images);
        // 点图片可删除
        imageAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Removing the address here also drops it from the comma-joined img value sent on
            // submit.
            images.remove(position);
            imageAdapter.notifyDataSetChanged();
        });
        feedImgs.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        feedImgs.setAdapter(imageAdapter);
        feedAdapter = new BaseQuickAdapter<CmFeedListBean.DataBean, BaseViewHolder>(R.layout.item_my_text, feeds) {
            @Override
            protected void convert(BaseViewHolder holder, CmFeedListBean.DataBean item) {
                ((TextView) holder.getView(R.id.item_title)).setText(item.getContent());
                String img = item.getImg();
                // Counts pictures by splitting the stored comma-separated addresses: "a.png,b.png"
                // gives 2 and a suffix of "  附图2张" after the date, while an empty or null value
                // gives 0 and no suffix.
                int count = TextUtils.isEmpty(img) ? 0 : img.split(",").length;
                ((TextView) holder.getView(R.id.item_text)).setText(item.getCreate_at() + (count > 0 ? "  附图" + count + "张" : ""));
                ((TextView) holder.getView(R.id.item_reply)).setText(TextUtils.isEmpty(item.getReply()) ? "等待回复" : "回复：" + item.getReply());
            }
        };
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(feedAdapter);
    }

    @Override
    protected void initData() {
        // Both presenters must exist before getFeed runs, and both report back through this
        // activity.
        basePresenter = new FeedPresenter(this);
        feedListPresenter = new FeedListPresenter(this);
        getFeed();
    }

    private void getFeed() {
        feedListPresenter.getFeed(head());
    }

    @OnClick({R.id.my_back, R.id.feed_add_img, R.id.feed_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.my_back:
                finish();
                break;
            case R.id.feed_add_img:
                ImagePart.pick(this);
                break;
            case R.id.feed_submit:
                // Trimmed so that whitespace-only input counts as empty and is rejected before any
                // request.
                String content = feedContent.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.showText(this, "请输入反馈内容");
                    return;
                }
                Map<String, Object> map = new HashMap<>();
                map.put("content", content);
                // Joins the uploaded addresses in upload order, so two uploads "u1" and "u2"
                // become "u1,u2".
                map.put("img", TextUtils.join(",", images));
                // The loading indicator is cleared in onScuess or onFaile, whichever the presenter
                // calls.
                showLoading();
                basePresenter.addfeed(head(), map);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the gallery request started by ImagePart.pick is handled; cancelled picks and
        // results without data are ignored.
        if (requestCode == ImagePart.PICK && resultCode == RESULT_OK && data != null) {
            MultipartBody.Part part = ImagePart.of(this, data.getData());
            // A null part means the picked image could not be copied, so nothing is uploaded and
            // no indicator is shown.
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
                // getData holds the uploaded file's address, which becomes one entry of the img
                // value on submit.
                images.add(bean.getData());
                imageAdapter.notifyDataSetChanged();
            } else {
                ToastUtil.showText(this, bean.getMsg());
            }
        } else if (o instanceof RegistBean) {
            // A RegistBean here is the result of submitting feedback; on success the form and
            // picture list are reset and the history is fetched again so the new entry appears.
            RegistBean bean = (RegistBean) o;
            ToastUtil.showText(this, bean.getMsg());
            if (bean.getErr() == 0) {
                feedContent.setText("");
                images.clear();
                imageAdapter.notifyDataSetChanged();
                getFeed();
            }
        } else if (o instanceof CmFeedListBean) {
            CmFeedListBean bean = (CmFeedListBean) o;
            // A list response with a non-zero err leaves the current list and the empty-state view
            // unchanged.
            if (bean.getErr() == 0) {
                feeds.clear();
                if (bean.getData() != null) {
                    feeds.addAll(bean.getData());
                }
                feedAdapter.notifyDataSetChanged();
                empty.setVisibility(feeds.isEmpty() ? View.VISIBLE : View.GONE);
            }
        }
    }

    @Override
    public void onFaile(String msg) {
        // The presenter's message is not shown; every failure gets the same generic toast.
        dismissLoading();
        ToastUtil.showText(this, "网络异常,请稍后重试");
    }
}
