/*
 * Lets the user view and confirm a list of multi-rate entries for one data key, year and month,
 * then returns the list to the calling fragment. On start it tries a JSON copy cached in
 * preferences under a key built from those three extras. It requests the list from the server only
 * when no usable copy exists. Every list loaded from the server is cached and shown in the
 * adapter. Confirming writes the current list back to the cache and sets it as the result, while
 * reset always fetches again.
 */
package com.garbemex.smarterenergy.allpublic.pelviria.elccharge.energy;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.garbemex.smarterenergy.allpublic.base.MobileBaseActivity;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.LoadMultiRateOfDayBean;

import app.util.PreferenceUtil;
import app.api.LoadMultiRateCallback;
import app.api.LoadMultiRateOfDayRequest;
import app.ids.DrawableRes;
import app.ids.LayoutRes2;
import app.ids.ResourceIds;
import app.ids.StringRes;
import app.energy.strategy.MultiRateAdapter;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unused")
public class MultiRateSetActivity extends MobileBaseActivity implements LoadMultiRateCallback {
    public MultiRateAdapter adapter;
    public LoadMultiRateOfDayRequest presenter;
    /**
     * Holds the current list, which stays null until it is read from the cache or loaded; the
     * confirm button treats null as nothing to return.
     */
    public List<LoadMultiRateOfDayBean> rateList;
    public int year;
    public int month;
    public String dataKey;

    /**
     * Passes the key, year and month as extras and uses request code 1. On confirm, the caller's
     * onActivityResult sees code 1 with the list under "data".
     */
    public static void startForResult(Fragment fragment, String key, int year, int month) {
        Intent intent = new Intent(fragment.getActivity(), MultiRateSetActivity.class);

        intent.putExtra("data", key);
        intent.putExtra("year", year);
        intent.putExtra("month", month);
        fragment.startActivityForResult(intent, 1);
    }

    @Override
    public void onLoadMultiRateStarted() {
        showBlockingLoading();
    }

    @Override
    public void onLoadMultiRateError(ProtocolException e) {
        hideLoading();
    }

    @Override
    public void onLoadMultiRateLoaded(List<LoadMultiRateOfDayBean> data) {
        hideLoading();

        // A null response leaves the previous list, the adapter contents and the cache untouched;
        // the loading indicator is already hidden above.
        if (data == null) {
            return;
        }

        rateList = data;

        cacheRates(rateList);

        adapter.setItems(rateList);
    }

    @Override
    public void initListeners() {
        // The presenter must exist before requestRates, which both this method and the reset
        // button call.
        presenter = new LoadMultiRateOfDayRequest(app, this, this);

        rateList = loadCachedRates();

        // A missing entry, an empty string and unparsable JSON all give null here and lead to a
        // server request.
        if(rateList == null) {
            requestRates();
        } else {
            adapter.setItems(rateList);
        }
    }

    public final List<LoadMultiRateOfDayBean> loadCachedRates() {
        // The key is "multi_rate" followed by dataKey, year and month with no separator; for
        // example, dataKey "k", year 7 and month 3 give "multi_ratek73".
        String data = PreferenceUtil.getString(context, "multi_rate" + dataKey +
                year + month);

        if (!TextUtils.isEmpty(data)) {
            try {
                return new Gson().fromJson(data, new TypeToken<List<LoadMultiRateOfDayBean>>() {
                }.getType());
            } catch (JsonSyntaxException e) {
                // Bad JSON is only logged and counts as a cache miss.
                e.printStackTrace();
            }
        }

        return null;
    }

    public final void cacheRates(List<LoadMultiRateOfDayBean> beans) {
        try {
            String data = new Gson().toJson(beans, new TypeToken<List<LoadMultiRateOfDayBean>>() {
            }.getType());
            // Uses the same key as loadCachedRates, so a later visit for the same key, year and
            // month reads this copy back.
            PreferenceUtil.putString(context, "multi_rate" + dataKey +
                    year + month, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initViews() {
        findView(ResourceIds.image_title_bar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findView(ResourceIds.button_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing was loaded, so close without a result.
                if (getRateList(MultiRateSetActivity.this) == null) {
                    finish();
                    return;
                }

                // Caches the current list again before returning it.
                saveActivityRates(MultiRateSetActivity.this, getRateList(MultiRateSetActivity.this));

                Intent intent = new Intent();

                // rateList is non-null here, so the ArrayList copy is safe.
                intent.putParcelableArrayListExtra("data", new ArrayList<>(getRateList
                        (MultiRateSetActivity.this)));
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        findView(ResourceIds.button_reset_default).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skips the cache and asks the server again; the loaded result then overwrites the
                // cached copy.
                requestActivityRates(MultiRateSetActivity.this);
            }
        });
    }

    @Override
    public void initData() {
        TextView title = (TextView) findView(ResourceIds.text_title_bar_title);

        title.setText(StringRes.price_set2);

        RecyclerView recyclerView = findViewById(ResourceIds.recycler_curve_detail);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        DividerItemDecoration divider = new DividerItemDecoration(context, DividerItemDecoration
                .VERTICAL);
        Drawable drawable = ContextCompat.getDrawable(context, DrawableRes.shape_horizontal_divider);

        if (drawable != null) {
            divider.setDrawable(drawable);
        }

        recyclerView.addItemDecoration(divider);

        // The adapter is created here, so initData must run before initListeners, which calls
        // setItems on it.
        adapter = new MultiRateAdapter();
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initLayout() {
        setContentView(LayoutRes2.activity_multi_rate);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Reads the extras before super.onCreate so dataKey, year and month are set before the
        // base class's creation steps. Missing extras leave null, 0 and 0.
        readIntentExtras();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // presenter is set only in initListeners, so it is still null if the screen is destroyed
        // before that runs.
        if(presenter != null) {
            presenter.notifyCallback();
        }
    }

    public static List getRateList(MultiRateSetActivity multiRateSetActivity) {
        return multiRateSetActivity.rateList;
    }

    public static void requestActivityRates(MultiRateSetActivity multiRateSetActivity) {
        multiRateSetActivity.requestRates();
    }

    public static void saveActivityRates(MultiRateSetActivity multiRateSetActivity,
                                         List beans) {
        multiRateSetActivity.cacheRates(beans);
    }

    public final void requestRates() {
        // Loads entries for the current key, year and month; the last argument passed here is the
        // literal 1.
        presenter.sendLoadMultiRateOfDay(dataKey, year, month, 1);
    }

    public final void readIntentExtras() {
        Bundle bundle = null;

        if (getIntent() != null) {
            bundle = getIntent().getExtras();
        }

        if (bundle != null && bundle.containsKey("data")) {
            dataKey = bundle.getString("data");
        }

        if (bundle != null && bundle.containsKey("year")) {
            year = bundle.getInt("year");
        }

        if (bundle != null && bundle.containsKey("month")) {
            month = bundle.getInt("month");
        }
    }
}
