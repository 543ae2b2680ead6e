/*
 * Lets the user pick a weather city from a grid or by search, saves it and then sends the user
 * back to the weather screen. The grid lists an auto-locate entry, then the saved cities, then
 * built-in hot cities up to a fixed total; typing in the search field swaps the grid for a list of
 * matches from the data source. Choosing a city runs addCity, which stores it with the next sort
 * index, points the widget at it and marks the list as changed. The stores, adapter and saved list
 * are set up by initCityData, which must run before any city is loaded or added. Closing plays an
 * exit animation first, and pausing broadcasts a widget refresh if a city was added.
 */
package com.nd.weather.widget.UI.weather;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Toast;

import com.nd.calendar.net.client.NetUtils;
import com.nd.calendar.sync.CalendarDataSource;
import com.nd.calendar.sync.CalendarRecordStore;
import com.nd.calendar.sync.location.CityLocator;
import com.nd.calendar.util.WallpaperHelper;
import com.nd.calendar.weather.CityGridAdapter;
import com.nd.calendar.weather.SearchListAdapter;
import com.nd.weather.blur.BlurLayer;
import com.nd.android.pandahome.hd.R;
import com.nd.weather.widget.UI.UIBaseAty;
import com.nd.weather.widget.UI.WeatherUiHelper;
import com.nd.weather.widget.WidgetManager;
import com.nd.weather.widget.WidgetRefreshBroadcaster;
import com.weather.info.CityEntry;
import com.weather.info.CityItem;
import com.weather.info.TitledValue;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One object serves as the text, click, key and item-click listener, so each callback checks which
 * view fired it.
 */
public class UICityMgr2Activity extends UIBaseAty implements TextWatcher, View.OnClickListener, EditText.OnKeyListener, AdapterView.OnItemClickListener {
    static ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * Pairs of display name and city code; the code is what containsCity compares against saved
     * entries, and the array order decides which hot cities fill the grid first.
     */
    private static final String[][] cityCodes = new String[][]{new String[]{"北京", "101010100"}, new String[]{"上海", "101020100"}, new String[]{"广州", "101280101"}, new String[]{"深圳", "101280601"}, new String[]{"天津", "101030100"}, new String[]{"杭州", "101210101"}, new String[]{"东莞", "101281601"}, new String[]{"宁波", "101210401"}, new String[]{"西安", "101110101"}, new String[]{"成都", "101270101"}, new String[]{"重庆", "101040100"}, new String[]{"南京", "101190101"}, new String[]{"苏州", "101190401"}, new String[]{"武汉", "101200101"}, new String[]{"厦门", "101230201"}, new String[]{"福州", "101230101"}, new String[]{"昆明", "101290101"}, new String[]{"沈阳", "101070101"}, new String[]{"长春", "101060101"}, new String[]{"大连", "101070201"}, new String[]{"济南", "101120101"}, new String[]{"郑州", "101180101"}, new String[]{"长沙", "101250101"}, new String[]{"合肥", "101220101"}, new String[]{"哈尔滨", "101050101"}, new String[]{"石家庄", "101090101"}, new String[]{"南昌", "101240101"}, new String[]{"佛山", "101280800"}, new String[]{"珠海", "101280701"}, new String[]{"香港", "101320101"}, new String[]{"澳门", "101330101"}, new String[]{"台北", "101340101"}, new String[]{"拉萨", "101140101"}, new String[]{"南宁", "101300101"}, new String[]{"乌鲁木齐", "101130101"}};
    private View mainView = null;
    private ListView searchList = null;
    private EditText searchEdit = null;
    private View rootLayout = null;
    GridView hotCityGrid;
    CityGridAdapter hotCityAdapter;
    /**
     * Holds the saved CityEntry records; it stays null until initCityData runs, so loadCityList
     * and addCity fail if called before that.
     */
    List savedCities = null;
    CalendarDataSource citySearcher;
    private SearchListAdapter searchAdapter = null;
    /**
     * The same list object is handed to searchAdapter, so clearing and refilling it here, then
     * notifying the adapter, is what updates the visible results.
     */
    private List searchResults = new ArrayList();
    /**
     * Set by addCity and consumed by onPause, which sends at most one refresh broadcast per batch
     * of changes.
     */
    boolean cityChanged = false;
    /**
     * Once true, later calls to finish do nothing, so the exit animation and its delayed runnables
     * are scheduled only once.
     */
    boolean finishing = false;
    private String savedKeyword = null;
    Handler mHandler = new CityMgrHandler(this);
    private Bitmap background;
    BlurLayer blurLayer;
    ProgressDialog progressDialog;
    CalendarRecordStore cityStore;
    private View titleView;

    /**
     * Wraps each CityItem for the search list: for name 杭州 and province 浙江 the title is 杭州 and the
     * subtitle " - 浙江", and the CityItem itself rides along as the extra that onItemClick reads
     * back. An empty input adds nothing.
     */
    private static void toListItems(List items, List cities) {
        if (!cities.isEmpty()) {
            int size = cities.size();

            for (int i = 0; i < size; ++i) {
                CityItem city = (CityItem) cities.get(i);
                TitledValue item = new TitledValue();
                item.setTitle(city.name);
                String subtitle = " - " + city.province;
                item.setSubtitle(subtitle);
                item.setExtra(city);
                items.add(item);
            }
        }
    }

    boolean addCity(CityItem city) {
        boolean added = false;
        CityEntry entry = new CityEntry();
        entry.code = city.code;
        entry.text = city.name;
        entry.flag = city.type;
        entry.province = city.province;
        int count = this.savedCities.size();
        // Example: with two saved cities whose sort values are 0 and 5, sortIndex starts at 2,
        // stays 2 after 0, then becomes 6 after 5.
        int sortIndex = count;
        int i = 0;

        // the new city is sorted after every saved one
        while (i < count) {
            int index = ((CityEntry) this.savedCities.get(i)).sort;
            if (index >= sortIndex) {
                sortIndex = index + 1;
            }

            ++i;
        }

        entry.sort = sortIndex;
        int result = this.cityStore.saveRecord(entry);
        // Either of these two return codes counts as a successful add; any other value leaves the
        // widget untouched and returns false.
        if (result == 1 || result == -2) {
            Context context = getApplicationContext();
            // The id is read after saveRecord, so it reflects whatever that call left in the
            // entry; the widget only reloads when the id is set and differs from the city it
            // already shows.
            int cityId = entry.id;
            if (cityId != -1) {
                WidgetManager manager = WidgetManager.getInstance(context);
                if (manager.getSavedCityId() != cityId) {
                    manager.loadCity(cityId, true);
                }
            }
            this.cityChanged = true;
            added = true;
        }

        return added;
    }

    static boolean addCityTo(UICityMgr2Activity activity, CityItem city) {
        return activity.addCity(city);
    }

    /**
     * Linear scan by exact code match; used to keep saved cities out of the hot-city fill.
     */
    private static boolean containsCity(List cities, String code) {
        int size = cities.size();

        for (int i = 0; i < size; ++i) {
            if (((CityEntry) cities.get(i)).code.equals(code)) {
                return true;
            }
        }

        return false;
    }

    private void initViews() {
        this.setContentView(R.layout.weather_city_mgr2);
        this.rootLayout = this.findViewById(R.id.weather_citymgr_main_layout);
        // The entry animation is started on every call, so it also replays after a rotation
        // rebuilds the views.
        this.rootLayout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.weather_up_in_alpha_anim));
        this.titleView = this.findViewById(R.id.tvTitle);
        this.searchEdit = (EditText) this.findViewById(R.id.et_citymgr_seach);
        this.searchEdit.setOnClickListener(this);
        this.searchEdit.addTextChangedListener(this);
        this.hotCityGrid = (GridView) this.findViewById(R.id.gv_citymgr_hot_city);
        this.hotCityGrid.setOnItemClickListener(this);
        this.mainView = this.findViewById(R.id.weather_mgr_main);
        // With the root layout as a click target, clicks on it reach onClick but fail its id
        // check, so only a click on the content root closes the screen.
        this.rootLayout.setOnClickListener(this);
        this.findViewById(android.R.id.content).setOnClickListener(this);
        this.searchList = (ListView) this.findViewById(R.id.citymgr_search_list);
        this.searchAdapter = new SearchListAdapter(this, this.searchResults);
        this.searchAdapter.setTextColor(this.getResources().getColor(android.R.color.white));
        this.searchList.setAdapter(this.searchAdapter);
        this.searchList.setOnItemClickListener(this);
        // Message 2 goes to CityMgrHandler; the hot-city adapter and the stores are not set here.
        this.mHandler.sendEmptyMessage(2);

        this.blurLayer = (BlurLayer) this.findViewById(R.id.weather_citymgr_main);
        // The wallpaper loaded in onCreate wins; without one the blur layer falls back to its
        // default background.
        if (this.background != null) {
            this.blurLayer.setBackgroundBitmap(this.background);
        } else {
            this.blurLayer.setDefaultBackground();
        }
    }

    final void loadCityList() {
        // The list is cleared and handed to cityStore.saveRecords, and its contents afterwards are
        // read as the saved cities.
        this.savedCities.clear();
        this.cityStore.saveRecords(this.savedCities);
        ArrayList cities = new ArrayList();
        CityItem autoLocate = new CityItem("自动定位", "000000000");
        // Type 1 is what onItemClick checks to start location lookup instead of saving this
        // placeholder.
        autoLocate.type = 1;
        cities.add(autoLocate);
        int size = this.savedCities.size();
        if (size > 0) {
            // Saved cities are added newest-index first; entries whose flag is 2 are left out of
            // the grid but still count toward size.
            for (int i = size - 1; i >= 0; --i) {
                CityEntry entry = (CityEntry) this.savedCities.get(i);
                if (entry.flag != 2) {
                    cities.add(new CityItem(entry.text, entry.code));
                }
            }
        }

        // fill up with hot cities that are not saved yet
        int free = 35 - size;
        if (free > 0) {
            int added = 0;

            for (int i = 0; i < cityCodes.length && added < free; ++i) {
                String[] hotCity = cityCodes[i];
                if (!containsCity(this.savedCities, hotCity[1])) {
                    cities.add(new CityItem(hotCity[0], hotCity[1]));
                    ++added;
                }
            }
        }

        this.hotCityAdapter.setCities(cities);
        this.hotCityAdapter.notifyDataSetChanged();
    }

    final void returnToWeather() {
        Intent intent = new Intent(this, UIWeatherFragment2Aty.class);
        // An existing weather activity is brought to the front and those above it are cleared,
        // not stacked again.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The "refresh" extra is set to true for the weather screen that receives this intent.
        intent.putExtra("refresh", true);
        this.startActivity(intent);
    }

    /**
     * An empty keyword restores the title and grid and hides the results; any other keyword hides
     * them and shows the result list instead.
     */
    private void filterCities(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            this.titleView.setVisibility(View.VISIBLE);
            this.searchList.setVisibility(View.GONE);
            this.mainView.setVisibility(View.VISIBLE);
        } else {
            this.titleView.setVisibility(View.GONE);
            this.mainView.setVisibility(View.GONE);
            this.searchList.setVisibility(View.VISIBLE);
            this.searchResults.clear();
            ArrayList found = new ArrayList();
            this.citySearcher.query(keyword, found);
            toListItems(this.searchResults, found);
            found.clear();
            this.searchAdapter.notifyDataSetChanged();
            // Jumps back to the top so a new query never opens scrolled partway down an old one.
            this.searchList.setSelection(0);
        }
    }

    static void clearProgressDialog(UICityMgr2Activity activity) {
        activity.progressDialog = null;
    }

    /**
     * Wires the stores and grid adapter, resets cityChanged and creates the saved list, then fills
     * the grid; it must come after initViews because it uses hotCityGrid.
     */
    static void initCityData(UICityMgr2Activity activity) {
        activity.cityStore = activity.dataStore.getForecastStore();
        activity.citySearcher = activity.dataStore.getWeatherSource();
        activity.hotCityAdapter = new CityGridAdapter(activity);
        activity.hotCityAdapter.resetTextColor();
        activity.cityChanged = false;
        activity.savedCities = new ArrayList();
        activity.hotCityGrid.setAdapter(activity.hotCityAdapter);
        activity.loadCityList();
    }

    // closes the activity without the exit animation
    static void finishImmediately(UICityMgr2Activity activity) {
        activity.superFinish();
    }

    /**
     * Runs the search on each edit, including the clear done by onBackPressed, which restores the
     * grid.
     */
    public void afterTextChanged(Editable editable) {
        this.filterCities(editable.toString());
    }

    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    /**
     * Replaces the immediate close with an animated one; the actual close goes through
     * finishImmediately.
     */
    public void finish() {
        if (!this.finishing) {
            this.finishing = true;
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.weather_up_out_alpha_anim);
            this.rootLayout.startAnimation(animation);
            this.blurLayer.postDelayed(new CityBlurRunnable(this), animation.getDuration());
            // The second runnable fires 280 ms after the first, i.e. 280 ms after the animation's
            // own duration.
            this.blurLayer.postDelayed(new CityRefreshRunnable(this), animation.getDuration() + 200L + 80L);
        }
    }

    public void onBackPressed() {
        if (this.searchList.isShown()) {
            // Clearing the field triggers afterTextChanged with empty text, so Back first leaves
            // search mode and only a second press leaves the screen.
            this.searchEdit.setText("");
        } else {
            super.onBackPressed();
        }
    }

    public void onClick(View view) {
        int id = view.getId();
        // The first test adds nothing beyond the second: only a click whose view id is the content
        // root, while not already closing, starts the exit.
        if (id != R.id.et_citymgr_seach && id == android.R.id.content && !this.finishing) {
            this.finish();
        }
    }

    public void onConfigurationChanged(Configuration configuration) {
        this.hideKeyboard(this.searchEdit.getWindowToken());
        // The keyword is kept only while the field is on screen so it can be typed back in after
        // the layout is rebuilt.
        if (this.searchEdit.isShown()) {
            this.savedKeyword = this.searchEdit.getText().toString();
        } else {
            this.savedKeyword = null;
        }

        boolean relayout = false;
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            this.setContentView(R.layout.weather_city_mgr2);
            relayout = true;
        } else if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            this.setContentView(R.layout.weather_city_mgr2);
            relayout = true;
        }

        if (relayout) {
            this.initViews();
            // Setting the text fires afterTextChanged, which reruns the search on the new views.
            if (!TextUtils.isEmpty(this.savedKeyword)) {
                this.searchEdit.setText(this.savedKeyword);
            }
        }

        super.onConfigurationChanged(configuration);
    }

    public void onCreate(Bundle savedInstanceState) {
        Intent intent = this.getIntent();
        int backgroundRes;
        if (intent != null) {
            backgroundRes = intent.getIntExtra("weather_bk", 0);
        } else {
            backgroundRes = 0;
        }

        // The theme is only chosen when no wallpaper was loaded, and it must be set before
        // super.onCreate to take effect.
        background = WallpaperHelper.loadWallpaper(this);
        if (background == null) {
            if (backgroundRes != 0) {
                this.setTheme(R.style.WeatherSDKAppTheme2);
            } else {
                this.setTheme(R.style.WeatherSDKAppTheme);
            }
        }
        super.onCreate(savedInstanceState);
        WeatherUiHelper.applyTheme(this);
        this.initViews();
        // A background resource passed in the intent overrides whatever initViews gave the blur
        // layer.
        if (backgroundRes != 0) {
            this.blurLayer.setBackgroundResource(backgroundRes);
        }

        this.logEvent("CitySetting");
    }

    public void onItemClick(AdapterView parent, View view, int position, long id) {
        try {
            if (parent == this.hotCityGrid) {
                CityItem city = (CityItem) this.hotCityAdapter.getCities().get(position);
                boolean added;
                // The auto-locate entry never saves directly: without a network it shows a toast,
                // otherwise it shows a spinner and hands the result to CityLookupCallback, leaving
                // added false so the screen stays open.
                if (city.type == 1) {
                    if (!NetUtils.isNetworkAvailable(this)) {
                        Toast.makeText(this, R.string.weather_nonet_gps, Toast.LENGTH_SHORT).show();
                    } else {
                        this.progressDialog = new ProgressDialog(this);
                        this.progressDialog.setProgressStyle(0);
                        this.progressDialog.setMessage(this.getString(R.string.weather_gps_wait_text));
                        this.progressDialog.show();
                        (new CityLocator()).locate(this, new CityLookupCallback(this));
                    }

                    added = false;
                } else {
                    added = this.addCity(city);
                }

                if (added) {
                    this.returnToWeather();
                }
            } else if (parent == this.searchList && this.addCity((CityItem) ((TitledValue) this.searchResults.get(position)).getExtra())) {
                this.returnToWeather();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // The event is consumed so Enter runs a search and is not passed on to the field.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
            this.filterCities(this.searchEdit.getText().toString());
            return true;
        } else {
            return false;
        }
    }

    protected void onPause() {
        super.onPause();
        if (this.cityChanged) {
            WidgetRefreshBroadcaster.sendRefreshBroadcast(this, 3);
            this.cityChanged = false;
        }

        // Pausing also starts the animated close, so leaving this screen for any reason ends it.
        this.finish();
    }

    public void onTextChanged(CharSequence text, int start, int before, int count) {
    }

    /**
     * Calls the platform finish directly, skipping the animated override above.
     */
    private void superFinish() {
        super.finish();
    }
}
