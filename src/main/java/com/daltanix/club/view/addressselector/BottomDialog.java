/*
 * Runs a three-step region picker. Each level's list is fetched from the address provider with the
 * uid chosen one level up, then shown in one shared list. That list's click handler moves on to
 * the next level. The chosen province and city live in fields, which are cleared whenever an upper
 * level is reopened. The tabs are redrawn from those fields each time a list is shown.
 */
package com.daltanix.club.view.addressselector;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.daltanix.club.R;
import com.daltanix.club.interfacepkg.AddressProvider;
import com.daltanix.club.interfacepkg.OnAddressSelectedListener;
import com.daltanix.club.model.City;
import com.daltanix.club.model.County;
import com.daltanix.club.model.Province;
import com.daltanix.club.model.base.BaseRegionModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Region picker at the bottom of the screen: a province, then one of its cities, then one of that
 * city's counties. The three are reported together once the county is tapped. A tab of a chosen
 * level opens that level again.
 */
public class BottomDialog extends Dialog {
    private final AddressProvider addressProvider = new DefaultAddressProvider();
    private OnAddressSelectedListener onAddressSelectedListener;
    private final TextView provinceTab, cityTab, countyTab;
    private final ListView regionList;
    /**
     * A null choice means that level is not picked yet; it also hides the tabs of the levels below
     * it.
     */
    private Province province;
    private City city;

    public BottomDialog(Context context) {
        super(context, R.style.bottom_dialog);
        setContentView(R.layout.dialog_address_selector);
        // Makes the window full width and as tall as its content, pinned to the bottom edge.
        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wl);
        window.setGravity(Gravity.BOTTOM);
        provinceTab = findViewById(R.id.region_province);
        cityTab = findViewById(R.id.region_city);
        countyTab = findViewById(R.id.region_county);
        regionList = findViewById(R.id.region_list);
        // Only the province and city tabs reopen a level; the county tab has no click handler,
        // since county is the last level.
        provinceTab.setOnClickListener(v -> showProvinces());
        cityTab.setOnClickListener(v -> showCities());
        // Starting at provinces clears both choices, so a new dialog opens with nothing chosen.
        showProvinces();
    }

    public void setOnAddressSelectedListener(OnAddressSelectedListener listener) {
        this.onAddressSelectedListener = listener;
    }

    private void showProvinces() {
        // Both choices are cleared before the list loads, so the tabs show the hint and the city
        // and county tabs hide.
        province = null;
        city = null;
        addressProvider.provideProvinces(provinces -> showLevel(provinces, chosen -> {
            province = chosen;
            showCities();
        }));
    }

    private void showCities() {
        city = null;
        // Needs province to be set. The city tab, the other caller, stays hidden until a province
        // is chosen, so this holds.
        addressProvider.provideCitiesWith(province.getUid(), cities -> showLevel(cities, chosen -> {
            city = chosen;
            showCounties();
        }));
    }

    private void showCounties() {
        // Tapping a county neither stores it nor dismisses the dialog. If no listener is set, the
        // tap does nothing.
        addressProvider.provideCountiesWith(city.getUid(), counties -> showLevel(counties, county -> {
            if (onAddressSelectedListener != null) {
                onAddressSelectedListener.onAddressSelected(province, city, county);
            }
        }));
    }

    /**
     * Lists one level (a null list shows empty) and marks the levels chosen so far on the tabs.
     */
    private <T extends BaseRegionModel> void showLevel(List<T> regions, final Picker<T> picker) {
        // Tabs follow the fields. For example, with a province chosen and no city: the province
        // tab shows its name, the city tab shows the hint, and the county tab stays hidden.
        String hint = getContext().getString(R.string.please_choose);
        provinceTab.setText(province == null ? hint : province.getName());
        cityTab.setText(city == null ? hint : city.getName());
        cityTab.setVisibility(province == null ? View.GONE : View.VISIBLE);
        countyTab.setVisibility(city == null ? View.GONE : View.VISIBLE);

        // The click handler keeps this same list, so a tapped position maps to the region whose
        // name is shown at it.
        final List<T> items = regions == null ? new ArrayList<T>() : regions;
        List<String> names = new ArrayList<>();
        for (T region : items) {
            names.add(region.getName());
        }
        regionList.setAdapter(new ArrayAdapter<>(getContext(), R.layout.item_region, names));
        // The handler is replaced each time a level is shown, so a tap always goes to the current
        // level's picker.
        regionList.setOnItemClickListener((parent, view, position, id) -> picker.pick(items.get(position)));
    }

    /**
     * Receives the tapped region of one level.
     */
    private interface Picker<T> {
        void pick(T region);
    }
}
