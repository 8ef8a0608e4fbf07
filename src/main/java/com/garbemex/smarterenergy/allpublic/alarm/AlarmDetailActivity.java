/*
 * Shows the full detail of one alarm. A caller launches it through start with an alarm list bean
 * and a real-time flag, and onCreate pulls both from the intent before the base activity setup.
 * initData looks up every view, initViews wires the back button, and initListeners requests the
 * detail by alarm id and occurrence time. The API callbacks toggle a loading indicator, and on
 * success bindDetail fills the fields and, for real-time alarms, hides the recovery, processing,
 * confirmation and remark rows.
 */
package com.garbemex.smarterenergy.allpublic.alarm;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garbemex.smarterenergy.allpublic.base.MobileBaseActivity;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.AlarmCommonListBean;
import com.garbemex.smarterenergy.protocols.bean.response.AlarmDetailResponse;

import app.api.AlarmDetailApi;
import app.api.AlarmDetailListener;
import app.ids.FormatUtils;
import app.ids.LayoutRes2;
import app.ids.ResourceIds;
import app.scada.ui.OrderStateColors;
import app.util.LogFacade;

public class AlarmDetailActivity extends MobileBaseActivity implements AlarmDetailListener {

    public ImageView backButton;

    public TextView factoryNameView;
    public TextView alarmLevelView;
    public TextView alarmTypeView;
    public TextView deviceNameView;
    public TextView pointNameView;
    public TextView alarmValueView;
    public TextView alarmRuleView;
    public TextView occurTimeView;

    public TextView recoverTimeView;
    public TextView recoverTimeTagView;

    public TextView processStateView;
    public TextView processStateTagView;

    public TextView confirmPersonView;
    public TextView confirmPersonTagView;

    public TextView confirmTimeView;
    public TextView confirmTimeTagView;

    public TextView remarkView;

    public View dividerRecoverTime;
    public View dividerProcessState;
    public View dividerConfirmPerson;
    public View dividerConfirmTime;
    public ViewGroup remarkLayout;

    /**
     * Read from the "bean" extra in onCreate; when it is absent, no detail request is sent.
     */
    public AlarmCommonListBean alarmBean;

    /**
     * Read from the "is_alarm_real_time" extra; it is unboxed in bindDetail, so it must be
     * non-null by then.
     */
    public Boolean isRealTime;


    /**
     * The Boolean argument resolves to the Serializable putExtra overload, which matches the
     * getSerializableExtra reads in onCreate. Both key strings must stay identical to the ones
     * read there.
     */
    public static void start(Context context, AlarmCommonListBean alarmBean, Boolean isRealTime){
        Intent starter = new Intent(context, AlarmDetailActivity.class);
        starter.putExtra("bean", alarmBean);
        starter.putExtra("is_alarm_real_time",isRealTime);
        context.startActivity(starter);
    }

    @Override
    public void initListeners() {
        // The API receives this activity as its callback listener. Without a bean the method
        // returns before any request, so no loading indicator appears and the fields keep their
        // layout values.
        AlarmDetailApi api = new AlarmDetailApi(app, this, this);
        if (alarmBean == null) {
            return;
        }
        api.requestAlarmDetail(alarmBean.getAlarmId(), alarmBean.getOccurTime());
    }

    @Override
    public void onAlarmDetailFailed(ProtocolException e) {
        dismissLoadingDialog();
    }

    @Override
    public void onAlarmDetailStarted() {
        showLoading();
    }

    @Override
    public void onAlarmDetailLoaded(AlarmDetailResponse result) {
        // The dialog is closed before binding, so it goes away even when result is null and
        // bindDetail returns early.
        dismissLoadingDialog();
        bindDetail(result);

    }

    public final void bindDetail(AlarmDetailResponse result) {
        // A null result leaves every view and its visibility unchanged.
        if(result == null) return;

        factoryNameView.setText(FormatUtils.valueOrDash(result.getFactoryName()));
        alarmLevelView.setText(FormatUtils.valueOrDash(result.getAlarmLevelDesc()));
        // The alarm level is turned into text, or passed as null when absent, to look up the
        // level's text colour.
        alarmLevelView.setTextColor(OrderStateColors.getOrderTypeColor(context, result.getAlarmLevel()!=null?result.getAlarmLevel().toString():null));
        alarmTypeView.setText(FormatUtils.valueOrDash(result.getAlarmTypeDesc()));
        deviceNameView.setText(FormatUtils.valueOrDash(result.getDeviceName()));
        pointNameView.setText(FormatUtils.valueOrDash(result.getPointName()));
        // The pattern joins the formatted value and unit with nothing between them, so value text
        // 230 and unit text V display as 230V.
        alarmValueView.setText(String.format("%1$s%2$s", FormatUtils.valueOrDash(result.getValue()), FormatUtils.valueOrEmpty(result.getUnit())));
        alarmRuleView.setText(FormatUtils.valueOrDash(result.getAlarmDesc()));
        occurTimeView.setText(FormatUtils.valueOrDash(result.getOccurTime()));

        recoverTimeView.setText(FormatUtils.valueOrDash(result.getRecoveryTime()));

        processStateView.setText(FormatUtils.valueOrDash(result.getStateDesc()));
        // The state colour is looked up from the string form of the state.
        processStateView.setTextColor(OrderStateColors.getAlarmStateColor(context, String.valueOf(result.getState())));

        confirmPersonView.setText(FormatUtils.valueOrDash(result.getConfirmUserName()));

        confirmTimeView.setText(FormatUtils.valueOrDash(result.getConfirmTime()));

        remarkView.setText(FormatUtils.valueOrDash(result.getRemark()));


        // For real-time alarms the recovery time, process state, confirm person and confirm time
        // rows are hidden, each with its label and divider, along with the remark block. Both
        // branches set visibility explicitly, so each call leaves a definite layout regardless of
        // earlier state.
        if(isRealTime) {
            dividerRecoverTime.setVisibility(View.GONE);
            recoverTimeView.setVisibility(View.GONE);
            recoverTimeTagView.setVisibility(View.GONE);

            dividerProcessState.setVisibility(View.GONE);
            processStateView.setVisibility(View.GONE);
            processStateTagView.setVisibility(View.GONE);

            dividerConfirmPerson.setVisibility(View.GONE);
            confirmPersonView.setVisibility(View.GONE);
            confirmPersonTagView.setVisibility(View.GONE);

            dividerConfirmTime.setVisibility(View.GONE);
            confirmTimeView.setVisibility(View.GONE);
            confirmTimeTagView.setVisibility(View.GONE);

            remarkLayout.setVisibility(View.GONE);
        }else{
            dividerRecoverTime.setVisibility(View.VISIBLE);
            recoverTimeView.setVisibility(View.VISIBLE);
            recoverTimeTagView.setVisibility(View.VISIBLE);

            dividerProcessState.setVisibility(View.VISIBLE);
            processStateView.setVisibility(View.VISIBLE);
            processStateTagView.setVisibility(View.VISIBLE);

            dividerConfirmPerson.setVisibility(View.VISIBLE);
            confirmPersonView.setVisibility(View.VISIBLE);
            confirmPersonTagView.setVisibility(View.VISIBLE);

            dividerConfirmTime.setVisibility(View.VISIBLE);
            confirmTimeView.setVisibility(View.VISIBLE);
            confirmTimeTagView.setVisibility(View.VISIBLE);

            remarkLayout.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void initViews() {
        // backButton is assigned in initData, so initData must run before this method or this call
        // fails.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void initData() {
        // Looks up every view that bindDetail and initViews use later; those methods rely on these
        // fields being set first.
        backButton = findView(ResourceIds.image_alarm_detail_back);


        factoryNameView = findView(ResourceIds.text_alarm_detail_factory_name);
        alarmLevelView = findView(ResourceIds.text_alarm_detail_alarm_level);
        alarmTypeView = findView(ResourceIds.text_alarm_detail_trailer_alarm_type);
        deviceNameView = findView(ResourceIds.text_alarm_detail_monitor_object);
        pointNameView = findView(ResourceIds.text_alarm_detail_monitor_pointer);
        alarmValueView = findView(ResourceIds.text_alarm_detail_alarm_value);
        alarmRuleView = findView(ResourceIds.text_alarm_detail_alarm_rule);
        occurTimeView = findView(ResourceIds.text_alarm_detail_occurrence_time);

        recoverTimeView = findView(ResourceIds.text_alarm_detail_recover_time);
        recoverTimeTagView = findView(ResourceIds.text_tag_alarm_detail_recover_time);


        processStateView = findView(ResourceIds.text_alarm_detail_process_state);
        processStateTagView = findView(ResourceIds.text_tag_alarm_detail_process_state);

        confirmPersonView = findView(ResourceIds.text_alarm_detail_confirm_person);
        confirmPersonTagView = findView(ResourceIds.text_tag_alarm_detail_confirm_person);

        confirmTimeView = findView(ResourceIds.text_alarm_detail_confirm_time);
        confirmTimeTagView = findView(ResourceIds.text_tag_alarm_detail_confirm_time);

        remarkView = findView(ResourceIds.text_alarm_detail_remark_explain);

        dividerRecoverTime = findView(ResourceIds.text_tag_alarm_detail_divider_recover_time);

        dividerProcessState = findView(ResourceIds.text_tag_alarm_detail_divider_process_state);

        dividerConfirmPerson = findView(ResourceIds.text_tag_alarm_detail_divider_confirm_person);

        dividerConfirmTime = findView(ResourceIds.text_tag_alarm_detail_divider_confirm_time);

        remarkLayout = findView(ResourceIds.layout_remark_explain);

    }

    @Override
    public void initLayout() {
        setContentView(LayoutRes2.activity_alarm_detail);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The extras are read before super.onCreate, so alarmBean and isRealTime are already set
        // for any setup that the base onCreate performs.
        alarmBean = (AlarmCommonListBean) getIntent().getSerializableExtra("bean");
        isRealTime = (Boolean) getIntent().getSerializableExtra("is_alarm_real_time");
        if(alarmBean != null){
            LogFacade.debugDefault(alarmBean.toString());
        }
        super.onCreate(savedInstanceState);
    }
}
