/*
 * Builds the city picker from seven modules registered with ModuleAdapter. Six are string modules
 * typed 4 for titles and 1, 2 or 5 for cells, and one is a City module typed 3. Binding finds the
 * module that owns an adapter position and asks it for the item. onCreateViewHolder chooses a
 * layout from the module's type. Besides filling the all-city module, setAllCity builds the
 * first-city-per-letter map that getFirstCity exposes.
 */
package com.sysavel.android.common.location;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sysavel.android.R;
import com.sysavel.android.bean.City;
import com.sysavel.android.common.viewholder.TitleViewHolder;
import com.sysavel.android.common.widget.recyclerview.ModuleAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The city picker list, in this order: located city, current city, hot cities (each under a title
 * row, their cells are strings of types 1, 2 and 5), then every city (type 3).
 */
public class LocationAdapter extends ModuleAdapter {
    public static final int TYPE_LOCATION = 1;
    public static final int TYPE_CURRENT = 2;
    public static final int TYPE_ALL = 3;
    public static final int TYPE_TITLE = 4;
    public static final int TYPE_HOT = 5;

    /**
     * Nine fixed names, added once to the hot module in the constructor; nothing in this class
     * replaces them.
     */
    private static final List<String> HOT_CITY = Arrays.asList("北京", "上海", "广州", "深圳", "杭州", "南京", "成都", "武汉", "西安");

    /**
     * Each title module holds one string, set in the constructor, which is the text its title row
     * shows.
     */
    private Module<String> mLocationTitleModule = new Module<>(TYPE_TITLE);
    private Module<String> mLocationModule = new Module<>(TYPE_LOCATION);
    private Module<String> mCurrentTitleModule = new Module<>(TYPE_TITLE);
    private Module<String> mCurrentModule = new Module<>(TYPE_CURRENT);
    private Module<String> mHotTitleModule = new Module<>(TYPE_TITLE);
    private Module<String> mHotModule = new Module<>(TYPE_HOT);
    private Module<City> mAllModule = new Module<>(TYPE_ALL);
    /**
     * First city of each initial letter, by the order of the list given to setAllCity.
     */
    private Map<String, City> mFirstCity = new LinkedHashMap<>();

    /**
     * The current-city module is the only string module left empty here, so setSingle adds its
     * first item later instead of replacing one.
     */
    public LocationAdapter() {
        addModule(mLocationTitleModule);
        addModule(mLocationModule);
        addModule(mCurrentTitleModule);
        addModule(mCurrentModule);
        addModule(mHotTitleModule);
        addModule(mHotModule);
        addModule(mAllModule);
        mLocationTitleModule.getItemList().add("定位城市");
        mLocationModule.getItemList().add("定位中");
        mCurrentTitleModule.getItemList().add("当前城市");
        mHotTitleModule.getItemList().add("热门城市");
        mHotModule.getItemList().addAll(HOT_CITY);
    }

    /**
     * Rebuilds the all-city module and the letter map from cityList, and a null list leaves both
     * empty. Only cities with a non-empty pinyin enter the map, keyed by its upper-cased first
     * character. For example, pinyin "beijing" followed by "baoding" maps key "B" to the beijing
     * city, because later cities with a letter already present are skipped.
     */
    public void setAllCity(List<City> cityList) {
        mAllModule.clear(true);
        mFirstCity.clear();
        if (cityList == null) {
            return;
        }
        for (City city : cityList) {
            String pinyin = city.getPinyin();
            if (!TextUtils.isEmpty(pinyin)) {
                String letter = String.valueOf(pinyin.toUpperCase().charAt(0));
                if (!mFirstCity.containsKey(letter)) {
                    mFirstCity.put(letter, city);
                }
            }
        }
        // Passes a fresh ArrayList, so later changes to the caller's list are not handed to the
        // module.
        mAllModule.addItems(new ArrayList<>(cityList));
    }

    public void setCurrentCity(String city) {
        setSingle(mCurrentModule, city);
    }

    /**
     * Replaces the "定位中" placeholder with the located city.
     */
    public void setLocationCity(String city) {
        setSingle(mLocationModule, city);
    }

    /**
     * Keeps the module at a single item. When it is empty the city is added; otherwise item 0 is
     * overwritten in place and notifyChange is called for that change.
     */
    private void setSingle(Module<String> module, String city) {
        if (module.getCount() == 0) {
            module.addItem(city);
        } else {
            module.getItemList().set(0, city);
            module.notifyChange();
        }
    }

    /**
     * Returns the live map, not a copy; the next setAllCity clears and refills this same instance.
     */
    public Map<String, City> getFirstCity() {
        return mFirstCity;
    }

    public Module<City> getAllModule() {
        return mAllModule;
    }

    public Module<String> getLocationTitleModule() {
        return mLocationTitleModule;
    }

    public Module<String> getCurrentTitleModule() {
        return mCurrentTitleModule;
    }

    public Module<String> getHotTitleModule() {
        return mHotTitleModule;
    }

    /**
     * Titles use TitleViewHolder and full-list cities use the city item layout. Every other type
     * (1, 2 and 5) falls to the default branch and uses the smaller cell layout, also with
     * CityViewHolder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case TYPE_TITLE:
                return new TitleViewHolder(parent);
            case TYPE_ALL:
                return new CityViewHolder(inflater.inflate(R.layout.location_city_item, parent, false));
            default:
                return new CityViewHolder(inflater.inflate(R.layout.location_cell_item, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder type picks the title branch. Otherwise the item's class decides: a City shows
        // its name, and anything else is cast to String, which matches the string modules.
        Module<?> module = getItemManager().findModuleFromPosition(position);
        Object item = module.getItemFromAdapterPosition(position);
        if (holder instanceof TitleViewHolder) {
            ((TitleViewHolder) holder).title.setText((String) item);
        } else if (item instanceof City) {
            ((CityViewHolder) holder).text.setText(((City) item).getName());
        } else {
            ((CityViewHolder) holder).text.setText((String) item);
        }
    }

    public static class CityViewHolder extends RecyclerView.ViewHolder {
        public TextView text;

        public CityViewHolder(View itemView) {
            super(itemView);
            // Both city layouts need a TextView with id text, or text stays null and binding will
            // fail.
            text = (TextView) itemView.findViewById(R.id.text);
        }
    }
}
