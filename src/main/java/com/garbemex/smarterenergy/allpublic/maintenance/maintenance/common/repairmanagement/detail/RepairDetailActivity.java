/*
 * Shows one repair work order. The launcher methods put a UserRepairJobEntity and a partner flag
 * into the intent, and onCreate reads them back before the base setup runs. initListeners wires
 * the clicks and sends the first detail request through RepairJobDetailApi, which reports back to
 * this activity: the started callback shows loading, onSuccess fills the header fields and the
 * content list and keeps the response in detailResponse, and onError shows the exception state.
 * The address and contact taps read detailResponse, so they do nothing until a non-null response
 * has arrived. The schedule row opens RepairProgressActivity with the same job and flag.
 */
package com.garbemex.smarterenergy.allpublic.maintenance.maintenance.common.repairmanagement.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garbemex.common.statuslayout.StatusLayout;
import com.garbemex.common.statuslayout.StatusType;
import com.garbemex.smarterenergy.allpublic.base.MobileBaseActivity;
import com.garbemex.smarterenergy.allpublic.gallery.GalleryActivity;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.other.PickPicBean;
import com.garbemex.smarterenergy.protocols.bean.response.ImagesEntity;
import com.garbemex.smarterenergy.protocols.bean.response.RepairContentEntity;
import com.garbemex.smarterenergy.protocols.bean.response.RepairJobDetailResponse;
import com.garbemex.smarterenergy.protocols.bean.response.UserRepairJobEntity;

import app.ids.FormatUtils;
import app.ids.LayoutRes2;
import app.ids.ResourceIds;
import app.ids.StringRes;
import app.map.Coordinate;
import app.map.MapNavigationHelper;
import app.repair.detail.RepairContentAdapter;
import app.scada.ui.OrderStateColors;
import app.util.ViewUtils;
import app.api.RepairJobDetailApi;
import app.api.RepairJobDetailListener2;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class RepairDetailActivity extends MobileBaseActivity implements RepairJobDetailListener2 {
    public StatusLayout statusLayout;
    public RepairJobDetailApi presenter;
    public TextView orderNumberText;
    public TextView stateText;
    public TextView contactTimeText;
    public TextView scheduleText;
    public TextView principalText;
    public TextView contactPersonText;
    public TextView projectNameText;
    public TextView projectAddressText;

    public RepairContentAdapter contentAdapter;
    /**
     * The job taken from the intent. When the screen is opened through startForRepairId only the
     * repair id is set on it, so the work number sent with each request is whatever the new entity
     * holds, since nothing here sets it.
     */
    public UserRepairJobEntity repairJob;
    /**
     * Last non-null response passed to onSuccess, and null before that; the address and contact
     * click handlers return early while it is null.
     */
    public RepairJobDetailResponse detailResponse;
    /**
     * This screen does not use the flag itself; it only passes it on unchanged to
     * RepairProgressActivity.
     */
    public boolean partner;

    public static void startForRepair(Context context, UserRepairJobEntity repairEntity) {
        start(context, repairEntity, false);
    }


    /**
     * The keys "repair_item" and "partner" must match the ones onCreate reads; the entity goes in
     * as a Parcelable so that getParcelableExtra can read it back.
     */
    public static void start(Context context, UserRepairJobEntity repairEntity, boolean partner) {
        Intent intent = new Intent(context, RepairDetailActivity.class);
        intent.putExtra("repair_item", repairEntity);
        intent.putExtra("partner", partner);
        context.startActivity(intent);
    }


    /**
     * @param repairId : 工单ID
     */
    public static void startForRepairId(Context context, Number repairId) {
        startForRepairIdWithPartner(context, repairId, false);
    }

    /**
     * @param repairId : 工单ID
     */
    public static void startForRepairIdWithPartner(Context context, Number repairId, boolean partner) {
        UserRepairJobEntity entity = new UserRepairJobEntity();
        entity.setRepairId(repairId);
        start(context, entity, partner);
    }


    @Override
    public void initLayout() {
        setContentView(LayoutRes2.activity_repair_detail);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The extras must be read before super.onCreate, because the base class runs initData,
        // initViews and initListeners from there, and initListeners already uses repairJob.
        repairJob = (UserRepairJobEntity) getIntent().getParcelableExtra("repair_item");
        // A missing "repair_item" extra fails here with a NullPointerException whose message is
        // the class name, before any view is built.
        Objects.requireNonNull(repairJob, "RepairDetailActivity");
        partner = getIntent().getBooleanExtra("partner", false);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initListeners() {
        scheduleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RepairProgressActivity.start(context, repairJob, partner);
            }
        });
        // Image taps turn each image into a PickPicBean, with the original URL used for both of
        // its arguments, and then open the gallery at the tapped position.
        contentAdapter.setListener(new RepairContentAdapter.OnRepairContentActionListener() {
            @Override
            public void onImagesClick(List<ImagesEntity> imageList, int position) {
                List<PickPicBean> beans = new ArrayList<>();
                for (ImagesEntity entity : imageList) {
                    beans.add(new PickPicBean(entity.getOrigImageUrl(), entity.getOrigImageUrl()));
                }
                GalleryActivity.launch(context, beans, position, 100, false);
            }

            @Override
            public void onContentClick(RepairContentEntity entity) {

            }
        });
        projectAddressText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (detailResponse == null){
                    return;
                }
                if (detailResponse.getRepairContentVo() == null){
                    return;
                }
                // Navigation starts only when both coordinates are present, and the factory
                // address is passed along with the coordinate. If navigate returns -1, the only
                // effect is a snackbar.
                if (detailResponse.getRepairContentVo().getLatitude() != null
                && detailResponse.getRepairContentVo().getLongitude() != null){
                    if (-1 == MapNavigationHelper.navigate(context,
                            new Coordinate(detailResponse.getRepairContentVo().getLatitude().doubleValue(),
                            detailResponse.getRepairContentVo().getLongitude().doubleValue()),detailResponse.getFactoryAddress())){
                        showSnackbarRes(StringRes.please_install_gaode);
                    }
                }

            }
        });
        contactPersonText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (detailResponse == null){
                    return;
                }
                if (detailResponse.getRepairContentVo() == null){
                    return;
                }
                // Dialing needs a non-empty contact phone; with a null or empty one the tap does
                // nothing.
                if (TextUtils.isEmpty(detailResponse.getRepairContentVo().getConcatPhone())){
                    return;
                }
                ViewUtils.dialPhone(context,detailResponse.getRepairContentVo().getConcatPhone());

            }
        });
        statusLayout.setOnRefreshListener(new StatusLayout.OnRetryListener() {
            @Override
            public void onRetry(boolean retryWhenFailure) {
                // A retry repeats the first request, with the same id and work number.
                presenter.requestRepairJobDetail(repairJob.getRepairId(), repairJob.getWorkNumber());
            }
        });
        // The first request is sent here and needs presenter and the views, so initListeners only
        // works after initData and initViews have run.
        presenter.requestRepairJobDetail(repairJob.getRepairId(), repairJob.getWorkNumber());
    }

    @Override
    public void initViews() {
        ((TextView) findView(ResourceIds.text_title_bar_title)).setText(StringRes.repair_detail);
        findView(ResourceIds.image_title_bar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Every detail view sits inside the status layout's content view, so the lookups go
        // through getContentView rather than the activity.
        statusLayout = (StatusLayout) findView(ResourceIds.layout_status_repair_detail);
        orderNumberText = statusLayout.getContentView().findViewById(ResourceIds.text_repair_detail_order_number);
        stateText = statusLayout.getContentView().findViewById(ResourceIds.text_repair_detail_state);
        contactTimeText = statusLayout.getContentView().findViewById(ResourceIds.text_repair_detail_contact_time);
        scheduleText = statusLayout.getContentView().findViewById(ResourceIds.text_repair_detail_schedule);
        principalText = statusLayout.getContentView().findViewById(ResourceIds.text_repair_detail_principal);
        contactPersonText = statusLayout.getContentView().findViewById(ResourceIds.text_repair_detail_contact_person);
        projectNameText = statusLayout.getContentView().findViewById(ResourceIds.text_repair_detail_project_name);
        projectAddressText = statusLayout.getContentView().findViewById(ResourceIds.text_repair_detail_project_address);
        RecyclerView contentList = statusLayout.getContentView().findViewById(ResourceIds.recycler_customer_center_content);
        contentList.setLayoutManager(new LinearLayoutManager(context));
        // The adapter is created here and must exist before initListeners sets its listener.
        contentList.setAdapter(contentAdapter = new RepairContentAdapter());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.notifyCallback();
    }

    @Override
    public void initData() {
        // The activity is passed as both the second and the third argument; as the
        // RepairJobDetailListener2 it receives the callbacks below.
        presenter = new RepairJobDetailApi(app, this, this);
    }

    @Override
    public void onSuccess(RepairJobDetailResponse response) {
        // The content state is shown even when the response is null; in that case the fields keep
        // their earlier text and detailResponse is not replaced.
        statusLayout.showStatus(StatusType.CONTENT);
        if (response == null) {
            return;
        }
        detailResponse = response;
        // Missing text fields show "-" through textOrDash. The work number and the begin time go
        // into format strings, so a null work number gives the order_num_format text with "-" in
        // its place.
        orderNumberText.setText(context.getString(StringRes.order_num_format, textOrDash(response.getWorkNumber())));
        stateText.setTextColor(OrderStateColors.getOrderStatusColorById(context, response.getState()));
        stateText.setText(textOrDash(response.getStateDesc()));
        contactTimeText.setText(context.getString(StringRes.order_time_format, textOrDash(response.getRepairBeginTime())));
        principalText.setText(response.getCreateUserName()!=null? response.getCreateUserName():"-");
        // The contact text joins the name and the phone with a space. Name N and phone P give "N
        // P", a phone alone gives " P" with a leading space, and neither gives an empty string,
        // which is then handed to FormatUtils.valueOrDash.
        if (response.getRepairContentVo() != null){
            StringBuilder mUserBuilder = new StringBuilder();
            if (response.getRepairContentVo().getConcatUserName() != null){
                mUserBuilder.append(response.getRepairContentVo().getConcatUserName());
            }
            if (response.getRepairContentVo().getConcatPhone() != null){
                mUserBuilder.append(" ");
                mUserBuilder.append(response.getRepairContentVo().getConcatPhone());
            }
            contactPersonText.setText(FormatUtils.valueOrDash(mUserBuilder.toString()));
        }else {
            contactPersonText.setText("-");
        }
        projectNameText.setText(response.getFactoryName()!=null? response.getFactoryName():"-");
        projectAddressText.setText(response.getFactoryAddress()!=null? response.getFactoryAddress():"-");
        // The list always holds exactly one element, the repair content object, and it is added
        // even when that object is null.
        List<RepairContentEntity> contents = new ArrayList<>();
        contents.add(response.getRepairContentVo());
        contentAdapter.setContents(contents);
    }

    /**
     * Returns "-" only for null; an empty string comes back unchanged.
     */
    public final String textOrDash(String text) {
        if (text == null) {
            return "-";
        }
        return text;
    }

    @Override
    public void onError(ProtocolException exception) {
        // A failed request switches to the exception state, and the content fields keep whatever
        // they showed before.
        statusLayout.showStatus(StatusType.EXCEPTION);
    }

    @Override
    public void onRepairJobDetailStarted() {
        // onRepairJobDetailStarted puts the layout into the loading state.
        statusLayout.showStatus(StatusType.LOADING);
    }
}
