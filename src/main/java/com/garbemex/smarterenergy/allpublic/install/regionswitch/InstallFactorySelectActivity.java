/*
 * Lets an installer pick a factory and one of its measure points, by filtering on a province, city
 * and region tree or by keyword search, and passes the choice back through shared preferences. The
 * region tree is requested for the current user when listeners are set up; once it arrives, the
 * last saved search is restored and the first page of factories is requested. Area popups and the
 * search view change the shared search fields (searchType, searchKey and the three area ids), and
 * each change reloads page 1 through loadPage. Factory results arrive on the listener callbacks,
 * which replace or extend the list by page. A child click saves the selection and search state to
 * preferences, then finishes with RESULT_OK.
 */
package com.garbemex.smarterenergy.allpublic.install.regionswitch;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.garbemex.smarterenergy.allpublic.base.MobileBaseActivity;
import com.garbemex.smarterenergy.allpublic.install.widgets.CustomerSearchView;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.FactoryQueryResponse;
import com.garbemex.smarterenergy.protocols.bean.response.RegionLayerResponse;

import app.ids.AppSession;
import app.ids.LayoutRes2;
import app.ids.ResourceIds;
import app.ids.StringRes;
import app.db.DatabaseManager;
import app.region.model.Region;
import app.install.factory.RegionTree;
import app.install.factory.FactoryPopupWindow;
import app.install.factory.FactoryExpandableAdapter;
import app.api.FactoryByAreasTask;
import app.api.FactoryByKeyCall;
import app.api.FactoryQueryListener;
import app.api.RegionLayerCall;
import app.api.RegionLayerListener;
import app.util.LogFacade;
import app.util.PreferenceUtil;

import java.util.List;

public class InstallFactorySelectActivity extends MobileBaseActivity implements RegionLayerListener, FactoryQueryListener {

    /**
     * Rows asked for per request, passed to both the area and keyword queries.
     */
    private static final int PAGE_SIZE = 20;
    public ImageView backButton;
    public CustomerSearchView searchView;
    public TextView provinceText;
    public TextView cityText;
    public TextView regionText;
    public XRefreshView refreshView;
    public ExpandableListView factoryList;
    public View provinceContainer;
    public View cityContainer;
    public View regionContainer;
    public FactoryExpandableAdapter factoryAdapter;

    /**
     * Fetches the region tree; its callbacks are onRegionLayerStarted, onRegionLayerLoaded and
     * onRegionLayerFailed.
     */
    public RegionLayerCall factoryPresenter;
    /**
     * Pages factories by a list of area ids for area mode (searchType 0).
     */
    public FactoryByAreasTask factoryQueryPresenter;
    /**
     * Pages factories by keyword for keyword mode (searchType 1).
     */
    public FactoryByKeyCall keywordFactoryPresenter;
    /**
     * Built only in onRegionLayerLoaded; while it is null, loadPage does nothing and the area
     * containers ignore clicks.
     */
    public RegionTree regionLayerData;
    /**
     * Page number and page count from the last factory response; 0 until a response arrives, which
     * onLoadMore treats as "nothing loaded yet".
     */
    public int pageNo;
    public int totalPage;
    public int searchType; // 0按区域搜索，1按关键字搜索
    public String  searchKey;
    /**
     * Area filter ids; null means that level is not chosen, and which ones are set picks the id
     * list in loadPage.
     */
    public String provinceId;
    public String cityId;
    public String regionId;

    /**
     * The intent is built from the activity, but the fragment starts it, so the result is
     * delivered to the fragment's onActivityResult with the given request code.
     */
    public static void startForResult(Activity activity, Fragment fragment, int requestCode) {
        Intent intent = new Intent(activity, InstallFactorySelectActivity.class);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The search state is reset before the superclass runs, so any setup it triggers sees area
        // mode with no filter.
        searchType = 0;
        searchKey = null;
        provinceId = null;
        cityId = null;
        regionId = null;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Presenters are only created in initListeners, so each one is null-checked before
        // notifyCallback is called after the superclass teardown.
        if (factoryPresenter != null) {
            factoryPresenter.notifyCallback();
        }
        if (factoryQueryPresenter != null) {
            factoryQueryPresenter.notifyCallback();
        }
        if (keywordFactoryPresenter != null) {
            keywordFactoryPresenter.notifyCallback();
        }
    }

    @Override
    public void initLayout() {
        setContentView(LayoutRes2.activity_install_factory_select);
    }

    @Override
    public void initListeners() {
        // Each presenter gets this activity as its listener, so results come back through the
        // callback methods below. factoryList must already be assigned by initData before the
        // adapter is set here.
        factoryPresenter = new RegionLayerCall(app, this, this);
        factoryQueryPresenter = new FactoryByAreasTask(app, this, this);
        keywordFactoryPresenter = new FactoryByKeyCall(app, this,this);
        factoryAdapter = new FactoryExpandableAdapter(context);
        factoryList.setAdapter(factoryAdapter);
        // 获取区域数据
        factoryPresenter.queryRegionLayer(AppSession.getInstance().getUserId());
    }

    @Override
    public void initViews() {
        // The handlers below assume initData has already assigned these views, or the calls fail
        // with a NullPointerException.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        provinceContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until the region tree loads, tapping an area does nothing; the city and region
                // lists are looked up from the currently chosen provinceId and cityId.
                if (regionLayerData != null) {
                    showProvincesList(regionLayerData.getTopIds());
                }
            }
        });
        cityContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (regionLayerData != null) {
                    showCitiesList(regionLayerData.getChildIds(provinceId));
                }

            }
        });
        regionContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (regionLayerData != null) {
                    showRegionsList(regionLayerData.getGrandchildIds(provinceId, cityId));
                }

            }
        });
        searchView.setOnSearchActionListener(new CustomerSearchView.SearchActionListener() {
            @Override
            public void onSearch(String key) {
                // A submitted keyword switches to keyword mode; loadPage then clears the area
                // selection and resets its labels.
                searchType = 1;
                searchKey = key;
                loadPage(1);
            }

            @Override
            public void onClear() {
                // Clearing the search returns to area mode with no filter, so page 1 is requested
                // for every leaf area of the tree.
                searchType = 0;
                searchKey = null;
                provinceId = null;
                cityId = null;
                regionId = null;
                provinceContainer.setClickable(true);
                provinceContainer.setEnabled(true);
                provinceText.setText(StringRes.province);
                cityText.setText(StringRes.city);
                cityContainer.setClickable(false);
                cityText.setEnabled(false);
                regionText.setText(StringRes.region);
                regionContainer.setClickable(false);
                regionContainer.setEnabled(false);
                loadPage(1);
            }
        });

        factoryList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // The group supplies the factory id and name, and the child supplies the measure
                // point name; getFactoryId() is unboxed with intValue(), so a null id throws here.
                PreferenceUtil.putInt(context, "install_select_factory_id",
                        factoryAdapter.getGroup(groupPosition).getFactoryId().intValue());
                PreferenceUtil.putString(context, "install_select_factory_name",
                        factoryAdapter.getGroup(groupPosition).getDisplayName());
                PreferenceUtil.putString(context, "install_select_measure_pointer_name",
                        factoryAdapter.getChild(groupPosition, childPosition));
                // The search type is stored so onRegionLayerLoaded can restore the same filter
                // next time. Only the keys for the current mode are written, so values saved under
                // the other mode stay in preferences untouched.
                PreferenceUtil.putInt(context, "install_select_search_type", searchType);
                if (searchType == 0) {
                    PreferenceUtil.putString(context, "install_select_search_province_id", provinceId);
                    PreferenceUtil.putString(context, "install_select_search_city_id", cityId);
                    PreferenceUtil.putString(context, "install_select_search_region_id", regionId);
                    PreferenceUtil.putString(context, "install_select_search_province_name", provinceText.getText().toString());
                    PreferenceUtil.putString(context, "install_select_search_city_name", cityText.getText().toString());
                    PreferenceUtil.putString(context, "install_select_search_region_name", regionText.getText().toString());
                } else {
                    LogFacade.debugDefault(searchKey);
                    PreferenceUtil.putString(context, "install_select_search_key", searchKey);
                }
                // RESULT_OK with no data intent; the caller reads the choice from the preference
                // keys written above.
                setResult(RESULT_OK);
                InstallFactorySelectActivity.this.finish();
                return true;
            }
        });
    }

    @Override
    public void initData() {
        backButton = (ImageView) findView(ResourceIds.image_install_factory_select_back);
        searchView = (CustomerSearchView) findView(ResourceIds.search_install_factory);
        provinceText = (TextView) findView(ResourceIds.text_install_factory_select_province);
        cityText = (TextView) findView(ResourceIds.text_install_factory_select_city);
        regionText = (TextView) findView(ResourceIds.text_install_factory_select_region);
        provinceContainer = findView(ResourceIds.text_install_factory_select_province_container);
        cityContainer = findView(ResourceIds.text_install_factory_select_city_container);
        regionContainer = findView(ResourceIds.text_install_factory_select_region_container);
        refreshView = (XRefreshView) findView(ResourceIds.refresh_install_factory_select);
        setupRefreshView(refreshView);
        factoryList = (ExpandableListView) findView(ResourceIds.list_install_factory_select_factory);
        // Passing null removes the default group expand arrow.
        factoryList.setGroupIndicator(null);
        cityText.setClickable(false); // 默认City不可点击
        cityText.setEnabled(false);
        regionText.setClickable(false); // 默认Region不可点击
        regionText.setEnabled(false);
    }

    /**
     * Both pull-to-refresh and load-more are on, and auto refresh is off, so the first load comes
     * only from the region tree request in initListeners.
     */
    public final void setupRefreshView(XRefreshView refreshView) {
        refreshView.setPullRefreshEnable(true);
        refreshView.setPullLoadEnable(true);
        refreshView.setAutoRefresh(false);
        refreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {

            @Override
            public void onLoadMore(boolean isSilence) {
                // 加载下一页
                if (pageNo == 0) {
                    factoryPresenter.queryRegionLayer(AppSession.getInstance().getUserId());
                }
                else if (pageNo < totalPage) {
                    loadPage(pageNo + 1);
                } else {
                    refreshView.stopLoadMore();
                    refreshView.stopRefresh();
                }
            }

            @Override
            public void onRefresh() {
                // 重新加载第一页
                if (regionLayerData == null) {
                    factoryPresenter.queryRegionLayer(AppSession.getInstance().getUserId());
                }
                else{
                    loadPage(1);
                }
            }
        });
    }

    @Override
    public void onFactoriesLoaded(FactoryQueryResponse response) {
        // Both refresh spinners are stopped on every response, since this callback serves refresh
        // and load-more alike.
        dismissLoadingDialog();
        refreshView.stopLoadMore();
        refreshView.stopRefresh();
        if (response != null) {
            pageNo = response.getPageNo();
            totalPage = response.getTotalPage();
            // Page 1 replaces the list and later pages are appended; pageNo and totalPage come
            // from the server, so the next onLoadMore continues from what was actually returned.
            if (pageNo == 1) {
                factoryAdapter.setGroups(response.getLists());
            }else {
                factoryAdapter.addGroups(response.getLists());
            }
            // An empty or null list still goes to the adapter before the empty-list snackbar is
            // shown.
            if (response.getLists() == null || response.getLists().isEmpty()) {
               showSnackbarRes(StringRes.get_factory_list_empty);
            }
        } else {
            showSnackbarRes(StringRes.get_factory_list_error);
        }
    }

    @Override
    public void onFactoriesFailed(ProtocolException error) {
        dismissLoadingDialog();
        refreshView.stopLoadMore();
        refreshView.stopRefresh();
        // A failure is only logged, with no message to the user; pageNo and totalPage keep their
        // earlier values.
        LogFacade.errorWithTag("respError", error.getMessage());
    }

    @Override
    public void onFactoriesStarted() {
        // The loading dialog shown here is dismissed by onFactoriesLoaded or onFactoriesFailed.
        showLoading();
    }

    @Override
    public void onRegionLayerLoaded(List<RegionLayerResponse> regions) {
        dismissLoadingDialog();
        regionLayerData = new RegionTree();
        regionLayerData.setRegions(regions);
        // Restores the search saved by the last selection. Type 0 restores the area ids and
        // labels; type 1 restores the keyword into the search view; any other value leaves
        // searchType as set in onCreate.
        int savedType = PreferenceUtil.getInt(context, "install_select_search_type");
        if (savedType == 0) {
            searchType = 0;
            provinceId = PreferenceUtil.getString(context, "install_select_search_province_id");
            cityId = PreferenceUtil.getString(context, "install_select_search_city_id");
            regionId = PreferenceUtil.getString(context, "install_select_search_region_id");
            // With all three ids null the labels are left at their defaults. A province alone
            // enables the city picker; province and city also enable the region picker; any other
            // combination restores all three saved names.
            if (provinceId != null || cityId != null || regionId != null) {
                // 省份不为空，市区为空
                if (provinceId != null && cityId == null && regionId == null) {
                    provinceText.setText(PreferenceUtil.getString(context, "install_select_search_province_name"));
                    provinceContainer.setClickable(true);
                    provinceContainer.setEnabled(true);
                    cityText.setText(StringRes.city);
                    cityContainer.setClickable(true);
                    cityContainer.setEnabled(true);
                    regionText.setText(StringRes.region);
                    regionContainer.setClickable(false);
                    regionContainer.setEnabled(false);
                }
                // 省份市区都不为空
                else if (provinceId != null && cityId != null && regionId == null) {
                    provinceText.setText(PreferenceUtil.getString(context, "install_select_search_province_name"));
                    provinceContainer.setClickable(true);
                    provinceContainer.setEnabled(true);
                    cityText.setText(PreferenceUtil.getString(context, "install_select_search_city_name"));
                    cityContainer.setClickable(true);
                    cityContainer.setEnabled(true);
                    regionText.setText(StringRes.region);
                    regionContainer.setClickable(true);
                    regionContainer.setEnabled(true);
                }
                // 其他情况
                else {
                    provinceText.setText(PreferenceUtil.getString(context, "install_select_search_province_name"));
                    provinceContainer.setClickable(true);
                    provinceContainer.setEnabled(true);
                    cityText.setText(PreferenceUtil.getString(context, "install_select_search_city_name"));
                    cityContainer.setClickable(true);
                    cityContainer.setEnabled(true);
                    regionText.setText(PreferenceUtil.getString(context, "install_select_search_region_name"));
                    regionContainer.setClickable(true);
                    regionContainer.setEnabled(true);
                }
            }
        } else if (savedType == 1) {
            searchType = 1;
            searchKey = PreferenceUtil.getString(context, "install_select_search_key");
            // Only the text is put back here; loadPage(1) below then runs the keyword query
            // because searchType is 1.
            searchView.setText(searchKey);
            LogFacade.debugDefault(searchKey);
        }
        // 获取第一页数据
        loadPage(1);
    }

    @Override
    public void onRegionLayerFailed(ProtocolException error) {
        dismissLoadingDialog();
        // Only the loading dialog is closed; regionLayerData stays null, so loadPage and the area
        // pickers do nothing until a refresh retries the request.
        LogFacade.errorWithTag("respError", error.getMessage());
    }

    @Override
    public void onRegionLayerStarted() {
        showLoading();
    }

    /**
     * Choosing a province drops any city and region, resets their labels, opens the city picker
     * and locks the region picker until a city is chosen.
     */
    public FactoryPopupWindow.OnFactorySelectedListener provinceListener = new FactoryPopupWindow.OnFactorySelectedListener() {

        @Override
        public void onSelected(int type, Region region) {
            searchType = 0;
            provinceText.setText(region.getName());
            provinceId = region.getId();
            cityId = null;
            regionId = null;
            provinceContainer.setClickable(true);
            provinceContainer.setEnabled(true);
            cityText.setText(StringRes.city);
            cityContainer.setClickable(true);
            cityContainer.setEnabled(true);
            regionText.setText(StringRes.region);
            regionContainer.setClickable(false);
            regionContainer.setEnabled(false);
            loadPage(1);
        }
    };

    /**
     * Choosing a city keeps the province, drops any region and opens the region picker.
     */
    public FactoryPopupWindow.OnFactorySelectedListener cityListener = new FactoryPopupWindow.OnFactorySelectedListener() {

        @Override
        public void onSelected(int type, Region region) {
            searchType = 0;
            cityId = region.getId();
            regionId = null;
            cityText.setText(region.getName());
            provinceContainer.setClickable(true);
            provinceContainer.setEnabled(true);
            cityContainer.setClickable(true);
            cityContainer.setEnabled(true);
            regionText.setText(StringRes.region);
            regionContainer.setClickable(true);
            regionContainer.setEnabled(true);
            loadPage(1);
        }
    };

    /**
     * Choosing a region completes the three-level filter, so loadPage takes its last branch with
     * all three ids.
     */
    public FactoryPopupWindow.OnFactorySelectedListener regionListener = new FactoryPopupWindow.OnFactorySelectedListener() {

        @Override
        public void onSelected(int type, Region region) {
            searchType = 0;
            regionText.setText(region.getName());
            regionId = region.getId();
            provinceContainer.setClickable(true);
            provinceContainer.setEnabled(true);
            cityContainer.setClickable(true);
            cityContainer.setEnabled(true);
            regionContainer.setClickable(true);
            regionContainer.setEnabled(true);
            loadPage(1);
        }
    };


    /**
     * This parameter shadows the pageNo field, which is only updated when the response arrives.
     * The method does nothing until the region tree has loaded.
     */
    public final void loadPage(int pageNo) {
        if (regionLayerData == null) {
            return;
        }
        // The list is emptied at once on page 1 so old rows don't stay visible while the new
        // request runs.
        if (pageNo == 1) {
            factoryAdapter.setGroups(null);
        }
        if (searchType == 0) {
            // Area mode clears the search text so a stale keyword is not shown next to an area
            // filter.
            searchView.clearText();
            // The most specific chosen level decides which area ids are sent: no selection sends
            // all leaf ids, a province sends the leaves under it, a province and city send the
            // leaves under that city, and every other combination goes to getMatchingIds with all
            // three ids.
            if (provinceId == null && cityId == null && regionId == null) {
                factoryQueryPresenter.requestFactoriesByAreas(AppSession.getInstance().getUserId(), regionLayerData.getAllLeafIds(), pageNo, PAGE_SIZE);
            } else if (provinceId != null && cityId == null && regionId == null) {
                factoryQueryPresenter.requestFactoriesByAreas(AppSession.getInstance().getUserId(), regionLayerData.getLeafIdsByParent(provinceId), pageNo, PAGE_SIZE);
            } else if (provinceId != null && cityId != null && regionId == null) {
                factoryQueryPresenter.requestFactoriesByAreas(AppSession.getInstance().getUserId(), regionLayerData.getLeafIdsUnder(provinceId, cityId), pageNo, PAGE_SIZE);
            } else {
                factoryQueryPresenter.requestFactoriesByAreas(AppSession.getInstance().getUserId(), regionLayerData.getMatchingIds(provinceId, cityId, regionId), pageNo, PAGE_SIZE);
            }
        } else {
            // With a null key nothing is requested, although page 1 has already emptied the list.
            if (searchKey != null) {
                keywordFactoryPresenter.queryFactory(searchKey, AppSession.getInstance().getUserId(), pageNo, PAGE_SIZE);
                // A keyword search replaces the area filter, so the ids are cleared and the
                // pickers are reset to province-only, as in onClear.
                provinceId = null;
                cityId = null;
                regionId = null;
                provinceContainer.setClickable(true);
                provinceContainer.setEnabled(true);
                provinceText.setText(StringRes.province);
                cityText.setText(StringRes.city);
                cityContainer.setClickable(false);
                cityContainer.setEnabled(false);
                regionText.setText(StringRes.region);
                regionContainer.setClickable(false);
                regionContainer.setEnabled(false);
            }
        }
    }

    public final void showProvincesList(List<String> provinceIds) {
        // The ids from the region tree are turned into Region rows from the local database; if the
        // query returns null, no popup is shown.
        List<Region> regions = DatabaseManager.getInstance(context.getApplicationContext()).queryRegions(provinceIds);
        if (regions != null) {
            // The first argument is 0 for the province list, 1 for the city list and 2 for the
            // region list. The matching listener applies the choice and reloads page 1.
            FactoryPopupWindow task = new FactoryPopupWindow(0, activity, regions, provinceListener);
            task.showAnchored(provinceText);
        }
    }

    public final void showCitiesList(List<String> cityIds) {
        List<Region> regions = DatabaseManager.getInstance(context.getApplicationContext()).queryRegions(cityIds);
        if (regions != null) {
            FactoryPopupWindow task = new FactoryPopupWindow(1, activity, regions, cityListener);
            // All three popups are anchored to the province label, not to their own container.
            task.showAnchored(provinceText);
        }
    }

    public final void showRegionsList(List<String> regionIds) {
        List<Region> regions = DatabaseManager.getInstance(context.getApplicationContext()).queryRegions(regionIds);
        if (regions != null) {
            // A region popup is only reachable once a city is chosen, because regionContainer is
            // enabled only by cityListener, regionListener or a restored city.
            FactoryPopupWindow task = new FactoryPopupWindow(2, activity, regions, regionListener);
            task.showAnchored(provinceText);
        }
    }
}
