/*
 * Shows one image for cropping and returns the result to its caller. onCreate reads the image path
 * from the "path" extra and decodes a bitmap sampled against CollageActivity's screen width and
 * height. It then prepares the bitmap and puts it into the CropImageView. Rotate swaps the shown
 * bitmap for a 90-degree rotation of the current one. Next saves the cropped region as a JPEG in
 * the storage folder and returns its path with RESULT_OK, while Back returns RESULT_CANCELED.
 */
package com.ixvato.fotos365.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.edmodo.cropper.CropImageView;
import com.facebook.ads.AdView;
import com.piclary.piclarypolygon.R;
import com.ixvato.fotos365.utils.BitmapUtil;
import com.ixvato.fotos365.utils.PhotoBitmaps;
import com.ixvato.photopiclens.utils.DateFormatter;
import com.ixvato.fotos365.utils.StorageManager;
import com.ixvato.photopiclens.utils.ProcessBitmap;

import java.util.Date;

public class CropActivity extends com.ixvato.photopiclens.activity.BaseActivity {

    private AdView bannerAdView;

    CropImageView cropImageView;
    Bitmap originalBitmap;
    Bitmap currentBitmap;
    String imagePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_this);
        cropImageView = (CropImageView) findViewById(R.id.viewCrop_CropImageView_this);

        try {
            ButterKnife.bind(this);
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {

                imagePath = bundle.getString("path");
                // If decoding or preparing throws, originalBitmap stays null and the error is only
                // printed. The null check below then closes the screen.
                this.originalBitmap = PhotoBitmaps.prepare(imagePath, ProcessBitmap.decodeSampledBitmapFromPath(imagePath,
                        CollageActivity.screenWidth, CollageActivity.screenHeight));
                this.currentBitmap = originalBitmap;
                cropImageView.setImageBitmap(originalBitmap);
                cropImageView.setGuidelines(2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // With no image to crop, the screen goes back as Back does.
        if (originalBitmap == null) {
            setResult(RESULT_CANCELED);
            finish();
        }
        initAds();
    }

    private void initAds() {


    }

    @OnClick(R.id.title_crop_left_btn_back)
    void onBackClicked(View view) {
        setResult(RESULT_CANCELED);
        finish();
    }

    @OnClick(R.id.title_crop_right_btn)
    void onRotateClicked() {
        try {
            // Each tap rotates the already rotated bitmap, so four taps (4 × 90°) give back the
            // start orientation. originalBitmap keeps the unrotated image.
            this.currentBitmap = ProcessBitmap.RotateBitmap(currentBitmap, 90f);
            cropImageView.setImageBitmap(currentBitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    @OnClick(R.id.title_crop_tv_next)
    void onNextClicked(View view) {

        // The file is named by the current time down to the second.
        String timeStamp = DateFormatter.format(new Date(), "yyyyMMddHHmmss");
        // The path that saveJpeg returns, not the one built here, is what goes back to the caller.
        String path = BitmapUtil.saveJpeg(StorageManager.getInstance().getFolderPath() + "/" + timeStamp, cropImageView.getCroppedImage());

        Intent intent = new Intent();
        intent.putExtra("path", path);
        setResult(RESULT_OK, intent);
        finish();

    }


    @Override
    protected void onDestroy() {
        // The banner is destroyed before super.onDestroy, while the activity is still valid.
        if (bannerAdView != null) {
            bannerAdView.destroy();
        }
        super.onDestroy();
    }
}
