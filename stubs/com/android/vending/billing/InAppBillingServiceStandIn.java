package com.android.vending.billing;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

/**
 * Stand-in for Play's in-app billing service. It answers unpaid: billing supported, nothing
 * owned, and its buy intent opens no purchase screen, so no purchase is completed. Only a test's
 * own call to addPurchase makes it report an owned item.
 */
public class InAppBillingServiceStandIn extends IInAppBillingService.Stub {
    public Context context;
    public ArrayList<String> skus = new ArrayList<>(), data = new ArrayList<>(), signatures = new ArrayList<>();

    public InAppBillingServiceStandIn(Context context) {
        this.context = context;
    }

    // pour un test : un achat que getPurchases renverra
    public void addPurchase(String sku, String purchaseData, String signature) {
        skus.add(sku);
        data.add(purchaseData);
        signatures.add(signature);
    }

    @Override
    public int isBillingSupported(int apiVersion, String packageName, String type) {
        // Always 0 whatever the version or type; Play's service can answer other response codes.
        return 0;
    }

    @Override
    public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        Bundle b = new Bundle();
        b.putInt("RESPONSE_CODE", 0);
        b.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<>(skus));
        b.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<>(data));
        b.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", new ArrayList<>(signatures));
        return b;
    }

    // l'intent d'achat ne vise aucun écran : aucun achat n'en sort
    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        Intent buy = new Intent("com.android.vending.billing.PURCHASE").setPackage("com.android.vending").putExtra("sku", sku);
        Bundle b = new Bundle();
        b.putInt("RESPONSE_CODE", 0);
        b.putParcelable("BUY_INTENT", PendingIntent.getActivity(context, 0, buy, PendingIntent.FLAG_IMMUTABLE));
        return b;
    }
}
