/*
 * Reads an image URL list, a parallel list of spec names and a start index from the intent, then
 * shows the URLs in a ViewPager whose pages are ImageViews created and removed on demand. The page
 * listener and the initial setup both go through showCaption, which formats the spec name with a
 * one-based position and the total. Both lists must be present, and the name list must be at least
 * as long as the image list.
 */
package com.daltanix.club.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.daltanix.club.R;
import com.daltanix.club.util.ImageUtil;

import java.util.List;

/**
 * Pages through "image_list" from "current_position"; each page is captioned with the name at the
 * same index of "spec_name_list". A tap on an image closes the viewer.
 */
public class ImageActivity extends AppCompatActivity {
    private List<String> imageList;
    private List<String> specNameList;
    private TextView specName;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image);
        imageList = getIntent().getStringArrayListExtra("image_list");
        specNameList = getIntent().getStringArrayListExtra("spec_name_list");
        specName = findViewById(R.id.spec_name);
        ViewPager viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imageList.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // Pages are the ImageViews themselves, so an identity comparison matches a view to
                // its key.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView imageView = new ImageView(ImageActivity.this);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setOnClickListener(view -> finish());
                ImageUtil.loadImage(imageList.get(position), imageView);
                // Added here and removed in destroyItem, so the container holds only the pages the
                // pager keeps alive.
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showCaption(position);
            }
        });
        int currentPosition = getIntent().getIntExtra("current_position", 0);
        // Opening at position 0 changes nothing, so no onPageSelected arrives; the caption is
        // therefore set directly below.
        viewPager.setCurrentItem(currentPosition, false);
        showCaption(currentPosition);
    }

    private void showCaption(int position) {
        // Example: at index 1 of three images the caption gets the second spec name, 2 and 3.
        specName.setText(getString(R.string.image_caption_x_y_z, specNameList.get(position), position + 1, imageList.size()));
    }
}
