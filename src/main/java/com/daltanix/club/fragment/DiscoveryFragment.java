/*
 * Discovery tab. It sets up an empty promotion adapter, requests the discovery promotions, and
 * fills the adapter when they arrive. Tapping a row opens the promotion's link in the web page
 * screen, titled with the promotion's title. Each onCreateView builds a new adapter and requests
 * the list again.
 */
package com.daltanix.club.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.daltanix.club.R;
import com.daltanix.club.adapter.CommonAdapter;
import com.daltanix.club.adapter.ViewHolder;
import com.daltanix.club.model.ListData;
import com.daltanix.club.model.Promotion;
import com.daltanix.club.net.controller.PromotionController;
import com.daltanix.club.util.BusinessUtil;
import com.daltanix.club.util.ImageUtil;

import io.reactivex.functions.Consumer;

/**
 * Discovery tab: the DISCOVERY promotions; each opens its link in the web page screen.
 */
public class DiscoveryFragment extends Fragment {
    private CommonAdapter<Promotion> promotionAdapter;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_discovery, container, false);
        ListView promotionList = view.findViewById(R.id.promotion_list);
        // Starts with null data, so the list shows no rows until the answer arrives.
        promotionAdapter = new CommonAdapter<Promotion>(getContext(), null, R.layout.discovery_item) {
            @Override
            public void convert(ViewHolder holder, Promotion promotion, int position) {
                // The promotion image is loaded with small rounded corners.
                ImageUtil.loadImageSmallRoundCorner(promotion.getImageUrl(), (ImageView) holder.getView(R.id.promotion_image));
                ((TextView) holder.getView(R.id.promotion_title)).setText(promotion.getTitle());
                ((TextView) holder.getView(R.id.promotion_intro)).setText(promotion.getIntro());
                // The listener is reset on each bind because a recycled row now shows another
                // promotion.
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The link and title go to BusinessUtil, which opens the web page screen.
                        BusinessUtil.jumpToWebView(getContext(), promotion.getLinkUrl(), promotion.getTitle());
                    }
                });
            }
        };
        promotionList.setAdapter(promotionAdapter);

        // One request per view creation; there is no refresh or paging here.
        PromotionController.requestDiscoveryPromotionList(new Consumer<ListData<Promotion>>() {
            @Override
            public void accept(ListData<Promotion> promotionListData) throws Exception {
                // Replaces the whole list with the items received.
                promotionAdapter.setDataList(promotionListData.getItems());
            }
        });
        return view;
    }
}
