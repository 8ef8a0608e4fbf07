/*
 * Shows a screen that swaps between two repair-order fragments, ordinary and 95598, inside one
 * frame, and returns the chosen tab and a refresh bitmask to the caller. The tabs pick the
 * fragment, and the filter button opens a filter screen for the selected tab. Filter results are
 * kept in fields exposed through getFilter, getTotal and getValues, and then the matching fragment
 * is refreshed. Results for request codes 201 and 202 set bits in refreshFlags and pass the data
 * on to a fragment. A location client started in onCreate keeps latitude and longitude current
 * until onDestroy stops it.
 */
package com.garbemex.smarterenergy.allpublic.maintenance.repair.electrician.urgentlyorder;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.garbemex.smarterenergy.allpublic.base.MobileBaseActivity;
import com.garbemex.smarterenergy.allpublic.maintenance.maintenance.common.filter.OrderListFilter95598Activity;
import com.garbemex.smarterenergy.allpublic.maintenance.maintenance.common.filter.OrderListFilterActivity;
import com.garbemex.smarterenergy.protocols.bean.other.Filter95598Bean;
import com.garbemex.smarterenergy.protocols.bean.response.ProjectListResponse;

import app.ids.AppSession;
import app.ids.LayoutRes2;
import app.ids.ResourceIds;
import app.ids.StringRes;
import app.bug.RangeValues;
import app.patrol.contract.FilterSource;
import app.patrol.contract.ValueSource;
import app.repair.electrician.order.CheckOrderFragment;
import app.repair.electrician.order.RepairManagementFragment;

import java.util.ArrayList;
import java.util.List;

//运维人员的抢修单页面
public class RepairElectricianRepairOrderActivity  extends MobileBaseActivity implements ValueSource, FilterSource,AMapLocationListener, RangeValues {

    public TextView normalTab;
    public TextView tab95598;
    public RepairManagementFragment  fragment95598;//95598 抢修单
    public CheckOrderFragment      normalFragment;//普通抢修单
    public ProjectListResponse     projectList;//普通抢修单的  项目筛选
    public Filter95598Bean filter95598;//95598 抢修单 过滤器
    /**
     * Level ids from the ordinary filter screen, null until that screen returns RESULT_OK for
     * request 102.
     */
    public ArrayList<Number> factoryIds;
    /**
     * Bitmask sent back on exit: 0x01 means an ordinary order changed and 0x10 means a 95598 order
     * changed, so both give 0x11, which is 17.
     */
    public int refreshFlags;

    public AMapLocationClient        locationClient;
    public AMapLocationClientOption locationOption;
    /**
     * Null until the first fix with error code 0 arrives.
     */
    public Double                   latitude;
    public Double                   longitude;


    /**
     * 启动页面
     *
     * @param activity 上下文
     * @param flag     分类(0: 普通抢修、1: 95598抢修, 默认：0)
     * @param requestCode 请求码
     */
    public static void start(Activity activity, int flag, int requestCode) {
        // The flag travels as an extra and is read in initListeners, where any value other than 1,
        // or a missing extra, selects the ordinary tab.
        Intent intent = new Intent(activity, RepairElectricianRepairOrderActivity.class);
        intent.putExtra("flag", flag);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 对返回的页面做特殊处理
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // 1:代表是95598， 0:代表普通抢修
        intent.putExtra("result_flag", normalTab.isSelected() ? 0 : 1);
        // 刷新状态
        intent.putExtra("result_refresh", refreshFlags);
        // The result must be set before super.onBackPressed finishes the activity, or the caller
        // receives no data.
        setResult(Activity.RESULT_OK, intent);
        super.onBackPressed();
    }

    /**
     * 解析是否是95598信息
     * @param intent 意图
     * @return 分类
     */
    public static int getResultFlag(Intent intent) {
        // Without extras the method returns 0, and getInt also gives 0 when the key is missing, so
        // the ordinary tab is the fallback.
        if (intent.getExtras() == null) {
            return 0;
        }
        return intent.getExtras().getInt("result_flag");
    }

    /**
     * 解析刷新状态
     * @param intent     意图
     * @return 刷新状态
     */
    public static int getResultRefresh(Intent intent) {
        // As in getResultFlag, 0 is returned both with no extras and with no refresh key, which
        // means no bit is set.
        if (intent.getExtras() == null) {
            return 0;
        }
        return intent.getExtras().getInt("result_refresh");
    }

    /**
     * 为两个分类标签添加点击监听
     */
    @Override
    public void initViews() {
        // Each tab sets both selected states so exactly one tab is selected, because onBackPressed
        // and the filter button decide by that state.
        normalTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                normalTab.setSelected(true);
                tab95598.setSelected(false);
                switchFragment(ResourceIds.frame_repair_management, normalFragment);
            }
        });
        tab95598.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                normalTab.setSelected(false);
                tab95598.setSelected(true);
                switchFragment(ResourceIds.frame_repair_management, fragment95598);
            }
        });
    }

    /**
     * 初始化布局文件
     */
    @Override
    public void initLayout() {
        setContentView(LayoutRes2.activity_repair_electrician_repair_order);
    }

    /**
     * 初始化抢修单页面和分类标签的显示
     */
    @Override
    public void initListeners() {
        // Both fragments are created here, so a tab must not be clicked and onActivityResult must
        // not run before this method, or a null fragment is used.
        refreshFlags = 0;
        normalFragment = new CheckOrderFragment();
        fragment95598 = new RepairManagementFragment();

        // 设置哪些按钮显示
        if (AppSession.getInstance().getCustomModule() == null || AppSession.getInstance().getCustomModule() == 0) {
            normalTab.setBackgroundColor(Color.TRANSPARENT);
            normalTab.setVisibility(View.VISIBLE);
            normalTab.setText(StringRes.emergency_management);
            tab95598.setVisibility(View.GONE);
        } else if (AppSession.getInstance().getCustomModule() == 1) {
            normalTab.setVisibility(View.VISIBLE);
            normalTab.setText(StringRes.emergency_list);
            tab95598.setVisibility(View.VISIBLE);
        }

        // 默认情况下显示普通抢修
        if (getIntent().getExtras() != null && getIntent().getExtras().getInt("flag") == 1) {
            normalTab.setSelected(false);
            tab95598.setSelected(true);
            switchFragment(ResourceIds.frame_repair_management, fragment95598);
        } else {
            normalTab.setSelected(true);
            tab95598.setSelected(false);
            switchFragment(ResourceIds.frame_repair_management, normalFragment);
        }

    }

    /**
     * 设置标题栏按钮的监听并获取分类标签控件
     */
    @Override
    public void initData() {
        // 返回键
        findView(ResourceIds.image_title_bar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // 过滤
        findView(ResourceIds.image_title_bar_filter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (normalTab.isSelected()) {
                    // Request code 102 must match the check in onActivityResult that stores the
                    // project and levels.
                    OrderListFilterActivity.startWithLevels(context, projectList, factoryIds,
                            102);
                } else if (tab95598.isSelected()) {
                    // Request code 101 must match the check in onActivityResult that stores
                    // filter95598.
                    OrderListFilter95598Activity.start(context, filter95598,
                            101);
                }
            }
        });

        // These tab views are first assigned here, so this method must run before initListeners
        // and initViews dereference them.
        normalTab  = (TextView) findView(ResourceIds.text_normal);
        tab95598  = (TextView) findView(ResourceIds.text_95598);

    }

    /**
     * 获取活动返回数据
     * @param requestCode 请求码
     * @param resultCode  返回码
     * @param data        数据
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each check tests both the result code and the request code, so a cancelled filter keeps
        // the previous filter values and leaves the fragments alone.
        if (resultCode == Activity.RESULT_OK && requestCode == 101) {
            filter95598 = OrderListFilter95598Activity.getFilterFromIntent(data);
            fragment95598.refreshVisibleFragments();
        }
        if (resultCode == Activity.RESULT_OK && requestCode == 102) {
            projectList = OrderListFilterActivity.getProjectFromIntent(data);
            factoryIds = OrderListFilterActivity.getLevelsFromIntent(data);
            normalFragment.refreshVisibleFragments();
        }
        if (resultCode == Activity.RESULT_OK && requestCode == 201) {
            // OR-ing keeps any bit already set, so several edits on both tabs before going back
            // all get reported.
            refreshFlags |= 0x10;
            fragment95598.dispatchJobIdToFragments(data);
        }
        if (resultCode == Activity.RESULT_OK && requestCode == 202) {
            refreshFlags |= 0x01;
            normalFragment.dispatchJobIdToFragments(data);
        }
    }

    /**
     * 返回所选项目的工厂id
     * @return number
     */
    @Override
    public Number getTotal() {
        // Returns the factory id of the chosen project, or null until a project filter has been
        // applied.
        return projectList != null ? projectList.getFactoryId() : null;
    }

    /**
     * 返回筛选得到的值列表
     * @return number
     */
    @Override
    public List<Number> getValues() {
        return factoryIds;
    }

    /**
     * 返回过滤器
     * @return 过滤器
     */
    @Override
    public Filter95598Bean getFilter() {
        return filter95598;
    }



    public final void startLocation() {
        locationClient =  new AMapLocationClient(getApplicationContext());
        locationClient.setLocationListener(this);

        locationOption = new AMapLocationClientOption();
        // Battery_Saving mode with an interval of 1000 * 30, which is 30000 ms, asks for a fix
        // every 30 seconds.
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        locationOption.setInterval(1000 * 30);

        locationClient.setLocationOption(locationOption);
        locationClient.startLocation();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Location starts after super.onCreate, so it starts once per activity instance and each
        // new instance creates a new client.
        startLocation();
    }

    @Override
    public void onDestroy() {
        // The client is null only if onCreate never reached startLocation, and stopping it here
        // stops callbacks after the activity is gone.
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.unRegisterLocationListener(this);
        }
        super.onDestroy();
    }


    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            // A non-zero error code keeps the last good coordinates rather than overwriting them.
            if (aMapLocation.getErrorCode() == 0) {
                latitude = aMapLocation.getLatitude();
                longitude = aMapLocation.getLongitude();
            }
        }
    }

    @Override
    public Double getMinValue() {
        // Returns the latest latitude, or null before the first successful fix.
        return latitude;
    }

    @Override
    public Double getMaxValue() {
        // Returns the latest longitude, or null before the first successful fix.
        return longitude;
    }


}
