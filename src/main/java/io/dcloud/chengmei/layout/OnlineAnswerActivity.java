/*
 * Runs the online Q&A screen with three tabs: ask a question, my questions and public questions.
 * initData creates two presenters, asks for the project list, unread status and list data, and
 * shows a red dot when the news extra is above 0. Every result comes back through onScuess and is
 * routed by its class. The ask tab needs a project chosen from the loaded list and non-empty text,
 * and it sends any uploaded image addresses along. The other two tabs reload the question list
 * with type 1 or 2. A successful submit clears the form and jumps to my questions.
 */
package io.dcloud.chengmei.layout;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import io.dcloud.chengmei.bean.QuestListBean;
import io.dcloud.chengmei.bean.RedStatusBean;
import io.dcloud.chengmei.bean.RegistBean;
import io.dcloud.chengmei.bean.UploadFileBean;
import io.dcloud.chengmei.bean.cmcourse.CmPersonalBean;
import io.dcloud.chengmei.bean.cmmy.ProjectBean;
import io.dcloud.chengmei.layout.my.ImagePart;
import io.dcloud.chengmei.presenter.my.AskQuestionPresenter;
import io.dcloud.chengmei.presenter.my.QuestionListPresenter;
import io.dcloud.chengmei.util.ToastUtil;
import io.dcloud.chengmei.view.FloorView;
import io.dcloud.chengmei.view.OptionBottomDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

/**
 * 在线答疑：我要提问（选项目、写问题、加图片）、我的提问（老师回复与追问）、公共问答
 */
public class OnlineAnswerActivity extends BaseActivity<AskQuestionPresenter> implements IView {
    @BindView(R.id.my_title)
    TextView title;
    @BindView(R.id.tab_ask)
    TextView tabAsk;
    @BindView(R.id.tab_mine)
    TextView tabMine;
    @BindView(R.id.tab_public)
    TextView tabPublic;
    @BindView(R.id.mine_red)
    ImageView mineRed;
    @BindView(R.id.ask_lin)
    LinearLayout askLin;
    @BindView(R.id.ask_user)
    TextView askUser;
    @BindView(R.id.ask_project)
    TextView askProject;
    @BindView(R.id.ask_content)
    EditText askContent;
    @BindView(R.id.ask_imgs)
    RecyclerView askImgs;
    @BindView(R.id.my_list)
    RecyclerView list;
    @BindView(R.id.my_empty)
    TextView empty;
    /**
     * Holds the image addresses returned by uploads, in order. It is the image adapter's data, so
     * any change must be followed by a notify.
     */
    private final List<String> images = new ArrayList<>();
    /**
     * The question adapter's backing list; each QuestListBean result clears and refills it.
     */
    private final List<QuestListBean.DataBean> questions = new ArrayList<>();
    /**
     * Null until the ProjectBean result arrives, and the project picker does nothing until then.
     */
    private List<ProjectBean.DataBean> projects;
    private MyImageAdapter imageAdapter;
    private BaseQuickAdapter<QuestListBean.DataBean, BaseViewHolder> questionAdapter;
    private QuestionListPresenter questionListPresenter;
    /**
     * 0 means no project chosen yet, and submit refuses to send until a project is picked.
     */
    private int pid;
    //1 我的提问 2 公共问答
    private int type;

    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_online_answer;
    }

    @Override
    protected void initView() {
        title.setText("在线答疑");
        imageAdapter = new MyImageAdapter(R.layout.item_img, images);
        // Clicking a child view in an image item removes that image, so it is left out of the next
        // submit.
        imageAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            images.remove(position);
            imageAdapter.notifyDataSetChanged();
        });
        askImgs.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        askImgs.setAdapter(imageAdapter);
        questionAdapter = new BaseQuickAdapter<QuestListBean.DataBean, BaseViewHolder>(R.layout.item_my_question, questions) {
            @Override
            protected void convert(BaseViewHolder holder, QuestListBean.DataBean item) {
                // A question counts as answered when its answer text is non-empty.
                boolean answered = !TextUtils.isEmpty(item.getAnswer());
                ((TextView) holder.getView(R.id.item_title)).setText(item.getContent());
                ((TextView) holder.getView(R.id.item_text)).setText(item.getCreate_at());
                ((TextView) holder.getView(R.id.item_reply)).setText(answered ? "老师回复：" + item.getAnswer() : "等待老师回复");
                FloorView floor = holder.getView(R.id.ques_floor);
                // 自己的问题有了回复才能追问
                floor.setVisibility(answered && type == 1 ? View.VISIBLE : View.GONE);
                // Called even when the floor view is hidden, so a recycled row never keeps another
                // question's data.
                floor.setQuestion(item.getId(), item.getAgain());
            }
        };
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(questionAdapter);
    }

    @Override
    protected void initData() {
        // Both presenters take this activity as their view, so every result from either one lands
        // in onScuess.
        basePresenter = new AskQuestionPresenter(this);
        questionListPresenter = new QuestionListPresenter(this);
        // start 读项目列表，也建好后面请求用的网络对象
        basePresenter.start();
        mineRed.setVisibility(getIntent().getIntExtra("news", 0) > 0 ? View.VISIBLE : View.GONE);
        // Can only show the red dot, never hide it; only opening my questions hides it.
        basePresenter.getRed(head());
        questionListPresenter.postCode(head());
    }

    /** 切换标签：0 提问，1 我的提问，2 公共问答 */
    private void showTab(int tab) {
        // Exactly one tab label is blue: the one whose index equals tab.
        tabAsk.setTextColor(getResources().getColor(tab == 0 ? R.color.lan : R.color.use_gray));
        tabMine.setTextColor(getResources().getColor(tab == 1 ? R.color.lan : R.color.use_gray));
        tabPublic.setTextColor(getResources().getColor(tab == 2 ? R.color.lan : R.color.use_gray));
        askLin.setVisibility(tab == 0 ? View.VISIBLE : View.GONE);
        list.setVisibility(tab == 0 ? View.GONE : View.VISIBLE);
        empty.setVisibility(View.GONE);
        // Tab 0 only swaps the views and sends no request; tabs 1 and 2 load their list from the
        // server.
        if (tab > 0) {
            // Updated before the response arrives, so rows bound in the meantime already use the
            // new tab's rule for the follow-up view.
            type = tab;
            if (tab == 1) {
                // Opening my questions counts as reading them, so the unread dot is cleared here.
                mineRed.setVisibility(View.GONE);
            }
            Map<String, Object> map = new HashMap<>();
            map.put("type", tab);
            questionListPresenter.getquesList(head(), map);
        }
    }

    @OnClick({R.id.my_back, R.id.tab_ask, R.id.tab_mine, R.id.tab_public, R.id.ask_project_lin, R.id.ask_add_img, R.id.ask_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.my_back:
                finish();
                break;
            case R.id.tab_ask:
                showTab(0);
                break;
            case R.id.tab_mine:
                showTab(1);
                break;
            case R.id.tab_public:
                showTab(2);
                break;
            case R.id.ask_project_lin:
                // Ignores the tap until projects are loaded, and also when the list came back
                // empty.
                if (projects == null || projects.isEmpty()) {
                    return;
                }
                List<String> names = new ArrayList<>();
                for (ProjectBean.DataBean project : projects) {
                    names.add(project.getName());
                }
                OptionBottomDialog dialog = new OptionBottomDialog(this, names);
                // position indexes projects directly because names was built in the same order.
                dialog.setItemClickListener((parent, v, position, id) -> {
                    pid = projects.get(position).getId();
                    askProject.setText(projects.get(position).getName());
                    dialog.dismiss();
                });
                break;
            case R.id.ask_add_img:
                ImagePart.pick(this);
                break;
            case R.id.ask_submit:
                String content = askContent.getText().toString().trim();
                // Project is checked before content, so with both missing only the project toast
                // shows.
                if (pid == 0) {
                    ToastUtil.showText(this, "请选择项目");
                    return;
                }
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.showText(this, "请输入问题内容");
                    return;
                }
                HashMap<String, Object> map = new HashMap<>();
                map.put("pid", pid);
                map.put("content", content);
                // Uploaded addresses are sent comma-joined; for example, two uploads give "a,b".
                map.put("img", TextUtils.join(",", images));
                showLoading();
                basePresenter.submitquesList(head(), map);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick with an Intent is handled; cancelling does nothing.
        if (requestCode == ImagePart.PICK && resultCode == RESULT_OK && data != null) {
            MultipartBody.Part part = ImagePart.of(this, data.getData());
            // If ImagePart.of returns null, no upload starts and no loading indicator is shown.
            if (part != null) {
                showLoading();
                basePresenter.UploadFile(part);
            }
        }
    }

    @Override
    public void onScuess(Object o) {
        // Called for every result, including ones whose request never showed loading.
        dismissLoading();
        if (o instanceof ProjectBean) {
            // Taken without checking err, so this may be null, which the picker's guard handles.
            projects = ((ProjectBean) o).getData();
        } else if (o instanceof RedStatusBean) {
            RedStatusBean.DataBean data = ((RedStatusBean) o).getData();
            if (data != null && data.getNo_read_msg() > 0) {
                mineRed.setVisibility(View.VISIBLE);
            }
        } else if (o instanceof CmPersonalBean) {
            List<CmPersonalBean.ListBean> users = ((CmPersonalBean) o).getList();
            if (users != null && !users.isEmpty()) {
                // Only the first entry's name is shown as the asker.
                askUser.setText("提问人：" + users.get(0).getStu_name());
            }
        } else if (o instanceof UploadFileBean) {
            UploadFileBean bean = (UploadFileBean) o;
            if (bean.getErr() == 0) {
                // The returned address is appended, so pictures keep their upload order in the
                // submitted list.
                images.add(bean.getData());
                imageAdapter.notifyDataSetChanged();
            } else {
                ToastUtil.showText(this, bean.getMsg());
            }
        } else if (o instanceof RegistBean) {
            // The server message is shown on both success and failure.
            RegistBean bean = (RegistBean) o;
            ToastUtil.showText(this, bean.getMsg());
            // On success the text and images are cleared but pid is kept, so the same project
            // stays chosen for the next question; showTab(1) then reloads my questions.
            if (bean.getErr() == 0) {
                askContent.setText("");
                images.clear();
                imageAdapter.notifyDataSetChanged();
                showTab(1);
            }
        } else if (o instanceof QuestListBean) {
            QuestListBean bean = (QuestListBean) o;
            // Cleared before the err check, so a failed load empties the list and shows the empty
            // text.
            questions.clear();
            if (bean.getErr() == 0 && bean.getData() != null) {
                questions.addAll(bean.getData());
            }
            questionAdapter.notifyDataSetChanged();
            empty.setVisibility(questions.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onFaile(String msg) {
        // Dismisses loading for every failure, so the indicator never stays up.
        dismissLoading();
        ToastUtil.showText(this, "网络异常,请稍后重试");
    }
}
