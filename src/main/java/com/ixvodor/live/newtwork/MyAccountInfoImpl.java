package com.ixvodor.live.newtwork;

import android.util.Log;

import com.ixvodor.live.modle.OnSuccess;
import com.ixvodor.live.modle.RetrofitHelper;

import java.util.Map;

import retrofit2.http.FieldMap;

public class MyAccountInfoImpl {

    /**
     * 请求接口
     * @return
     */
    private MyAccountInfoInterface getMyAccountInfoInterface() {
        return RetrofitHelper.getInstance()
                .getService(MyAccountInfoInterface.class);
    }

    /**
     * 获取钻石计算信息
     * @param map
     * @param o
     */
    public void getDiamondCalcInfo(@FieldMap Map<String, Object> map,OnSuccess o){
        // Uses the sendHttp overload with true, as createWithdrawInfo does. The other calls in
        // this class use the one-argument form.
        o.sendHttp(getMyAccountInfoInterface().getDiamondCalcInfo(map),true);
    }

    /**
     * 撤销钻石兑换
     * @param map
     * @param o
     */
    public void deleteDiamondConversionInfo(@FieldMap Map<String, Object> map,OnSuccess o){
        o.sendHttp(getMyAccountInfoInterface().deleteDiamondConversionInfo(map));
    }

    /**
     * 查询提现记录
     * @param map
     * @param o
     */
    public void queryWithdrawList(@FieldMap Map<String, Object> map, final OnSuccess o){
        // map must be non-null, because toString runs before the call is built. The full parameter
        // map is written to logcat at info level on every query.
        Log.i("queryWithdrawList",map.toString());
        o.sendHttp(getMyAccountInfoInterface().queryWithdrawList(map));
    }

    /**
     * 获取收到的礼物
     * @param map
     * @param o
     */
    public void queryReceiveGiftsList(@FieldMap Map<String, Object> map,OnSuccess o){
        o.sendHttp(getMyAccountInfoInterface().queryReceiveGiftsList(map));
    }

    /**
     * 查询兑换记录
     * @param map
     * @param o
     */
    public void queryExchangeList(@FieldMap Map<String, Object> map,OnSuccess o){
        o.sendHttp(getMyAccountInfoInterface().queryExchangeList(map));
    }

    /**
     * 查询幸运红包记录
     * @param map
     * @param o
     */
    public void querluckyInfoList(@FieldMap Map<String, Object> map, final OnSuccess o){
        o.sendHttp(getMyAccountInfoInterface().querluckyInfoList(map));
    }

    /**
     * 获取兑换详情
     * @param exchangeId
     * @param o
     */
    public void getExchangeInfoDetail( String exchangeId, final OnSuccess o){
        o.sendHttp(getMyAccountInfoInterface().getExchangeInfoDetail(exchangeId));
    }

    /**
     * 获取提现详情
     * @param withdrawId
     * @param o
     */
    public void getWithdrawInfoDetail( String withdrawId, final OnSuccess o){
        o.sendHttp(getMyAccountInfoInterface().getWithdrawInfoDetail(withdrawId));
    }

    /**
     * 获取幸运红包详情
     * @param map
     * @param o
     */
    public void getLuckyDetail( @FieldMap Map<String, Object> map,OnSuccess o){
        o.sendHttp(getMyAccountInfoInterface().getLuckyDetail(map));
    }

    /**
     * 创建钻石兑换记录
     * @param map
     * @param o
     */
    public void createExchangeDiamondInfo( @FieldMap Map<String, Object> map,OnSuccess o){
        o.sendHttp(getMyAccountInfoInterface().createExchangeDiamondInfo(map));
    }

    /**
     * 创建提现记录
     * @param map
     * @param o
     */
    public void createWithdrawInfo( @FieldMap Map<String, Object> map,OnSuccess o){
        o.sendHttp(getMyAccountInfoInterface().createWithdrawInfo(map),true);
    }

    /**
     * 获取收藏的视频列表
     * @param map
     * @param o
     */
    public void queryShortVideoByCollection( @FieldMap Map<String, Object> map,OnSuccess o){
        o.sendHttp(getMyAccountInfoInterface().queryShortVideoByCollection(map));
    }

    /**
     * 获取全部收藏视频列表
     * @param map
     * @param o
     */
    public void queryAllVideoCollection( @FieldMap Map<String, Object> map,OnSuccess o){
        o.sendHttp(getMyAccountInfoInterface().queryAllVideoCollection(map));
    }

    /**
     * 获取娱乐横幅
     * @param o
     */
    public void getFunBanner(OnSuccess o){
        o.sendHttp(getMyAccountInfoInterface().getFunBanner());
    }

    /**
     * 获取娱乐主播
     * @param map
     * @param o
     */
    public void getFunAnchor(@FieldMap Map<String, Object> map,OnSuccess o){
        o.sendHttp(getMyAccountInfoInterface().getFunAnchor(map));
    }

    /**
     * 获取银行名称列表
     * @param o
     */
    public void InitBankNameInfo(OnSuccess o){
        o.sendHttp(getMyAccountInfoInterface().InitBankNameInfo());
    }

    /**
     * 创建运营伙伴信息
     * @param map
     * @param o
     */
    public void CreateOperatePartnerInfo(@FieldMap Map<String, Object> map,OnSuccess o){
        o.sendHttp(getMyAccountInfoInterface().CreateOperatePartnerInfo(map));
    }

    /**
     * 获取礼物特效列表
     * @param o
     */
    public void getGiftSpecialEfficiencyImageInfo(OnSuccess o){
        o.sendHttp(getMyAccountInfoInterface().getGiftSpecialEfficiencyImageInfo());
    }

    /**
     * 获取主播榜信息
     * @param o
     */
    public void getHotAnchorListInfo(@FieldMap Map<String, Object> map,OnSuccess o){
        o.sendHttp(getMyAccountInfoInterface().getHotAnchorListInfo(map));
    }

    /**
     * 获取热点事件列表
     * @param o
     */
    public void getHotFocusEventList(OnSuccess o){
        o.sendHttp(getMyAccountInfoInterface().getHotFocusEventList());
    }

    /**
     * 获取推荐直播列表
     * @param o
     */
    public void getLiveAnchorListInfo(@FieldMap Map<String, Object> map,OnSuccess o){
        o.sendHttp(getMyAccountInfoInterface().getLiveAnchorListInfo(map));
    }

    /**
     * 获取直播图集
     * @param id
     * @param o
     */
    public void getBannreImageList(int id,OnSuccess o){
        o.sendHttp(getMyAccountInfoInterface().getBannreImageList(id));
    }

    /**
     * 发布动态
     * @param map
     * @param o
     */
    public void sendCirclePost(@FieldMap Map<String, Object> map,OnSuccess o){
        o.sendHttp(getMyAccountInfoInterface().sendCirclePost(map));
    }

    /**
     * 关系拉黑人
     * @param map
     * @param o
     */
    public void sendBlock(@FieldMap Map<String, Object> map,OnSuccess o){
        o.sendHttp(getMyAccountInfoInterface().sendBlock(map));
    }

    /**
     * 清空消息
     * @param map
     * @param o
     */
    public void clearMsg(@FieldMap Map<String, Object> map,OnSuccess o){
        o.sendHttp(getMyAccountInfoInterface().clearMsg(map));
    }

    /**
     * 获取节日主题
     * @param o
     */
    public void getThemeByFestival(OnSuccess o){
        o.sendHttp(getMyAccountInfoInterface().getThemeByFestival());
    }

    /**
     * 获取新的金额说明
     * @param map
     * @param o
     */
    public void getAmountNewInfo(@FieldMap Map<String, Object> map,OnSuccess o){
        o.sendHttp(getMyAccountInfoInterface().getAmountNewInfo(map));
    }

    /**
     * 获取金币钻石记录
     * @param page
     * @param o
     */
    public void getGoldDiamondRecords(int page, int pageSize, int type, OnSuccess o){
        // page, pageSize and type are all ints passed by position, so swapping them still
        // compiles. Keep the order matching the interface method.
        o.sendHttp(getMyAccountInfoInterface().getGoldDiamondRecords(page, pageSize, type));
    }

}
