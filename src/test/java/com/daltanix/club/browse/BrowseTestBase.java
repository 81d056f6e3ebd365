/*
 * Helpers for Robolectric browse tests that set up a guest session, start activities through a
 * full lifecycle, and read back what commodity grids and dialogs show. They also fetch the
 * server's cart through the app's own controller. Each waiting helper polls with await until
 * asynchronously loaded data is on screen or answered, so callers can assert as soon as it
 * returns.
 */
package com.daltanix.club.browse;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daltanix.club.AppTestBase;
import com.daltanix.club.R;
import com.daltanix.club.dto.MemberProfileDTO;
import com.daltanix.club.model.AccountPrivilege;
import com.daltanix.club.model.Cart;
import com.daltanix.club.model.ListData;
import com.daltanix.club.model.ShoppingcartCommodity;
import com.daltanix.club.net.controller.ShoppingCartController;
import com.daltanix.club.util.SessionUtils;
import com.daltanix.club.view.CommodityListView;
import com.donkingliang.labels.LabelsView;


import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * Helpers shared by the browse tests.
 */
abstract class BrowseTestBase extends AppTestBase {

    /** A guest as SplashActivity leaves one: a normal-card profile and no token. */
    static void guest() {
        SessionUtils.removeToken();
        MemberProfileDTO profile = new MemberProfileDTO();
        AccountPrivilege privilege = new AccountPrivilege();
        // The profile carries only a privilege with the relationship degree NORMAL_CARD; every
        // other profile field keeps its default.
        privilege.setRelationshipDegree("NORMAL_CARD");
        profile.setAccountPrivilege(privilege);
        SessionUtils.saveMembershipProfile(profile);
    }

    static <T extends Activity> T start(Class<T> activityClass, Intent intent) {
        // setup() runs create, start, postCreate, resume and visible, so the returned activity has
        // laid out its views and sent its first requests.
        return Robolectric.buildActivity(activityClass, intent).setup().get();
    }

    static Intent detailIntent(String commodityUid) {
        return new Intent().putExtra("key_commodity_id", commodityUid);
    }

    /** Opens a detail and waits until the commodity is shown. */
    static <T extends Activity> T openDetail(Class<T> activityClass, String commodityUid) {
        T activity = start(activityClass, detailIntent(commodityUid));
        TextView title = activity.findViewById(R.id.commodity_title);
        // The title stays empty until the commodity arrives, so waiting for any text means later
        // assertions see the loaded detail.
        await(() -> title.getText().length() > 0);
        return activity;
    }

    /** The commodities a commodity grid under root shows, in order. */
    static List<String> shownUids(View root) {
        CommodityListView listView = root.findViewById(R.id.commodity_list_view);
        List<String> uids = new ArrayList<>();
        // Reads the adapter's data rather than drawn cells, so items outside the visible part of
        // the grid are included.
        for (int i = 0; i < listView.getAdapter().getCount(); i++) {
            uids.add(listView.getAdapter().getItem(i).getUid());
        }
        return uids;
    }

    /** The cell the grid under root draws for position. */
    static View cell(View root, int position) {
        CommodityListView listView = root.findViewById(R.id.commodity_list_view);
        // A null convertView makes the adapter inflate and bind a fresh cell on each call, so two
        // calls give two distinct views; the grid view is passed as parent as the real grid would.
        return listView.getAdapter().getView(position, null, listView.getGridView());
    }

    static void clickLabel(Dialog dialog, int labelsId, String text) {
        LabelsView labelsView = dialog.findViewById(labelsId);
        for (int i = 0; i < labelsView.getChildCount(); i++) {
            TextView label = (TextView) labelsView.getChildAt(i);
            // Only the first label whose text matches is clicked; contentEquals compares the
            // String against the label's CharSequence by content.
            if (text.contentEquals(label.getText())) {
                label.performClick();
                return;
            }
        }
        // Reaching this point means no label matched, which fails the test instead of silently
        // doing nothing.
        throw new AssertionError("no label " + text);
    }

    static Dialog latestDialog() {
        // ShadowDialog returns the dialog shown most recently in this test, or null when none has
        // been shown.
        return ShadowDialog.getLatestDialog();
    }

    /** All texts shown in the latest dialog, joined. */
    static String latestDialogText() {
        StringBuilder text = new StringBuilder();
        collectText(latestDialog().getWindow().getDecorView(), text);
        return text.toString();
    }

    private static void collectText(View view, StringBuilder text) {
        // Only a TextView's own visibility is checked, while groups are descended whatever theirs,
        // so a visible TextView inside a hidden parent is still collected.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectText(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    static Intent nextStarted(Activity activity) {
        // Robolectric removes the intent it returns, so each call yields the next started
        // activity, or null once none is left.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The logged-in member's cart lines as the server keeps them. */
    static List<ShoppingcartCommodity> serverCart() {
        AtomicReference<ListData<Cart>> carts = new AtomicReference<>();
        // The controller answers through its callback; the AtomicReference carries that answer to
        // the polling await, and lines of every returned cart are then flattened in server order.
        ShoppingCartController.requestShoppingCartList(carts::set);
        await(() -> carts.get() != null);
        List<ShoppingcartCommodity> lines = new ArrayList<>();
        for (Cart cart : carts.get().getItems()) {
            lines.addAll(cart.getShoppingcartCommodityList());
        }
        return lines;
    }
}
