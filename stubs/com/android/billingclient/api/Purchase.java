// Stand-in for Google Play Billing: a bought product, with its token and the account it was bought for.
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

public class Purchase {
    public static final class PurchaseState {
        public static final int PURCHASED = 1;
    }

    final String productId;
    final String productType;
    final String purchaseToken;
    final String accountId;
    boolean acknowledged;

    Purchase(String productId, String productType, String purchaseToken, String accountId) {
        this.productId = productId;
        this.productType = productType;
        this.purchaseToken = purchaseToken;
        this.accountId = accountId;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    /**
     * Always PURCHASED here, while Play also reports pending and unspecified states.
     */
    public int getPurchaseState() {
        return PurchaseState.PURCHASED;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    public List<String> getProducts() {
        return Collections.singletonList(productId);
    }

    public AccountIdentifiers getAccountIdentifiers() {
        return new AccountIdentifiers(accountId);
    }

    @Override
    public String toString() {
        return "Purchase{" + productId + ", " + purchaseToken + ", " + accountId + "}";
    }
}
