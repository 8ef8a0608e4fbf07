/*
 * Loads the measure points of the current project, lets the user pick one, and asks for energy
 * statistics for the picked point's tariff. Each returned entry becomes an ElcSummaryFragment page
 * in a ViewPager with a dot indicator. Control runs onValuesChanged →
 * MeasurePointRequest.loadMeasurePoints → onMeasurePointLoaded, which selects the first point →
 * EnergyStatisticsTask.requestEnergyStatistics → onSuccess or onFailure. The selection dialog
 * repeats the last step for a newly picked point. The room selector is shown only while the
 * current page's unit is kWh.
 */
package app.home.elc;

import android.app.Activity;
import android.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.garbemex.smarterenergy.allpublic.widget.ViewPagerIndicator;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.EnergyConsumeStaticsResponse;
import com.garbemex.smarterenergy.protocols.bean.response.MeasurePointInfoResponse;

import app.api.EnergyStatisticsListener;
import app.api.EnergyStatisticsTask;
import app.api.MeasurePointListener;
import app.api.MeasurePointRequest;
import app.ids.AppSession;
import app.ids.DrawableRes;
import app.ids.LayoutRes2;
import app.ids.ResourceIds;
import app.ids.StringRes;
import app.base.BaseContentFragment;
import app.listener.NumberPairListener;
import app.scada.ui.FragmentListAdapter;
import app.ui.dialog.ItemSelectDialog;
import app.util.Converter;
import app.util.ListUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Energy consumption pages for the selected measure point, one page per statistics entry.
 */
public class MeasurePointElcFragment extends BaseContentFragment
        implements EnergyStatisticsListener, MeasurePointListener, NumberPairListener {

    private TextView roomSelectView;
    private ViewPagerIndicator pagerIndicator;
    private ViewPager totalPager;

    private List<MeasurePointInfoResponse> measurePoints;
    /**
     * Point whose tariff drives the statistics request; null before load, after onValuesChanged,
     * or when no points came back.
     */
    private MeasurePointInfoResponse selectedPoint;
    /**
     * Entries of the pages now in the pager, kept so visibility can be decided per page position.
     */
    private List<EnergyConsumeStaticsResponse> elcStatics;

    /**
     * Despite its name, loads measure points; created in initData.
     */
    private MeasurePointRequest energyPresenter;
    /**
     * Despite its name, requests energy statistics; created in onAttach so it exists before any
     * point is loaded or picked.
     */
    private EnergyStatisticsTask measurePointPresenter;

    public static MeasurePointElcFragment newInstance() {
        return new MeasurePointElcFragment();
    }

    @Override
    public int getLayoutId() {
        return LayoutRes2.fragment_home_page_user_total_elc;
    }

    @Override
    public void initData() {
        energyPresenter = new MeasurePointRequest(hostApp, this, this);
    }

    @Override
    public void initListeners() {
        roomSelectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list is null before the first load, after onValuesChanged, or after a load
                // error, and empty after an empty response; the dialog opens only with at least
                // one point.
                if (measurePoints == null || measurePoints.isEmpty()) {
                    showToastResource(StringRes.no_door_list);
                    return;
                }
                ItemSelectDialog.OnSelectListener selectListener = new ItemSelectDialog.OnSelectListener() {
                    @Override
                    public void onSelectionChanged(Set<Integer> indexes) {
                        // Keeps the last index the set yields; with an empty set selectedPoint
                        // stays unchanged, yet statistics are still requested again.
                        for (Integer index : indexes) {
                            selectedPoint = measurePoints.get(index);
                        }
                        refreshRoomText();
                        // request elc info
                        if (AppSession.getInstance().getCurrentProject() != null) {
                            // Uses the newly picked point's tariff id, which may be null when the
                            // point has none.
                            measurePointPresenter.requestEnergyStatistics(AppSession.getInstance().getCurrentProject().getProjectId(), getTariffIdString());
                        }
                    }
                };
                ItemSelectDialog<MeasurePointInfoResponse> dialog = new ItemSelectDialog<>
                        (context, selectListener, measurePoints, selectedPoint);
                dialog.show();
            }
        });
    }

    @Override
    public void initViews(View view) {
        roomSelectView = view.findViewById(ResourceIds.text_room_select);
        totalPager = view.findViewById(ResourceIds.pager_total);
        pagerIndicator = view.findViewById(ResourceIds.viewpager_indicator);
        totalPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Swiping changes which entry's unit decides whether the room selector is shown.
                updatePointerVisibility(position);
            }
        });
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        measurePointPresenter = new EnergyStatisticsTask(hostApp, this, this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Both tasks are told on detach; energyPresenter exists only if initData ran.
        measurePointPresenter.notifyCallback();
        energyPresenter.notifyCallback();
    }

    @Override
    public void onVisible() {
        // Reloads for the session user and the current project each time the page becomes visible;
        // nothing happens without a current project.
        if (initialized && AppSession.getInstance().getCurrentProject() != null) {
            onValuesChanged(AppSession.getInstance().getUserId(), AppSession.getInstance().getCurrentProject().getProjectId());
        }
    }

    @Override
    public void lazyLoad() {
        // Same reload as onVisible, for the lazy-load trigger.
        if (initialized && AppSession.getInstance().getCurrentProject() != null) {
            onValuesChanged(AppSession.getInstance().getUserId(), AppSession.getInstance().getCurrentProject().getProjectId());
        }
    }

    @Override
    public void onInvisible() {
    }

    @Override
    public void onMeasurePointLoaded(List<MeasurePointInfoResponse> response) {
        measurePoints = response;
        if (response != null && !response.isEmpty()) {
            // The first point is selected by default, so statistics load without user input.
            selectedPoint = response.get(0);
            // request elc info
            if (AppSession.getInstance().getCurrentProject() != null) {
                measurePointPresenter.requestEnergyStatistics(AppSession.getInstance().getCurrentProject().getProjectId(), getTariffIdString());
            }
        } else {
            // An empty list instead of null; the click handler gives the same toast in both cases,
            // and selectedPoint stays as it was, which is null after onValuesChanged.
            measurePoints = new ArrayList<>();
        }
        refreshRoomText();
    }

    @Override
    public void onMeasurePointError(ProtocolException e) {
        // Only the label is refreshed; the points list keeps its earlier value, null after
        // onValuesChanged.
        refreshRoomText();
    }

    @Override
    public void onMeasurePointStarted() {

    }

    @Override
    public void onSuccess(List<EnergyConsumeStaticsResponse> response) {
        // Stored before the pager is rebuilt so updatePointerVisibility can read the new units.
        elcStatics = response;
        hideLoading();
        // A null list counts as failure: toast, then an empty pager.
        if (response == null) {
            showToastResource(StringRes.get_elc_info_error);
            clearPagerAdapter();
            return;
        }
        // One page per entry in response order; three entries give three pages and three indicator
        // points.
        List<Fragment> totalFragments =
                ListUtils.map(response, new Converter<EnergyConsumeStaticsResponse, Fragment>() {
                    @Override
                    public Fragment apply(EnergyConsumeStaticsResponse source) {
                        return ElcSummaryFragment.newInstance(source);
                    }
                });

        FragmentListAdapter pagerAdapter =
                new FragmentListAdapter(getFragmentManager(), totalFragments);
        totalPager.setAdapter(pagerAdapter);

        // indicator
        pagerIndicator.setPointDrawableResId(DrawableRes.selector_point);
        pagerIndicator.setupWithViewPager(totalPager, response.size());

        // Sets the selector for the first page right after the adapter changes. With an empty
        // response, position 0 fails the size check and the visibility stays as it was.
        updatePointerVisibility(0);
    }

    @Override
    public void onFailure(ProtocolException e) {
        hideLoading();
        clearPagerAdapter();
    }

    @Override
    public void onEnergyStatisticsStarted() {
        showBlockingLoading();
    }

    /**
     * Callers in this file pass the user id first and the project id second. Any old selection is
     * cleared before a new load. If the fragment is not yet added, only initialized is set, so the
     * later onVisible or lazyLoad performs the load.
     */
    @Override
    public void onValuesChanged(Number number1, Number number2) {
        // clear
        selectedPoint = null;
        measurePoints = null;
        if (isAdded()) {
            // request measure points
            energyPresenter.loadMeasurePoints(number1, number2);
        } else {
            initialized = true;
        }
    }

    private String getTariffIdString() {
        // Both the point and its tariff id must be present; otherwise null is passed as the
        // tariff.
        return selectedPoint != null && selectedPoint.getTariffinfoId() != null
                ? String.valueOf(selectedPoint.getTariffinfoId()) : null;
    }

    private void clearPagerAdapter() {
        totalPager.setAdapter(null);
    }

    // the measure point selector is only shown on kWh pages
    private void updatePointerVisibility(int position) {
        // Guards against positions beyond the current entries. The match is the exact text "kWh"
        // and is case-sensitive. TextUtils.equals also accepts a null unit. INVISIBLE keeps the
        // selector's space in the layout.
        if (elcStatics != null && position < elcStatics.size()) {
            String unit = elcStatics.get(position).getUnit();
            boolean enabled = TextUtils.equals(unit, "kWh");
            roomSelectView.setVisibility(enabled ? View.VISIBLE : View.INVISIBLE);
        }
    }

    private void refreshRoomText() {
        // Callbacks can arrive before initViews binds the view, so a null view is skipped.
        if (roomSelectView == null) {
            return;
        }
        if (selectedPoint != null) {
            roomSelectView.setText(selectedPoint.getMeasurePoint());
        } else {
            roomSelectView.setText(null);
        }
    }
}
