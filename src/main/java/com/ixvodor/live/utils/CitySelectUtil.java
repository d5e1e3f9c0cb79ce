/*
 * Loads province, city and district names from a JSON asset and shows a two- or three-level
 * picker, passing the chosen text to an OnCityReturnListener. A MSG_LOAD_DATA message to mHandler
 * starts one worker thread that runs initJsonData. When parsing ends, initJsonData posts
 * MSG_LOAD_SUCCESS_CITY back to the handler, which opens the two-level picker.
 * initJsonDataDistrict parses the same way but posts MSG_LOAD_SUCCESS_DISTRICT, which opens the
 * three-level picker. Both fill three index-aligned lists, and the pickers' callbacks read them by
 * the selected positions.
 */
package com.ixvodor.live.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.ixvodor.live.R;
import com.ixvodor.live.modle.JsonBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class CitySelectUtil {
    /**
     * Used for reading the asset, for toasts and resources, and as the picker's host.
     */
    private Activity mContext;
    private OnCityReturnListener mOnCityReturnListener;
    /**
     * Set on the first MSG_LOAD_DATA and never cleared, so later MSG_LOAD_DATA messages start no
     * new parse.
     */
    private Thread thread;
    private static final int MSG_LOAD_DATA = 0x0001;
    private static final int MSG_LOAD_SUCCESS_CITY = 0x0002;//城市名
    private static final int MSG_LOAD_SUCCESS_DISTRICT = 0x0003;//行政区
    private static final int MSG_LOAD_FAILED = 0x0004;
    /**
     * Static, so it is shared by every instance; the success handlers set it to true before
     * testing it.
     */
    private static boolean isLoaded = false;
    /**
     * Index-aligned with the next two lists: entry i is a province, options2Items.get(i) holds its
     * city names, and options3Items.get(i).get(c) holds the district names of city c.
     */
    private List<JsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();

    public CitySelectUtil(Activity mContext) {
        this.mContext = mContext;
    }


    /**
     * Created with no looper argument, it binds to the looper of the thread that constructs this
     * object. Construction must therefore happen on a thread with a looper, such as the main
     * thread, and the pickers are then shown on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_DATA:
                    if (thread == null) {//如果已创建就不再重新创建子线程了
                        thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                //子线程中解析省市区数据
                                initJsonData();
                            }
                        });
                        thread.start();
                    }
                    break;
                case MSG_LOAD_SUCCESS_CITY:
                    isLoaded = true;
                    if (isLoaded) {
                        showPickerViewOfTwo();
                    } else {
                        Toast.makeText(mContext, "请等待加载城市名称", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case MSG_LOAD_SUCCESS_DISTRICT:
                    isLoaded = true;
                    if (isLoaded) {
                        showPickerView();
                    } else {
                        Toast.makeText(mContext, "请等待加载城市名称", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case MSG_LOAD_FAILED:
                    break;
                default:
                    break;
            }
        }
    };

    public void initJsonData() {//解析数据
        String JsonData = new GetJsonDataUtil().getJson(mContext, "province.json");//获取assets目录下的json文件数据
        ArrayList<JsonBean> jsons = parseData(JsonData);
        // The province list is replaced, while the city and district lists below are appended to.
        options1Items = jsons;

        /**
         * 添加省份数据
         *
         * 注意：如果是添加的JavaBean实体类，则实体类需要实现 IPickerViewData 接口，
         * PickerView会通过getPickerViewText方法获取字符串显示出来。
         */

        for (int i = 0; i < jsons.size(); i++) {//遍历省份
            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）

            // For a province with two cities of three and four districts, CityList gets two names
            // and Province_AreaList gets two lists of sizes 3 and 4, keeping all three levels
            // aligned by index.
            for (int c = 0; c < jsons.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                String CityName = jsons.get(i).getCityList().get(c).getName();
                CityList.add(CityName);//添加城市
                ArrayList<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表
                //如果无地区数据，建议添加空字符串，防止数据为null 导致三个选项长度不匹配造成崩溃
                City_AreaList.addAll(jsons.get(i).getCityList().get(c).getArea());
                Province_AreaList.add(City_AreaList);//添加该省所有地区数据
            }
            /**
             * 添加城市数据
             */
            options2Items.add(CityList);
            /**
             * 添加地区数据
             */
            options3Items.add(Province_AreaList);
        }
        // Posting through mHandler moves control from the worker thread to the handler's thread
        // before any picker is built.
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS_CITY);
    }

    public void initJsonDataDistrict() {//解析数据
        String JsonData = new GetJsonDataUtil().getJson(mContext, "province.json");//获取assets目录下的json文件数据
        ArrayList<JsonBean> jsons = parseData(JsonData);
        // Same parse as initJsonData; only the message posted at the end differs.
        options1Items = jsons;

        /**
         * 添加省份数据
         *
         * 注意：如果是添加的JavaBean实体类，则实体类需要实现 IPickerViewData 接口，
         * PickerView会通过getPickerViewText方法获取字符串显示出来。
         */

        for (int i = 0; i < jsons.size(); i++) {//遍历省份
            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）

            for (int c = 0; c < jsons.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                String CityName = jsons.get(i).getCityList().get(c).getName();
                CityList.add(CityName);//添加城市
                ArrayList<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表
                //如果无地区数据，建议添加空字符串，防止数据为null 导致三个选项长度不匹配造成崩溃
                City_AreaList.addAll(jsons.get(i).getCityList().get(c).getArea());
                Province_AreaList.add(City_AreaList);//添加该省所有地区数据
            }
            /**
             * 添加城市数据
             */
            options2Items.add(CityList);
            /**
             * 添加地区数据
             */
            options3Items.add(Province_AreaList);
        }
        // Leads the handler to the three-level picker instead of the two-level one.
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS_DISTRICT);
    }

    /**
     * 三级行政区选择
     */
    public void showPickerView() {// 弹出选择器（第二级与第三级联动）
        OptionsPickerView pvOptions = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = "";
                String city = "";
                String district = "";
                // Each level is read only when its list is non-empty; an empty level leaves its
                // part as an empty string.
                if (options1Items.size() > 0) {
                    tx = options1Items.get(options1).getPickerViewText();
                }
                if (options2Items.size() > 0 && options2Items.get(options1).size() > 0) {
                    city = options2Items.get(options1).get(options2);
                }
                if (options2Items.size() > 0 && options3Items.get(options1).size() > 0
                        && options3Items.get(options1).get(options2).size() > 0) {
                    district = options3Items.get(options1).get(options2).get(options3);
                }
                //省名与市名相同时,取 省+区县
                if (tx.compareTo(city) == 0) {
                    tx += district;
                } else {
                    tx += city +  district;
                }
                // With no listener set, the chosen text is discarded.
                if (null == mOnCityReturnListener) {
                    return;
                }
                mOnCityReturnListener.getDistrict(tx);
            }
        })
                .setDividerColor(Color.LTGRAY)//设置分割线颜色
                .setTextColorCenter(Color.BLACK)
                .setBgColor(mContext.getResources().getColor(R.color.white_bg))
                .setTitleBgColor(mContext.getResources().getColor(R.color.white))
                .setCancelColor(mContext.getResources().getColor(R.color.black1))
                .setSubmitColor(mContext.getResources().getColor(R.color.black1))
                .setContentTextSize(20)
                .build();
        pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
        pvOptions.show();
    }

    /**
     * 两级行政区选择
     */
    public void showPickerViewOfTwo() {
        OptionsPickerView pvOptions = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = "";
                String city = "";
                if (options1Items.size() > 0) {
                    tx = options1Items.get(options1).getPickerViewText();
                }
                if (options2Items.size() > 0 && options2Items.get(options1).size() > 0) {
                    city = options2Items.get(options1).get(options2);
                }
                //省名与市名相同时只取省名
                if (tx.compareTo(city) != 0) {
                    tx += city;
                }
                if (null == mOnCityReturnListener) {
                    return;
                }
                mOnCityReturnListener.getCity(tx);
            }
        })
                .setDividerColor(Color.LTGRAY)//设置分割线颜色
                .setTextColorCenter(Color.BLACK)
                .setBgColor(mContext.getResources().getColor(R.color.white_bg))
                .setTitleBgColor(mContext.getResources().getColor(R.color.white))
                .setCancelColor(mContext.getResources().getColor(R.color.black1))
                .setSubmitColor(mContext.getResources().getColor(R.color.black1))
                .setContentTextSize(20)
                .build();
        // Only two levels are passed, so the district list is not used by this picker.
        pvOptions.setPicker(options1Items, options2Items);//二级选择器
        pvOptions.show();
    }

    /**
     * Turns each JSON array element into a JsonBean with Gson and returns the beans in order.
     */
    public ArrayList<JsonBean> parseData(String result) {//Gson 解析
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The handler ignores MSG_LOAD_FAILED, and the caller still goes on to post its
            // success message, so a failed parse shows a picker with fewer or no entries.
            mHandler.sendEmptyMessage(MSG_LOAD_FAILED);
        }
        return detail;
    }


    /**
     * Replaces any earlier listener; null turns reporting off.
     */
    public void setOnCityReturnListener(OnCityReturnListener l) {
        this.mOnCityReturnListener = l;
    }


    /**
     * getCity receives two-level results and getDistrict receives three-level results.
     */
    public interface OnCityReturnListener {
        void getCity(String city);
        void getDistrict(String district);
    }
}
