/*
 * Robolectric tests that drive the circle screens end to end. Each test seeds rows into
 * support.store, opens a screen, clicks views, then polls with await until the screen or the store
 * shows the expected result. A screen is opened either as an activity or as a fragment placed in a
 * bare FragmentActivity by host(). setUp gives every test one logged-in user, one circle type and
 * one circle, and tearDown closes started screens before stopping support. The host field is
 * written only by host(), so a test must call host() before it reads shadowOf(host) for a started
 * intent.
 */
package com.ixvodor.live.ui.circle;

import static com.ixvodor.live.ui.activity.AccountTestSupport.await;
import static com.ixvodor.live.ui.activity.AccountTestSupport.idle;
import static com.ixvodor.live.ui.activity.AccountTestSupport.map;
import static com.ixvodor.live.ui.activity.AccountTestSupport.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.ui.timer.DensityUtil;


import com.ixvodor.live.R;
import com.ixvodor.live.ui.MainEntries;
import com.ixvodor.live.base.MyApp;
import com.ixvodor.live.ui.activity.AccountTestSupport;
import com.ixvodor.live.ui.activity.MainActivity;
import com.ixvodor.live.ui.activity.StartJobsTest;
import com.ixvodor.live.ui.activity.CircleDetailActivity;
import com.ixvodor.live.ui.circle.center.KingCenterActivity;
import com.ixvodor.live.ui.circle.center.KingCenterFragment;
import com.ixvodor.live.ui.circle.publish.PublishingCircleActivity;
import com.ixvodor.live.ui.liveplayer.gsyvideoplayer.SampleVideo;
import com.ixvodor.live.ui.circle.publish.PublishingCircleFragment;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Circles: the circle list and joining, publishing a post with a picture (an
 * empty one refused), a circle's posts and liking one, a post's details with commenting and
 * replying, and voting - against the stand-in backend.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApp.class)
public class CircleJobsTest {

    /**
     * Owns the data store, backend routes and login. It is created fresh in each setUp and stopped
     * in tearDown, so no rows carry over between tests.
     */
    private AccountTestSupport support;
    /**
     * Row of the logged-in user; its id is matched against the uid column of members, signs,
     * follows and posts.
     */
    private Map<String, Object> me;
    /**
     * The single circle that every seeded post and sign-in points at; some tests put anchorId on
     * this map before building a page.
     */
    private Map<String, Object> circle;
    /**
     * Activity created by the latest host() call; it is null until then and is read through
     * shadowOf to get the intent a click started.
     */
    private Activity host;

    @Before
    public void setUp() throws Exception {
        // The app reads the density once with a context before RewardWidgetView reads it without.
        DensityUtil.dip2px(RuntimeEnvironment.getApplication(), 1);
        support = new AccountTestSupport();
        me = support.user("球迷小王", 0);
        // Type id 1 is the value passed to CircleListFragment.newInstance(1) and to the
        // CIRCLE_TYPE extra, so those lists hold exactly this one circle.
        support.store.insert("circle_types", map("circleTypeId", 1, "circleTypeName", "足球"));
        // With only one circle, findViewById on a list returns that circle's row.
        circle = support.store.insert("circles", map("circleTypeId", 1, "circleName", "英超", "circleAvatar", ""));
        support.login(me);
    }

    @After
    public void tearDown() {
        // Runs after each test, failed ones included, so started screens do not leak into the next
        // test.
        StartJobsTest.closeAll();
        support.stop();
    }

    @Test
    public void circleListJoinThenTheCirclesPage() {
        // With one circle of type 1, join_tv and rl_bg below resolve to that circle's row.
        View list = host(CircleListFragment.newInstance(1));
        await(() -> shows(list, "英超"));
        list.findViewById(R.id.join_tv).performClick();
        // The join is awaited first in the store (one member row for me) and then in the label,
        // because the request completes off the click.
        await(() -> support.store.findAll("circle_members", "uid", me.get("id")).size() == 1);
        await(() -> shows(list, "已加入"));

        // A tap on the circle opens its page, with its posts.
        post("周末谁去看球？", null);
        list.findViewById(R.id.rl_bg).performClick();
        // Robolectric records the started intent but does not launch it, so the test builds the
        // page from it by hand.
        Intent page = shadowOf(host).getNextStartedActivity();
        // The int extra widens to long to match id(circle); 0 would mean the extra is missing.
        assertEquals(id(circle), page.getIntExtra("circleId", 0));
        Activity circlePage = Robolectric.buildActivity(CircleDetailActivity.class, page).setup().get();
        await(() -> has(circlePage.getWindow().getDecorView(), "周末谁去看球？"));
    }

    /** Recreated, as on a rotation, the circle list screen keeps a single list. */
    @Test
    public void theCircleListScreenKeepsOneListWhenRecreated() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CircleListActivity.class).putExtra(CircleListActivity.CIRCLE_TYPE, 1);
        ActivityController<CircleListActivity> screen = Robolectric.buildActivity(CircleListActivity.class, intent).setup();
        await(() -> shows(screen.get().getWindow().getDecorView(), "英超"));
        // recreate destroys and rebuilds the activity with saved state; the count below then
        // requires exactly one CircleListFragment.
        screen.recreate();
        await(() -> shows(screen.get().getWindow().getDecorView(), "英超"));
        assertEquals(1, screen.get().getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof CircleListFragment).count());
    }

    @Test
    public void aMemberWhoFollowsTheAnchorSignsInToItsCircleOnceADay() {
        // bob becomes the anchor and fan supplies a sign-in from someone else, so the count starts
        // at 1.
        Map<String, Object> bob = support.user("bob", 0), fan = support.user("fan02", 0);
        circle.put("anchorId", bob.get("id"));
        support.store.insert("circle_members", map("uid", me.get("id"), "circleId", id(circle)));
        support.store.insert("follow", map("uid", me.get("id"), "touid", bob.get("id")));
        // LocalDate.toString gives the ISO day, such as 2024-05-01 in form, used here as today's
        // date.
        support.store.insert("circle_signs", map("uid", fan.get("id"), "circleId", id(circle), "day", java.time.LocalDate.now().toString()));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CircleDetailActivity.class).putExtra("circleId", (int) id(circle));
        Activity page = Robolectric.buildActivity(CircleDetailActivity.class, intent).setup().get();
        // The member row gives the joined label and fan's sign gives a count of 1 before the tap.
        await(() -> has(page.getWindow().getDecorView(), "已加入") && has(page.getWindow().getDecorView(), "今日打卡人数：1人"));
        page.findViewById(R.id.tvDaka).performClick();
        await(() -> has(page.getWindow().getDecorView(), "已打卡") && has(page.getWindow().getDecorView(), "今日打卡人数：2人"));
        // The tap adds exactly one sign for me: the count goes from 1 to 2.
        assertEquals(1, support.store.findAll("circle_signs", "uid", me.get("id")).size());
    }

    /** A non-member's sign-in, once confirmed, joins the circle, follows the anchor and signs in. */
    @Test
    public void aNonMembersConfirmedSignInJoinsFollowsAndSignsIn() {
        Map<String, Object> bob = support.user("bob", 0), fan = support.user("fan02", 0);
        circle.put("anchorId", bob.get("id"));
        support.store.insert("circle_signs", map("uid", fan.get("id"), "circleId", id(circle), "day", java.time.LocalDate.now().toString()));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CircleDetailActivity.class).putExtra("circleId", (int) id(circle));
        Activity page = Robolectric.buildActivity(CircleDetailActivity.class, intent).setup().get();
        await(() -> has(page.getWindow().getDecorView(), "今日打卡人数：1人"));
        page.findViewById(R.id.tvDaka).performClick();
        // The latest dialog is the confirmation the tap opened; its right button confirms.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDialogRight).performClick();
        await(() -> has(page.getWindow().getDecorView(), "今日打卡人数：2人"));
        // Each of signs, membership and follow gets exactly one row for me from the single
        // confirmation.
        assertEquals(1, support.store.findAll("circle_signs", "uid", me.get("id")).size());
        assertEquals(1, support.store.findAll("circle_members", "uid", me.get("id")).size());
        assertEquals(1, support.store.findAll("follow", "uid", me.get("id")).size());
    }

    /** The circle's sign-in list, refreshed once nobody has signed in today, ends its refresh and lists nobody. */
    @Test
    public void theSignInListRefreshedEmptyEndsItsRefreshAndListsNobody() {
        Map<String, Object> fan = support.user("fan02", 0);
        support.store.insert("circle_signs", map("uid", fan.get("id"), "circleId", id(circle), "day", java.time.LocalDate.now().toString()));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CircleDetailActivity.class).putExtra("circleId", (int) id(circle));
        Activity page = Robolectric.buildActivity(CircleDetailActivity.class, intent).setup().get();
        // constaLayout2 opens the sign-in list as a dialog, fetched next as the latest one.
        page.findViewById(R.id.constaLayout2).performClick();
        Dialog signIns = ShadowDialog.getLatestDialog();
        RecyclerView list = signIns.findViewById(R.id.recyclerView);
        // One item, fan's sign-in, before the row is removed.
        await(() -> list.getAdapter().getItemCount() == 1);

        // Deleted after the first load, so only the refresh sees an empty result.
        support.store.delete("circle_signs", "uid", fan.get("id"));
        SmartRefreshLayout refresh = signIns.findViewById(R.id.refreshLayout);
        refresh.autoRefresh();
        // Waiting first for the state to leave None keeps the next await from passing on the state
        // that held before autoRefresh took effect.
        await(() -> refresh.getState() != RefreshState.None);
        // Back to None means the refresh finished even though it returned no rows.
        await(() -> refresh.getState() == RefreshState.None);
        assertEquals(0, list.getAdapter().getItemCount());
    }

    /** The sign-in list's load-more, failed once, asks for the same page again on the next try. */
    @Test
    public void theSignInListAsksTheSamePageAgainAfterAFailedLoadMore() {
        // Eleven sign-ins fill a first page of 10, as awaited below, and leave 1 more, so
        // load-more has a second page to ask for.
        for (int i = 0; i < 11; i++) {
            support.store.insert("circle_signs", map("uid", support.user("fan" + i, 0).get("id"), "circleId", id(circle), "day", java.time.LocalDate.now().toString()));
        }
        List<String> asked = new CopyOnWriteArrayList<>();
        // Pages 2 and 3 both fail; if a failed try moved the page number on, the second try would
        // record "3".
        for (String page : new String[]{"2", "3"}) {
            support.backend.route("POST", "live/api/homepage/circle/get_circle_sign_info?operationType=2&pageNo=" + page, req -> {
                asked.add(page);
                // The handler records the page and then throws, so every load-more request fails
                // after it is counted.
                throw new java.io.IOException("网络异常");
            });
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CircleDetailActivity.class).putExtra("circleId", (int) id(circle));
        Activity page = Robolectric.buildActivity(CircleDetailActivity.class, intent).setup().get();
        page.findViewById(R.id.constaLayout2).performClick();
        Dialog signIns = ShadowDialog.getLatestDialog();
        RecyclerView list = signIns.findViewById(R.id.recyclerView);
        SmartRefreshLayout refresh = signIns.findViewById(R.id.refreshLayout);
        // The first page shows 10 of the 11 rows and the initial load has ended.
        await(() -> list.getAdapter().getItemCount() == 10 && refresh.getState() == RefreshState.None);
        for (int tries = 1; tries <= 2; tries++) {
            // The lambda needs an effectively final copy of the loop counter.
            int tried = tries;
            refresh.autoLoadMore();
            // Each try is awaited until its request is recorded and the load-more has ended,
            // before the next try starts.
            await(() -> asked.size() == tried && refresh.getState() == RefreshState.None);
        }
        // Both failed tries asked for page 2.
        assertEquals(Arrays.asList("2", "2"), asked);
    }

    @Test
    public void publishFromHomePicksACircleRefusesAnEmptyPostAndSendsOneWithAPicture() throws Exception {
        // From the home page no circle is set: the circle list in its selection mode picks one.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PublishingCircleActivity.class).putExtra("circle_from", 1);
        FragmentActivity page = Robolectric.buildActivity(PublishingCircleActivity.class, intent).setup().get();
        // This row starts CircleListActivity for a result; the intent is read back below.
        page.findViewById(R.id.layout_choose_circle).performClick();
        Intent chooser = shadowOf(page).getNextStartedActivityForResult().intent;
        FragmentActivity pick = Robolectric.buildActivity(CircleListActivity.class, chooser).setup().get();
        await(() -> shows(pick.getWindow().getDecorView(), "英超"));
        pick.findViewById(R.id.rl_bg).performClick();
        // In selection mode a tap on the circle row finishes the chooser with a result.
        assertTrue(pick.isFinishing());
        // The result is handed over by hand, because separately built activities are not linked in
        // Robolectric.
        shadowOf(page).receiveResult(chooser, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        // Runs posted work so the chosen circle's name is shown.
        idle();
        assertTrue(shows(page.getWindow().getDecorView(), "英超"));

        // With no text yet, publishing is refused with a toast and nothing is stored.
        page.findViewById(R.id.tv_publishing).performClick();
        idle();
        assertEquals("请输入发表内容!", ShadowToast.getTextOfLatestToast());

        // A real temp file, so the added image path exists on disk.
        File picture = File.createTempFile("goal", ".jpg");
        ((PublishingCircleFragment) page.getSupportFragmentManager().findFragmentById(R.id.container_for_fragment)).addImgs(picture.getPath());
        ((EditText) page.findViewById(R.id.et_content_input)).setText("绝杀！");
        page.findViewById(R.id.tv_publishing).performClick();
        // The page finishes once the publish succeeds.
        await(page::isFinishing);
        // No post existed before in this test, so row 0 is the one just published.
        Map<String, Object> post = support.store.table("posts").get(0);
        assertEquals("绝杀！", post.get("content"));
        // circleId may be stored as any Number, so it is widened to long before comparing.
        assertEquals(id(circle), ((Number) post.get("circleId")).longValue());
        assertEquals(1, ((List<?>) post.get("images")).size());
    }

    @Test
    public void circlePostsThenLike() {
        Map<String, Object> post = post("今晚的比赛太精彩了", null);
        // The second argument, 2, lists the posts of the circle whose id is the first argument.
        View list = host(PostListFragment.newInstance((int) id(circle), 2));
        await(() -> shows(list, "今晚的比赛太精彩了"));
        TextView like = list.findViewById(R.id.likeCount);
        like.performClick();
        // getText returns a CharSequence, so contentEquals compares its text; the count goes from
        // 0 to 1.
        await(() -> "1".contentEquals(like.getText()));
        // Selected state is what marks the count as liked.
        assertTrue(like.isSelected());
        // The like is stored with targetId set to the post's id.
        assertEquals(1, support.store.findAll("likes", "targetId", post.get("id")).size());
        // A tap on the row opens the post's details.
        ((RecyclerView) list.findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        // host was set by host() above; the row tap starts the details intent here.
        Intent details = shadowOf(host).getNextStartedActivity();
        assertEquals(PostDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(id(post), details.getIntExtra("postId", 0));
    }

    /** In one's own posts (type 4) a post of one's own shows 删除, and a tap deletes it. */
    @Test
    public void anOwnPostInOnesOwnPostsCanBeDeleted() {
        Map<String, Object> mine = support.store.insert("posts", map("uid", me.get("id"), "circleId", id(circle), "title", "",
                "content", "我的第一条帖子", "images", new ArrayList<>(), "time", 0L));
        // Type 4 lists the posts of the user whose id is passed as a string.
        View list = host(PostListFragment.newInstance(4, String.valueOf(me.get("id"))));
        await(() -> shows(list, "我的第一条帖子"));
        View delete = list.findViewById(R.id.deleteBtn);
        // The delete button is visible on this row because its uid is me.
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        // The store row goes first; the row then leaves the list.
        await(() -> support.store.find("posts", "id", mine.get("id")) == null);
        await(() -> !shows(list, "我的第一条帖子"));
    }

    /** My page (the mine tab's first page), its view rebuilt as when it comes back, still lists my posts. */
    @Test
    public void myPageListsMyPostsAgainWhenItsViewIsRebuilt() {
        support.store.insert("posts", map("uid", me.get("id"), "circleId", id(circle), "title", "",
                "content", "我的第一条帖子", "images", new ArrayList<>(), "time", 0L));
        KingCenterFragment center = KingCenterFragment.newInstance();
        View page = host(center);
        await(() -> shows(page, "我的第一条帖子"));
        FragmentActivity activity = (FragmentActivity) host;
        // Detach then attach destroys the fragment's view and builds it again while the fragment
        // instance stays.
        activity.getSupportFragmentManager().beginTransaction().detach(center).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(center).commitNow();
        await(() -> center.getView() != null && shows(center.getView(), "我的第一条帖子"));
        // The rebuilt page still has a pager with 3 pages.
        assertEquals(3, ((ViewPager) center.getView().findViewById(R.id.mViewPager)).getAdapter().getCount());
    }

    /** A vote post's row: its mark, then its title as text (the mark's span ends before the title). */
    @Test
    public void aVotePostsTitleShowsAfterItsMark() {
        // A non-null votes list is what makes this a vote post.
        support.store.insert("posts", map("uid", me.get("id"), "circleId", id(circle), "title", "谁能夺冠",
                "content", "", "images", new ArrayList<>(), "time", 0L, "votes", Arrays.asList("利物浦", "曼城")));
        View list = host(PostListFragment.newInstance((int) id(circle), 2));
        // Waiting for an option's text means the row, title included, is bound.
        await(() -> shows(list, "利物浦"));
        Spanned title = (Spanned) ((TextView) list.findViewById(R.id.title)).getText();
        assertTrue(title.toString().endsWith("谁能夺冠"));
        ImageSpan[] marks = title.getSpans(0, title.length(), ImageSpan.class);
        assertEquals(1, marks.length);
        // The mark's span ends where the 4-character title starts, e.g. a one-character mark gives
        // a length of 5 and a span end of 5 - 4 = 1.
        assertEquals(title.length() - "谁能夺冠".length(), title.getSpanEnd(marks[0]));
    }

    @Test
    public void detailsThenCommentAndReply() {
        Activity page = details(post("谁是本赛季最佳球员？", null));
        await(() -> shows(page.getWindow().getDecorView(), "谁是本赛季最佳球员？"));

        // Tapping the input opens the comment dialog that send() fills.
        page.findViewById(R.id.etCommentInput).performClick();
        send("萨拉赫");
        RecyclerView comments = page.findViewById(R.id.recyclerView);
        // A new comment is appended at the end, so the last row is checked.
        await(() -> has(lastRow(comments), "萨拉赫"));

        // Tapping a comment replies under it; the reply shows in that comment's replies.
        lastRow(comments).performClick();
        send("同意");
        await(() -> has(lastRow(comments).findViewById(R.id.replyRecyclerView), "同意"));
        // A newer reply goes to the head of the comment's replies.
        lastRow(comments).performClick();
        send("我也同意");
        // Child 0 of the reply list is its head, where the newer reply must be.
        await(() -> has(((RecyclerView) lastRow(comments).findViewById(R.id.replyRecyclerView)).getChildAt(0), "我也同意"));
        Map<String, Object> reply = support.store.find("comments", "content", "同意");
        // A reply stores the id of the comment it answers as primaryCommentId.
        assertEquals(support.store.find("comments", "content", "萨拉赫").get("id"), reply.get("primaryCommentId"));
    }

    @Test
    public void voteOnAPost() {
        Activity page = details(post("谁能夺冠？", Arrays.asList("利物浦", "曼城")));
        await(() -> shows(page.findViewById(R.id.pdh_vote_view), "曼城"));
        RecyclerView options = page.findViewById(R.id.vvd_rlv_vote);
        // Child 1 is the second option, 曼城.
        options.getChildAt(1).performClick();
        page.findViewById(R.id.vvd_bt_vote).performClick();
        // The vote button opens a dialog for a remark; committing it casts the vote.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dvcd_et_content)).setText("曼城稳了");
        dialog.findViewById(R.id.dvcd_bt_commit).performClick();
        await(() -> support.store.findAll("votes", "name", "曼城").size() == 1);
        // One vote out of one gives that option 100%.
        await(() -> shows(page.findViewById(R.id.pdh_vote_view), "100%"));
    }

    /** A post with a stored video shows its player in the circle's list; in its details it plays, full screen on a tap. */
    @Test
    public void aVideoPostShowsItsPlayerInTheListAndPlaysFullScreenInItsDetails() {
        Map<String, Object> post = post("精彩进球回放", null);
        // One video entry pointing at the loopback host, with an empty cover.
        post.put("videos", Arrays.asList(map("videoUrl", "http://127.0.0.1/goal.mp4", "coverImageUrl", "", "videoPlayTime", "01:00")));
        View list = host(PostListFragment.newInstance((int) id(circle), 2));
        // A non-null videoPlay shows the row inflated a player.
        await(() -> shows(list, "精彩进球回放") && list.findViewById(R.id.videoPlay) != null);

        Activity page = details(post);
        SampleVideo player = page.findViewById(R.id.videoPlay);
        // The video area must be visible and the player playing at the same time.
        await(() -> page.findViewById(R.id.videoLayout).getVisibility() == View.VISIBLE
                && player.getCurrentState() == SampleVideo.CURRENT_STATE_PLAYING);
        // The full-screen switch is checked right after the tap, without an await.
        player.getFullscreenButton().performClick();
        assertTrue(player.isIfCurrentIsFullscreen());
    }

    /** From the mine tab an expert the user follows opens: the 圈子 tab lists its posts, a text post stored without pictures too. */
    @Test
    public void anExpertsPageFromTheMineTabListsTheirPosts() {
        Map<String, Object> first = post("周末谁去看球？", null);
        // post() made a new user named 评论员 as the author; this fetches that user's row.
        Map<String, Object> expert = support.store.find("users", "id", first.get("uid"));
        // This row has no title, images or votes keys: a text post stored without pictures.
        support.store.insert("posts", map("uid", expert.get("id"), "circleId", id(circle), "content", "今晚英超前瞻", "time", 0L));
        support.store.insert("follow", map("uid", me.get("id"), "touid", expert.get("id")));
        // Opens the main screen on tab index 4, the mine tab.
        MainActivity main = MainEntries.tab(4);
        // Taps the followed author's row in the attention list and returns the KingCenterActivity
        // intent it started.
        Intent page = MainEntries.tapFor(main, MainEntries.row(MainEntries.view(main, R.id.attentionRecyclerView), "评论员"), KingCenterActivity.class);
        Activity center = StartJobsTest.open(page, KingCenterActivity.class);
        MainEntries.awaitText(center, "今晚英超前瞻");
        MainEntries.awaitText(center, "周末谁去看球？");
    }

    /** From the mine tab a followed author's page: their post shows 已关注, and a tap there asks to unfollow. */
    @Test
    public void aFollowedAuthorsPostShowsFollowedAndATapAsksToUnfollow() {
        Map<String, Object> post = post("周末谁去看球？", null);
        support.store.insert("follow", map("uid", me.get("id"), "touid", post.get("uid")));
        MainActivity main = MainEntries.tab(4);
        Activity center = MainEntries.tap(main, MainEntries.row(MainEntries.view(main, R.id.attentionRecyclerView), "评论员"), KingCenterActivity.class);
        Activity page = MainEntries.tap(center, MainEntries.row(center.getWindow().getDecorView(), "周末谁去看球？"), PostDetailsActivity.class);
        MainEntries.awaitText(page, "已关注");
        page.findViewById(R.id.isAttention).performClick();
        // Any shown dialog is searched, not only the latest, since the page may have shown others.
        idle(); // the tap's debounce is lifted on the looper
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> has(d.getWindow().getDecorView(), "您确定取消关注")));
    }

    /**
     * Each call creates a new author named 评论员 and a post in the circle with an empty title, no
     * images and time 0; a null votes list makes a plain post.
     */
    private Map<String, Object> post(String content, List<String> votes) {
        Map<String, Object> author = support.user("评论员", 0);
        return support.store.insert("posts", map("uid", author.get("id"), "circleId", id(circle), "title", "",
                "content", content, "images", new ArrayList<>(), "time", 0L, "votes", votes));
    }

    /**
     * Opens the post's details with the circle and post ids narrowed to int extras.
     */
    private Activity details(Map<String, Object> post) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PostDetailsActivity.class)
                .putExtra("circleId", (int) id(circle)).putExtra("postId", (int) id(post));
        return Robolectric.buildActivity(PostDetailsActivity.class, intent).setup().get();
    }

    /** The list's last row, scrolled to as the user does. */
    private static View lastRow(RecyclerView list) {
        // Scrolling and then idling lets the last row be laid out before its holder is looked up.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        idle();
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1);
        // On an empty list the position is -1, no holder is found, and the list itself is
        // returned, so callers search all of it.
        return row == null ? list : row.itemView;
    }

    private static void send(String text) {
        // Idles first so the dialog opened by the preceding click is shown before getLatestDialog
        // reads it.
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etCommentInput)).setText(text);
        dialog.findViewById(R.id.sendBtn).performClick();
    }

    /** Whether a shown text under the view contains the text. */
    private static boolean has(View view, String text) {
        // True when MainEntries.find locates a view under the given one whose shown text contains
        // the text.
        return MainEntries.find(view, text) != null;
    }

    private static long id(Map<String, Object> row) {
        // Store ids may be any Number; they are widened to long for comparison and narrowed to int
        // only where an extra needs it.
        return ((Number) row.get("id")).longValue();
    }

    private View host(Fragment fragment) {
        // A new bare activity on each call; the host field is overwritten, so only the latest one
        // stays reachable.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host = activity;
        // commitNow and then idle, so the fragment's view exists and its posted loads have started
        // before the view is returned.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        idle();
        return fragment.getView();
    }
}
