/*
 * Shows commodities as a two-column grid of cards, each with a cover image, a brand and title line
 * and a price, and tapping a card opens the detail screen for that commodity. Subclasses create
 * the grid in initGridView, which runs during construction. Callers then call setAdapter to build
 * and attach the adapter, and call setData after that to hand over a new list and refresh the
 * grid. The grid, list, adapter and context are shared with subclasses through protected fields.
 */
package com.daltanix.club.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.daltanix.club.R;
import com.daltanix.club.activity.CommodityDetailActivity;
import com.daltanix.club.adapter.CommonAdapter;
import com.daltanix.club.adapter.ViewHolder;
import com.daltanix.club.model.Commodity;
import com.daltanix.club.util.ActivityJumper;
import com.daltanix.club.util.BusinessUtil;
import com.daltanix.club.util.ImageUtil;
import com.daltanix.club.util.SessionUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class BaseCommodityListView extends LinearLayout {
    protected GridView gridView;
    protected Context context;
    protected List<Commodity> commodityList;
    protected CommonAdapter<Commodity> commonAdapter;

    public BaseCommodityListView(Context context) {
        this(context, null);
    }

    public BaseCommodityListView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseCommodityListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // initGridView runs inside this constructor, before any subclass field initializers or
        // constructor body, so an override must assign gridView without relying on subclass state;
        // the lines after it need gridView to be set.
        initGridView();
        gridView.setNumColumns(2);
        gridView.setVerticalScrollBarEnabled(false);
        // A transparent selector removes the highlight drawn on a pressed card.
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        addView(gridView);
    }

    protected void initGridView() {

    }

    /**
     * setAdapter must run first, because commonAdapter is created only there.
     */
    public void setData(List<Commodity> commodities) {
        commonAdapter.setDataList(commodities);
        commonAdapter.notifyDataSetChanged();
    }

    public CommonAdapter<Commodity> getAdapter() {
        return commonAdapter;
    }

    public GridView getGridView() {
        return gridView;
    }

    public void setAdapter() {
        // The adapter is built over commodityList as it stands at this moment; setData later
        // passes new lists to the adapter, not to this field.
        commonAdapter = new CommonAdapter<Commodity>(getContext(), commodityList, R.layout.commodity_item) {

            @Override
            public void convert(ViewHolder holder, final Commodity commodity, final int position) {
                RoundedImageView imageView = holder.getView(R.id.goods_avatar);
                TextView commodityName = holder.getView(R.id.commodity_name);
                TextView commodityPrice = holder.getView(R.id.commodity_price);
                ImageUtil.loadImageResizeWithTwoCorner(commodity.getCoverUrl(), imageView);
                commodityName.setText(BaseCommodityListView.this.context.getString(R.string.commodity_display_title, commodity.getBrand(), commodity.getTitle()));
                // A commodity with a gift shows the member-tier price through the price_x
                // template, and any other commodity shows the market price text from the same
                // member privilege. Both branches pass the raw prices, the big text size in pixels
                // and the same start index to getPriceSpannable.
                if (commodity.getGift() != null) {
                    commodityPrice.setText(BusinessUtil.getPriceSpannable(commodity.getPrices(), BaseCommodityListView.this.context.getResources().getDimensionPixelSize(R.dimen.text_big_size),
                            BusinessUtil.COMMODITY_CARD_RED_COLOR_START_INDEX, BaseCommodityListView.this.context.getString(R.string.price_x, SessionUtils.getMemberPrivilege().getByType().getPrice(commodity.getPrices())), true));
                } else {
                    commodityPrice.setText(BusinessUtil.getPriceSpannable(commodity.getPrices(), BaseCommodityListView.this.getContext().getResources().getDimensionPixelSize(R.dimen.text_big_size),
                            BusinessUtil.COMMODITY_CARD_RED_COLOR_START_INDEX, SessionUtils.getMemberPrivilege().getByType().getCommodityListMarketPriceStr(commodity), true));
                }
                // A new listener is set each time a row is bound, so a reused row opens the
                // commodity it shows now, passed under key_commodity_id.
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new ActivityJumper(BaseCommodityListView.this.context)
                                .add("key_commodity_id", commodity.getUid())
                                .to(CommodityDetailActivity.class)
                                .jump();
                    }
                });
            }
        };
        gridView.setAdapter(commonAdapter);
    }
}
