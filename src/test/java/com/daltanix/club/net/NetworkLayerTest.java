/*
 * Calls the network controllers directly against the test server and waits on their callbacks,
 * using atomics set by each callback and awaited by the test. The tests cover guest reads, a
 * logged-in account read, the close-app broadcast and error toast for a request with no token, the
 * release base URLs, a captcha round trip, and how an HTTP error turns into an ApiException. Tests
 * that need an account log in with a fresh phone number, so no two of them share server state.
 */
package com.daltanix.club.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.daltanix.club.AppTestBase;
import com.daltanix.club.Constant;
import com.daltanix.club.R;
import com.daltanix.club.RedFishApplication;
import com.daltanix.club.dto.MemberProfileDTO;
import com.daltanix.club.model.Category;
import com.daltanix.club.model.ListData;
import com.daltanix.club.model.Promotion;
import com.daltanix.club.net.controller.AuthController;
import com.daltanix.club.net.controller.CategoryController;
import com.daltanix.club.net.controller.PromotionController;
import com.daltanix.club.net.controller.ShoppingCartController;
import com.daltanix.club.net.exception.ApiException;
import com.daltanix.club.net.exception.CustomException;
import com.daltanix.club.util.SessionUtils;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.ResponseBody;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import retrofit2.HttpException;
import retrofit2.Response;

public class NetworkLayerTest extends AppTestBase {

    @Test
    public void guestReadsHomePromotionsAndTopCategories() {
        AtomicReference<ListData<Promotion>> promotions = new AtomicReference<>();
        AtomicReference<ListData<Category>> categories = new AtomicReference<>();
        // Both requests run at once, and the wait ends only when both callbacks have stored a
        // result.
        PromotionController.requestHomePromotionList(promotions::set);
        CategoryController.requestTopCategoryList(0, categories::set);
        await(() -> promotions.get() != null && categories.get() != null);

        assertFalse(promotions.get().getItems().isEmpty());
        for (Promotion promotion : promotions.get().getItems()) {
            // The home promotion list holds only HOME_PAGE and HOT_COMMODITY promotions.
            assertTrue(promotion.getType().equals("HOME_PAGE") || promotion.getType().equals("HOT_COMMODITY"));
        }
        assertFalse(categories.get().getItems().isEmpty());
    }

    @Test
    public void memberReadsOwnAccount() {
        String phone = newPhoneNumber();
        login(phone);
        AtomicReference<MemberProfileDTO> account = new AtomicReference<>();
        AuthController.requestAccountInfo(account::set);
        await(() -> account.get() != null);

        assertEquals(phone, account.get().getAccountProfile().getPhoneNumber());
        // A newly registered phone starts on NORMAL_CARD.
        assertEquals("NORMAL_CARD", account.get().getAccountPrivilege().getRelationshipDegree());
    }

    @Test
    public void missingTokenBroadcastsCloseAppAndShowsTheCode() {
        // With the token removed, the cart request is answered 401000, which must both broadcast
        // CLOSE_APP and toast the code.
        SessionUtils.removeToken();
        AtomicBoolean closed = new AtomicBoolean();
        // The receiver is registered on the local broadcast manager before the request, so the
        // broadcast cannot be missed.
        LocalBroadcastManager.getInstance(RedFishApplication.getContext()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                closed.set(true);
            }
        }, new IntentFilter("com.daltanix.club.CLOSE_APP"));

        ShoppingCartController.requestShoppingCartList(list -> {
        });
        await(closed::get);

        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("错误码：401000"));
    }

    @Test
    public void releaseServersAreReachedOverHttps() {
        assertTrue(HttpUrl.get(Constant.RELEASE_BASE_URL).isHttps());
        // completeBaseUrl turns the shopping base URL resource into a full HTTPS URL with its
        // trailing slash.
        assertEquals("https://shopping.shop-host.example/", RedFishApplication.completeBaseUrl(R.string.shopping_base_url));
    }

    @Test
    public void anIssuedCaptchaIsVerifiedByTheServer() {
        String phone = newPhoneNumber();
        AuthController.requestKaptchaVerificationCode(phone, o -> {
        });
        // The server records the code it issued per phone; the test waits for it, then verifies
        // that very code.
        await(() -> server.lastKaptchaCode(phone) != null);
        AtomicBoolean verified = new AtomicBoolean();
        AuthController.verifyKaptchaVerificationCode(server.lastKaptchaCode(phone), o -> verified.set(true));
        await(verified::get);
    }

    @Test
    public void anHttpErrorWithAnEmptyOrHtmlBodyBecomesAnApiExceptionOfItsStatus() {
        // The body is read from an empty string and from an HTML error page, and in both cases the
        // status 502 must survive as the exception's code.
        for (String body : new String[]{"", "<html><body>502 Bad Gateway</body></html>"}) {
            ApiException error = CustomException.handleException(new HttpException(
                    Response.error(502, ResponseBody.create(MediaType.get("text/html"), body))));
            assertEquals(502, error.getCode());
        }
    }
}
