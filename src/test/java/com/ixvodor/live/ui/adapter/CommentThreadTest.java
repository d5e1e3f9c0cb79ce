/*
 * Checks with Robolectric how the short-video comment adapter and the two reply adapters bind
 * their rows. Each test builds model beans with the static builders comment, reply and user, binds
 * them into a real ViewHolder under a throwaway FrameLayout, and reads the views' visibility and
 * text. The bind and replyRow helpers create and bind a fresh holder on every call, so each
 * assertion sees a row bound once. The like test also needs shared preferences set up and the
 * voice SDK started before signOut runs, and only then binds its row.
 */
package com.ixvodor.live.ui.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.beltavo.voicebase.VoiceTestSupport;
import com.example.jasonutil.util.MySharedPreferences;
import com.ixvodor.live.R;
import com.ixvodor.live.modle.response.TwoCommentInfo;
import com.ixvodor.live.modle.response.TwoLevelCommentInfo;
import com.ixvodor.live.modle.response.VideoCommentInfoBean;
import com.ixvodor.live.modle.response.VideoCommentUserInfo;
import com.ixvodor.live.utils.SignOutUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Comment threads: each comment shows its first replies under it, with "查看更多（n)" while the
 * server holds more; a reply names whom it answers; a logged-out like opens the login screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommentThreadTest {

    /**
     * The application Robolectric creates for the test, used as the context for the adapters and
     * for the parent views.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void repliesShowUnderTheirCommentWithTheRestToLoad() {
        // hasNextMark 1 with remainTotalNum 3: the down button should count the 3 replies still on
        // the server, not the 2 already held.
        ShortVideoCommentAdapter.ViewHolder row = bind(comment("好球", 1, 3, reply(7, "同意"), reply(7, "+1")));

        assertEquals(View.VISIBLE, row.replyRecyclerView.getVisibility());
        assertEquals(2, row.replyRecyclerView.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, row.downBtn.getVisibility());
        assertEquals("查看更多（3)", row.downBtn.getText().toString());
        assertEquals(View.GONE, row.upBtn.getVisibility());

        // With hasNextMark 0 the held reply still shows, but there is nothing more to load, so no
        // down button.
        ShortVideoCommentAdapter.ViewHolder last = bind(comment("好球", 0, 0, reply(7, "同意")));
        assertEquals(View.VISIBLE, last.replyRecyclerView.getVisibility());
        assertEquals(View.GONE, last.downBtn.getVisibility());

        // With no replies the whole reply list is hidden, not just left empty.
        ShortVideoCommentAdapter.ViewHolder alone = bind(comment("好球", 0, 0));
        assertEquals(View.GONE, alone.replyRecyclerView.getVisibility());
        assertEquals(View.GONE, alone.downBtn.getVisibility());
    }

    @Test
    public void aReplyNamesWhomItAnswers() {
        // With its userInfo cleared, this reply's row should drop the " 回复 " part and show only
        // the name 球迷.
        TwoCommentInfo plain = reply(7, "顶");
        plain.setUserInfo(null);
        PostReplyAdapter adapter = new PostReplyAdapter(app, List.of(reply(7, "同意"), plain), user("球迷"));

        assertEquals("球迷 回复 路人", replyRow(adapter, 0).username.getText().toString());
        assertEquals("球迷", replyRow(adapter, 1).username.getText().toString());
        assertEquals("顶", replyRow(adapter, 1).commentInfo.getText().toString());
    }

    /** A short video's reply to someone shows the replier's title and medal beside the replier's name. */
    @Test
    public void aReplyToSomeoneShowsTheRepliersTitleAndMedal() {
        // The title and medal go on the recallUserInfo that reply() fills in, the one named 球迷.
        TwoCommentInfo answer = reply(7, "同意");
        answer.getRecallUserInfo().setTitleName("球王");
        answer.getRecallUserInfo().setMedalCount(2);
        ShortVideoReplyAdapter adapter = new ShortVideoReplyAdapter(app, List.of(answer), user("楼主"));
        ShortVideoReplyAdapter.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(app), 0);
        adapter.onBindViewHolder(row, 0);

        assertEquals(View.VISIBLE, row.userTitleView.getVisibility());
        assertEquals("球王", ((TextView) row.userTitleView.findViewById(R.id.titleText)).getText().toString());
        assertEquals(View.VISIBLE, row.medalView.getVisibility());
    }

    @Test
    public void aLoggedOutLikeOpensTheLoginScreen() throws Exception {
        // Preferences must be ready before signOut, which leaves the app logged out: the state the
        // like click is tested in.
        MySharedPreferences.getInstance().init(app);
        VoiceTestSupport.startSdk(); // as MyApp does: signing out logs the voice SDK out too
        SignOutUtil.signOut();
        ShortVideoCommentAdapter.ViewHolder row = bind(comment("好球", 0, 0));
        // Activities started while binding are cleared, so the next started activity can only come
        // from the click.
        shadowOf(app).clearNextStartedActivities();

        row.likeTotalCountLayout.performClick();

        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals("com.ixvodor.live.ui.activity.login.LoginActivity", next.getComponent().getClassName());
        // Exactly one screen was started, and the like count below stays "0", so no like was
        // counted.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("0", row.likeTotalCount.getText().toString());
    }

    private ShortVideoCommentAdapter.ViewHolder bind(VideoCommentInfoBean bean) {
        // The bean goes in a new ArrayList, giving the adapter a list it can change.
        ShortVideoCommentAdapter adapter = new ShortVideoCommentAdapter(app, new ArrayList<>(List.of(bean)), 1, 2);
        ShortVideoCommentAdapter.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(app), 0);
        adapter.onBindViewHolder(row, 0);
        return row;
    }

    private PostReplyAdapter.ViewHolder replyRow(PostReplyAdapter adapter, int position) {
        PostReplyAdapter.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(app), 0);
        adapter.onBindViewHolder(row, position);
        return row;
    }

    /**
     * Every comment gets id 7, like count "0" and author 球迷; the replies are copied into a
     * changeable list inside the TwoLevelCommentInfo.
     */
    private static VideoCommentInfoBean comment(String text, int hasNext, int remain, TwoCommentInfo... replies) {
        VideoCommentInfoBean bean = new VideoCommentInfoBean();
        bean.setCommentId(7);
        bean.setCommentContent(text);
        bean.setTimeDistance("1分钟前");
        bean.setLikeTotalCount("0");
        bean.setUserInfo(user("球迷"));
        TwoLevelCommentInfo thread = new TwoLevelCommentInfo();
        thread.setHasNextMark(hasNext);
        thread.setRemainTotalNum(remain);
        thread.setTwoCommentList(new ArrayList<>(Arrays.asList(replies)));
        bean.setTwoCommentData(thread);
        return bean;
    }

    /**
     * `to` is the parent comment's id, 7 at every call, matching comment()'s id; the author is 路人
     * and the user answered is 球迷.
     */
    private static TwoCommentInfo reply(int to, String text) {
        TwoCommentInfo reply = new TwoCommentInfo();
        reply.setOneCommentId(to);
        reply.setCommentContent(text);
        reply.setUserInfo(user("路人"));
        reply.setRecallUserInfo(user("球迷"));
        return reply;
    }

    private static VideoCommentUserInfo user(String name) {
        VideoCommentUserInfo user = new VideoCommentUserInfo();
        user.setUsername(name);
        return user;
    }
}
