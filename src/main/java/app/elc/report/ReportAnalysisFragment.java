/*
 * Shows a monthly report as a PDF for one measure point of the current project. Measure points are
 * queried through presenter, and onRegionFactoryLoaded picks the first one. exportReport then
 * builds the export URL from that point, the chosen month and the project id, and hands it to
 * pdfView once storage permission is granted. Picking another month or point repeats the export,
 * and reloadReport sends the same parameters to the refresh path. onAttach creates presenter and
 * sets the starting month to the one before the current month.
 */
package app.elc.report;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.garbemex.smarterenergy.allpublic.widget.WrapPdfView;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.RegionFactoryResponse;

import app.ids.AppSession;
import app.LayoutRes;
import app.ids.ResourceIds;
import app.ids.StringRes;
import app.base.BaseContentFragment;
import app.ui.dialog.MonthPickerDialog;
import app.ui.dialog.PointerDialog;
import app.api.RegionFactoryCall;
import app.api.RegionFactoryListener;
import app.config.AppConfig;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class ReportAnalysisFragment extends BaseContentFragment implements RegionFactoryListener {
  private RegionFactoryCall presenter;

  /**
   * Null until the first successful query; while it stays null, the measure point click runs the
   * query again instead of opening the picker.
   */
  private List<RegionFactoryResponse> points;

  /**
   * year and month make up the report month, with month running 1 to 12.
   */
  private int year;
  private int month;

  private WrapPdfView pdfView;

  private TextView timeRangeText;
  private TextView measurePointText;

  private RegionFactoryResponse selectedPoint;

  /**
   * Stores the picked month, updates the label and exports again. With no point chosen yet,
   * exportReport returns early and only the label changes.
   */
  private MonthPickerDialog.MonthListener timeRangeListener = new MonthPickerDialog.MonthListener() {
    @Override
    public void onMonthSelected(int year, int month) {
      ReportAnalysisFragment.this.year = year;
      ReportAnalysisFragment.this.month = month;

      timeRangeText.setText(context.getString(StringRes.format_time_month, year, month));

      exportReport();
    }

    @Override
    public void onDismiss() {
    }
  };

  /**
   * Picking a point replaces the selection and exports at once for the current month.
   */
  private PointerDialog.OnPointerSelectListener measurePointListener = new PointerDialog.OnPointerSelectListener() {
    @Override
    public void onPointerSelected(RegionFactoryResponse response) {
      selectedPoint = response;

      measurePointText.setText(selectedPoint.getMeasurePoint());

      exportReport();
    }
  };

  public static ReportAnalysisFragment newInstance() {
    ReportAnalysisFragment fragment = new ReportAnalysisFragment();
    return fragment;
  }

  @Override
  public void lazyLoad() {
    // Both the project and its id must be present; otherwise a toast shows and no query runs.
    if (AppSession.getInstance().getCurrentProject() != null && AppSession.getInstance().getCurrentProject().getProjectId() != null) {
      presenter.queryRegionFactory(
          AppSession.getInstance().getUserId(),
          AppSession.getInstance().getCurrentProject().getProjectId(),
          5);
    } else {
      showToastResource(StringRes.no_project_info);
    }

    // initialized is cleared whether or not a query started, so onVisible and onHiddenChanged skip
    // their load until it is set again.
    initialized = false;
    timeRangeText.setText(context.getString(StringRes.format_time_month, year, month));
  }

  @Override
  public void onVisible() {
    // Loads once each time initialized is set, then clears the flag.
    if (initialized) {
      loadReport();

      initialized = false;
    }
  }

  @Override
  public int getLayoutId() {
    return LayoutRes.fragment_analysis_report;
  }

  @Override
  public void onRegionFactoryFailed(Number reqId, ProtocolException error) {
    dismissLoadingDialog();
  }

  @Override
  public void onRegionFactoryLoaded(Number reqId, List<RegionFactoryResponse> data) {
    dismissLoadingDialog();

    // An empty result clears the label but keeps the earlier points and selectedPoint, since the
    // method returns before assigning them.
    if (data == null || data.isEmpty()) {
      showToastResource(StringRes.empty_measure_list);
      measurePointText.setText(null);
      return;
    }
    points = data;
    // The first point becomes the selection, so each reload resets a point the user picked before.
    selectedPoint = data.get(0);
    measurePointText.setText(selectedPoint.getMeasurePoint());

    exportReport();
  }

  @Override
  public void initListeners() {
    // The PDF view reports when loading starts and finishes, so the loading dialog covers the
    // whole load.
    pdfView.setLoadCallback(new WrapPdfView.LoadCallback() {
      @Override
      public void onLoadFinished() {
        dismissLoadingDialog();
      }

      @Override
      public void start() {
        showLoading();
      }
    });
  }

  @Override
  public void initViews(View rootView) {
    pdfView = rootView.findViewById(ResourceIds.view_pdf);
    timeRangeText = rootView.findViewById(ResourceIds.text_report_analysis_time_range);
    measurePointText = rootView.findViewById(ResourceIds.text_report_analysis_measure_point_selected);

    rootView.findViewById(ResourceIds.layout_report_analysis_time_range).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The picker opens on the current report month.
        new MonthPickerDialog(context, timeRangeListener, year, month).show();
      }
    });

    rootView.findViewById(ResourceIds.layout_report_analysis_measure_point).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // With points loaded, the picker opens on the current selection. Otherwise the click
        // retries the query, and opening the picker takes another tap after the points arrive.
        if (points != null) {
          new PointerDialog(context, points, measurePointListener, selectedPoint).show();
        } else {
          if (AppSession.getInstance().getCurrentProject() != null && AppSession.getInstance().getCurrentProject().getProjectId() != null) {
            presenter.queryRegionFactory(AppSession.getInstance().getUserId(),
                AppSession.getInstance().getCurrentProject().getProjectId(),
                5);
          } else {
            showToastResource(StringRes.no_project_info);
          }
        }
      }
    });
  }

  @Override
  public void onRegionFactoryStarted() {
    showLoading();
  }

  private void downloadFile(final String url) {
    XXPermissions permissions = XXPermissions.with(getActivity());
    permissions.permission("android.permission.WRITE_EXTERNAL_STORAGE");
    permissions.request(new OnPermission() {
      @Override
      public void noPermission(List<String> list, boolean never) {
        // The toast shows only when never is true; in any other denial nothing happens and no
        // report loads.
        if (never) {
          showToastResource(StringRes.tip_allow_storage);
        }
      }

      @Override
      public void hasPermission(List<String> list, boolean all) {
        // The URL reaches the PDF view only through this granted-permission callback.
        pdfView.setDataUrl(url);
      }
    });
  }

  private void exportReport() {
    // no measure point chosen yet, nothing to export
    if (selectedPoint == null) {
      return;
    }

    buildReportUrl("/AppApi/v2/energyInspection/ExportInspectionReportForApp");
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);

    Calendar calendar = Calendar.getInstance();
    // Stepping back one month before reading the fields lets Calendar roll the year over: in
    // January this gives month 12 of the year before.
    calendar.add(Calendar.MONTH, -1);
    year = calendar.get(Calendar.YEAR);
    month = calendar.get(Calendar.MONTH) + 1;

    presenter = new RegionFactoryCall(hostApp, this, this);
  }

  @Override
  public void onDetach() {
    super.onDetach();
  }

  @Override
  public void initData() {

  }

  @Override
  public void onInvisible() {

  }

  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);

    if (hidden || !initialized) {
      return;
    }

    // Cleared before loading so that a second show does not load again.
    initialized = false;
    loadReport();
  }

  private void resetState() {

  }

  private void buildReportUrl(String path) {
    String tariffInfoId = selectedPoint.getTariffInfoId();
    // format_time_month2 builds the monthY parameter from year and month.
    String monthsValue = getString(StringRes.format_time_month2, year, month);
    String measurePoint = selectedPoint.getMeasurePoint();
    // factoryId is the current project's id as text, or null when there is no project.
    String factoryId = (AppSession.getInstance().getCurrentProject() != null ? AppSession.getInstance().getCurrentProject().getProjectId().toString() : null);

    // Positional arguments 1 to 6 fill in the base URL, the path, and then the four query values
    // in order.
    String url = String.format(Locale.getDefault(), "%1$s%2$s?tariffInfoId=%3$s&monthY=%4$s&factoryId=%5$s&measurePoint=%6$s", AppConfig.baseUrl, path, tariffInfoId, monthsValue, factoryId, measurePoint);
    downloadFile(url);
  }

  public void loadReport() {
    resetState();

    if (AppSession.getInstance().getCurrentProject() == null || AppSession.getInstance().getCurrentProject().getProjectId() == null) {
      showToastResource(StringRes.no_project_info);
    } else {
      presenter.queryRegionFactory(AppSession.getInstance().getUserId(),
          AppSession.getInstance().getCurrentProject().getProjectId(),
          5);
    }
  }

  public void reloadReport() {
    // Without a selected point there is no tariff or point to put in the URL, so the call does
    // nothing.
    if (selectedPoint == null) {
      return;
    }

    buildReportUrl("/AppApi/v2/energyInspection/refreshInspectionReportForApp");
  }
}
