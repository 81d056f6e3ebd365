/*
 * Requests a commodity by the id in the intent and, once it arrives, fills the banner, price,
 * member saving, title and description list, then enables or relabels the buttons from its gift
 * and status fields. The loaded Commodity is kept in a field that the spec dialog, the cart
 * request, the order request and sharing all read, so those actions need the response to have
 * arrived. Add to cart and buy now both go through ChooseSpecificationDialog, whose confirm either
 * posts a cart line or opens ConfirmOrderActivity with a one-item order list. Banner videos are
 * released on pause.
 */
package com.daltanix.club.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.jzvd.Jzvd;

import com.daltanix.club.Constant;
import com.daltanix.club.R;
import com.daltanix.club.activity.base.BaseShareActivity;
import com.daltanix.club.adapter.BannerImageAdapter;
import com.daltanix.club.model.Commodity;
import com.daltanix.club.model.Cover;
import com.daltanix.club.model.Descriptions;
import com.daltanix.club.model.Specs;
import com.daltanix.club.model.requestbody.OrderRequestBody;
import com.daltanix.club.net.controller.CommodityController;
import com.daltanix.club.net.controller.ShoppingCartController;
import com.daltanix.club.util.ActivityJumper;
import com.daltanix.club.util.BusinessUtil;
import com.daltanix.club.util.ImageUtil;
import com.daltanix.club.util.RFDialogUtil;
import com.daltanix.club.util.RequestBodyUtil;
import com.daltanix.club.util.SessionUtils;
import com.daltanix.club.util.ViewUtils;
import com.daltanix.club.view.ChooseSpecificationDialog;
import com.daltanix.club.view.UpgradeOrReceiveGiftView;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One commodity, opened with "key_commodity_id": its covers (a video first), the price and saving
 * of the member's card, the description, and share, cart, add to cart and buy now. A gift is
 * received instead of bought. Guests log in before adding or buying; normal members are offered
 * the upgrade instead of an order, as in the cart.
 */
public class CommodityDetailActivity extends BaseShareActivity {
    private Banner banner;
    private TextView commodityPrice;
    private TextView savedPrice;
    private TextView commodityTitle;
    private LinearLayout descriptionLayout;
    private TextView addToCart;
    private TextView buyNow;
    private UpgradeOrReceiveGiftView upgradeMembershipView;
    /**
     * Set by showCommodity and null until the request succeeds; titleRightIconEvent skips sharing
     * while it is null.
     */
    private Commodity commodity;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commodity_detail);
        setTitle(getString(R.string.commodity_info));
        setRightIcon(R.mipmap.icon_share_image);
        banner = findViewById(R.id.banner);
        commodityPrice = findViewById(R.id.commodity_price);
        savedPrice = findViewById(R.id.saved_price);
        commodityTitle = findViewById(R.id.commodity_title);
        descriptionLayout = findViewById(R.id.description_layout);
        addToCart = findViewById(R.id.add_to_cart);
        buyNow = findViewById(R.id.buy_now);
        upgradeMembershipView = findViewById(R.id.receive_gift);

        // Wrapped in visitorCheck like add and buy, so the cart is reached only through that same
        // check.
        findViewById(R.id.shopping_cart).setOnClickListener(view -> SessionUtils.visitorCheck(this,
                () -> new ActivityJumper(this).to(ShoppingCartActivity.class).jump()));
        addToCart.setOnClickListener(view -> SessionUtils.visitorCheck(this, () -> showSpecDialog(false)));
        buyNow.setOnClickListener(view -> SessionUtils.visitorCheck(this, () -> {
            // Normal accounts get the upgrade card on upgradeMembershipView instead of the spec
            // dialog; add to cart has no such branch.
            if (SessionUtils.isNormalAccount()) {
                ViewUtils.showUpgradeCard(this, upgradeMembershipView);
            } else {
                showSpecDialog(true);
            }
        }));

        CommodityController.requestCommodity(getIntent().getStringExtra(Constant.KEY_COMMODITY_ID), this::showCommodity);
    }

    private void showCommodity(Commodity commodity) {
        this.commodity = commodity;
        showBanner(commodity.getCovers());
        // The price text is a spannable built from the commodity's price list and sized with the
        // large_price_size dimension.
        commodityPrice.setText(BusinessUtil.getPriceSpannable(commodity.getPrices(), getResources().getDimensionPixelSize(R.dimen.large_price_size)));
        // The saving text comes from the current member's privilege type, so the same commodity
        // can show a different saving per card.
        savedPrice.setText(SessionUtils.getMemberPrivilege().getByType().getSavePriceInCommodityStr(commodity));
        commodityTitle.setText(getString(R.string.commodity_display_title, commodity.getBrand(), commodity.getTitle()));
        showDescriptions(commodity.getDescriptions());

        // A gift hides add to cart and relabels buy now; the status check below may still
        // overwrite that label.
        if (commodity.getGift() != null) {
            addToCart.setVisibility(View.GONE);
            buyNow.setText(getString(R.string.receive_now));
        }
        // Only a selling commodity can be added or bought, as only selling cart lines can be chosen.
        boolean selling = "SELLING".equals(commodity.getStatus());
        addToCart.setEnabled(selling);
        buyNow.setEnabled(selling);
        // Example: a gift whose status is not SELLING ends with both buttons disabled and buy now
        // reading sold out, not receive now.
        if (!selling) {
            buyNow.setText(getString(R.string.commodity_sold_out));
        }
    }

    /**
     * Covers in their sort order; a video cover goes first, the only place BannerImageAdapter plays
     * one.
     */
    private void showBanner(List<Cover> covers) {
        // A null cover list becomes empty, and copying leaves the commodity's own list unsorted.
        List<Cover> sortedCovers = new ArrayList<>(covers == null ? Collections.<Cover>emptyList() : covers);
        Collections.sort(sortedCovers, (a, b) -> Integer.compare(a.getSortNumber(), b.getSortNumber()));
        List<String> urls = new ArrayList<>();
        for (Cover cover : sortedCovers) {
            // Each mp4 is inserted at index 0 after sorting, so with several videos the last in
            // sort order comes first: sorted [img1, vidA, vidB] yields [vidB, vidA, img1].
            if (cover.getUrl().endsWith(Constant.SUFFIX_MP4)) {
                urls.add(0, cover.getUrl());
            } else {
                urls.add(cover.getUrl());
            }
        }
        // The player callback reads the commodity's title; the field is already assigned because
        // showCommodity sets it before calling showBanner.
        banner.setAdapter(new BannerImageAdapter(urls, this,
                (videoView, videoPath) -> videoView.setUp(videoPath, commodity.getTitle())));
    }

    private void showDescriptions(List<Descriptions> descriptions) {
        // Clearing first means a second call replaces the descriptions rather than appending to
        // them.
        descriptionLayout.removeAllViews();
        if (descriptions == null) {
            return;
        }
        List<Descriptions> sortedDescriptions = new ArrayList<>(descriptions);
        Collections.sort(sortedDescriptions, (a, b) -> Integer.compare(a.getSortNumber(), b.getSortNumber()));
        for (Descriptions description : sortedDescriptions) {
            // Only type "IMAGE" renders an image; every other type, null included, is shown as
            // plain text.
            if ("IMAGE".equals(description.getType())) {
                ImageView imageView = new ImageView(this);
                // Adjusted bounds with full width and wrapped height let the image keep its aspect
                // ratio.
                imageView.setAdjustViewBounds(true);
                ImageUtil.loadImage(description.getContent(), imageView);
                descriptionLayout.addView(imageView, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            } else {
                TextView textView = new TextView(this);
                textView.setText(description.getContent());
                descriptionLayout.addView(textView);
            }
        }
    }

    /**
     * buy selects which action the dialog's confirm runs; the dialog is built from the loaded
     * commodity.
     */
    private void showSpecDialog(final boolean buy) {
        new ChooseSpecificationDialog(this, commodity, new ChooseSpecificationDialog.ChooseSpecInterface() {
            @Override
            public void confirm(int amount, Specs chosenSpecs) {
                if (buy) {
                    confirmOrder(amount, chosenSpecs);
                } else {
                    addShoppingCart(amount, chosenSpecs);
                }
            }

            @Override
            public void clickSpecImage(List<String> url, int currentPosition, List<String> detailColorList) {
                // Copied into ArrayLists, the type ImageActivity reads back with
                // getStringArrayListExtra; it expects a spec name at the same index as each image.
                new ActivityJumper(CommodityDetailActivity.this).to(ImageActivity.class)
                        .add("image_list", new ArrayList<>(url))
                        .add("current_position", currentPosition)
                        .add("spec_name_list", new ArrayList<>(detailColorList))
                        .jump();
            }
        }).show();
    }

    private void addShoppingCart(int amount, Specs chosenSpecs) {
        // Success only shows a toast, and the screen stays open for further additions.
        ShoppingCartController.addShoppingCart(RequestBodyUtil.getShoppingCartRequestBody(commodity, chosenSpecs, amount),
                o -> RFDialogUtil.showSuccessToast(this, getString(R.string.added_to_cart)));
    }

    private void confirmOrder(int amount, Specs chosenSpecs) {
        ArrayList<OrderRequestBody> orderRequestBodyList = new ArrayList<>();
        // ConfirmOrderActivity takes a list of order bodies; a direct purchase sends a list with
        // one entry.
        orderRequestBodyList.add(RequestBodyUtil.getOrderRequestBody(commodity, chosenSpecs, amount));
        new ActivityJumper(this).to(ConfirmOrderActivity.class)
                .add("order_request_body_list", orderRequestBodyList)
                .add("is_gift", commodity.getGift() != null)
                .jump();
    }

    @Override
    protected void titleRightIconEvent() {
        if (commodity != null) {
            showShareDialog(commodity);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops any banner video so it does not keep playing after the screen is left.
        Jzvd.releaseAllVideos();
    }
}
