/*
 * Robolectric purchase tests built on PartnerJobsTest's start, login and await helpers. Each
 * purchase creates an order at /orders and checks it at /orders/payCheck. When
 * BillingClient.payNext has queued a token, the completed purchase goes on to /orders/paygg, or to
 * /subscribes/payGG for a subscription, and the game hears OnSdkPaySuccess; otherwise it hears
 * OnSdkPayFailed. Backend flags make single requests fail, to reach the failure and resend paths.
 */
package com.android.splus.sdk._linksdk;

import static com.android.splus.sdk._linksdk.PartnerJobsTest.await;
import static com.android.splus.sdk._linksdk.PartnerJobsTest.login;
import static com.android.splus.sdk._linksdk.PartnerJobsTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.android.billingclient.api.BillingClient;

import java.util.Collections;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;
import start.Game;

/** Purchases for partners 248 and 249 from SdkPay, and what the game is told. */
@RunWith(RobolectricTestRunner.class)
public class PaymentJobsTest {
    /**
     * Ten fields with no closing bracket, so a test can append "]" or an eleventh field; PAY +
     * ",\"1\"]" is the form that sends the purchase to /subscribes/payGG below.
     */
    static final String PAY = "[\"o1\",\"gems_60\",\"Gems\",\"60 gems\",\"p\",\"S1\",\"Server 1\",\"r1\",\"Hero\",\"10\"";

    @Test
    public void unpaidPurchaseOrdersButDoesNotPay() {
        Game g = start("248");
        login(g, "1");
        // No payNext token is queued, so the order and check go out but no purchase completes.
        g.call("SdkPay", PAY + "]");
        Map<String, String> order = Backend.last("/orders");
        assertEquals("o1 gems_60 r1 EUR", order.get("game_order_id") + " " + order.get("game_product_id") + " "
                + order.get("role_id") + " " + order.get("currency_type"));
        assertEquals("o1", Backend.last("/orders/payCheck").get("game_order_id"));
        assertNull(g.message("OnSdkPaySuccess"));
        // Without a purchase token, /orders/paygg is never requested.
        assertFalse(Backend.requests.contains("/orders/paygg"));
        assertEquals("OnSdkPayFailed [u1]", await(g, "OnSdkPayFailed"));
    }

    @Test
    public void completedPurchaseIsCheckedAndPaid() {
        Game g = start("248");
        login(g, "1");
        // Queues the token that the next purchase flow completes with; paygg has to carry it as
        // purchase_token.
        BillingClient.payNext("tok1");
        g.call("SdkPay", PAY + "]");
        assertEquals("OnSdkPaySuccess [u1]", await(g, "OnSdkPaySuccess"));
        assertEquals("tok1", Backend.last("/orders/paygg").get("purchase_token"));
    }

    @Test
    public void completedSubscriptionIsCheckedAndPaid() {
        Game g = start("248");
        login(g, "1");
        BillingClient.payNext("tok2");
        // Swaps the product id and adds the eleventh field "1", which routes the payment to
        // /subscribes/payGG with product_id month_card.
        g.call("SdkPay", PAY.replace("gems_60", "month_card") + ",\"1\"]");
        assertEquals("OnSdkPaySuccess [u1]", await(g, "OnSdkPaySuccess"));
        assertEquals("month_card", Backend.last("/subscribes/payGG").get("product_id"));
    }

    @Test
    public void refusedOrderFails() {
        Game g = start("248");
        login(g, "1");
        // Only the next /orders request is refused, and that alone is enough to end in
        // OnSdkPayFailed.
        Backend.refuseNextOrder = true;
        g.call("SdkPay", PAY + "]");
        assertEquals("OnSdkPayFailed [u1]", await(g, "OnSdkPayFailed"));
    }

    @Test
    public void fewerThanTenFieldsOnlyLog() {
        Game g = start("248");
        login(g, "1");
        // A three-field call must neither send a message nor reach /orders/payCheck; counting
        // messages before and after shows nothing was sent.
        int before = g.messages().size();
        g.call("SdkPay", "[\"o1\",\"gems_60\",\"Gems\"]");
        assertEquals(before, g.messages().size());
        assertFalse(Backend.requests.contains("/orders/payCheck"));
    }

    @Test
    public void refusedCheckFailsAndRoleCollectSendsThePurchaseAgain() {
        Game g = start("248");
        login(g, "1");
        BillingClient.payNext("tok3");
        // The first paygg is refused, so the game hears OnSdkPayFailed. The role collect then
        // sends it again, for two paygg requests in total. The retry was accepted, so a later
        // collect at level 11 has nothing left to send and the count stays at 2.
        Backend.refuseNextPurchase = true;
        g.call("SdkPay", PAY + "]");
        assertEquals("OnSdkPayFailed [u1]", await(g, "OnSdkPayFailed"));
        g.call("SdkCallStatic", "[\"SdkRoleCollect\",\"1\",\"S1\",\"Server 1\",\"r1\",\"Hero\",\"10\",\"tag\"]");
        assertEquals(2, Collections.frequency(Backend.requests, "/orders/paygg"));
        g.call("SdkCallStatic", "[\"SdkRoleCollect\",\"1\",\"S1\",\"Server 1\",\"r1\",\"Hero\",\"11\",\"tag\"]");
        assertEquals(2, Collections.frequency(Backend.requests, "/orders/paygg"));
    }

    @Test
    public void partner249PurchaseIsPaid() {
        Game g = start("249");
        // Partner 249 has no direct login type: the empty type opens the login dialog, and its
        // Google entry leads to the same sign-in button.
        g.call("SdkLogin", "[\"\"]");
        g.click("gg_login_click");
        g.click("btn_stub_sign_in");
        await(g, "OnSdkLoginSuccess");
        g.call("SdkLoginAuth", "[\"" + platform.mojing.android.mojingMirrorActivity.g_sAuthCode + "\",\"u1\"]");
        BillingClient.payNext("tok4");
        g.call("SdkPay", PAY + "]");
        assertEquals("OnSdkPaySuccess [u1]", await(g, "OnSdkPaySuccess"));
        assertEquals("tok4", Backend.last("/orders/paygg").get("purchase_token"));
    }

    @Test
    public void currencyAfterLogin() {
        Game g = start("248");
        login(g, "1");
        // After login the currency is EUR with the € sign; CoreJobsTest expects USD and $ when
        // init has failed.
        assertEquals("EUR", g.call("GetPaymentCurrency", "[]"));
        assertEquals("€", g.call("GetPaymentCurrencySymbol", "[]"));
    }
}
