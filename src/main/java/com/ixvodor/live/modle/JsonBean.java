/*
 * A province for a picker: its name is the picker text, and getCityList returns the cities, each
 * with a name and a list of area name strings.
 */
package com.ixvodor.live.modle;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.List;

/**
 * 省份(assets/province.json 的一项)：名称及其城市，城市带地区列表
 */
public class JsonBean implements IPickerViewData {
    private String name;
    private List<CityBean> city;

    public List<CityBean> getCityList() {
        return city;
    }

    /**
     * The text the picker shows for this province.
     */
    @Override
    public String getPickerViewText() {
        return name;
    }

    public static class CityBean {
        private String name;
        private List<String> area;

        public String getName() {
            return name;
        }

        public List<String> getArea() {
            return area;
        }
    }
}
