/*
 * Shows an existing signature image or a drawing pad, and returns the path of a newly drawn
 * signature to the caller. startSignActivity launches it for a result, optionally passing an
 * ImagesEntity under "origin"; onCreate reads that extra into mImagesEntity. initData makes the
 * image view visible when an entity exists and the draw view otherwise, and initListeners loads
 * the entity's original image URL into the image view with Glide. The delete button switches back
 * to the draw view, and OK saves the drawing as sign.png in the app's external files directory and
 * sets the result.
 */
package com.garbemex.smarterenergy.allpublic.maintenance.maintenance.common.sign;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.garbemex.smarterenergy.allpublic.base.MobileBaseActivity;
import com.garbemex.smarterenergy.allpublic.widget.DrawView;
import com.garbemex.smarterenergy.protocols.bean.response.ImagesEntity;

import app.shared.common.core.R;
import app.scada.ui.ToastUtil;

import java.io.IOException;

public class SignActivity extends MobileBaseActivity {
    public ImagesEntity mImagesEntity ;
    public DrawView drawView;
    public ImageView signImageView;
    public ImageView deleteButton;

    /**
     * The context is cast to Activity, so a non-Activity context throws ClassCastException; the
     * caller receives the result in onActivityResult under request code 8193.
     */
    public static void startSignActivity(Context context, ImagesEntity imagesEntity) {
        Intent intent = new Intent(context, SignActivity.class);
        intent.putExtra("origin", imagesEntity);
        ((Activity)context).startActivityForResult(intent, 8193);
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_sign);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The extra is read before super.onCreate, so mImagesEntity is already set when the base
        // class's onCreate work runs.
        if (getIntent() != null)
            if (getIntent().getExtras() != null)
                if(getIntent().getExtras().containsKey("origin"))
                    mImagesEntity = getIntent().getParcelableExtra("origin");
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initViews() {
        findViewById(R.id.button_cancel).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.button_ok).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // If the existing image is still showing, no result is set and finish returns
                // RESULT_CANCELED to the caller.
                if (drawView.getVisibility() == View.VISIBLE)
                    if (drawView.c()) {
                        ToastUtil.showLong(R.string.please_sign);
                        return;
                    } else {
                        try {
                            // The same fixed name is used each time, so a new signature replaces
                            // the previous file.
                            String fileName = context.getExternalFilesDir(null) + "/sign.png";
                            drawView.d(fileName, false, 0);


                            Intent returnIntent = new Intent();

                            returnIntent.putExtra("data", fileName);

                            if (mImagesEntity != null)
                                returnIntent.putExtra("origin", mImagesEntity);

                            setResult(RESULT_OK, returnIntent);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                finish();
            }
        });
        deleteButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Hides the loaded image and shows the draw view, so OK will then save a new
                // drawing.
                if (signImageView.getVisibility() == View.VISIBLE) {
                    signImageView.setVisibility(View.GONE);
                    drawView.setVisibility(View.VISIBLE);
                }
                drawView.a();
            }
        });

    }

    @Override
    public void initData() {
        Log.i("testtest","mImagesEntity： "+mImagesEntity);

        signImageView = findViewById(R.id.image_sign);
        signImageView.setVisibility(mImagesEntity != null ? View.VISIBLE : View.GONE);
        drawView = findViewById(R.id.draw);
        drawView.setVisibility(mImagesEntity != null ? View.GONE : View.VISIBLE);
        deleteButton = findViewById(R.id.imageButton_delete);

    }

    @Override
    public void initListeners() {
        if(mImagesEntity!=null)
            Glide.with(getApplicationContext())
                .load(mImagesEntity.getOrigImageUrl())
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .dontAnimate()
                .into(signImageView);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
