/*
 * Calls the presenter's follow and black-list methods directly, without screens, and checks both
 * the server's answer and the store's follow rows. answer turns each callback-style call into a
 * blocking one, waiting until either listener fills the shared reference. attent reads isattent
 * from the first info entry of a successful answer.
 */
package com.ixvodor.live.ui.activity.follow;

import static com.ixvodor.live.ui.activity.AccountTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import org.robolectric.RuntimeEnvironment;

import com.ixvodor.live.modle.BaseMapInfo;
import com.ixvodor.live.newtwork.OnSuccess;
import com.ixvodor.live.presenter.PersenterCommon;
import com.ixvodor.live.ui.activity.AccountTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The follow state: a follow is a toggle, oneself can't be followed, and black-listing someone
 * drops the follow.
 */
@RunWith(RobolectricTestRunner.class)
public class FollowRulesTest {

    private AccountTestSupport support;
    private String me;
    private String anchor;

    @Before
    public void setUp() throws Exception {
        support = new AccountTestSupport();
        Map<String, Object> user = support.user("fan01", 0);
        // Ids are kept as strings because the presenter takes them as strings.
        me = String.valueOf(user.get("id"));
        anchor = String.valueOf(support.user("主播老李", 0).get("id"));
        support.login(user);
    }

    @After
    public void tearDown() {
        support.stop();
    }

    @Test
    public void followTogglesAndBlackListDropsIt() {
        assertEquals("1", attent(anchor));
        assertEquals(1, support.store.findAll("follow", "touid", anchor).size());
        // The same pair followed twice goes from "1" to "0", which is what makes the follow a
        // toggle.
        assertEquals("0", attent(anchor));
        assertTrue(support.store.findAll("follow", "touid", anchor).isEmpty());

        assertEquals("1", attent(anchor));
        // The black-list answer itself is ignored; only the follow row's removal is checked.
        answer((s) -> PersenterCommon.getInstance().setBlack(me, anchor, s));
        assertTrue(support.store.findAll("follow", "touid", anchor).isEmpty());
    }

    @Test
    public void oneselfCanNotBeFollowed() {
        // A refusal comes back through onFault, so answer returns its message string rather than a
        // data object.
        assertEquals("不能关注自己", answer((s) -> PersenterCommon.getInstance().setAttent(me, me, s)));
        assertTrue(support.store.findAll("follow", "uid", me).isEmpty());
    }

    /** The new follow state the server answers (info[0].isattent). */
    private String attent(String touid) {
        Object info = answer((s) -> PersenterCommon.getInstance().setAttent(me, touid, s));
        // A refusal's message is a String, so the cast to BaseMapInfo throws and fails the test
        // instead of returning a state.
        return String.valueOf(((Map<?, ?>) BaseMapInfo.getInfo((BaseMapInfo) info).get(0)).get("isattent"));
    }

    /** The answer, or the refusal's message. */
    private Object answer(java.util.function.Consumer<OnSuccess> call) {
        AtomicReference<Object> result = new AtomicReference<>();
        // Both callbacks write the same reference, so whichever fires first ends the wait below.
        call.accept(new OnSuccess(RuntimeEnvironment.getApplication(), new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(Object data) {
                result.set(data);
            }

            @Override
            public void onFault(String errMsg) {
                result.set(errMsg);
            }
        }));
        await(() -> result.get() != null);
        return result.get();
    }
}
