/*
 * Robolectric tests of the home activity against the stub server, with the RealTabHost shadows
 * configured for the tab host and its tab specs. setUp starts the server, logs in and keeps the
 * application's preferences. open then builds HomeActivity with a "tab" extra and waits until the
 * customer-service phone and the project list have both arrived, so each test starts from a loaded
 * home. Some tests feed parsed beans straight into onScuess to stand for server replies.
 * dialogWith picks one dialog out of the several the home may show. Update tests write the update
 * preferences before opening, which decides whether the update dialog appears.
 */
package io.dcloud.chengmei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import io.dcloud.chengmei.base.Constants;
import io.dcloud.chengmei.bean.RedStatusBean;
import io.dcloud.chengmei.bean.cmcourse.CmTeacherBean;
import io.dcloud.chengmei.layout.home.HomeActivity;
import io.dcloud.chengmei.layout.my.InformationActivity;
import io.dcloud.chengmei.util.SharedPreferencesUtil;
import stubapi.StubApiServer;

/** The home shell (HomeActivity) on the stub server. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class HomeShellTest {
    private StubApiServer server;
    // The same preferences the app reads. Tests both seed it (update keys) and poll it (the
    // "fourphone" key).
    private SharedPreferencesUtil sp;

    @Before
    public void setUp() throws Exception {
        server = Api.start();
        Api.logIn(server, "13800138000");
        sp = SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.close();
    }

    private HomeActivity open(int tab) throws Exception {
        // The "tab" extra picks the starting tab: 0 is home and 3 is the "my" tab.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("tab", tab);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        // 客服电话与项目都回来了
        assertTrue(Loopers.idleUntil(() -> !sp.getSP("fourphone").isEmpty(), 10_000));
        assertTrue(Loopers.idleUntil(() -> home.getCourseData() != null, 10_000));
        return home;
    }

    /** The last shown dialog holding a view with this id (the home may show others). */
    private static Dialog dialogWith(int id) {
        // Keeps overwriting found, so the result is the last matching dialog in the order they
        // were shown. It returns null when none matches, which the no-update test relies on.
        Dialog found = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Shown dialogs include dismissed ones, so isShowing filters those out.
            if (d.isShowing() && d.findViewById(id) != null) {
                found = d;
            }
        }
        return found;
    }

    @Test
    public void opensWithFourTabsPhoneProjectsAndMessages() throws Exception {
        HomeActivity home = open(0);
        // TAB_HOST is a static that the home activity fills. It holds four tabs, and the one at
        // index 3 carries the "我的" label.
        assertEquals(4, Constants.TAB_HOST.getTabWidget().getTabCount());
        assertEquals("我的", ((TextView) Constants.TAB_HOST.getTabWidget().getChildAt(3).findViewById(R.id.footer_tv)).getText());
        assertEquals(0, Constants.TAB_HOST.getCurrentTab());
        // The name line shows the logged-in phone with its middle four digits masked, followed by
        // a greeting.
        assertEquals("138****8000  你好", ((TextView) home.findViewById(R.id.name)).getText().toString());
        assertEquals("400-820-6688", Constants.PHONE);
        // Two projects came back, and the second one's name is checked.
        assertEquals(2, home.getCourseData().size());
        assertEquals("消防工程师", home.getCourseData().get(1).getName());

        home.findViewById(R.id.information_lin).performClick();
        assertEquals(InformationActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tabExtraThreeOpensMyTabWithoutHead() throws Exception {
        HomeActivity home = open(3);
        assertEquals(3, Constants.TAB_HOST.getCurrentTab());
        // Opening straight on tab 3 hides the home head row.
        assertEquals(View.GONE, home.findViewById(R.id.lin_head_root).getVisibility());
    }

    @Test
    public void redDotFollowsUnreadMessages() throws Exception {
        HomeActivity home = open(0);
        Gson gson = new Gson();
        // Parses a reply with Gson and hands it to the callback, skipping the network. Two unread
        // messages show the dot, and zero hides it again.
        home.onScuess(gson.fromJson("{\"err\":0,\"data\":{\"no_read_msg\":2}}", RedStatusBean.class));
        assertEquals(View.VISIBLE, home.findViewById(R.id.red_img).getVisibility());
        home.onScuess(gson.fromJson("{\"err\":0,\"data\":{\"no_read_msg\":0}}", RedStatusBean.class));
        assertEquals(View.GONE, home.findViewById(R.id.red_img).getVisibility());
    }

    @Test
    public void evaluationNeedsScoreThenStoresComment() throws Exception {
        HomeActivity home = open(0);
        // 学管师列表（my 区的 /blem/t_list 给的）到达后查是否弹评价
        home.onScuess(new Gson().fromJson(
                "{\"err\":0,\"list\":[{\"teac_uid\":7,\"teacher_name\":\"陈老师\",\"teac_u_name\":\"陈老师\"}]}", CmTeacherBean.class));
        assertTrue(Loopers.idleUntil(() -> dialogWith(R.id.go_evalute) != null, 10_000));
        Dialog dialog = dialogWith(R.id.go_evalute);
        // Holds the store's live comments array, so the entry the server appends after submitting
        // can be read from it.
        JSONArray comments = server.store.section("home").getJSONArray("comments");

        dialog.findViewById(R.id.go_evalute).performClick();
        // Submitting without a satisfaction choice is refused with a toast, and the dialog stays
        // open.
        assertEquals("请选择满意度", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        RecyclerView types = dialog.findViewById(R.id.type_re);
        // Five satisfaction choices are offered. Tapping position 1 is stored as score_type 4, as
        // checked below.
        assertEquals(5, types.getAdapter().getItemCount());
        types.findViewHolderForAdapterPosition(1).itemView.performClick();
        ((EditText) dialog.findViewById(R.id.ed_evaluate)).setText("讲解耐心");
        // The counter shows typed characters against a 200 limit: the four characters typed give
        // "4/200".
        assertEquals("4/200", ((TextView) dialog.findViewById(R.id.text_num)).getText().toString());
        dialog.findViewById(R.id.go_evalute).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(Loopers.idleUntil(() -> "评价成功".equals(ShadowToast.getTextOfLatestToast()), 10_000));
        // The last element is the comment just posted.
        JSONObject stored = comments.getJSONObject(comments.size() - 1);
        assertEquals(4, stored.getIntValue("score_type"));
        assertEquals("讲解耐心", stored.getString("comment"));
    }

    // Seeds three preferences: the "update" flag, the download address, and the update JSON under
    // UPDATEANDROID with the given mustUpdate.
    private void storeUpdate(String update, int mustUpdate) {
        sp.putSP("update", update);
        sp.putSP("highVersionsUrl", "http://dept.api.example/apk/chengmei_2.3.0.apk");
        sp.putSP(Constants.UPDATEANDROID, "{\"highVer\":\"2.3.0\",\"needUpdate\":1,\"mustUpdate\":" + mustUpdate
                + ",\"updateContent\":\"修复已知问题\",\"highVerUrl\":\"http://dept.api.example/apk/chengmei_2.3.0.apk\"}");
    }

    @Test
    public void noUpdateShowsNoDialog() throws Exception {
        // With the flag "0", no update dialog appears even though mustUpdate is 1.
        storeUpdate("0", 1);
        open(0);
        assertNull(dialogWith(R.id.update_center));
    }

    @Test
    public void mustUpdateShowsOnlyUpdateAndDownloadsFromStub() throws Exception {
        // With the flag "-1" and mustUpdate 1, the dialog shows only the central update button.
        // The optional update and cancel buttons are hidden.
        storeUpdate("-1", 1);
        HomeActivity home = open(0);
        Dialog dialog = dialogWith(R.id.update_center);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.update_center).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.update).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.cancel_update).getVisibility());
        // The label is "V" followed by highVer.
        assertEquals("V2.3.0", ((TextView) dialog.findViewById(R.id.version_number)).getText().toString());

        // Marks external storage as mounted before the download starts.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        dialog.findViewById(R.id.update_center).performClick();
        // The dialog closes once the download finishes, and an install intent follows with the APK
        // MIME type.
        assertTrue(Loopers.idleUntil(() -> !dialog.isShowing(), 10_000));
        Intent install = shadowOf(home).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The file is named after the last path segment of the address, inside the external files
        // directory. The stub's body is only checked to contain that name.
        File apk = new File(home.getExternalFilesDir(null), "chengmei_2.3.0.apk");
        assertTrue(new String(Files.readAllBytes(apk.toPath()), "UTF-8").contains("chengmei_2.3.0.apk"));
    }

    @Test
    public void backAsksBeforeLeaving() throws Exception {
        HomeActivity home = open(0);
        // Back is consumed (true) and asks for confirmation instead of finishing.
        assertTrue(home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否退出应用？", shadowOf(exit).getMessage().toString());
        assertFalse(home.isFinishing());
        exit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the positive button's posted work before checking that the activity is finishing.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(home.isFinishing());
    }
}
