/*
 * Wraps the mall endpoints. Each public method gets MallInterface from the shared RetrofitHelper,
 * makes the matching call and passes the resulting Observable to sendHttp of the caller's
 * OnSuccess. Only getMallGoodsList does any work itself, turning its arguments into the form-field
 * map.
 */
package com.ixvodor.live.newtwork;

import com.example.jasonutil.util.StringUtils;
import com.ixvodor.live.modle.OnSuccess;
import com.ixvodor.live.modle.RetrofitHelper;

import java.util.HashMap;
import java.util.Map;

public class MallImpl {
    private MallInterface getMallInterface() {
        return RetrofitHelper.getInstance().getService(MallInterface.class);
    }
    /**
     * 商城商品列表
     * @param o
     */
    public void getMallGoodsList(String value,String categoryId,int pageNo,int pageSize,String commodityId, OnSuccess o) {
        // Fields are added only when present, so getMallGoodsList("tea","3",1,20,null,o) sends
        // value=tea, categoryId=3, pageSize=20 and pageNo=1, with no commodityId. The two page
        // numbers are always sent.
        Map<String, Object> map = new HashMap<>();
        if (!StringUtils.isEmpty(value)) {
            map.put("value", value);
        }
        if (!StringUtils.isEmpty(categoryId)) {
            map.put("categoryId", categoryId);
        }
        map.put("pageSize", pageSize);
        map.put("pageNo", pageNo);
        // Only null is filtered here, unlike value and categoryId, so an empty commodityId is
        // still sent.
        if (commodityId != null) {
            map.put("commodityId", commodityId);//商品id
        }
        o.sendHttp(getMallInterface().mallGoodsList(map));
    }
    /**
     * 商品分类
     * @param o
     */
    public void getGoodsCategoryList( OnSuccess o) {
        o.sendHttp(getMallInterface().getGoodsCategoryList());
    }
    /**
     * 商城热搜及历史搜索
     * @param o
     */
    public void getMallHotSearch( OnSuccess o) {
        o.sendHttp(getMallInterface().mallHotSearch());
    }
    /**
     * 获取商品详情
     * @param commodityId
     * @param o
     */
    public void getGoodsDetails(String commodityId,OnSuccess o) {
        o.sendHttp(getMallInterface().getGoodsDetails(commodityId));
    }
    /**
     * 提交订单
     * @param map
     * @param o
     */
    public void commitOrder(Map<String, Object> map,OnSuccess o) {
        o.sendHttp(getMallInterface().commitOrder(map));
    }
    /**
     * 到货提醒
     * @param commodityId
     * @param o
     */
    public void arrivalReminder(String commodityId,OnSuccess o) {
        o.sendHttp(getMallInterface().arrivalReminder(commodityId));
    }
    /**
     * 查询首页搜索关键词
     * @param o
     */
    public void queryKeyWords( OnSuccess o) {
        o.sendHttp(getMallInterface().queryKeyWords());
    }
}
