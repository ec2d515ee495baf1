/*
 * Tests the feedback, teacher, order, QR-scan login and online question screens with a logged-in
 * student. It reuses `click` from `FourFragmentTest`, `rows` and `texts` from `MyAddressTest` and
 * `pickPicture` from `MyAccountTest`. `choose` taps a row of the newest bottom dialog, `toast`
 * compares the latest toast, and `row` finds the row view that contains a given text. Most steps
 * start a request and then poll with `Loopers.idleUntil` until the list text, a view's visibility
 * or a toast shows the answer. The server's store is read or changed directly, to check a
 * confirmed QR login and to end the session in the last test.
 */
package io.dcloud.chengmei;

import static io.dcloud.chengmei.FourFragmentTest.click;
import static io.dcloud.chengmei.MyAddressTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import camera.Camera;
import io.dcloud.chengmei.layout.OnlineAnswerActivity;
import io.dcloud.chengmei.layout.WebViewActivity;
import io.dcloud.chengmei.layout.login.LoginActivity;
import io.dcloud.chengmei.layout.my.FeedActivity;
import io.dcloud.chengmei.layout.my.MyTeacherActivity;
import io.dcloud.chengmei.layout.my.OrderActivity;
import io.dcloud.chengmei.layout.zxing.activity.CaptureActivity;
import stubapi.StubApiServer;

/** Feedback, teachers, orders, scan login and online questions on the stub server. */
@RunWith(RobolectricTestRunner.class)
public class MyServicesTest {
    private StubApiServer server;

    @Before
    public void setUp() throws Exception {
        server = Api.start();
        // The token is not kept; each screen's requests use the session that the login left in the
        // app.
        Api.logIn(server, "13800138000");
    }

    @After
    public void tearDown() {
        server.close();
    }

    /** Taps a row of the latest OptionBottomDialog. */
    private static void choose(int position) {
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.option_bottom_list)).performItemClick(null, position, position);
    }

    /**
     * Calls `equals` on the expected text, so with no toast yet the result is false instead of a
     * `NullPointerException`.
     */
    private static boolean toast(String text) {
        return text.equals(ShadowToast.getTextOfLatestToast());
    }

    /**
     * `rows` is called first only to lay the list out, so the children exist before searching
     * them.
     */
    private static View row(RecyclerView list, String text) {
        rows(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (MyAddressTest.texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        // Lists every row's text in the failure message, to show what was on screen instead.
        throw new AssertionError("no row with " + text + " in " + rows(list));
    }

    @Test
    public void sentFeedbackWithPictureIsListed() throws Exception {
        FeedActivity feed = Robolectric.buildActivity(FeedActivity.class).setup().get();
        RecyclerView list = feed.findViewById(R.id.my_list);
        // Waits for the seeded feedback with its reply, so the list is loaded before anything is
        // sent.
        assertTrue(Loopers.idleUntil(() -> rows(list).contains("回复：已优化播放线路"), 5000));
        // Empty content is refused at once with a toast, so no wait is needed.
        click(feed.findViewById(R.id.feed_submit));
        assertTrue(toast("请输入反馈内容"));

        MyAccountTest.pickPicture(feed, R.id.feed_add_img);
        // The picked picture appears as one thumbnail before sending.
        assertEquals(1, ((RecyclerView) feed.findViewById(R.id.feed_imgs)).getAdapter().getItemCount());
        ((EditText) feed.findViewById(R.id.feed_content)).setText("希望增加夜间模式");
        click(feed.findViewById(R.id.feed_submit));
        assertTrue(Loopers.idleUntil(() -> rows(list).contains("希望增加夜间模式"), 5000));
        // The new feedback must be the first row. The whole line must match: its text, any text in
        // between, a one-picture note and the waiting status, ending in the space `texts` adds.
        assertTrue(rows(list).split("\n")[0].matches("希望增加夜间模式 .* 附图1张 等待回复 "));
    }

    @Test
    public void teachersAreListedAndRatingNeedsALevel() throws Exception {
        MyTeacherActivity teachers = Robolectric.buildActivity(MyTeacherActivity.class).setup().get();
        RecyclerView list = teachers.findViewById(R.id.my_list);
        // Waits for the seeded teacher row before opening its rating dialog.
        assertTrue(Loopers.idleUntil(() -> rows(list).contains("王丽 学管师"), 5000));
        // The first row's action opens a rating dialog; confirming it with no level chosen only
        // gives a toast.
        click(list.getChildAt(0).findViewById(R.id.item_action));
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("请选择满意度", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void paymentLeavesTheOrderUnpaid() throws Exception {
        OrderActivity orders = Robolectric.buildActivity(OrderActivity.class).setup().get();
        RecyclerView list = orders.findViewById(R.id.my_list);
        assertTrue(Loopers.idleUntil(() -> rows(list).contains("待支付"), 5000));
        // A paid order's action button is not visible, so it cannot be paid again; the full list
        // text is the failure message.
        assertFalse(rows(list), row(list, "已支付").findViewById(R.id.item_action).getVisibility() == View.VISIBLE);

        click(row(list, "待支付").findViewById(R.id.item_action));
        // A one-element array, so the anonymous observer can change the count from inside.
        int[] reads = {0};
        // Registered after the pay dialog opens but before a method is chosen, so only reloads
        // caused by the payment answer are counted.
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                reads[0]++;
            }
        });
        // Takes the first payment option in the bottom dialog.
        choose(0);
        // 支付的回答提示之后，订单重新读过一次
        assertTrue(Loopers.idleUntil(() -> reads[0] == 1, 5000));
        assertTrue(toast("订单未支付"));
        assertTrue(rows(list).contains("¥1280.00  待支付 去支付"));

        click(orders.findViewById(R.id.order_agree));
        // The agreement list loads before its dialog opens, so the test polls until the newest
        // dialog is the option list.
        assertTrue(Loopers.idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.option_bottom_list) != null, 5000));
        choose(0);
        Intent page = shadowOf(orders).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The first agreement opens in `WebViewActivity` with the URL taken from the server's
        // answer.
        assertEquals("http://student.api.example/agreement/view/1", page.getStringExtra("url"));
    }

    @Test
    public void scannedLoginCodeIsConfirmed() throws Exception {
        // With no code in view, the capture screen shows its not-recognised tip.
        Camera.aimAt(null);
        CaptureActivity nothing = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        assertEquals("未识别到二维码", ((TextView) nothing.findViewById(R.id.capture_tip)).getText().toString());

        // `Camera.aimAtQrCode` is set before the screen is built, so it sees this code from its
        // first frame.
        Camera.aimAtQrCode("CMQR-7F3A9C21");
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        View confirm = capture.findViewById(R.id.capture_confirm);
        // The confirm button becomes visible only after the scanned code has been accepted.
        assertTrue(Loopers.idleUntil(() -> confirm.getVisibility() == View.VISIBLE, 5000));
        click(confirm);
        assertTrue(Loopers.idleUntil(capture::isFinishing, 5000));
        assertTrue(toast("登录成功"));
        // The first recorded QR login on the server must have status 2 after confirming.
        assertEquals(2, server.store.section("my").getJSONArray("qr_logins").getJSONObject(0).getIntValue("status"));
    }

    @Test
    public void askedQuestionIsListedAndAnAnswerFollowedUp() throws Exception {
        OnlineAnswerActivity online = Robolectric.buildActivity(OnlineAnswerActivity.class).setup().get();
        View red = online.findViewById(R.id.mine_red);
        // The red mark is visible once the screen has loaded; the check at the end shows that
        // asking clears it.
        assertTrue(Loopers.idleUntil(() -> red.getVisibility() == View.VISIBLE, 5000));
        ((EditText) online.findViewById(R.id.ask_content)).setText("第二章怎么复习？");
        click(online.findViewById(R.id.ask_submit));
        // Asking without a project is refused with a toast before any request is sent.
        assertTrue(toast("请选择项目"));
        // The project list loads asynchronously, so each poll clicks the project row again until a
        // dialog is open.
        assertTrue(Loopers.idleUntil(() -> {
            click(online.findViewById(R.id.ask_project_lin));
            return ShadowDialog.getLatestDialog() != null;
        }, 5000));
        choose(0);
        click(online.findViewById(R.id.ask_submit));

        RecyclerView list = online.findViewById(R.id.my_list);
        assertTrue(Loopers.idleUntil(() -> rows(list).contains("第二章怎么复习？"), 5000));
        assertTrue(rows(list).contains("等待老师回复"));
        // After the question is posted and listed, the red mark is hidden.
        assertEquals(View.GONE, red.getVisibility());

        // A seeded question that already has a teacher's reply takes the follow-up.
        View answered = row(list, "老师回复：先记单利");
        ((EditText) answered.findViewById(R.id.floor_input)).setText("能举个例子吗？");
        click(answered.findViewById(R.id.floor_send));
        assertTrue(Loopers.idleUntil(() -> toast("追问成功"), 5000));
        // 再读一次：公共问答里有别人的问题，我的提问里有这条追问
        click(online.findViewById(R.id.tab_public));
        assertTrue(Loopers.idleUntil(() -> rows(list).contains("法规科目先学哪一章？"), 5000));
        click(online.findViewById(R.id.tab_mine));
        assertTrue(Loopers.idleUntil(() -> rows(list).contains("追问：能举个例子吗？"), 5000));
    }

    @Test
    public void followUpAfterTheSessionEndedGoesToLogin() throws Exception {
        OnlineAnswerActivity online = Robolectric.buildActivity(OnlineAnswerActivity.class).setup().get();
        RecyclerView list = online.findViewById(R.id.my_list);
        // The mine tab holds the answered question used for the follow-up.
        click(online.findViewById(R.id.tab_mine));
        assertTrue(Loopers.idleUntil(() -> rows(list).contains("老师回复：先记单利"), 5000));
        // Ends the student's session on the server after the list has loaded, so only the
        // follow-up request meets the expired session.
        server.store.logout(server.store.studentByPhone("13800138000"));
        View answered = row(list, "老师回复：先记单利");
        ((EditText) answered.findViewById(R.id.floor_input)).setText("能举个例子吗？");
        click(answered.findViewById(R.id.floor_send));
        // The refused follow-up sends the app to the login screen instead of showing a toast.
        assertTrue(Loopers.idleUntil(() -> shadowOf(online).peekNextStartedActivity() != null, 5000));
        assertEquals(LoginActivity.class.getName(), shadowOf(online).getNextStartedActivity().getComponent().getClassName());
    }
}
