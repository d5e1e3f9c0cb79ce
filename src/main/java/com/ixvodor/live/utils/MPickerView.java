/*
 * Parses the region asset once, at construction, into three lists kept in step by index:
 * provinces, each province's cities, and each city's areas. showPickerView gives the picker name
 * lists built with the same nesting, so the indices it reports map straight back to the JSON
 * objects. select then reads the codes and names and calls the listener. Set the listener before
 * the user confirms, because picks made while it is null are dropped.
 */
package com.ixvodor.live.utils;

import android.app.Activity;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The region picker of an address: province, city and district with their division codes, from
 * the asset region.json ([{code, name, city: [{code, name, area: [{code, name}]}]}]). The listener
 * gets the codes, the names joined as the address line, and the region as the JSON the address
 * calls send (provinceCode, provinceName, cityCode, cityName, areaCode, areaName).
 */
public class MPickerView {
    private final Activity activity;
    /**
     * cities.get(p) holds the cities of provinces.get(p), and areas.get(p).get(c) holds the areas
     * of that province's city c; load adds one list per province and per city even when it is
     * empty, which keeps these indices aligned.
     */
    private final List<JSONObject> provinces = new ArrayList<>();
    private final List<List<JSONObject>> cities = new ArrayList<>();
    private final List<List<List<JSONObject>>> areas = new ArrayList<>();
    private PickerViewListener listener;

    public MPickerView(Activity activity) {
        this.activity = activity;
        // Loading runs synchronously inside the constructor; a JSONException stops it where it
        // occurs and is only printed, and whatever was read before that point stays.
        load();
    }

    public void setPickerViewListener(PickerViewListener listener) {
        this.listener = listener;
    }

    public void showPickerView() {
        // The clicked-view argument is ignored; only the three option indices reach select.
        OptionsPickerView<String> picker = new OptionsPickerBuilder(activity, (p, c, a, v) -> select(p, c, a))
                .setTitleText("选择地区")
                .build();
        picker.setPicker(names(provinces), nested(cities), nestedTwice(areas));
        picker.show();
    }

    private void select(int p, int c, int a) {
        // An index past the province list, as with an empty or unreadable asset, produces no
        // callback.
        if (listener == null || p >= provinces.size()) {
            return;
        }
        JSONObject province = provinces.get(p);
        // A province without cities, or a city without areas, gets an empty object, so its code
        // and name come out as "": for a province with "city": [] the listener receives cityCode
        // "" and areaCode "".
        JSONObject city = cities.get(p).isEmpty() ? new JSONObject() : cities.get(p).get(c);
        List<JSONObject> cityAreas = areas.get(p).isEmpty() ? new ArrayList<>() : areas.get(p).get(c);
        JSONObject area = cityAreas.isEmpty() ? new JSONObject() : cityAreas.get(a);
        JSONObject region = new JSONObject();
        // put declares the checked JSONException, so the calls must be caught; a failure is only
        // printed.
        try {
            region.put("provinceCode", province.optString("code"));
            region.put("provinceName", province.optString("name"));
            region.put("cityCode", city.optString("code"));
            region.put("cityName", city.optString("name"));
            region.put("areaCode", area.optString("code"));
            region.put("areaName", area.optString("name"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The address joins the three names with no separator: names "P", "C" and "A" give "PCA".
        listener.onSelect(province.optString("code"), city.optString("code"), area.optString("code"),
                province.optString("name") + city.optString("name") + area.optString("name"), region.toString());
    }

    private void load() {
        try {
            JSONArray list = new JSONArray(new GetJsonDataUtil().getJson(activity, "region.json"));
            for (int i = 0; i < list.length(); i++) {
                JSONObject province = list.getJSONObject(i);
                provinces.add(province);
                List<JSONObject> provinceCities = new ArrayList<>();
                List<List<JSONObject>> provinceAreas = new ArrayList<>();
                JSONArray cityList = province.optJSONArray("city");
                // A missing "city" array makes optJSONArray return null, which ends the loop at
                // once and leaves an empty city list for that province.
                for (int j = 0; cityList != null && j < cityList.length(); j++) {
                    JSONObject city = cityList.getJSONObject(j);
                    provinceCities.add(city);
                    List<JSONObject> cityAreas = new ArrayList<>();
                    JSONArray areaList = city.optJSONArray("area");
                    for (int k = 0; areaList != null && k < areaList.length(); k++) {
                        cityAreas.add(areaList.getJSONObject(k));
                    }
                    provinceAreas.add(cityAreas);
                }
                cities.add(provinceCities);
                areas.add(provinceAreas);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static List<String> names(List<JSONObject> items) {
        List<String> names = new ArrayList<>();
        for (JSONObject item : items) {
            names.add(item.optString("name"));
        }
        return names;
    }

    private static List<List<String>> nested(List<List<JSONObject>> items) {
        List<List<String>> names = new ArrayList<>();
        for (List<JSONObject> list : items) {
            names.add(names(list));
        }
        return names;
    }

    private static List<List<List<String>>> nestedTwice(List<List<List<JSONObject>>> items) {
        List<List<List<String>>> names = new ArrayList<>();
        for (List<List<JSONObject>> list : items) {
            names.add(nested(list));
        }
        return names;
    }

    public interface PickerViewListener {
        void onSelect(String provinceCode, String cityCode, String areaCode, String address, String submitString);
    }
}
