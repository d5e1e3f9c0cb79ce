package com.ixvodor.live.modle;

import com.alibaba.fastjson.JSON;

import java.util.List;
import java.util.Map;

/**
 * json解析基类：{"ret":200,"msg":"","data":{"code":0,"msg":"","info":[...]}}
 * Parsed with fastjson, so data is a JSONObject whose values print back as JSON.
 */
public class BaseMapInfo {

    private int ret;
    private String msg;
    private Map<String, Object> data;

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Map<String, Object> getData() {
        return data;
    }

    public void setData(Map<String, Object> data) {
        this.data = data;
    }

    /**
     * Invalid JSON returns null instead of throwing.
     */
    public static BaseMapInfo getBaseMap(String json) {
        try {
            return JSON.parseObject(json, BaseMapInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * ret 200 and data.code 0.
     */
    public static boolean getSuccess(BaseMapInfo baseMap) {
        if (baseMap == null || baseMap.ret != 200 || baseMap.data == null) return false;
        return "0".equals(String.valueOf(baseMap.data.get("code")));
    }

    /**
     * data.msg when there is one, else the outer msg.
     */
    public static String getMsg(BaseMapInfo baseMap) {
        if (baseMap == null) return "数据异常";
        Object msg = baseMap.data == null ? null : baseMap.data.get("msg");
        return msg != null ? msg.toString() : baseMap.msg;
    }

    /**
     * data.info, the list of result rows.
     */
    @SuppressWarnings("unchecked")
    public static List<Object> getInfo(BaseMapInfo baseMap) {
        return (List<Object>) baseMap.data.get("info");
    }
}
