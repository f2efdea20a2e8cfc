/*
 * Drives Google Play Billing for one-time products and subscriptions through one shared
 * BillingClient. Every public entry goes through connect, which queues work until the service is
 * ready and starts at most one connection at a time. A launched purchase comes back through
 * purchasesUpdatedListener, and owned purchases come from queryOwned; both feed handlePurchase,
 * which posts the token to the server for checking and then consumes or acknowledges it.
 * googlePayInit must run first, since connect does nothing while the client is null.
 */
package com.android.splus.sdk._linksdk;

import android.app.Activity;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.InAppMessageParams;
import com.android.billingclient.api.InAppMessageResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.android.splus.sdk.apiinterface.APIConstants;
import com.android.splus.sdk.apiinterface.CommonCallBack;
import com.android.splus.sdk.apiinterface.CommonModel;
import com.android.splus.sdk.apiinterface.PayManager;
import com.android.splus.sdk.apiinterface.RechargeCallBack;
import com.android.splus.sdk.apiinterface.SDKLog;
import com.android.splus.sdk.apiinterface.UserDataModel;
import com.android.splus.sdk.apiinterface.http.OkCallback;
import com.android.splus.sdk.apiinterface.http.OkHttp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

/**
 * Google Play 支付model: product details, purchase, server check, then consume (in-app) or
 * acknowledge (subscription). Only a purchase the player just made reports to the RechargeCallBack;
 * unfinished ones found by the queries are only checked and finished.
 */
public class PaymentModel {
    private static final String TAG = "PaymentModel";
    private static PaymentModel mPaymentModel;
    /**
     * Kept from googlePayInit; launchBillingFlow and the pay log use this activity, not the
     * activity of any later call.
     */
    private Activity mActivity;
    private BillingClient billingClient;
    private RechargeCallBack mRechargeCallBack;
    /**
     * Type of the purchase launched last; purchasesUpdatedListener passes it to handlePurchase
     * because the update itself carries no type.
     */
    private String mProductType = BillingClient.ProductType.INAPP;
    /**
     * True from launch until the purchase flow ends or fails; onResume skips its query while it is
     * set.
     */
    private boolean paying = false;
    /**
     * Tokens being checked or finished; a token already here is skipped, so an update and a query
     * that arrive together for one purchase do not post it twice.
     */
    private final Set<String> handling = new HashSet<>();
    /**
     * Work queued by connect while a connection is being set up; it runs in order once the
     * connection succeeds.
     */
    private final List<Runnable> waiting = new ArrayList<>();
    /**
     * Set when any queued work belongs to a player's purchase, so that a failed connection is
     * reported to that player.
     */
    private boolean payWaiting = false;
    /**
     * True while startConnection has not called back, so later calls only add to the queue.
     */
    private boolean connecting = false;

    public static PaymentModel getInstance() {
        if (mPaymentModel == null) {
            synchronized (PaymentModel.class) {
                if (mPaymentModel == null) {
                    mPaymentModel = new PaymentModel();
                }
            }
        }
        return mPaymentModel;
    }

    public void googlePayInit(Activity activity) {
        mActivity = activity;
        // With pending purchases enabled, a pending purchase arrives in a state other than
        // PURCHASED, and handlePurchase skips it until it completes.
        billingClient = BillingClient.newBuilder(activity).setListener(purchasesUpdatedListener).enablePendingPurchases().build();
        // Connects early with nothing to run, so the first real call is more likely to find the
        // client ready.
        connect(null, false);
    }

    /**
     * Runs next once the billing service is connected. A failed connection fails the player's
     * purchase (forPay) waiting on it.
     */
    private void connect(Runnable next, boolean forPay) {
        if (billingClient == null) {
            return;
        }
        // When the client is ready, the work runs at once on the caller's thread.
        if (billingClient.isReady()) {
            if (next != null) next.run();
            return;
        }
        if (next != null) waiting.add(next);
        // The flag is OR-ed in, so a single pay request among several queued ones is enough to
        // report a failed connection.
        payWaiting |= forPay;
        if (connecting) {
            return;
        }
        connecting = true;
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                SDKLog.d(TAG, "onBillingSetupFinished:" + billingResult.getResponseCode());
                // The queue and flag are copied and cleared before anything runs, so work that
                // calls connect again, such as querySub, queues afresh instead of adding to the
                // list being walked.
                List<Runnable> list = new ArrayList<>(waiting);
                boolean pay = payWaiting;
                connecting = false;
                waiting.clear();
                payWaiting = false;
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    for (Runnable r : list) r.run();
                } else if (pay) {
                    paying = false;
                    payEnd(billingResult.getResponseCode(), billingResult.getDebugMessage());
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                SDKLog.d(TAG, "onBillingServiceDisconnected");
                // Only the flag is cleared; the next connect call finds isReady false and connects
                // again.
                connecting = false;
            }
        });
    }

    /**
     * Fills the payment currency and price from the first of the (comma-separated) product ids.
     */
    public void query_product_information(String productIds) {
        // Null or empty input queries nothing.
        if (productIds == null || productIds.length() < 1) {
            return;
        }
        // queryDetails splits the ids on commas and trims them, so "coin_1, coin_2" becomes two
        // products. The first product of the reply sets the currency; a product with no one-time
        // offer leaves it unchanged.
        connect(() -> queryDetails(productIds.split(","), BillingClient.ProductType.INAPP, (billingResult, list) -> {
            if (list == null || list.isEmpty() || list.get(0).getOneTimePurchaseOfferDetails() == null) {
                SDKLog.d(TAG, "query_product_information none:" + billingResult.getDebugMessage());
                return;
            }
            ProductDetails.OneTimePurchaseOfferDetails offer = list.get(0).getOneTimePurchaseOfferDetails();
            UserDataModel.getInstance().ayment_currency = offer.getPriceCurrencyCode();
            UserDataModel.getInstance().ayment_currency_price = offer.getFormattedPrice();
            CommonModel.getInstance().upDate_Currency(offer.getPriceCurrencyCode(), PayManager.getInstance().getPayment_currency_price());
        }), false);
    }

    private void queryDetails(String[] productIds, String type, ProductDetailsResponseListener listener) {
        List<QueryProductDetailsParams.Product> products = new ArrayList<>();
        for (String id : productIds) {
            products.add(QueryProductDetailsParams.Product.newBuilder().setProductId(id.trim()).setProductType(type).build());
        }
        billingClient.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(products).build(), listener);
    }

    /**
     * Before a new order: unfinished in-app purchases are finished first, then next goes on.
     */
    public void order_query(RechargeCallBack rechargeCallBack, CommonCallBack next) {
        // forPay is true, so a failed connection is reported through the callback just set and
        // next is never called. On success, queryOwned only starts its async work, so next runs
        // without waiting for old purchases to finish.
        mRechargeCallBack = rechargeCallBack;
        connect(() -> {
            queryOwned(BillingClient.ProductType.INAPP);
            next.callback("1", "");
        }, true);
    }

    public void queryPurchases() {
        connect(() -> queryOwned(BillingClient.ProductType.INAPP), false);
    }

    public void querySub() {
        connect(() -> queryOwned(BillingClient.ProductType.SUBS), false);
    }

    private void queryOwned(String type) {
        // Each purchase found goes to handlePurchase with report false, so an old purchase is
        // checked and finished but never reported as a new payment.
        billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(type).build(), (billingResult, purchases) -> {
            SDKLog.d(TAG, "queryPurchasesAsync " + type + ":" + billingResult.getResponseCode() + " " + purchases);
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
                for (Purchase purchase : purchases) {
                    handlePurchase(purchase, type, false);
                }
            }
        });
    }

    /**
     * Uses the RechargeCallBack that order_query set earlier; this method takes none of its own.
     */
    public void purchaseGoogle(String productId) {
        launch(productId, BillingClient.ProductType.INAPP);
    }

    public void subGoogle(RechargeCallBack rechargeCallBack, String productId) {
        mRechargeCallBack = rechargeCallBack;
        launch(productId, BillingClient.ProductType.SUBS);
    }

    private void launch(String productId, String type) {
        // Set before connecting, so the listener knows the type even when the flow ends quickly.
        mProductType = type;
        // paying is set before connect, so an onResume during connection setup also skips its
        // query.
        paying = true;
        connect(() -> queryDetails(new String[]{productId}, type, (billingResult, list) -> {
            // An unknown id ends as ITEM_UNAVAILABLE, which payEnd reports as a failure, not a
            // cancel.
            if (list == null || list.isEmpty()) {
                paying = false;
                payEnd(BillingClient.BillingResponseCode.ITEM_UNAVAILABLE, "product not found: " + productId);
                return;
            }
            ProductDetails details = list.get(0);
            BillingFlowParams.ProductDetailsParams.Builder product = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details);
            if (BillingClient.ProductType.SUBS.equals(type)) {
                // A subscription needs an offer token; the product's first offer is used.
                product.setOfferToken(details.getSubscriptionOfferDetails().get(0).getOfferToken());
            }
            // The SDK order id rides along with the purchase, so an unfinished purchase found
            // later is still checked against its own order.
            BillingFlowParams params = BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(Collections.singletonList(product.build()))
                    .setObfuscatedAccountId(UserDataModel.getInstance().order_id)
                    .build();
            // A launch that is not OK never reaches the listener, so its failure is reported here;
            // on OK the result arrives later through purchasesUpdatedListener.
            BillingResult result = billingClient.launchBillingFlow(mActivity, params);
            if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                paying = false;
                payEnd(result.getResponseCode(), result.getDebugMessage());
            }
        }), true);
    }

    private final PurchasesUpdatedListener purchasesUpdatedListener = (billingResult, purchases) -> {
        SDKLog.d(TAG, "onPurchasesUpdated:" + billingResult.getResponseCode() + " " + purchases);
        // Cleared on every update, success or not, because the flow has ended.
        paying = false;
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                handlePurchase(purchase, mProductType, true);
            }
        } else {
            // This branch covers cancel and errors, and also an OK result that comes with a null
            // list.
            payEnd(billingResult.getResponseCode(), billingResult.getDebugMessage());
        }
    };

    /**
     * A bought purchase is checked by the server; on its "1" the purchase is consumed or
     * acknowledged, and only then is the player's payment reported. A purchase the server
     * refuses stays unfinished, so the next query sends it again.
     */
    private void handlePurchase(Purchase purchase, String type, boolean report) {
        final String token = purchase.getPurchaseToken();
        final boolean isSub = BillingClient.ProductType.SUBS.equals(type);
        // Skips pending or other non-bought states, subscriptions already acknowledged, and tokens
        // already in handling. add returns false for a duplicate, so the same check also claims
        // the token.
        if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED || (isSub && purchase.isAcknowledged()) || !handling.add(token)) {
            return;
        }
        // The SDK order id stored with the purchase at launch is preferred; when it is null or
        // empty, the current order id is used instead.
        String order_id = purchase.getAccountIdentifiers() != null ? purchase.getAccountIdentifiers().getObfuscatedAccountId() : null;
        HashMap<String, Object> map = new HashMap<>();
        map.put("oauth_code", UserDataModel.getInstance().oauth_code);
        // For example, a purchase from an earlier session found by queryOwned keeps its own order
        // id, not the id of the order open now.
        map.put("order_id", order_id != null && order_id.length() > 0 ? order_id : UserDataModel.getInstance().order_id);
        map.put("product_id", purchase.getProducts().get(0));
        map.put("purchase_token", token);
        // sign is computed over the four fields above, so it has to be added last.
        map.put("sign", UserDataModel.getMD5Sing1(map));
        OkHttp.post(isSub ? APIConstants.CHECK_SUB_URL : APIConstants.CHECK_PAY_URL, map, new OkCallback() {
            @Override
            public void onResponse(String result) {
                SDKLog.d(TAG, "谷歌支付服务端验证：" + result);
                JSONObject obj;
                try {
                    obj = new JSONObject(result);
                } catch (Exception e) {
                    // An unreadable reply fails with code 0 and leaves the purchase unfinished.
                    checked(token, report, 0, "" + e);
                    return;
                }
                // Any code but 1 leaves the purchase neither consumed nor acknowledged, so a later
                // query finds it and posts it again.
                if (obj.optInt("code") != 1) {
                    checked(token, report, obj.optInt("code"), obj.optString("msg"));
                } else if (isSub) {
                    billingClient.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder().setPurchaseToken(token).build(),
                            r -> finished(token, report, r));
                } else {
                    billingClient.consumeAsync(ConsumeParams.newBuilder().setPurchaseToken(token).build(),
                            (r, t) -> finished(token, report, r));
                }
            }

            @Override
            public void onFailure(String error) {
                checked(token, report, 0, error);
            }
        });
    }

    /**
     * Frees the token. For a purchase the player just made, it reports success with the current
     * account and logs the payment.
     */
    private void finished(String token, boolean report, BillingResult billingResult) {
        SDKLog.d(TAG, "consume/acknowledge:" + billingResult.getResponseCode());
        handling.remove(token);
        if (report && mRechargeCallBack != null) {
            mRechargeCallBack.rechargeSuccess(UserDataModel.getInstance().userAccount);
            CommonModel.getInstance().getfirebase_log_onpay(mActivity);
        }
    }

    /**
     * Frees the token so that a later query can retry it; only a purchase just made hears of the
     * failure.
     */
    private void checked(String token, boolean report, int code, String msg) {
        handling.remove(token);
        if (report && mRechargeCallBack != null) {
            mRechargeCallBack.rechargeFaile(code, msg);
        }
    }

    /**
     * A purchase that did not go through: reported to the server, then as cancel or failure.
     */
    private void payEnd(int code, String msg) {
        // The failure goes to the server under the current order id even when no callback is set.
        CommonModel.getInstance().orderFailed_upload(UserDataModel.getInstance().order_id, String.valueOf(code), "", msg);
        if (mRechargeCallBack == null) {
            return;
        }
        // USER_CANCELED is told apart so the game hears a cancel, not an error.
        if (code == BillingClient.BillingResponseCode.USER_CANCELED) {
            mRechargeCallBack.rechargeCancel();
        } else {
            mRechargeCallBack.rechargeFaile(code, msg);
        }
    }

    /**
     * Google Play's messages for subscriptions with a payment problem; a fixed one is queried
     * again.
     */
    public void sub_inapp_mess(Activity activity) {
        // Only the transactional category is requested.
        InAppMessageParams params = InAppMessageParams.newBuilder()
                .addInAppMessageCategoryToShow(InAppMessageParams.InAppMessageCategoryId.TRANSACTIONAL).build();
        connect(() -> billingClient.showInAppMessages(activity, params, result -> {
            // Other results change nothing; after a status update the subscriptions are queried
            // again, so an unacknowledged one gets checked.
            if (result.getResponseCode() == InAppMessageResult.InAppMessageResponseCode.SUBSCRIPTION_STATUS_UPDATED) {
                querySub();
            }
        }), false);
    }

    /**
     * Purchases made or finished outside the game (pending ones, or bought in the store) are
     * picked up on return; not while the purchase screen is open.
     */
    public void onResume(Activity activity) {
        // Skipped during a purchase, so that the update listener, with reporting on, handles the
        // new purchase instead of the query.
        if (!paying) {
            queryPurchases();
        }
    }
}
