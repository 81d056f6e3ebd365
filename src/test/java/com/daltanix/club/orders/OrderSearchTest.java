/*
 * Searches orders by a word from the search screen, then follows the word into the results screen
 * and back into the search history. Two orders are placed so that the result proves filtering:
 * only the one for commodity 20005, whose line matches the word, may appear.
 */
package com.daltanix.club.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ListView;

import com.daltanix.club.R;
import com.daltanix.club.activity.OrderListActivity;
import com.daltanix.club.activity.SearchOrderActivity;
import com.daltanix.club.util.SharePreferencesUtil;

import java.util.Set;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

public class OrderSearchTest extends OrderTestSupport {

    @Test
    public void searchingAWordListsOnlyTheOrdersWithAMatchingLineAndKeepsTheWord() {
        newMemberWithAddress();
        String orange = placeOrder("20005");
        placeOrder("20006");
        SearchOrderActivity search = Robolectric.buildActivity(SearchOrderActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.search_view)).setText("脐橙");
        search.findViewById(R.id.search).performClick();

        ShadowActivity.IntentForResult started = shadowOf(search).getNextStartedActivityForResult();
        assertEquals(OrderListActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals("脐橙", started.intent.getStringExtra("key_word"));
        // The results screen is started for result with code 7 and the word as key_word, and the
        // word is also saved as a set under history_order.
        assertEquals(7, started.requestCode);
        assertEquals(Set.of("脐橙"), SharePreferencesUtil.getInstance().getObject("history_order"));

        // The shadow only records the launch, so the results screen is built here from the
        // captured intent.
        OrderListActivity result = Robolectric.buildActivity(OrderListActivity.class, started.intent).setup().get();
        ListView orders = result.findViewById(R.id.order_list);
        await(() -> !shown(orders).isEmpty());
        assertEquals(list(orange), shown(orders));
        assertEquals("脐橙", ((android.widget.TextView) result.findViewById(R.id.title_text)).getText().toString());

        // The word comes back as a history label that searches again.
        SearchOrderActivity again = Robolectric.buildActivity(SearchOrderActivity.class).setup().get();
        // The saved word is expected as a label in the first label view of a new search screen.
        assertNotNull(findText(again.findViewById(R.id.first_label_view), "脐橙"));
        findText(again.findViewById(R.id.first_label_view), "脐橙").performClick();
        assertEquals("脐橙", shadowOf(again).getNextStartedActivity().getStringExtra("key_word"));
    }
}
