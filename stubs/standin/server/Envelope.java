// Stands in for the backend's answer envelopes (part of Backend).
package standin.server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Envelope {

    /** NetJsonBean's and voicebase NetResponse's code for a good answer. */
    public static final String SUCCESS = "success";
    /** NetJsonBean.isLogin() and NetResponse.isNoLogin(): the caller has to log in. */
    public static final String NOT_LOGIN = "user_not_login";

    private Envelope() {
    }

    /** The live API's answer (NetJsonBean) and the voice API's (NetResponse): code "success", msg, data. */
    public static Map<String, Object> ok(Object data) {
        return map("code", SUCCESS, "msg", "", "data", data);
    }

    public static Map<String, Object> fail(String code, String msg) {
        return map("code", code, "msg", msg, "data", null);
    }

    /** The older index.php API's answer (BaseMapInfo): ret 200, data {code 0, msg, info [rows]}. */
    public static Map<String, Object> info(Object... rows) {
        return infoList(new ArrayList<>(Arrays.asList(rows)));
    }

    public static Map<String, Object> infoList(List<?> rows) {
        return map("ret", 200, "msg", "", "data", map("code", 0, "msg", "", "info", rows));
    }

    /** A refused index.php call: data.code not 0, with the message to show. */
    public static Map<String, Object> infoFail(int code, String msg) {
        return map("ret", 200, "msg", "", "data", map("code", code, "msg", msg, "info", new ArrayList<>()));
    }

    /** A map of the given keys and values, in order: map("a", 1, "b", "x"). */
    public static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            m.put(String.valueOf(keysAndValues[i]), keysAndValues[i + 1]);
        }
        return m;
    }
}
