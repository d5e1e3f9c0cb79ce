/*
 * Declares the mall endpoints for Retrofit, all under live/api/mall and each tagged with the
 * BaseUrl: javaBase header. Every method returns an Observable of the raw ResponseBody. The list,
 * order, details and arrival-reminder calls are form-encoded POSTs, with MallImpl building the
 * list fields. The category, hot-search and keyword lookups are GETs without parameters. The order
 * of @GET, @POST and @Headers on a method does not matter to Retrofit.
 */
package com.ixvodor.live.newtwork;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface MallInterface {
    /**
     * 查询首页搜索关键词
     */
    String QUERY_KEY_WORDS = "live/api/mall/query_key_words";
    /**
     * 商品列表
     */
    String COMMODITY_LIST = "live/api/mall/commodity_list";
    /**
     * 获取商品分类列表
     */
    String GET_CATEGORY_LIST = "live/api/mall/get_category_list";
    /**
     * 商城热搜及历史搜索
     */
    String COMMODITY_SEARCH = "live/api/mall/commodity_search";
    /**
     *  获取商品详情
     */
    String COMMODITY_DETAILS = "live/api/mall/get_commodity_detail_info";
    /**
     *  提交订单
     */
    String COMMIT_ORDER = "live/api/mall/user_goods_order_commit";
    /**
     *  到货提醒
     */
    String ARRIVAL_REMINDER = "live/api/mall/user_subscription_arrive_notice";


    /**
     * 商城商品列表
     * @param map
     * @return
     */
    @FormUrlEncoded
    @Headers({
            "BaseUrl:javaBase"
    })
    @POST(
            COMMODITY_LIST
    )
    Observable<ResponseBody> mallGoodsList(
            @FieldMap Map<String, Object> map
    );

    /**
     * 商品分类
     * @return
     */
    @GET(
            GET_CATEGORY_LIST
    )
    @Headers({
            "BaseUrl:javaBase"
    })
    Observable<ResponseBody> getGoodsCategoryList(
    );

    /**
     * 商城热搜及历史搜索
     * @return
     */
    @GET(
            COMMODITY_SEARCH
    )
    @Headers({
            "BaseUrl:javaBase"
    })
    Observable<ResponseBody> mallHotSearch(
    );

    /**
     * 获取商品详情
     * @param commodityId
     * @return
     */
    @FormUrlEncoded
    @POST(
            COMMODITY_DETAILS
    )
    @Headers({
            "BaseUrl:javaBase"
    })
    Observable<ResponseBody> getGoodsDetails(
            @Field("commodityId") String commodityId
    );

    /**
     * 提交订单
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST(
            COMMIT_ORDER
    )
    @Headers({
            "BaseUrl:javaBase"
    })
    Observable<ResponseBody> commitOrder(
            @FieldMap Map<String, Object> map
    );

    /**
     * 到货提醒
     * @param commodityId
     * @return
     */
    @FormUrlEncoded
    @POST(
            ARRIVAL_REMINDER
    )
    @Headers({
            "BaseUrl:javaBase"
    })
    Observable<ResponseBody> arrivalReminder(
            @Field("commodityId") String commodityId
    );

    /**
     * 查询首页搜索关键词
     * @return
     */
    @GET(
            QUERY_KEY_WORDS
    )
    @Headers({
            "BaseUrl:javaBase"
    })
    Observable<ResponseBody> queryKeyWords(
    );
}
