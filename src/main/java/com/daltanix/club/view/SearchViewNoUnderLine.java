/*
 * A platform SearchView that sets its search plate background to transparent right after
 * construction, by reading the private mSearchPlate field through reflection.
 */
package com.daltanix.club.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SearchView;

import java.lang.reflect.Field;

public class SearchViewNoUnderLine extends SearchView {

    private static final String SEARCH_PLATE_FIELD_NAME = "mSearchPlate";

    public SearchViewNoUnderLine(Context context) {
        this(context, null);
    }

    public SearchViewNoUnderLine(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchViewNoUnderLine(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Runs after super so the field already holds the inflated plate.
        setUnderLineTransparent();
    }

    private void setUnderLineTransparent() {
        try {
            // The field is declared in SearchView, not in this subclass
            Field searchPlateField = SearchView.class.getDeclaredField(SEARCH_PLATE_FIELD_NAME);
            // Needed because the field is private; without this, get throws
            // IllegalAccessException.
            searchPlateField.setAccessible(true);
            View searchPlate = (View) searchPlateField.get(this);
            searchPlate.setBackgroundColor(Color.TRANSPARENT);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

    }
}
