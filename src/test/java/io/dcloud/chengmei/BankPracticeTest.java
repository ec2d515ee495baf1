/*
 * Runs the practice screens against the stub server as a logged-in seed student with subject 101
 * selected. Each test builds activities directly with open, waits for server-filled lists, and
 * follows navigation through the intent returned by nextStarted. The first test answers two
 * questions, then checks the wrong list, the record, both charts, the bank tab and continuing; it
 * then clears the wrong answer. The second covers an empty chapter, a mock paper and a subject
 * with no questions. The third collects a question and removes it.
 */
package io.dcloud.chengmei;

import static io.dcloud.chengmei.BankThreeTest.nextStarted;
import static io.dcloud.chengmei.BankThreeTest.sp;
import static io.dcloud.chengmei.BankThreeTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import io.dcloud.chengmei.adapter.StripAdapter;
import io.dcloud.chengmei.base.Constants;
import io.dcloud.chengmei.layout.doexeces.ChapterPracticeActivity;
import io.dcloud.chengmei.layout.doexeces.DoCollActivity;
import io.dcloud.chengmei.layout.doexeces.DoExActivity;
import io.dcloud.chengmei.layout.doexeces.DoRecodeActivity;
import io.dcloud.chengmei.layout.doexeces.PreviousPastActivity;
import io.dcloud.chengmei.layout.doexeces.WrongActivity;
import stubapi.StubApiServer;

/** Chapters, answering, the record, wrong answers, collections and papers on the stub server. */
@RunWith(RobolectricTestRunner.class)
public class BankPracticeTest {
    /**
     * A fresh server for each test, closed in tearDown so the next test can start its own.
     */
    private StubApiServer server;

    @Before
    public void setUp() throws Exception {
        // The server must be running before logIn asks its store for the student and a token.
        server = Api.start();
        Api.logIn(server, BankThreeTest.PHONE);
        // Subject 101 is selected for every screen; the second test switches to 102 partway
        // through.
        sp().putSP(Constants.STUSELECT, "101");
    }

    @After
    public void tearDown() {
        server.close();
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // A null intent lets Robolectric build the activity with a default intent. Otherwise the
        // intent is retargeted to the screen class, so an intent returned by nextStarted can be
        // reused as is.
        return Robolectric.buildActivity(screen, intent == null ? null : intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    private static ListView list(Activity screen, int id, int count) throws InterruptedException {
        ListView list = screen.findViewById(id);
        // Fails unless the adapter reaches exactly this count within 5 s; a count of 0 waits for
        // the list to empty.
        assertTrue(Loopers.idleUntil(() -> list.getAdapter().getCount() == count, 5000));
        return list;
    }

    private static String item(ListView list, int position) {
        // Only for adapters whose items are strings.
        return (String) list.getAdapter().getItem(position);
    }

    /** Picks an option (0 = A), submits and waits for the result; returns it. */
    private static String answer(Activity ex, int option) throws InterruptedException {
        RecyclerView options = ex.findViewById(R.id.ex_options);
        // Options live in a RecyclerView, so a holder exists only after its row has been bound and
        // laid out.
        assertTrue(Loopers.idleUntil(() -> options.findViewHolderForAdapterPosition(option) != null, 5000));
        options.findViewHolderForAdapterPosition(option).itemView.performClick();
        // After submitting, waits until the result view becomes visible and returns its text.
        click(ex, R.id.ex_submit);
        assertTrue(Loopers.idleUntil(() -> ex.findViewById(R.id.ex_result).getVisibility() == View.VISIBLE, 5000));
        return text(ex.getWindow().getDecorView(), R.id.ex_result);
    }

    /** A bound (debounced) click; idling lets ButterKnife take the next one. */
    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void chapterQuestionsAnsweredRightAndWrongChangeRecordWrongListAndTab() throws Exception {
        // Chapter 10101 has two sections; the first holds three questions, none answered yet.
        ChapterPracticeActivity chapter = open(ChapterPracticeActivity.class, new Intent().putExtra("n_id", 10101).putExtra("n_name", "第一章 工程经济"));
        ListView sections = list(chapter, R.id.chapter_list, 2);
        assertEquals("第一节 资金时间价值的计算及应用\n已做 0/3 题", item(sections, 0));
        assertTrue(Loopers.idleUntil(() -> text(chapter.getWindow().getDecorView(), R.id.chapter_types).equals("单选题 3 道    判断题 2 道"), 5000));
        sections.performItemClick(null, 0, 0);
        Intent toEx = nextStarted();
        // The first section's id, 101011, is passed on as n_id.
        assertEquals(101011, toEx.getIntExtra("n_id", 0));

        DoExActivity ex = open(DoExActivity.class, toEx);
        View exRoot = ex.getWindow().getDecorView();
        assertTrue(Loopers.idleUntil(() -> text(exRoot, R.id.ex_index).equals("1/3"), 5000));
        // 没选答案不能提交
        click(ex, R.id.ex_submit);
        assertEquals(View.GONE, ex.findViewById(R.id.ex_result).getVisibility());
        // Option 1 (B) is right for question 1; submitting again after the result moves on to 2/3.
        assertTrue(answer(ex, 1).startsWith("回答正确"));
        click(ex, R.id.ex_submit);
        assertEquals("2/3", text(exRoot, R.id.ex_index));
        // B is wrong for question 2, whose answer is A, so that question lands in the wrong list.
        assertTrue(answer(ex, 1).startsWith("回答错误，正确答案：A"));
        ex.finish();

        WrongActivity wrong = open(WrongActivity.class, null);
        assertTrue(item(list(wrong, R.id.wrong_list, 1), 0).startsWith("某人存款 1000 元"));
        DoRecodeActivity recode = open(DoRecodeActivity.class, null);
        ListView records = list(recode, R.id.recode_list, 1);
        // The record shows two questions done and one answered right for the section.
        assertTrue(item(records, 0).startsWith("第一节 资金时间价值的计算及应用\n做题 2 道  答对 1 道"));
        StripAdapter chart = (StripAdapter) ((RecyclerView) recode.findViewById(R.id.recode_chart)).getAdapter();
        // The first chart view has 7 bars with both answers in the last one; recode_week switches
        // to 4 bars, the last holding 2.
        assertTrue(Loopers.idleUntil(() -> chart.getItemCount() == 7 && chart.getListChart().get(6).getNum() == 2, 5000));
        click(recode, R.id.recode_week);
        assertTrue(Loopers.idleUntil(() -> chart.getItemCount() == 4 && chart.getListChart().get(3).getNum() == 2, 5000));

        // 题库 tab：统计与继续刷题（接着做第 3 题）
        View tab = BankThreeTest.openTab("1");
        // The tab shows 2 done and 1 wrong; the data card appears only once the counts have
        // loaded.
        assertTrue(Loopers.idleUntil(() -> text(tab, R.id.text_do).equals("2") && tab.findViewById(R.id.data_card_rl).getVisibility() == View.VISIBLE, 5000));
        assertEquals("1", text(tab, R.id.text_err));
        BankThreeTest.tap(tab.findViewById(R.id.data_card_rl));
        Intent cont = nextStarted();
        assertEquals(DoExActivity.class.getName(), cont.getComponent().getClassName());
        DoExActivity again = open(DoExActivity.class, cont);
        // Continuing resumes at question 3, the first one not yet answered.
        assertTrue(Loopers.idleUntil(() -> text(again.getWindow().getDecorView(), R.id.ex_index).equals("3/3"), 5000));
        again.finish();

        // 再答对第 2 题：移出错题集
        DoExActivity redo = open(DoExActivity.class, new Intent().putExtra("n_id", 101011));
        // Question 1 is answered again and then passed, so that question 2 can be answered with A.
        answer(redo, 1);
        click(redo, R.id.ex_submit);
        assertTrue(answer(redo, 0).startsWith("回答正确"));
        WrongActivity none = open(WrongActivity.class, null);
        // Getting question 2 right removes the only wrong question, so the empty view shows.
        assertTrue(Loopers.idleUntil(() -> none.findViewById(R.id.wrong_empty).getVisibility() == View.VISIBLE, 5000));
        assertEquals(0, ((ListView) none.findViewById(R.id.wrong_list)).getAdapter().getCount());
    }

    @Test
    public void emptyChapterAndPapers() throws Exception {
        ChapterPracticeActivity chapter = open(ChapterPracticeActivity.class, new Intent().putExtra("n_id", 10103).putExtra("n_name", "第三章 建设工程估价"));
        // Chapter 10103 has no sections, so its empty view shows and the list stays empty.
        assertTrue(Loopers.idleUntil(() -> chapter.findViewById(R.id.chapter_empty).getVisibility() == View.VISIBLE, 5000));
        assertEquals(0, ((ListView) chapter.findViewById(R.id.chapter_list)).getAdapter().getCount());

        // Type "3" opens the mock-exam list, titled 模拟考试, holding one paper of two questions.
        PreviousPastActivity mock = open(PreviousPastActivity.class, new Intent().putExtra("type", "3"));
        assertEquals("模拟考试", text(mock.getWindow().getDecorView(), R.id.toolbar_title));
        ListView papers = list(mock, R.id.past_list, 1);
        assertEquals("《建设工程经济》模拟试卷一", item(papers, 0));
        papers.performItemClick(null, 0, 0);
        DoExActivity ex = open(DoExActivity.class, nextStarted());
        assertTrue(Loopers.idleUntil(() -> text(ex.getWindow().getDecorView(), R.id.ex_index).equals("1/2"), 5000));

        // 没有题的科目：没有试卷，没有做题记录，"去做题"以 202 回到题库 tab
        sp().putSP(Constants.STUSELECT, "102");
        // Subject 102 has no papers, so the type "1" list shows its empty view.
        PreviousPastActivity past = open(PreviousPastActivity.class, new Intent().putExtra("type", "1"));
        assertTrue(Loopers.idleUntil(() -> past.findViewById(R.id.past_empty).getVisibility() == View.VISIBLE, 5000));
        DoRecodeActivity recode = open(DoRecodeActivity.class, null);
        assertTrue(Loopers.idleUntil(() -> recode.findViewById(R.id.recode_empty).getVisibility() == View.VISIBLE, 5000));
        click(recode, R.id.recode_go);
        // The result code and finishing both happen within the single click, which idles the
        // looper before these checks.
        assertEquals(202, shadowOf(recode).getResultCode());
        assertTrue(recode.isFinishing());
    }

    @Test
    public void collectedQuestionIsListedAndCanBeRemoved() throws Exception {
        // Paper 10151 has two questions; collecting the first changes the button text to 已收藏.
        DoExActivity ex = open(DoExActivity.class, new Intent().putExtra("n_id", 10151).putExtra("n_name", "2023年《建设工程经济》真题"));
        View exRoot = ex.getWindow().getDecorView();
        assertTrue(Loopers.idleUntil(() -> text(exRoot, R.id.ex_index).equals("1/2"), 5000));
        click(ex, R.id.ex_coll);
        assertTrue(Loopers.idleUntil(() -> text(exRoot, R.id.ex_coll).equals("已收藏"), 5000));

        DoCollActivity coll = open(DoCollActivity.class, new Intent().putExtra("sid", "101"));
        // The collection for subject 101 now lists that single-choice question.
        ListView colls = list(coll, R.id.coll_list, 1);
        assertTrue(item(colls, 0).startsWith("[单选题] 下列费用中"));
        RecyclerView subjects = coll.findViewById(R.id.coll_subjects);
        // The subject strip has three entries once its adapter is set.
        assertTrue(Loopers.idleUntil(() -> subjects.getAdapter() != null && subjects.getAdapter().getItemCount() == 3, 5000));
        colls.performItemClick(null, 0, 0);
        // Tapping a collected item asks for confirmation in an AppCompat AlertDialog; confirming
        // removes the item, which empties the list and shows the empty view.
        androidx.appcompat.app.AlertDialog confirm = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        list(coll, R.id.coll_list, 0);
        assertTrue(Loopers.idleUntil(() -> coll.findViewById(R.id.coll_empty).getVisibility() == View.VISIBLE, 5000));
    }
}
