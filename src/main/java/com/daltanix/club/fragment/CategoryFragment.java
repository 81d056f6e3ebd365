/*
 * Category tab built from two adapters that start with no data. onCreateView requests the top
 * categories; when they arrive, the list is filled and the first one is chosen. chooseTopCategory
 * marks the choice, redraws the highlights and requests that category's tagged second categories.
 * Each tag row gets its own grid adapter, whose cells open the commodity list screen.
 * chosenTopCategory drives the highlight as soon as a row is tapped, while shownTopCategory
 * changes only when the tagged list for it arrives, so a grid cell always passes the top category
 * its grid was loaded for.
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
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.daltanix.club.Constant;
import com.daltanix.club.R;
import com.daltanix.club.activity.CommodityListOfCategoryActivity;
import com.daltanix.club.adapter.CommonAdapter;
import com.daltanix.club.adapter.ViewHolder;
import com.daltanix.club.model.CategoriesWithTag;
import com.daltanix.club.model.Category;
import com.daltanix.club.model.ListData;
import com.daltanix.club.net.controller.CategoryController;
import com.daltanix.club.util.ActivityJumper;
import com.daltanix.club.util.ImageUtil;
import com.daltanix.club.view.GridViewInList;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * Category tab: the top categories on the left; for the chosen one, its second categories under
 * their tag headings. A second category opens the category's commodity list on its tab.
 */
public class CategoryFragment extends Fragment {
    private CommonAdapter<Category> topCategoryAdapter;
    private CommonAdapter<CategoriesWithTag> taggedCategoryAdapter;
    /**
     * Set on tap, before that category's second categories have loaded.
     */
    private Category chosenTopCategory;
    // The top category whose tagged second categories are shown.
    private Category shownTopCategory;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_category, container, false);
        topCategoryAdapter = new CommonAdapter<Category>(getContext(), null, R.layout.category_top_item) {
            @Override
            public void convert(ViewHolder holder, Category category, int position) {
                TextView name = holder.getView(R.id.top_category_name);
                // Identity comparison: only the same object that was chosen is highlighted, so
                // objects from a newly loaded list match nothing until one is chosen again.
                boolean chosen = category == chosenTopCategory;
                name.setText(category.getName());
                name.setTextColor(ContextCompat.getColor(mContext, chosen ? R.color.theme_red : R.color.text_dark_gray));
                name.setBackgroundResource(chosen ? R.color.white : R.color.bkg_gray);
                // The listener is set on every bind because recycled rows show a different
                // category each time.
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        chooseTopCategory(category);
                    }
                });
            }
        };
        ((ListView) view.findViewById(R.id.top_category_list)).setAdapter(topCategoryAdapter);

        taggedCategoryAdapter = new CommonAdapter<CategoriesWithTag>(getContext(), null, R.layout.category_tag_item) {
            @Override
            public void convert(ViewHolder holder, CategoriesWithTag categoriesWithTag, int position) {
                ((TextView) holder.getView(R.id.tag_name)).setText(categoriesWithTag.getTagName());
                GridViewInList secondCategoryGrid = holder.getView(R.id.second_category_grid);
                secondCategoryGrid.setAdapter(secondCategoryAdapter(categoriesWithTag.getSecondCategories()));
            }
        };
        ((ListView) view.findViewById(R.id.tagged_category_list)).setAdapter(taggedCategoryAdapter);

        // CATEGORY_TOP_ID asks for every top category (the home grid asks with HOME_PAGE_TOP_ID for its own).
        CategoryController.requestTopCategoryList(Constant.CATEGORY_TOP_ID, new Consumer<ListData<Category>>() {
            @Override
            public void accept(ListData<Category> categoryListData) throws Exception {
                // The new items replace the list, and the first one is chosen, which also loads
                // its tagged second categories.
                topCategoryAdapter.setDataList(categoryListData.getItems());
                // On an empty answer nothing is chosen, and the tag list stays empty.
                if (!categoryListData.getItems().isEmpty()) {
                    chooseTopCategory(categoryListData.getItems().get(0));
                }
            }
        });
        return view;
    }

    private void chooseTopCategory(Category topCategory) {
        chosenTopCategory = topCategory;
        // Redraws the rows so the old highlight is cleared and the new one painted.
        topCategoryAdapter.notifyDataSetChanged();
        // Answers are applied in the order they arrive; each sets shownTopCategory together with
        // its own tagged list, so the two always match.
        CategoryController.requestCategoriesWithTagList(topCategory.getUid(), new Consumer<ListData<CategoriesWithTag>>() {
            @Override
            public void accept(ListData<CategoriesWithTag> categoriesWithTagListData) throws Exception {
                // Set before the list changes, so the grid adapters built in convert read this top
                // category.
                shownTopCategory = topCategory;
                taggedCategoryAdapter.setDataList(categoriesWithTagListData.getItems());
            }
        });
    }

    /**
     * Built anew each time a tag row is bound; each cell shows a second category's icon and name.
     */
    private CommonAdapter<Category> secondCategoryAdapter(List<Category> secondCategories) {
        // Captured when the adapter is built, so a later change to shownTopCategory does not
        // change where this grid's clicks lead.
        final Category topCategory = shownTopCategory;
        return new CommonAdapter<Category>(getContext(), secondCategories, R.layout.view_text_below_image) {
            @Override
            public void convert(ViewHolder holder, Category secondCategory, int position) {
                // The icon is loaded at the page_home_category_icon_width size.
                ImageUtil.loadImage(secondCategory.getIconUrl(), (ImageView) holder.getView(R.id.icon_top), R.dimen.page_home_category_icon_width);
                ((TextView) holder.getView(R.id.text_below)).setText(secondCategory.getName());
                // The list screen shows a tab per second category and selects the one named here.
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the whole top category object and only the name of the clicked
                        // second category.
                        new ActivityJumper(getActivity())
                                .add(Constant.KEY_TOP_CATEGORY, topCategory)
                                .add(Constant.BUNDLE_KEY_SECOND_CATEGORY_NAME, secondCategory.getName())
                                .to(CommodityListOfCategoryActivity.class)
                                .jump();
                    }
                });
            }
        };
    }
}
