/*
 * Parses the index.php answer with BaseMapInfo.getBaseMap and checks when getSuccess holds. It
 * uses plain JUnit with no Android runtime. Success is shown for ret 200 together with data.code
 * 0. A nonzero data.code, a ret of 500 without data, unparsable text (which yields null) and a
 * null info all count as no success. The info rows can also be turned back into JSON and read as
 * typed beans.
 */
package com.ixvodor.live.modle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;

import java.util.List;
import java.util.Map;

/** The index.php answer: {ret, data: {code, msg, info}}, as the follow lists read it. */
public class BaseMapInfoTest {

    @Test
    public void successGivesTheInfoRowsBackAsJson() {
        BaseMapInfo info = BaseMapInfo.getBaseMap("{\"ret\":200,\"msg\":\"\",\"data\":{\"code\":0,\"msg\":\"\","
                + "\"info\":[{\"id\":\"12\",\"user_nicename\":\"小雨\",\"islive\":1,\"live\":{\"pull_url\":\"rtmp://x/12\"}}]}}");
        assertTrue(BaseMapInfo.getSuccess(info));
        // UserFollowFragment turns data.info back into text and reads it as FansBean rows.
        List<FansBean> fans = new Gson().fromJson(info.getData().get("info").toString(), new TypeToken<List<FansBean>>() {
        }.getType());
        // The fields nested inside a row, such as live.pull_url, survive the round trip back into
        // FansBean.
        assertEquals("小雨", fans.get(0).getUser_nicename());
        assertEquals("rtmp://x/12", fans.get(0).getLive().getPull_url());
        // getInfo hands back the raw rows, where the id keeps the string form it had in the JSON.
        assertEquals("12", ((Map) BaseMapInfo.getInfo(info).get(0)).get("id"));
    }

    @Test
    public void refusalsAndBrokenTextAreNoSuccess() {
        BaseMapInfo refused = BaseMapInfo.getBaseMap("{\"ret\":200,\"msg\":\"\",\"data\":{\"code\":1004,\"msg\":\"账号或密码错误\",\"info\":[]}}");
        // A data.code of 1004 is not success, even though ret is 200.
        assertFalse(BaseMapInfo.getSuccess(refused));
        // getMsg reads the message from inside data, not the outer msg.
        assertEquals("账号或密码错误", BaseMapInfo.getMsg(refused));
        assertFalse(BaseMapInfo.getSuccess(BaseMapInfo.getBaseMap("{\"ret\":500,\"msg\":\"服务器错误\"}")));
        // Text that is not JSON gives null instead of throwing.
        assertNull(BaseMapInfo.getBaseMap("<html>"));
        // getSuccess accepts null and reports false, so a failed parse can be passed straight in.
        assertFalse(BaseMapInfo.getSuccess(null));
    }
}
