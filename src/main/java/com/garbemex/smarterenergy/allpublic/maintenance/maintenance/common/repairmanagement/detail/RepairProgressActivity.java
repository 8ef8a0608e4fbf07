/*
 * Shows the progress timeline of one repair work order and lets a user score the job. The job and
 * the partner flag come in through the intent and are read in onCreate before the base setup.
 * initData creates two request objects that report back to this activity: RepairJobProgressTask
 * for the timeline and AddRepairScoreApi for the score. A progress result fills the order number,
 * the state and the schedule list, and decides whether the evaluation panel is hidden, read-only
 * or editable. The RepairDealListener callbacks drive a loading dialog and a snackbar, and the
 * cancelled callback leaves the screen.
 */
package com.garbemex.smarterenergy.allpublic.maintenance.maintenance.common.repairmanagement.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garbemex.common.statuslayout.StatusLayout;
import com.garbemex.common.statuslayout.StatusType;
import com.garbemex.smarterenergy.allpublic.base.MobileBaseActivity;
import com.garbemex.smarterenergy.allpublic.maintenance.repair.common.RepairJobCompletedDetailActivity;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.RepairJobProgressResponse;
import com.garbemex.smarterenergy.protocols.bean.response.UserRepairJobEntity;

import app.ids.AppSession;
import app.ids.LayoutRes2;
import app.ids.ResourceIds;
import app.ids.StringRes;
import repair.schedule.RepairScheduleAdapter;
import app.scada.ui.OrderStateColors;
import app.api.AddRepairScoreApi;
import app.api.RepairDealListener;
import app.api.RepairJobProgressListener;
import app.api.RepairJobProgressTask;

import java.util.Objects;

public class RepairProgressActivity extends MobileBaseActivity implements RepairJobProgressListener, RepairDealListener {
    public StatusLayout statusLayout;
    public RepairScheduleAdapter scheduleAdapter;
    public TextView orderNumberText;
    public TextView stateText;
    public EditText evaluateEditText;
    public RatingBar ratingBar;
    public Button evaluationButton;
    public View evaluatePanel;

    /**
     * The job taken from the intent; only its repair id and work number are read here.
     */
    public UserRepairJobEntity repairJob;
    public RepairJobProgressTask presenter;
    public AddRepairScoreApi evaluationPresenter;
    /**
     * When true, an unscored job in state 4 hides the evaluation panel instead of offering the
     * form.
     */
    public boolean partner;

    public static void start(Context context, UserRepairJobEntity job, boolean isPartner) {
        Intent intent = new Intent(context, RepairProgressActivity.class);
        intent.putExtra("repair_item", job);
        intent.putExtra("partner", isPartner);
        context.startActivity(intent);
    }


    @Override
    public void initLayout() {
        setContentView(LayoutRes2.activity_repair_progress);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        this.repairJob = (UserRepairJobEntity) getIntent().getParcelableExtra("repair_item");
        this.partner = getIntent().getBooleanExtra("partner", false);
        // A missing "repair_item" extra fails here with the class name as the message, before any
        // view or request exists.
        Objects.requireNonNull(repairJob, "RepairProgressActivity");
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initData() {
        // The activity serves as both listener arguments for each of the two request objects.
        this.presenter = new RepairJobProgressTask(this.app, this, this);
        this.evaluationPresenter = new AddRepairScoreApi(this.app, this, this);
    }

    @Override
    public void initListeners() {
       this.evaluationButton.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               // A submission needs non-empty text and sends the current rating as it stands,
               // together with the user id from AppSession; empty text only shows a prompt.
               if (evaluateEditText.getText() != null && !evaluateEditText.getText().toString().isEmpty()){
                   evaluationPresenter.addRepairScore(repairJob.getRepairId(),
                           AppSession.getInstance().getUserId(),
                           ratingBar.getRating(),
                           evaluateEditText.getText().toString());
               }else {
                   showSnackbarRes(StringRes.please_input_evaluation);
               }
           }
       });
        this.scheduleAdapter.setListener(new RepairScheduleAdapter.OnScheduleEndListener() {
            @Override
            public void onEndClick() {
                // End taps open the completed-job detail with the repair id converted to an int by
                // intValue, along with the work number.
                RepairJobCompletedDetailActivity.startWithJobId(RepairProgressActivity.this.activity,
                        repairJob.getRepairId().intValue(), repairJob.getWorkNumber(),
                        101);
            }
        });
        this.statusLayout.setOnRefreshListener(new StatusLayout.OnRetryListener() {
            @Override
            public void onRetry(boolean retryWhenFailure) {
                // A retry resets the layout to content and resends the same request, with the role
                // read from AppSession at the time of the retry.
                statusLayout.showStatus(StatusType.CONTENT);
                presenter.requestRepairJobProgress(AppSession.getInstance().getRole().getValue(), repairJob.getRepairId(), repairJob.getWorkNumber());
            }
        });
        // The first load runs once initViews has found the status layout. Content is shown before
        // the request is sent; onRepairJobProgressStarted then switches the layout to loading.
        statusLayout.showStatus(StatusType.CONTENT);
        presenter.requestRepairJobProgress(AppSession.getInstance().getRole().getValue(), repairJob.getRepairId(), repairJob.getWorkNumber());
    }


    @Override
    public void initViews() {
        ((TextView) findView(ResourceIds.text_title_bar_title)).setText(StringRes.repair_progress);
        findView(ResourceIds.image_title_bar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RepairProgressActivity.this.onBackPressed();
            }
        });
        statusLayout = (StatusLayout) findView(ResourceIds.layout_status_repair_progress);
        RecyclerView scheduleList = statusLayout.getContentView().findViewById(ResourceIds.list_repair_schedule);
        scheduleList.setLayoutManager(new LinearLayoutManager(context));
        scheduleList.setAdapter(scheduleAdapter = new RepairScheduleAdapter());
        orderNumberText = statusLayout.getContentView().findViewById(ResourceIds.text_repair_schedule_order_number);
        stateText = statusLayout.getContentView().findViewById(ResourceIds.text_repair_schedule_state);
        evaluateEditText = statusLayout.getContentView().findViewById(ResourceIds.edit_repair_schedule_evaluate);
        ratingBar = statusLayout.getContentView().findViewById(ResourceIds.rating_repair_evaluation);
        evaluationButton = statusLayout.getContentView().findViewById(ResourceIds.button_evaluation);
        evaluatePanel = statusLayout.getContentView().findViewById(ResourceIds.layout_evaluate);
        // The evaluation panel starts hidden, and only onSuccess with state 4 can show it.
        evaluatePanel.setVisibility(View.GONE);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // notifyCallback runs only if presenter was created.
        if (this.presenter != null)
            this.presenter.notifyCallback();
    }

    @Override
    public void onSuccess(RepairJobProgressResponse response) {
        // A null response briefly shows content and then the empty state, and the earlier texts
        // stay as they were.
        statusLayout.showStatus(StatusType.CONTENT);
        if (response == null) {
            statusLayout.showStatus(StatusType.EMPTY);
            return;
        }
        orderNumberText.setText(context.getString(StringRes.order_num_format, response.getWorkNumber()!=null?response.getWorkNumber(): "-"));
        stateText.setText(response.getStateDesc()!=null?response.getStateDesc(): "-");
        stateText.setTextColor(OrderStateColors.getOrderStatusColorById(context, response.getState()));
        // The schedule list gets the progress items exactly as returned, before the panel logic
        // runs.
        scheduleAdapter.setItems(response.getProgress());
        // Only state 4 shows the panel. Inside it, a true scoreFlag shows the saved evaluation
        // read-only. Otherwise a partner sees no panel, and anyone else gets an editable form with
        // the rating set to 5.
        if (response.getState().intValue() == 4){
            evaluatePanel.setVisibility(View.VISIBLE);
            if (response.getScoreFlag()!= null && response.getScoreFlag()){
                evaluateEditText.setEnabled(false);
                if (response.getScore() != null){
                    // The score is taken as an int before clamping, so 7 gives 5.0, -1 gives 0.0
                    // and 3 gives 3.0; a null score leaves the bar unchanged.
                    if (response.getScore().intValue() > 5){
                        ratingBar.setRating(5.0F);
                    }else if (response.getScore().intValue() < 0){
                        ratingBar.setRating(0.0F);
                    }else{
                        ratingBar.setRating(response.getScore().intValue());
                    }
                }
                // The bar becomes display-only, and the text field loses its cursor and focus
                // while the submit button is hidden, so the saved evaluation cannot be edited.
                ratingBar.setIsIndicator(true);
                if (response.getScoreDesc() != null) {
                    evaluateEditText.setText(response.getScoreDesc());
                }
                evaluateEditText.setCursorVisible(false);
                evaluateEditText.setFocusable(false);
                evaluateEditText.setFocusableInTouchMode(false);
                evaluationButton.setVisibility(View.GONE);
            }else{
                if (partner){
                    evaluatePanel.setVisibility(View.GONE);
                }else{
                    evaluationButton.setVisibility(View.VISIBLE);
                    evaluateEditText.setEnabled(true);
                    // Each success for an unscored job sets the rating back to 5, replacing any
                    // rating the user picked before a retry.
                    ratingBar.setRating(5.0F);
                }
            }
        }else{
            evaluatePanel.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFailure(ProtocolException exception) { this.statusLayout.showStatus(StatusType.EXCEPTION); }

    @Override
    public void onRepairJobProgressStarted() {
        statusLayout.showStatus(StatusType.LOADING);
    }

    @Override
    public void onRepairDealError(ProtocolException exception) {
        // Closes the loading dialog and shows the exception's message as snackbar text.
        dismissLoadingDialog();
        showSnackbarText(exception.getMessage());
    }

    /**
     * The loading dialog is shown when the score submission begins.
     */
    @Override
    public void onRepairDealStarted() {
        showLoading();
    }

    @Override
    public void onRepairDealCancelled() {
        dismissLoadingDialog();
        // After the dialog is dismissed, the screen is left through onBackPressed.
        onBackPressed();
    }

}
