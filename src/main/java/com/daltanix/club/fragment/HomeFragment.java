/*
 * Builds the home tab: white scanner and message buttons at the top, a banner of promotions, a
 * grid of top categories and a recommended commodity list inside one scroll view with
 * pull-to-refresh. onCreateView resets the inherited paging state and wires the list adapter
 * before requestData() starts three independent requests, whose success callbacks fill the banner,
 * the grid and the list. A pull refresh repeats all three requests, while reaching the bottom of
 * the scroll view requests only the next recommended page. Banner auto-play follows the fragment
 * lifecycle through onResume and onPause.
 */
package com.daltanix.club.fragment;

import static android.util.TypedValue.COMPLEX_UNIT_PX;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daltanix.club.Constant;
import com.daltanix.club.R;
import com.daltanix.club.activity.CommodityListOfCategoryActivity;
import com.daltanix.club.activity.HotCommodityListActivity;
import com.daltanix.club.activity.MessageCenterActivity;
import com.daltanix.club.activity.ScanQrcodeActivity;
import com.daltanix.club.activity.SearchCommodityActivity;
import com.daltanix.club.activity.WebViewActivity;
import com.daltanix.club.adapter.BannerImageAdapter;
import com.daltanix.club.adapter.CommonAdapter;
import com.daltanix.club.adapter.ViewHolder;
import com.daltanix.club.model.Category;
import com.daltanix.club.model.Commodity;
import com.daltanix.club.model.ListData;
import com.daltanix.club.model.Promotion;
import com.daltanix.club.net.controller.CategoryController;
import com.daltanix.club.net.controller.CommodityController;
import com.daltanix.club.net.controller.PromotionController;
import com.daltanix.club.util.ActivityJumper;
import com.daltanix.club.util.DensityUtil;
import com.daltanix.club.util.ImageUtil;
import com.daltanix.club.util.LogUtils;
import com.daltanix.club.util.SessionUtils;
import com.daltanix.club.view.CommodityListViewInScroll;
import com.daltanix.club.view.CustomScrollView;
import com.daltanix.club.view.GridViewInList;
import com.daltanix.club.view.TextBelowImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseRefreshFragment<Commodity> {

    /**
     * These fields are filled by ButterKnife.bind() in onCreateView, so they are null until the
     * view has been created.
     */
    @BindView(R.id.banner) Banner banner;
    @BindView(R.id.grid_list) GridViewInList classificationList;
    @BindView(R.id.scroll_view) CustomScrollView scrollView;
    @BindView(R.id.qr_scanner) TextBelowImageView qrScanner;
    @BindView(R.id.message) TextBelowImageView message;
    @BindView(R.id.refresh_layout) SmartRefreshLayout refreshLayout;
    @BindView(R.id.recommend_view) CommodityListViewInScroll recommendView;
    /**
     * Rebuilt on each banner response with one image URL per promotion, in the same order, so a
     * banner position maps straight to an index in the promotion list.
     */
    private List<String> images;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        //inflate a layout from the XML file.
        View view = inflater.inflate(R.layout.fragment_home, container, false);

        //bind resource and event
        ButterKnife.bind(this, view);

        //set the top items(scanner, message) of the page with custom method.
        qrScanner.changeIconSize(R.dimen.page_home_top_icon_width, R.dimen.page_home_top_icon_width)
                .setIcon(R.mipmap.icon_scanner_white)
                .setTextColor(R.color.white)
                .setText(getString(R.string.scanner))
                .setTextSize(R.dimen.text_tab_size);
        message.changeIconSize(R.dimen.page_home_top_icon_width, R.dimen.page_home_top_icon_width)
                .setIcon(R.mipmap.icon_message_white)
                .setTextColor(R.color.white)
                .setText(getString(R.string.message))
                .setTextSize(R.dimen.text_tab_size);

        //reset parameters as default initial value.
        pageNumber = 0;
        noMore = false;
        // Order matters: the list view creates its adapter here, and only then is that adapter
        // read back into the inherited commonAdapter field.
        recommendView.setAdapter();
        commonAdapter = recommendView.getAdapter();
        // Only the refresh listener is registered here. Load more is triggered by the scroll
        // listener below instead.
        setRefreshListener(refreshLayout);

        //request for some important data
        requestData();

        //change background of the refresh layout on scroll.
        scrollViewListener();

        //scrollView attach listener.
        scrollView.setScrollViewListener(new CustomScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(CustomScrollView scrollView, int x, int y, int oldx, int oldy) {
                //Here we determine the time to load more data.
                View view = scrollView.getChildAt(0);
                int scrollViewChildHeight = view.getHeight();
                int scrollViewHeight = scrollView.getHeight();
                if((y + scrollViewHeight) == scrollViewChildHeight) {
                    loadMore(refreshLayout);
                }
            }
        });
        return view;
    }

    /**
     * change background of the refresh layout depending on the scroll position
     */
    private void scrollViewListener() {
        // View.OnScrollChangeListener needs API 23. On older devices the refresh layout background
        // never changes. This listener is separate from the custom ScrollViewListener used for
        // load more, and both stay active.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //OnScrollChangeListener is available on android 6.0+
            scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // At the very top (offset 0 or less) the background is transparent. Scrolling
                    // even one pixel down switches it to the gray background colour.
                    if(scrollView.getScrollY() <= 0) {
                        refreshLayout.setBackgroundColor(Color.TRANSPARENT);
                    } else {
                        refreshLayout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.bkg_gray));
                    }
                }
            });
        }
    }


    /**
     * request Data
     */
    private void requestData() {
        //get recommend commodity list
        requestRecommendedCommodityList();
        //get top categories
        requestTopCategories();
        //get homePromotion as the banner content
        requestHomePromotionList();
    }

    /**
     * The implementation of refresh
     */
    @Override
    protected void refresh() {
        // A pull refresh reloads all three sections, not just the list.
        requestData();
    }

    /**
     * The implementation of load
     */
    @Override
    protected void loadMore() {
        //get recommend commodity list
        requestRecommendedCommodityList();
    }

    private void requestHomePromotionList() {
        // Only a success callback is passed, so the banner is built only once a response arrives.
        PromotionController.requestHomePromotionList(new Consumer<ListData<Promotion>>() {
            @Override
            public void accept(ListData<Promotion> promotionListData) throws Exception {
                //get the promotion list.Show it on the banner.
                showBanner(promotionListData.getItems());
            }
        });
    }

    /**
     * The implementation of Banner
     * @param promotionList
     */
    private void showBanner(List<Promotion> promotionList) {
        // A fresh list and a fresh adapter are made on every response, so a refresh replaces the
        // banner content instead of adding to it.
        images = new ArrayList<>();
        for (Promotion promotion : promotionList) {
            images.add(promotion.getImageUrl());
        }

        // The corner radius is 7dp, converted to pixels for the current screen density.
        banner.setAdapter(new BannerImageAdapter(images,getContext()))
                .setBannerRound(DensityUtil.dip2px(getContext(),7))
                .setLoopTime(Constant.BANNER_DELAY_TIME);

        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object data, int position) {
                // position indexes the promotionList captured by this call. It therefore always
                // matches the adapter built from that same list.
                Promotion promotion = promotionList.get(position);
                // The constant comes first, so a null type falls through to the log branch.
                // HOT_COMMODITY opens the hot list and HOME_PAGE opens a web view, each with the
                // link under "key_url" and the title. Any other type is only logged, and no screen
                // opens.
                if("HOT_COMMODITY".equals(promotion.getType())) {
                    new ActivityJumper(getContext())
                            .add("key_url", promotion.getLinkUrl())
                            .to(HotCommodityListActivity.class)
                            .add("title", promotion.getTitle())
                            .jump();
                } else if ("HOME_PAGE".equals(promotion.getType())) {
                    new ActivityJumper(getContext())
                            .add("key_url", promotion.getLinkUrl())
                            .to(WebViewActivity.class)
                            .add("title", promotion.getTitle())
                            .jump();
                } else {
                    LogUtils.e(promotion.getType());
                }
            }
        });
    }

    /**
     * request top categories
     */
    private void requestTopCategories() {
        // Requests the categories under the fixed Constant.HOME_PAGE_TOP_ID, and the shared
        // consumer below handles the result.
        CategoryController.requestTopCategoryList(Constant.HOME_PAGE_TOP_ID, getTopCategoryListSucc);
    }

    /**
     * Kept as a field so every refresh reuses the same callback instance.
     */
    Consumer<ListData<Category>> getTopCategoryListSucc = new Consumer<ListData<Category>>() {
        @Override
        public void accept(ListData<Category> categoryListData) throws Exception {
            //show list of top Categories.
            showCategoryList(categoryListData.getItems());
        }
    };

    /**
     * request recommended commodity list
     */
    private void requestRecommendedCommodityList() {
        // Uses the same callback for the first load, for refresh and for load more. The tag text
        // comes from a string resource, and the page is the current inherited pageNumber.
        CommodityController.requestCommodityListByTag(getString(R.string.recommended), pageNumber, getRecommendedCommodityListSucc);
    }

    /**
     * Hands the items to the inherited loadData(), which fills the adapter wired up in
     * onCreateView.
     */
    Consumer<ListData<Commodity>> getRecommendedCommodityListSucc = new Consumer<ListData<Commodity>>() {
        @Override
        public void accept(ListData<Commodity> commodityListData) {
            loadData(commodityListData.getItems());
        }
    };

    /**
     * show the ui of list of top Categories.
     * @param categoryList
     */
    private void showCategoryList(List<Category> categoryList) {
        // A new grid adapter replaces the old one on each response, and convert() is called for
        // each visible category.
        classificationList.setAdapter(new CommonAdapter<Category>(getContext(),categoryList,R.layout.view_text_below_image) {
            @Override
            public void convert(ViewHolder holder, Category category, int position) {
                bindItemView(holder, category);
            }
        });
    }

    /**
     * handle the item view click event
     * @param holder
     * @param topCategory
     */
    private void bindItemView(ViewHolder holder, Category topCategory) {
        //show image.
        ImageView imageView = holder.getView(R.id.icon_top);
        // The icon is loaded at the size given by the category icon dimension resource.
        ImageUtil.loadImage(topCategory.getIconUrl(), imageView,R.dimen.page_home_category_icon_width);
        //handle the item view click event
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Jump to the comommodity list by category.Pass the topCategory parameter.
                new ActivityJumper(getActivity())
                        .add("key_top_category", topCategory)
                        .to(CommodityListOfCategoryActivity.class).jump();
            }
        });
        //show text.
        TextView category = holder.getView(R.id.text_below);
        category.setText(topCategory.getName());
        // getDimensionPixelSize already returns pixels, so the size is applied in PX units. Using
        // the default SP unit would scale it a second time.
        category.setTextSize(COMPLEX_UNIT_PX , getResources().getDimensionPixelSize(R.dimen.text_home_category_size));
    }

    /**
     * click search key
     */
    @OnClick(R.id.search)
    public void setSearchView() {
        //Jump to SearchCommodityActivity.
        new ActivityJumper(getActivity())
                .to(SearchCommodityActivity.class)
                .jump();
    }

    /**
     * handle event of message button
     */
    @OnClick(R.id.message)
    public void message() {
        // Navigation does not start here. It sits inside the LoggedIn callback, which is handed to
        // SessionUtils.visitorCheck together with the activity.
        SessionUtils.LoggedIn jumpMethod = new SessionUtils.LoggedIn() {
            @Override
            public void loggedInEvent() {
                new ActivityJumper(getActivity()).to(MessageCenterActivity.class).jump();
            }
        };
        //judge whether the user is visitor
        SessionUtils.visitorCheck(getActivity(), jumpMethod);
    }

    /**
     * when user click the qr scanner.
     */
    @OnClick(R.id.qr_scanner)
    public void qrCode() {
        // Same pattern as message(): the scanner screen is opened only from the LoggedIn callback
        // passed to visitorCheck.
        SessionUtils.LoggedIn jumpMethod = new SessionUtils.LoggedIn() {
            @Override
            public void loggedInEvent() {
                new ActivityJumper(getActivity()).to(ScanQrcodeActivity.class).jump();
            }
        };
        //judge whether the user is visitor
        SessionUtils.visitorCheck(getActivity(), jumpMethod);
    }

    /**
     * when the fragment is on pause , stop the banner.
     */
    @Override
    public void onPause() {
        super.onPause();
        // The banner reference exists only after binding in onCreateView, so the null check guards
        // lifecycle calls that come without a bound view.
        if (banner != null) {
            banner.stop();
        }
    }

    /**
     * when the fragment is on resume , start the banner
     */
    @Override
    public void onResume() {
        super.onResume();
        if (banner != null) {
            // Restarts the auto-loop that onPause stopped.
            banner.start();
        }
    }

}
