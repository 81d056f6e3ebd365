/*
 * Lets the user attach a photo from the gallery or the camera and submit a return-refund request
 * for one order commodity, then opens that refund's detail. uploadIcon opens the picker, and the
 * photo library calls takeSuccess with the result, which fills photo and the preview. submit sends
 * whatever photo exists at that moment, or none.
 */
package com.daltanix.club.activity;

import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daltanix.club.Constant;
import com.daltanix.club.R;
import com.daltanix.club.net.controller.RefundController;
import com.daltanix.club.util.ActivityJumper;
import com.daltanix.club.util.RFDialogUtil;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.devio.takephoto.app.TakePhotoActivity;
import org.devio.takephoto.model.TResult;

public class RefundApplicationActivity extends TakePhotoActivity {
  /** The picked photo (gallery or camera), sent with the refund; null until one is picked. */
  private File photo;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_refund_application);
    // Must follow setContentView so the click methods can find their views.
    ButterKnife.bind(this);
  }

  @OnClick(R.id.upload_icon)
  public void uploadIcon() {
    String [] itemList = {getString(R.string.choose_from_gallery), getString(R.string.take_photo)};
    RFDialogUtil.showTextItem(this, itemList, new RFDialogUtil.ItemClickListener() {
      @Override
      public void itemClick(int position) {
        // Position 0 is the gallery entry, matching the order of itemList; any other position
        // takes a new photo.
        if (position == 0) {
          getTakePhoto().onPickFromGallery();
        } else {
          // The capture file is named by the current time in milliseconds, so each shot gets its
          // own file in the cache directory.
          getTakePhoto().onPickFromCapture(Uri.fromFile(new File(getCacheDir(), System.currentTimeMillis() + ".jpg")));
        }
      }
    });
  }

  @Override
  public void takeSuccess(TResult result) {
    // Keeps the compressed copy, which is also the file the preview decodes and the one submit
    // uploads.
    photo = new File(result.getImage().getCompressPath());
    ((ImageView) findViewById(R.id.upload_icon)).setImageBitmap(BitmapFactory.decodeFile(photo.getPath()));
  }

  @OnClick(R.id.submit)
  public void submit() {
    // The same uid is sent to the server and passed on to the detail screen.
    String orderCommodityUid = getIntent().getStringExtra("order_commodity_uid");
    Map<String, String> refundRequestMap = new HashMap<>();
    refundRequestMap.put("orderCommodityUid", orderCommodityUid);
    refundRequestMap.put("type", Constant.RETURN_REFUND_TYPE);
    // The detail opens once the server has the refund.
    RefundController.refund(refundRequestMap, photo == null ? Collections.<File>emptyList() : Collections.singletonList(photo), savedResult -> {
      new ActivityJumper(this).to(RefundDetailActivity.class).add("order_commodity_uid", orderCommodityUid).jump();
      // Finishing closes the form, so pressing Back from the detail skips it.
      finish();
    });
  }
}
