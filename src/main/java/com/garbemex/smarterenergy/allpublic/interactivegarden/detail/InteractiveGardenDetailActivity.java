/*
 * Loads one message, identified by the int pkId extra, through MessageDetailCall and shows its
 * fields, a contact line and two horizontal image strips inside a StatusLayout. The query starts
 * in initListeners and runs again on every retry from the status layout. The loaded callback
 * stores the response and binds it, while the failed callback switches to the exception status.
 * The stored response is what a tap on the contact line reads to dial a phone, so a tap before any
 * successful load does nothing. Tapping an image in either strip opens the gallery on that strip's
 * full list.
 */
package com.garbemex.smarterenergy.allpublic.interactivegarden.detail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import com.garbemex.smarterenergy.protocols.bean.response.MessageDetailResponse;
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration;

import app.ids.FormatUtils;
import common.energy.app.base.LayoutRes;
import app.ids.ResDimen;
import app.ids.ResourceIds;
import app.ids.StringRes;
import app.util.ViewUtils;
import app.repair.detail.ImageAdapter;
import app.api.MessageDetailCall;
import app.api.MessageDetailListener;

import java.util.ArrayList;
import java.util.List;

/**
 *@desc :互动花园详情
 */

public class InteractiveGardenDetailActivity extends MobileBaseActivity implements MessageDetailListener {
    private TextView jobNumberText;
    private TextView timeText;
    private TextView contactPersonText;
    private TextView projectAddressText;
    private TextView detailExplainText;
    private TextView replyContentText;
    private TextView replyTimeText;
    private TextView replyPersonText;
    private RecyclerView contentRecycler;
    private RecyclerView replyRecycler;
    private String title;
    /**
     * Stays 0 when the extra is missing; it is the only key passed to queryMessageDetail, both at
     * first and on retry.
     */
    private int pkId;
    private ImageAdapter contentAdapter;
    private ImageAdapter replyAdapter;
    private StatusLayout statusLayout;
    private MessageDetailCall detailPresenter;
    /**
     * Null until the first successful load and replaced by each later one.
     */
    private MessageDetailResponse response;

    /**
     * The keys written here match those read back in readIntentExtras.
     */
    public static void start(Context context, String title, int pkId) {
        Intent intent = new Intent(context, InteractiveGardenDetailActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("pkId", pkId);
        context.startActivity(intent);
    }

    /**
     * The title combines the caller's title with the detail string through a format resource.
     * Every detail view is looked up inside the StatusLayout's content view, not the activity
     * root.
     */
    @Override
    public void initData() {
        ((TextView) findView(ResourceIds.text_title_bar_title)).
                setText(getString(StringRes.format_interactive_garden_title, title, getString(StringRes.detail)));
        findView(ResourceIds.image_title_bar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        statusLayout = (StatusLayout) findView(ResourceIds.layout_status_repair_detail);
        jobNumberText = (TextView) statusLayout.getContentView().findViewById(ResourceIds.text_interactive_garden_detail_job_number);
        timeText = (TextView) statusLayout.getContentView().findViewById(ResourceIds.text_interactive_garden_detail_time);
        contactPersonText = (TextView) statusLayout.getContentView().findViewById(ResourceIds.text_interactive_garden_detail_contact_person);
        projectAddressText = (TextView) statusLayout.getContentView().findViewById(ResourceIds.text_interactive_garden_detail_project_address);
        detailExplainText = (TextView) statusLayout.getContentView().findViewById(ResourceIds.text_interactive_garden_detail_detail_explain);
        replyContentText = (TextView) statusLayout.getContentView().findViewById(ResourceIds.text_interactive_garden_detail_reply_content);
        replyTimeText = (TextView) statusLayout.getContentView().findViewById(ResourceIds.text_interactive_garden_detail_reply_time);
        replyPersonText = (TextView) statusLayout.getContentView().findViewById(ResourceIds.text_interactive_garden_detail_reply_person);

        contentRecycler = (RecyclerView) statusLayout.getContentView().findViewById(ResourceIds.recycler_customer_center_content);
        contentRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        contentRecycler.addItemDecoration(new VerticalDividerItemDecoration.Builder(this)
                .color(Color.TRANSPARENT).sizeResId(ResDimen.pick_pic_divider).build());
        contentAdapter = new ImageAdapter();
        contentRecycler.setAdapter(contentAdapter);

        replyRecycler = (RecyclerView) statusLayout.getContentView().findViewById(ResourceIds.recycler_reply_content);
        replyRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        replyRecycler.addItemDecoration(new VerticalDividerItemDecoration.Builder(this)
                .color(Color.TRANSPARENT).sizeResId(ResDimen.pick_pic_divider).build());
        replyAdapter = new ImageAdapter();
        replyRecycler.setAdapter(replyAdapter);
        // Starts on the content status, so the views stay empty until a load binds them or a
        // failure switches to the exception status.
        statusLayout.showStatus(StatusType.CONTENT);
    }

    /**
     * A missing intent, missing extras or a missing key leave title null and pkId 0.
     */
    public final void readIntentExtras() {
        Bundle extras = null;
        if (getIntent() != null) {
            extras = getIntent().getExtras();
        }
        if (extras != null && extras.containsKey("title")) {
            title = extras.getString("title");
        }

        if (extras != null && extras.containsKey("pkId")) {
            pkId = extras.getInt("pkId");
        }

    }

    @Override
    public void initLayout() {
        setContentView(LayoutRes.activity_interactive_garden_detail);
    }

    @Override
    public void initListeners() {
        detailPresenter = new MessageDetailCall(app, this, this);
        // The result arrives in onMessageDetailStarted, then onMessageDetailLoaded or
        // onMessageDetailFailed.
        detailPresenter.queryMessageDetail(pkId);
    }

    @Override
    public void initViews() {
        contactPersonText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dials only when a response has been stored and it carries a non-empty phone;
                // otherwise the tap is ignored.
                if (response != null && !TextUtils.isEmpty(response.getContactPhone())) {
                    ViewUtils.dialPhone(context, response.getContactPhone());
                }
            }
        });

        contentAdapter.setListener(new ImageAdapter.OnImageClickListener() {
            @Override
            public void onImageClick(int position, List<ImagesEntity> list) {
                // Each ImagesEntity becomes a PickPicBean holding its original URL and its
                // thumbnail URL, so the gallery gets the whole strip and opens at the tapped
                // position.
                List<PickPicBean> pickPics = new ArrayList<>();
                for (ImagesEntity entity : list) {
                    pickPics.add(new PickPicBean(entity.getOrigImageUrl(), entity.getThumbnailUrl()));
                }
                GalleryActivity.launch(context, pickPics, position, 100, false);
            }
        });
        replyAdapter.setListener(new ImageAdapter.OnImageClickListener() {
            @Override
            public void onImageClick(int position, List<ImagesEntity> list) {
                // Same conversion as the content strip, applied to the reply images.
                List<PickPicBean> pickPics = new ArrayList<>();
                for (ImagesEntity entity : list) {
                    pickPics.add(new PickPicBean(entity.getOrigImageUrl(), entity.getThumbnailUrl()));
                }
                GalleryActivity.launch(context, pickPics, position, 100, false);
            }
        });
        statusLayout.setOnRefreshListener(new StatusLayout.OnRetryListener() {
            @Override
            public void onRetry(boolean autoRetry) {
                // Repeats the query with the same pkId; its result goes through the same started,
                // loaded and failed callbacks.
                detailPresenter.queryMessageDetail(pkId);
            }
        });
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Extras are read before the base class builds the screen
        readIntentExtras();
        super.onCreate(bundle);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onMessageDetailStarted() {
        // The started callback shows the loading indicator.
        showLoading();
    }

    @Override
    public void onMessageDetailLoaded(MessageDetailResponse response) {
        dismissLoadingDialog();
        statusLayout.showStatus(StatusType.CONTENT);
        // Stored before binding so the contact tap can read the phone from it.
        this.response = response;
        bindDetail(response);
    }

    @Override
    public void onMessageDetailFailed(ProtocolException exception) {
        // On failure the loading dialog is hidden and the error status offers a retry.
        dismissLoadingDialog();
        // The previous response, if any, is kept, so a contact tap after a failed retry still
        // dials the last loaded phone.
        statusLayout.showStatus(StatusType.EXCEPTION);
    }

    /**
     * Requires a non-null response, since every getter is called on it directly. Null text fields
     * show "-" through valueOrDash.
     */
    public final void bindDetail(MessageDetailResponse response) {
        jobNumberText.setText(valueOrDash(response.getWorkOrder()));
        timeText.setText(valueOrDash(response.getCreateTime()));
        projectAddressText.setText(valueOrDash(response.getContactAddress()));
        // Example: contact "Li" with phone "123" gives "Li 123". With no contact it gives " 123",
        // with a leading space. With neither it gives an empty string, which
        // FormatUtils.valueOrDash then handles.
        StringBuilder personContactInfo = new StringBuilder();
        if (response.getContact() != null) {
            personContactInfo.append(response.getContact());
        }
        if (response.getContactPhone() != null) {
            personContactInfo.append(" ").append(response.getContactPhone());
        }
        // The built string is never null, so the local valueOrDash would leave an empty string
        // unchanged here.
        contactPersonText.setText(FormatUtils.valueOrDash(personContactInfo.toString()));
        detailExplainText.setText(valueOrDash(response.getContent()));
        replyContentText.setText(valueOrDash(response.getReplyContent()));
        replyTimeText.setText(valueOrDash(response.getModifictationTime()));
        replyPersonText.setText(valueOrDash(response.getModificationer()));
        contentAdapter.setImages(response.getImages());
        // Each strip is hidden when its list is null or empty and shown otherwise; the adapter
        // receives the list either way.
        contentRecycler.setVisibility(response.getImages() != null && !response.getImages().isEmpty() ? View.VISIBLE : View.GONE);
        replyAdapter.setImages(response.getReplyImages());
        replyRecycler.setVisibility(response.getReplyImages() != null && !response.getReplyImages().isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Only null becomes "-"; an empty string is returned as it is, so "" stays "" while null gives
     * "-".
     */
    public final String valueOrDash(String value) {
        return value == null ? "-" : value;
    }
}
