// Stand-in for Google Play Billing's client: no store here, so a purchase ends as cancelled unless a test called payNext.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillingClient {
    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ITEM_UNAVAILABLE = 4;
    }

    public static final class ProductType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";
    }

    private static String nextToken;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Purchase> owned = new ArrayList<>();
    private PurchasesUpdatedListener listener;
    private boolean ready;

    /** A test's own call: the next purchase screen completes, with this purchase token. */
    public static void payNext(String purchaseToken) {
        nextToken = purchaseToken;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static class Builder {
        private final BillingClient client = new BillingClient();

        public Builder setListener(PurchasesUpdatedListener listener) {
            client.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return client;
        }
    }

    private static BillingResult ok() {
        return new BillingResult(BillingResponseCode.OK, "");
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Always connects with OK on the main looper; unlike Play Billing,
     * onBillingServiceDisconnected is never called.
     */
    public void startConnection(BillingClientStateListener stateListener) {
        handler.post(() -> {
            ready = true;
            stateListener.onBillingSetupFinished(ok());
        });
    }

    /**
     * Details come back for every requested id, while Play returns only products set up for the
     * app.
     */
    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener detailsListener) {
        List<ProductDetails> list = new ArrayList<>();
        for (QueryProductDetailsParams.Product p : params.productList) {
            list.add(new ProductDetails(p.productId, p.productType));
        }
        handler.post(() -> detailsListener.onProductDetailsResponse(ok(), list));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        ProductDetails details = params.productDetailsParamsList.get(0).productDetails;
        String token = nextToken;
        nextToken = null;
        handler.post(() -> {
            if (token == null) {
                listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED, "User canceled"), null);
                return;
            }
            Purchase purchase = new Purchase(details.productId, details.productType, token, params.obfuscatedAccountId);
            owned.add(purchase);
            listener.onPurchasesUpdated(ok(), Collections.singletonList(purchase));
        });
        return ok();
    }

    /**
     * Lists only purchases made through this client object since it was built, kept in memory.
     */
    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener purchasesListener) {
        List<Purchase> list = new ArrayList<>();
        for (Purchase p : owned) {
            if (p.productType.equals(params.productType)) list.add(p);
        }
        handler.post(() -> purchasesListener.onQueryPurchasesResponse(ok(), list));
    }

    /**
     * Reports OK even for a token this client does not own, where Play returns an error.
     */
    public void consumeAsync(ConsumeParams params, ConsumeResponseListener consumeListener) {
        owned.removeIf(p -> p.purchaseToken.equals(params.purchaseToken));
        handler.post(() -> consumeListener.onConsumeResponse(ok(), params.purchaseToken));
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener ackListener) {
        for (Purchase p : owned) {
            if (p.purchaseToken.equals(params.purchaseToken)) p.acknowledged = true;
        }
        handler.post(() -> ackListener.onAcknowledgePurchaseResponse(ok()));
    }

    public BillingResult showInAppMessages(Activity activity, InAppMessageParams params, InAppMessageResponseListener messageListener) {
        handler.post(() -> messageListener.onInAppMessageResponse(new InAppMessageResult(InAppMessageResult.InAppMessageResponseCode.NO_ACTION_NEEDED)));
        return ok();
    }
}
