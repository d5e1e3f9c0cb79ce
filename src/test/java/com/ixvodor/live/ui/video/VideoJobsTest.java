/*
 * Robolectric tests that drive the video screens end to end against the backend and store that
 * AccountTestSupport provides. setUp logs in one user and inserts one collection holding one video
 * by another user. Each test builds the activities itself, waits with await until the expected
 * text is on screen, clicks real views, and then checks both what the screen shows and what rows
 * the store now holds. The helpers comment, said, pager, has and num are shared by the tests, and
 * tearDown stops the support after every test.
 */
package com.ixvodor.live.ui.video;

import static com.ixvodor.live.ui.activity.AccountTestSupport.await;
import static com.ixvodor.live.ui.activity.AccountTestSupport.awaitALaterAnswer;
import static com.ixvodor.live.ui.activity.AccountTestSupport.idle;
import static com.ixvodor.live.ui.activity.AccountTestSupport.map;
import static com.ixvodor.live.ui.activity.AccountTestSupport.nextStarted;
import static com.ixvodor.live.ui.activity.AccountTestSupport.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvodor.live.R;
import com.ixvodor.live.dialog.ShareDialog;
import com.ixvodor.live.modle.response.VideoListResp;
import com.ixvodor.live.newtwork.AnchorImpl;
import com.ixvodor.live.ui.MainEntries;
import com.ixvodor.live.ui.activity.AccountTestSupport;
import com.ixvodor.live.ui.shortvideo.ShortVideoActivity;
import com.ixvodor.live.ui.video.allvideo.AllVideoFragment;
import com.ixvodor.live.ui.video.allvideo.AllVideosListActivity;
import com.ixvodor.live.ui.video.videolist.BaseVideoListAdapter;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.teltetix.likeview.like.KsgLikeView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import standin.server.Envelope;

/**
 * All videos list the collections; a collection's videos open in the video pager, where a
 * like counts and a comment shows in the comment sheet, and a comment's like counts on the comment;
 * a short video plays in its feed, where a like floats hearts up and a comment shows in the
 * comment dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoJobsTest {

    /**
     * Made fresh for each test in setUp and stopped in tearDown; its store and backend serve every
     * screen under test.
     */
    private AccountTestSupport support;
    /**
     * Store rows as maps; the refresh test edits them and expects the edited values to show after
     * a refresh.
     */
    private Map<String, Object> collection;
    private Map<String, Object> video;
    private Map<String, Object> me;

    @Before
    public void setUp() throws Exception {
        support = new AccountTestSupport();
        // The video's author, whose uid is reused for later videos and comments so that the
        // author's name shows on each of them.
        Map<String, Object> author = support.user("解说老张", 0);
        me = support.user("球迷小王", 0);
        // Logging in as this user puts likes under its id, which the comment-like test looks up in
        // the store.
        support.login(me);
        collection = support.store.insert("video_collections", map("collectionName", "英超集锦", "coverImageUrl", ""));
        // The video URL points at the support backend's media path, so the players load from the
        // same server as the API.
        video = support.store.insert("short_videos", map("collectionId", collection.get("id"), "uid", author.get("id"),
                "videoTitle", "曼城三球", "coverImageUrl", "", "videoUrl", support.backend.url() + "media/1.mp4"));
    }

    @After
    public void tearDown() {
        support.stop();
    }

    @Test
    public void allVideosToCollectionThenLikeAndComment() {
        // The advisory tab's video button opens the video lists; "全部" lists the collections.
        FragmentActivity lists = Robolectric.buildActivity(VideoListActivity.class, new Intent().putExtra("FROM", 1)).setup().get();
        // Both the collection name and the list's tab label must be bound before the first row can
        // be clicked.
        await(() -> shows(lists.getWindow().getDecorView(), "英超集锦") && shows(lists.getWindow().getDecorView(), "视频1"));
        ((RecyclerView) lists.findViewById(R.id.rcv_notify_friend_container)).getChildAt(0).performClick();

        // nextStarted returns the intent the lists screen started, so the list opens with the
        // extras that the click supplied.
        AllVideosListActivity list = Robolectric.buildActivity(AllVideosListActivity.class, nextStarted(lists)).setup().get();
        await(() -> shows(list.getWindow().getDecorView(), "曼城三球"));
        ((RecyclerView) list.findViewById(R.id.rcv_notify_friend_container)).getChildAt(0).performClick();

        FragmentActivity pager = Robolectric.buildActivity(LkVideoListActivity.class, nextStarted(list)).setup().get();
        await(() -> shows(pager.getWindow().getDecorView(), "解说老张"));
        pager.findViewById(R.id.ll_like).performClick();
        await(() -> support.store.findAll("likes", "targetId", video.get("id")).size() == 1);
        assertEquals("1", ((TextView) pager.findViewById(R.id.tv_like_number)).getText().toString());

        pager.findViewById(R.id.ll_comment).performClick();
        // Idling runs the pending fragment transaction, so the sheet can be found by its tag on
        // the next line.
        idle();
        View sheet = ((DialogFragment) pager.getSupportFragmentManager().findFragmentByTag("commentSheetDialogFragment")).getView();
        comment(sheet, "这球漂亮");
        await(() -> has(sheet, "这球漂亮"));
        // The sheet's header must count the new comment, as "评论 1".
        assertTrue(shows(sheet, "评论 1"));
    }

    /** Refreshed, a collection and a video that lost their names show none of the old ones in their cells. */
    @Test
    public void refreshedEntriesWithoutANameShowNoOldName() {
        FragmentActivity lists = Robolectric.buildActivity(VideoListActivity.class, new Intent().putExtra("FROM", 1)).setup().get();
        // Opened directly with the collection id as an int, so both screens hold the same
        // collection while they refresh side by side.
        AllVideosListActivity list = Robolectric.buildActivity(AllVideosListActivity.class,
                new Intent().putExtra("CollectionId", ((Number) collection.get("id")).intValue())).setup().get();
        await(() -> shows(lists.getWindow().getDecorView(), "英超集锦") && shows(list.getWindow().getDecorView(), "曼城三球"));
        collection.put("collectionName", "");
        video.put("videoTitle", "");
        // A play count of 7 gives a value that only a refreshed row can show, so its appearance
        // marks that the rebind has happened.
        video.put("playCount", 7);
        SmartRefreshLayout listsRefresh = lists.findViewById(R.id.srl_refresh_layout);
        SmartRefreshLayout listRefresh = list.findViewById(R.id.srl_refresh_layout);
        // A refresh starts only once the first one has finished.
        await(() -> listsRefresh.getState() == RefreshState.None && listRefresh.getState() == RefreshState.None);
        // Both refreshes start only after the wait on the previous line has seen both layouts back
        // in the None state.
        listsRefresh.autoRefresh();
        listRefresh.autoRefresh();
        await(() -> shows(lists.findViewById(R.id.rcv_notify_friend_container), "7") && shows(list.findViewById(R.id.rcv_notify_friend_container), "7"));
        // Blank names must not leave the names from the previous bind in the recycled cells.
        assertTrue(!shows(lists.findViewById(R.id.rcv_notify_friend_container), "英超集锦"));
        assertTrue(!shows(list.findViewById(R.id.rcv_notify_friend_container), "曼城三球"));
    }

    /** Recreated, as on a rotation, the video pager opened without a video keeps a single all-videos list. */
    @Test
    public void thePagerKeepsOneAllVideosListWhenRecreated() {
        // An empty intent opens the pager without any video id.
        ActivityController<LkVideoListActivity> pager = Robolectric.buildActivity(LkVideoListActivity.class, new Intent()).setup();
        pager.recreate();
        idle();
        // Exactly one AllVideoFragment must remain; a second one would mean the fragment restored
        // after recreate was added again.
        assertEquals(1, pager.get().getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof AllVideoFragment).count());
    }

    /** Recreated, as on a rotation, the video lists share the video that their pager shows. */
    @Test
    public void theVideoListsShareTheShownVideoWhenRecreated() {
        // A second video, in category 2, that the recreated lists are expected to show.
        support.store.insert("short_videos", map("collectionId", collection.get("id"), "uid", video.get("uid"), "categoryId", 2,
                "videoTitle", "精选进球", "coverImageUrl", "", "videoUrl", support.backend.url() + "media/2.mp4"));
        // Built without the FROM extra, unlike the other tests that open this screen.
        ActivityController<VideoListActivity> lists = Robolectric.buildActivity(VideoListActivity.class).setup();
        lists.recreate();
        await(() -> shows(lists.get().getWindow().getDecorView(), "精选进球"));
        lists.get().findViewById(R.id.fl_share).performClick();
        // The share dialog opening proves that the recreated lists still know which video is
        // shown.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() instanceof ShareDialog);
    }

    @Test
    public void shortVideoFeedLikeAndComment() {
        // The feed takes its ids as strings, and isSinglePlay opens just the one video.
        Intent open = new Intent().putExtra("collectionId", String.valueOf(num(collection.get("id"))))
                .putExtra("videoId", String.valueOf(num(video.get("id")))).putExtra("isSinglePlay", true);
        FragmentActivity feed = Robolectric.buildActivity(ShortVideoActivity.class, open).setup().get();
        await(() -> shows(feed.getWindow().getDecorView(), "解说老张"));

        feed.findViewById(R.id.ll_like).performClick();
        // The floating hearts are added at once, so they are checked before any wait.
        assertTrue(((KsgLikeView) feed.findViewById(R.id.live_view)).getChildCount() > 0);
        await(() -> support.store.findAll("likes", "targetId", video.get("id")).size() == 1);

        feed.findViewById(R.id.ll_comment).performClick();
        idle();
        // The comment dialog belongs to the child fragment manager of the fragment at
        // shortVideoFragment, not to the activity's own manager.
        View dialog = ((DialogFragment) feed.getSupportFragmentManager().findFragmentById(R.id.shortVideoFragment)
                .getChildFragmentManager().findFragmentByTag("shortVideoCommentDialog")).getView();
        comment(dialog, "好球");
        await(() -> has(dialog, "好球"));
        // No comment exists before this test, so the one stored comment with businessType 5 is the
        // one just sent.
        assertEquals(1, support.store.findAll("comments", "businessType", 5).size());
    }

    @Test
    public void shortVideoFeedGoesOnAfterItsFirstPage() {
        // Eleven more videos give twelve in the collection, two more than the first page of ten.
        for (int i = 2; i <= 12; i++) {
            support.store.insert("short_videos", map("collectionId", collection.get("id"), "uid", video.get("uid"),
                    "videoTitle", "进球" + i, "coverImageUrl", "", "videoUrl", support.backend.url() + "media/" + i + ".mp4"));
        }
        Intent open = new Intent().putExtra("collectionId", String.valueOf(num(collection.get("id"))))
                .putExtra("videoId", String.valueOf(num(video.get("id"))));
        FragmentActivity feed = Robolectric.buildActivity(ShortVideoActivity.class, open).setup().get();
        // The feed's pages are the first RecyclerView found under the video_play view.
        RecyclerView pages = pager(feed.findViewById(R.id.video_play));
        await(() -> pages.getAdapter().getItemCount() == 10);

        // Swiping on to the ninth video asks for the next page.
        pages.smoothScrollToPosition(8);
        await(() -> pages.getAdapter().getItemCount() > 10);
        List<VideoListResp.ShortVideoList> shown = ((BaseVideoListAdapter<?>) pages.getAdapter()).getDataList();
        // After the next page arrives, all twelve videos are held in insertion order, so index 10
        // is the eleventh video.
        assertEquals(12, shown.size());
        assertEquals("进球11", shown.get(10).getVideoTitle());
    }

    @Test
    public void moreRepliesOfACommentNeverShowUnderAnother() throws Exception {
        // The first comment gets four replies and the second gets one.
        Map<String, Object> first = said("第一条评论", 0);
        for (int i = 1; i <= 4; i++) said("第一条的回复" + i, num(first.get("id")));
        Map<String, Object> second = said("第二条评论", 0);
        said("第二条的回复", num(second.get("id")));
        Intent open = new Intent().putExtra("collectionId", String.valueOf(num(collection.get("id"))))
                .putExtra("videoId", String.valueOf(num(video.get("id")))).putExtra("isSinglePlay", true);
        FragmentActivity feed = Robolectric.buildActivity(ShortVideoActivity.class, open).setup().get();
        await(() -> shows(feed.getWindow().getDecorView(), "解说老张"));
        feed.findViewById(R.id.ll_comment).performClick();
        idle();
        View dialog = ((DialogFragment) feed.getSupportFragmentManager().findFragmentById(R.id.shortVideoFragment)
                .getChildFragmentManager().findFragmentByTag("shortVideoCommentDialog")).getView();
        RecyclerView rows = dialog.findViewById(R.id.mRecyclerView);
        // Both comments' rows must be bound, with their replies, before the held request is sent.
        await(() -> has(dialog, "第一条的回复3") && has(dialog, "第二条的回复"));

        // The first comment's next replies are held until a new comment has reloaded the list, which
        // binds that row to the second comment.
        CountDownLatch hold = new CountDownLatch(1);
        AtomicBoolean asked = new AtomicBoolean();
        AtomicBoolean answered = new AtomicBoolean();
        // The next-replies request records that it arrived, then blocks for up to ten seconds on
        // the latch before answering with a fourth reply that belongs to the first comment.
        support.backend.route("POST", "live/api/comment/base_query_two_level_comment_info?pageSize=5", req -> {
            asked.set(true);
            hold.await(10, TimeUnit.SECONDS);
            answered.set(true);
            return Envelope.ok(map("twoCommentList", List.of(map("commentId", 999, "oneCommentId", first.get("id"),
                    "commentContent", "第一条的回复4", "userInfo", map("uid", video.get("uid"), "username", "解说老张"))),
                    "nextPageQueryId", 999, "remainTotalNum", 0, "hasNextMark", 0));
        });
        // At this point position 1 holds the first comment's row, and its more button sends the
        // held request.
        rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.downBtn).performClick();
        // Commenting only after the request has arrived keeps its answer pending while the new
        // comment reloads the list.
        await(asked::get);
        comment(dialog, "新评论");
        await(() -> has(dialog, "新评论") && has(dialog, "第二条的回复"));
        // Releasing the latch lets the stale answer come back only after the row has been rebound.
        hold.countDown();
        await(answered::get);
        // A later answer comes after it on the main looper.
        awaitALaterAnswer(answer ->
                new AnchorImpl().base_query_comments_info(map("businessDetailId", num(video.get("id")), "queryType", 1), answer));
        // The second comment's row keeps its one reply.
        RecyclerView replies = rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.replyRecyclerView);
        // A count of 1 means the stale fourth reply was not added under the second comment.
        assertEquals(1, replies.getAdapter().getItemCount());
    }

    @Test
    public void aCommentLikeCountsOnTheCommentNotTheVideo() {
        // The comment's business id is "v" followed by the video id, and its zero ids make it a
        // top-level comment.
        Map<String, Object> said = support.store.insert("comments", map("uid", video.get("uid"), "businessType", 5,
                "businessDetailId", "v" + num(video.get("id")), "primaryCommentId", 0, "replyCommentId", 0,
                "content", "三球都漂亮", "time", System.currentTimeMillis()));
        // An interaction notice opens the video with its comment sheet.
        Intent open = new Intent().putExtra(LkVideoListActivity.VIDEO_ID, (int) num(video.get("id")))
                .putExtra(LkVideoListActivity.COLLECTION_ID, (int) num(collection.get("id")))
                .putExtra(LkVideoListActivity.IS_SHOW_COMMENT, true);
        FragmentActivity pager = Robolectric.buildActivity(LkVideoListActivity.class, open).setup().get();
        // The IS_SHOW_COMMENT extra makes the pager open the sheet by itself, so the test waits
        // for it instead of clicking.
        await(() -> pager.getSupportFragmentManager().findFragmentByTag("commentSheetDialogFragment") != null);
        View sheet = ((DialogFragment) pager.getSupportFragmentManager().findFragmentByTag("commentSheetDialogFragment")).getView();
        await(() -> has(sheet, "三球都漂亮"));

        // The only comment's row: its like goes on the comment, and its count is the comment's.
        sheet.findViewById(R.id.likeTotalCountLayout).performClick();
        await(() -> shows(sheet.findViewById(R.id.likeTotalCount), "1"));
        List<Map<String, Object>> likes = support.store.findAll("likes", "uid", me.get("id"));
        assertEquals(1, likes.size());
        // Type "4", compared as a string, marks the like as a comment like rather than a video
        // like.
        assertEquals("4", likes.get(0).get("likeType"));
        // Both sides are turned into strings so that a number id and a text id compare equal.
        assertEquals(String.valueOf(said.get("id")), String.valueOf(likes.get(0).get("targetId")));
    }

    /** Opens the reply box from the comment field, types and sends. */
    private static void comment(View sheet, String text) {
        // Clicking the sheet's field opens a separate reply dialog, which has its own input field
        // with the same id; idling lets that dialog show before it is fetched.
        sheet.findViewById(R.id.etCommentInput).performClick();
        idle();
        Dialog reply = ShadowDialog.getLatestDialog();
        ((EditText) reply.findViewById(R.id.etCommentInput)).setText(text);
        reply.findViewById(R.id.sendBtn).performClick();
    }

    /** A comment on the video, or a reply under the comment primary (0: none). */
    private Map<String, Object> said(String content, long primary) {
        // The same id is set as both the primary and the reply id, so a reply answers its primary
        // comment directly.
        return support.store.insert("comments", map("uid", video.get("uid"), "businessType", 5,
                "businessDetailId", "v" + num(video.get("id")), "primaryCommentId", primary, "replyCommentId", primary,
                "content", content, "time", System.currentTimeMillis()));
    }

    /** The first list under the view: the video pager's pages. */
    private static RecyclerView pager(View view) {
        // A depth-first search that checks the view itself first, then its children in order, and
        // returns null if there is no RecyclerView anywhere below.
        if (view instanceof RecyclerView) return (RecyclerView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = pager(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Whether a shown text under the view contains the text. */
    private static boolean has(View view, String text) {
        return MainEntries.find(view, text) != null;
    }

    private static long num(Object id) {
        // The id must be a Number, or the cast throws.
        return ((Number) id).longValue();
    }
}
