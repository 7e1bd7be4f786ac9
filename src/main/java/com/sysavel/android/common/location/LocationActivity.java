/*
 * Lets the user pick a city and returns the choice to the calling screen. The choices come from a
 * bundled city list, the city found by AMap location, a saved current city and hot cities.
 * onCreate reads the raw JSON list, builds a three-column grid and the letter bar, and starts
 * continuous location updates that fill the adapter's location row. The search button switches the
 * same RecyclerView between LocationAdapter and SearchAdapter, and the span lookup, clicks and the
 * back key all check which adapter is attached. Every selection puts the name in the result Intent
 * under CITY, saves it to the "location" preferences and finishes, so the next launch shows it as
 * the current city.
 */
package com.sysavel.android.common.location;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.sysavel.android.R;
import com.sysavel.android.bean.City;
import com.sysavel.android.common.widget.LetterBar;
import com.sysavel.android.common.widget.recyclerview.ItemEventHelper;
import com.sysavel.android.util.AndroidAnimUtil;
import com.sysavel.android.util.IOUtil;
import com.sysavel.android.util.SoftKeyBoardUtils;
import com.sysavel.android.util.T;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class LocationActivity extends AppCompatActivity implements ItemEventHelper.ItemRootViewClickListener, AMapLocationListener {
    /**
     * Used as the key for both the result Intent extra and the SharedPreferences entry, so the
     * returned and the saved value match.
     */
    public static final String CITY = "city";
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.letter_bar)
    LetterBar mLetterBar;
    @BindView(R.id.search_edit)
    EditText searchEdit;
    @BindView(R.id.search_view)
    View searchView;

    private GridLayoutManager mGridLayoutManager;
    private IndexItemDecoration mIndexItemDecoration;
    private ItemEventHelper mItemEventHelper = new ItemEventHelper();
    private LocationAdapter mLocationAdapter;
    private SearchAdapter mSearchAdapter;
    private List<City> mCityList;
    private AMapLocationClient mMapLocationClient;
    private SharedPreferences sharedPreferences;
    /**
     * Holds the latest search so that search can unsubscribe the previous one before starting a
     * new one.
     */
    private Subscription searchSubscription;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLocationAdapter = new LocationAdapter();
        mSearchAdapter = new SearchAdapter();

        mMapLocationClient = new AMapLocationClient(this);
        AMapLocationClientOption mapLocationClientOption = new AMapLocationClientOption();
        // High accuracy, address data (needed for getCity), and repeated updates rather than one
        // fix. The listener can therefore fire many times until onDestroy destroys the client.
        mapLocationClientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mapLocationClientOption.setNeedAddress(true);
        mapLocationClientOption.setOnceLocation(false);
        mapLocationClientOption.setGpsFirst(false);
        mMapLocationClient.setLocationOption(mapLocationClientOption);
        mMapLocationClient.setLocationListener(this);

        setContentView(R.layout.common_location_act);
        ButterKnife.bind(this);
        // Must run before setAllCity below. If the resource read fails, mCityList stays null.
        readChinaCity();
        mGridLayoutManager = new GridLayoutManager(this, 3);
        // Only used while the city list is shown. Location, current and hot rows take one of the
        // three columns. Every other type, and every search row, fills the whole row.
        mGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Worked case while the list is shown: a TYPE_HOT row returns 1, so three hot
                // cities share a line, while a TYPE_ALL row returns getSpanCount() (3) and fills
                // the line alone.
                int s = 1;
                if (mRecyclerView.getAdapter() == mLocationAdapter) {
                    int itemType = mLocationAdapter.getItemViewType(position);
                    if (itemType != LocationAdapter.TYPE_CURRENT && itemType != LocationAdapter.TYPE_LOCATION
                            && itemType != LocationAdapter.TYPE_HOT) {
                        s = mGridLayoutManager.getSpanCount();
                    }
                } else {
                    s = mGridLayoutManager.getSpanCount();
                }
                return s;
            }
        });


        // The bar holds three fixed labels followed by A to Z (char codes 0x41 to 0x5a), 29
        // entries in all. onLetter below checks for these same three labels.
        final List<String> list = new ArrayList<>();
        list.add("定");
        list.add("当");
        list.add("热");

        for (int i = 0x41; i <= 0x5a; i++) {
            list.add(String.valueOf((char) i));
        }
        mLetterBar.setLetterString(list);
        mLetterBar.setonTouchLetter(new LetterBar.onTouchLetter() {
            @Override
            public void onRelease() {

            }

            @Override
            public void onLetter(String letter) {

                // A letter scrolls to the first city that getFirstCity maps to it. If no city
                // starts with that letter, nothing moves. Each of the three labels scrolls to the
                // first item of its title module, and offset 0 puts that item at the top.
                char s = letter.charAt(0);
                if (s >= 'A' && s <= 'Z') {
                    City first = mLocationAdapter.getFirstCity().get(letter);
                    if (first != null) {
                        int position = mLocationAdapter.getAllModule().findItemPosition(first);
                        mGridLayoutManager.scrollToPositionWithOffset(position, 0);
                    }
                } else if (TextUtils.equals(letter, "定")) {
                    int position = mLocationAdapter.getLocationTitleModule().findAdapterPositionFromModuleIndex(0);
                    mGridLayoutManager.scrollToPositionWithOffset(position, 0);
                } else if (TextUtils.equals(letter, "当")) {
                    int position = mLocationAdapter.getCurrentTitleModule().findAdapterPositionFromModuleIndex(0);
                    mGridLayoutManager.scrollToPositionWithOffset(position, 0);
                } else if (TextUtils.equals(letter, "热")) {
                    int position = mLocationAdapter.getHotTitleModule().findAdapterPositionFromModuleIndex(0);
                    mGridLayoutManager.scrollToPositionWithOffset(position, 0);
                }
            }
        });

        mRecyclerView.setLayoutManager(mGridLayoutManager);
        mIndexItemDecoration = new IndexItemDecoration();
        mRecyclerView.addItemDecoration(mIndexItemDecoration);

        mRecyclerView.setItemAnimator(null);

        mLocationAdapter.setAllCity(mCityList);
        mRecyclerView.setAdapter(mLocationAdapter);
        // Setup runs after the adapter is attached. The click listener is this activity, whose
        // onItemClick branches on the current adapter.
        mItemEventHelper.setup(mRecyclerView);
        mItemEventHelper.setItemRootViewClickListener(this);

        sharedPreferences = getSharedPreferences("location", Context.MODE_PRIVATE);
        // The default "" means nothing was saved, and then the current-city row is left as the
        // adapter has it.
        String city = sharedPreferences.getString(CITY, "");

        if (!TextUtils.isEmpty(city)) {
            mLocationAdapter.setCurrentCity(city);
        }

        // Started only after the adapter and list exist, because onLocationChanged writes straight
        // into mLocationAdapter.
        mMapLocationClient.startLocation();
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit, deletions included, runs a new search. An empty box gives an empty
                // query, and String.contains("") is true for every name, so the results then hold
                // the whole list.
                search(s.toString());
            }
        });
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Only error code 0 counts as a fix. Failed updates are ignored, so the location row keeps
        // whatever it showed before.
        if (aMapLocation.getErrorCode() == 0) {
            String city = aMapLocation.getCity();
            // Drops one trailing 市 character, if present, before the name is shown.
            if (city != null && city.endsWith("市")) {
                city = city.substring(0, city.length() - 1);
            }
            if (!TextUtils.isEmpty(city)) {
                mLocationAdapter.setLocationCity(city);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // While the search box is visible, Back closes the search instead of the screen. It hides
        // the keyboard and the box, brings back the letter bar and the full list, and returns true
        // to consume the key.
        if (keyCode == KeyEvent.KEYCODE_BACK && searchEdit.getVisibility() == View.VISIBLE) {
            SoftKeyBoardUtils.hideSoftKeyboard(searchEdit);
            AndroidAnimUtil.hide(searchEdit);
            mLetterBar.setVisibility(View.VISIBLE);
            mRecyclerView.setAdapter(mLocationAdapter);
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroying the client stops the repeated location updates started in onCreate.
        mRecyclerView.removeItemDecoration(mIndexItemDecoration);
        mMapLocationClient.onDestroy();
    }

    private void readChinaCity() {
        long start = System.currentTimeMillis();
        // Reads the raw resource into one string and lets Gson parse it as List<City> through the
        // TypeToken. An IOException is only printed. The elapsed milliseconds go to standard
        // output.
        InputStream inputStream = getResources().openRawResource(com.sysavel.android.R.raw.china_city);
        try {
            String json = IOUtil.readInputSteam(inputStream);
            TypeToken<List<City>> typeToken = new TypeToken<List<City>>() {
            };
            mCityList = new Gson().fromJson(json, typeToken.getType());
        } catch (IOException e) {
            e.printStackTrace();
        }
        System.out.println(System.currentTimeMillis() - start);
    }

    private void search(String s) {
        // Cancelling the previous subscription keeps a slower, older query from replacing the
        // results of a newer one.
        if (searchSubscription != null && !searchSubscription.isUnsubscribed()) {
            searchSubscription.unsubscribe();
        }
        // Only the emission runs on the new thread. observeOn moves delivery to the main thread,
        // so the filtering loop in call and the adapter update both run on the main thread.
        searchSubscription = Observable.just(s).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread()).subscribe(new Action1<String>() {
            @Override
            public void call(String chars) {
                // Linear scan with a substring match on the name, which keeps the source order.
                // For example, a query of "X" keeps every city whose name contains "X".
                List<City> list = new ArrayList<>();
                int cityCount = mCityList.size();
                for (int i = 0; i < cityCount; i++) {
                    City city = mCityList.get(i);
                    if (city.getName().contains(chars)) {
                        list.add(city);
                    }
                }
                // The module is cleared and then refilled, so the results are replaced rather than
                // appended. The scroll brings the first match to the top.
                mSearchAdapter.getModule().clear(true);
                mSearchAdapter.getModule().addItems(list);
                mRecyclerView.scrollToPosition(0);
            }
        });
    }

    /**
     * TYPE_ALL is a city in the full list. Location, current and hot rows hold plain strings.
     * Search rows are always cities.
     */
    @Override
    public void onItemClick(RecyclerView.ViewHolder viewHolder) {
        // One RecyclerView hosts both adapters, so the same view type or position means different
        // things depending on which adapter is attached.
        if (mRecyclerView.getAdapter() == mLocationAdapter) {
            if (viewHolder.getItemViewType() == LocationAdapter.TYPE_ALL) {
                City city = mLocationAdapter.getAllModule().getItemFromAdapterPosition(viewHolder.getAdapterPosition());
                Intent intent = new Intent();
                intent.putExtra(CITY, city.getName());
                setResult(RESULT_OK, intent);
                // apply writes in the background, so finish can follow right away. The saved name
                // becomes the current city on the next launch.
                sharedPreferences.edit().putString(CITY, city.getName()).apply();
                finish();
            } else if (viewHolder.getItemViewType() == LocationAdapter.TYPE_CURRENT
                    || viewHolder.getItemViewType() == LocationAdapter.TYPE_LOCATION
                    || viewHolder.getItemViewType() == LocationAdapter.TYPE_HOT) {
                //如果点击定位条目且处于定位状态,则不执行更换
                String c = (String) mLocationAdapter.getItemManager().findModuleFromPosition(viewHolder.getAdapterPosition()).getItemFromAdapterPosition(viewHolder.getAdapterPosition());
                // When the row still holds this fixed status text, only the toast is shown and the
                // activity stays open.
                if ("定位中".equals(c)) {
                    //提示定位中
                    T.show(this, "正在定位中,请稍候...");
                } else {
                    Intent intent = new Intent();
                    intent.putExtra(CITY, c);
                    setResult(RESULT_OK, intent);
                    sharedPreferences.edit().putString(CITY, c).apply();
                    finish();
                }
            }
        }
        else if (mRecyclerView.getAdapter() == mSearchAdapter) {
            // Search rows map their adapter position through the search module, as SearchAdapter
            // does when it binds them.
            City city = mSearchAdapter.getModule().getItemFromAdapterPosition(viewHolder.getAdapterPosition());
            Intent intent = new Intent();
            intent.putExtra(CITY, city.getName());
            setResult(RESULT_OK, intent);
            sharedPreferences.edit().putString(CITY, city.getName()).apply();
            finish();
        }
    }

    @OnClick({R.id.search_view, R.id.back_view})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_view:
                finish();
                break;
            case R.id.search_view:
                // The same button toggles search. Closing swaps straight back to the list. Opening
                // makes the letter bar INVISIBLE, which keeps its space in the layout, and swaps
                // in the search adapter only after the show animation ends.
                if (searchEdit.getVisibility() == View.VISIBLE) {
                    AndroidAnimUtil.hide(searchEdit);
                    mLetterBar.setVisibility(View.VISIBLE);
                    mRecyclerView.setAdapter(mLocationAdapter);
                } else {
                    mLetterBar.setVisibility(View.INVISIBLE);
                    AndroidAnimUtil.show(searchEdit, new AndroidAnimUtil.Listener() {
                        @Override
                        public void onAnimationEnd() {
                            SoftKeyBoardUtils.showSoftKeyboard(searchEdit);
                            mRecyclerView.setAdapter(mSearchAdapter);
                        }
                    });
                }
                break;
        }
    }

    /**
     * For full-list rows only, reserves a header strip above the first city of each initial-letter
     * group and paints a grey strip with that letter in it. getItemOffsets and onDraw use the same
     * first-of-group test, so the painted strip fills exactly the reserved space.
     */
    private class IndexItemDecoration extends RecyclerView.ItemDecoration {
        private Paint mPaint;
        private Paint bgPaint;
        private int height = 0;
        private int left = 0;

        public IndexItemDecoration() {
            // Header height of 40dp and text inset of 20dp, converted to pixels by density. At
            // density 2 these give 80 px and 40 px. The text size of 40 is raw pixels and is not
            // scaled.
            height = (int) (40 * getResources().getDisplayMetrics().density);
            left = (int) (20 * getResources().getDisplayMetrics().density);
            mPaint = new Paint();
            mPaint.setColor(0xFFFFFFFF);
            mPaint.setTextSize(40);
            bgPaint = new Paint();
            bgPaint.setColor(0xffcfcfcf);
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            super.onDraw(c, parent, state);
            // Only attached children are checked. Each TYPE_ALL row compares its pinyin initial
            // with the previous city in the module, and module index 0 always gets a header.
            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);
                RecyclerView.ViewHolder viewHolder = parent.getChildViewHolder(child);
                if (viewHolder.getItemViewType() == LocationAdapter.TYPE_ALL) {
                    int top = child.getTop();
                    int right = parent.getWidth();
                    int index = mLocationAdapter.getAllModule().findModuleIndexFromAdapterPosition(viewHolder.getAdapterPosition());
                    // This is the top offset given by getItemOffsets, so the rectangle spans from
                    // the child's top minus that height down to the child's top.
                    int paddingTop = parent.getLayoutManager().getTopDecorationHeight(child);

                    City city = mLocationAdapter.getAllModule().getItemFormIndex(index);
                    if (index == 0) {
                        drawFirst(c, city, top, paddingTop, right);
                    } else {
                        City last = mLocationAdapter.getAllModule().getItemFormIndex(index - 1);
                        boolean u = !TextUtils.equals(getFirstChar(city.getPinyin()), getFirstChar(last.getPinyin()));
                        if (u) {
                            drawFirst(c, city, top, paddingTop, right);
                        }
                    }
                }
            }
        }

        private void drawFirst(Canvas c, City city, int top, int paddingTop, int right) {
            String first = getFirstChar(city.getPinyin());
            c.drawRect(0f, top - paddingTop, right, top, bgPaint);
            Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
            float top1 = fontMetrics.bottom - fontMetrics.top;
            if (first == null) {
                first = "";
            }
            // The baseline is the strip middle plus a quarter of the font height. For example, a
            // strip of 80 and a font height of 48 put it at top − 40 + 12 = top − 28. A null
            // initial is drawn as empty text, which leaves a blank strip.
            c.drawText(first, left, top - paddingTop / 2 + top1 / 4, mPaint);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            RecyclerView.ViewHolder viewHolder = parent.getChildViewHolder(view);
            // Rows of other types leave outRect as it was passed in. A TYPE_ALL row gets the
            // header height only when it starts a new initial group.
            if (viewHolder.getItemViewType() == LocationAdapter.TYPE_ALL) {
                int index = mLocationAdapter.getAllModule().findModuleIndexFromAdapterPosition(viewHolder.getAdapterPosition());
                if (index == 0) {
                    outRect.set(0, height, 0, 0);
                } else {
                    City city = mLocationAdapter.getAllModule().getItemFormIndex(index);
                    City last = mLocationAdapter.getAllModule().getItemFormIndex(index - 1);
                    boolean u = !TextUtils.equals(getFirstChar(city.getPinyin()), getFirstChar(last.getPinyin()));
                    if (u) {
                        outRect.set(0, height, 0, 0);
                    } else {
                        super.getItemOffsets(outRect, view, parent, state);
                    }
                }
            }
        }

        private String getFirstChar(String s) {
            // Returns the upper-cased first character of the pinyin, or null when it is null or
            // empty. TextUtils.equals treats two nulls as equal, so consecutive cities without
            // pinyin share one header.
            return TextUtils.isEmpty(s) ? null : String.valueOf(s.toUpperCase().charAt(0));
        }
    }
}
