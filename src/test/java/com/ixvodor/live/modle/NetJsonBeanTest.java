/*
 * Parses the answer envelope NetJsonBean with plain Gson, as screens read it. isSuccess holds only
 * for code "success". isLogin holds for user_not_login and token_expire, and not for success or
 * for the other error code tested. The data is typed through a TypeToken for
 * NetJsonBean<MyPageData>, or through a subclass such as GetRoomType that fixes its own data type.
 */
package com.ixvodor.live.modle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixvodor.live.modle.response.MyPageData;

import org.junit.Test;

import java.lang.reflect.Type;

/** The answer envelope as the screens read it: code "success" with its data, or an error code. */
public class NetJsonBeanTest {

    /**
     * The generic Type is built once from an anonymous TypeToken subclass and shared by both
     * tests.
     */
    private static final Type PAGE = new TypeToken<NetJsonBean<MyPageData>>() {
    }.getType();

    @Test
    public void successCarriesTypedData() {
        NetJsonBean<MyPageData> bean = new Gson().fromJson(
                "{\"code\":\"success\",\"msg\":\"\",\"data\":{\"userInfo\":{\"uid\":7,\"username\":\"阿强\",\"isAnchor\":1}}}", PAGE);
        assertTrue(bean.isSuccess());
        assertFalse(bean.isLogin());
        assertEquals("阿强", bean.getData().getUserInfo().getUsername());
        // The numbers inside userInfo parse into ints, so isAnchor compares as 1.
        assertEquals(1, bean.getData().getUserInfo().getIsAnchor());

        // An answer bean of its own gets its data's type from NetJsonBean<Data>.
        GetRoomType room = new Gson().fromJson("{\"code\":\"success\",\"data\":{\"status\":1,\"coin\":\"30\"}}", GetRoomType.class);
        assertTrue(room.isSuccess());
        // status comes out as an int and coin as a String, just as they appear in the JSON.
        assertEquals(1, room.getData().getStatus());
        assertEquals("30", room.getData().getCoin());
    }

    @Test
    public void errorCodesFailAndAskForLoginOnlyWhenSignedOut() {
        NetJsonBean<MyPageData> signedOut = new Gson().fromJson("{\"code\":\"user_not_login\",\"msg\":\"请先登录\"}", PAGE);
        assertFalse(signedOut.isSuccess());
        assertTrue(signedOut.isLogin());
        assertEquals("请先登录", signedOut.getMsg());
        // An answer without data leaves getData null.
        assertNull(signedOut.getData());
        assertTrue(new Gson().fromJson("{\"code\":\"token_expire\"}", NetJsonBean.class).isLogin());

        NetJsonBean<?> refused = new Gson().fromJson("{\"code\":\"get_circle_post_info_fail\",\"msg\":\"帖子不存在\"}", NetJsonBean.class);
        assertFalse(refused.isSuccess());
        assertFalse(refused.isLogin());
        // Codes that are neither success nor a login code come back unchanged for the caller to
        // act on.
        assertEquals("get_circle_post_info_fail", refused.getCode());
    }
}
