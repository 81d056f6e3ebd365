/*
 * Fills a commodity share card with a cover image, a price, a brand-and-title heading and a QR
 * code, then reports through CreateImage. The QR code encodes share_base_url followed by the
 * commodity uid. loadData sets the heading at once, then starts a new thread that blocks on Glide
 * for the cover bitmap. That thread then fills the price and QR code and finally calls create().
 * If the cover load throws ExecutionException or InterruptedException, only a log line is written
 * and create() is never called.
 */
package com.daltanix.club.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.daltanix.club.R;
import com.daltanix.club.model.Commodity;
import com.daltanix.club.util.BusinessUtil;
import com.daltanix.club.util.LogUtils;
import com.daltanix.club.util.SessionUtils;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import java.util.concurrent.ExecutionException;

public class ShareCommodityView extends LinearLayout {
    /**
     * Held for string and dimension lookups inside loadData and its worker thread.
     */
    private Context context;

    @BindView(R.id.image)
    ImageView shareImg;
    @BindView(R.id.price)
    TextView price;
    @BindView(R.id.title)
    TextView commodiyTitle;
    @BindView(R.id.qr_code)
    ImageView qrCode;

    public ShareCommodityView(Context context) {
        this(context, null);
    }

    public ShareCommodityView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShareCommodityView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;
        // Inflating with `this` as parent attaches the layout's children directly to this
        // LinearLayout; binding afterwards fills the four @BindView fields from those children.
        View view = LayoutInflater.from(context).inflate(R.layout.view_share_commodity, this);
        ButterKnife.bind(view);
    }

    public void loadData(final Commodity commodity, final CreateImage createImage) {
        // The heading is commodity_display_title formatted with the brand first and the title
        // second.
        commodiyTitle.setText(context.getString(R.string.commodity_display_title, commodity.getBrand(), commodity.getTitle()));

        Thread thread = new Thread() {
            @Override
            public void run() {
                super.run();

                // submit() returns a future without waiting; the later get() blocks until the
                // bitmap arrives or fails, which is why this work sits on its own thread.
                FutureTarget<Bitmap> futureBitmap = Glide.with(ShareCommodityView.this)
                        .asBitmap()
                        .load(commodity.getCoverUrl())
                        .submit();

                Bitmap bitmap = null;
                try {
                    bitmap = futureBitmap.get();
                    shareImg.setImageBitmap(bitmap);

                    // The price spannable uses large_price_size pixels and
                    // COMMODITY_CARD_RED_COLOR_START_INDEX for colouring. It also takes the
                    // market-price string chosen by the member privilege type for this commodity.
                    price.setText(BusinessUtil.getPriceSpannable(commodity.getPrices(), getContext().getResources().
                                    getDimensionPixelSize(R.dimen.large_price_size), BusinessUtil.COMMODITY_CARD_RED_COLOR_START_INDEX,
                            SessionUtils.getMemberPrivilege().getByType().getContainMarketPriceStr(commodity), false
                    ));

                    Bitmap logo = BitmapFactory.decodeResource(ShareCommodityView.this.getResources(), 0, null);
                    // The QR payload is the share_base_url string with the uid appended, for
                    // example base followed by "42". It is drawn as a square, qrcode_width pixels
                    // on each side, with `logo` passed as its overlay image.
                    Bitmap qrCodeImage = CodeUtils.createImage(context.getString(R.string.share_base_url) + commodity.getUid()
                            , getResources().getDimensionPixelSize(R.dimen.qrcode_width)
                            , getResources().getDimensionPixelSize(R.dimen.qrcode_width)
                            , logo
                    );
                    ShareCommodityView.this.qrCode.setImageBitmap(qrCodeImage);

                    // Called last, after the cover, price and QR code have been set, so the caller
                    // is told only once the card is filled.
                    createImage.create();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                    LogUtils.e("RF_Future_Execution","ShareCommodityView get bitmap error,commodity id="+commodity.getUid()+",commodity cover="+commodity.getCoverUrl());
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    LogUtils.e("RF_Future_Interrupted","ShareCommodityView get bitmap error,commodity id="+commodity.getUid()+",commodity cover="+commodity.getCoverUrl());
                }


            }
        };
        thread.start();
    }

    /**
     * Implemented by the caller to learn when loadData has finished filling the card.
     */
    public interface CreateImage {
        void create();
    }
}
