/*
 * Wraps the Play in-app billing service, API version 3, for "inapp" products. startSetup binds to
 * the Play Store service and has to succeed before queryInventoryAsync or launchPurchaseFlow; both
 * check setupDone and throw otherwise. dispose unbinds, and every later call guarded by
 * checkNotDisposed then throws. asyncInProgress allows one operation at a time: the inventory task
 * clears it when it finishes, whereas a launched purchase leaves it set until flagEndAsync is
 * called. Outcomes reach callers through the three listener interfaces as BillingResult codes,
 * where 0 means success and negative codes come from this helper.
 */
package app.events;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;

import java.util.ArrayList;

/**
 * Achats intégrés : se lie au service de billing de Play (API 3), vérifie le support, lit les
 * achats possédés et lance l'écran d'achat. Le résultat de l'achat est traité par l'activité
 * (onActivityResult), avec requestCode, purchaseListener et purchasingItemType.
 */
public class BillingHelper {

    /**
     * The application context rather than the caller's, so the helper does not keep an activity
     * alive; dispose sets it to null.
     */
    public Context context;
    /**
     * Public key in base64 that Security.verifyPurchase uses to check every owned purchase.
     */
    public String signatureBase64;
    public IInAppBillingService service;
    public ServiceConnection serviceConn;
    /**
     * setupDone becomes true only after the service reports inapp support. Nothing resets disposed
     * once dispose sets it.
     */
    public boolean setupDone = false, disposed = false, asyncInProgress = false;
    public String asyncOperation = "";

    /**
     * debugLog gates logDebug only; logError always writes to the log.
     */
    public boolean debugLog = false;
    public String debugTag = "BillingHelper";

    // achat en cours
    public int requestCode;
    /**
     * purchaseListener and purchasingItemType, like requestCode, are stored by launchPurchaseFlow
     * only once a buy intent has been obtained; dispose clears purchaseListener.
     */
    public PurchaseFinishedListener purchaseListener;
    public String purchasingItemType;

    public BillingHelper(Context ctx, String base64PublicKey) {
        context = ctx.getApplicationContext();
        signatureBase64 = base64PublicKey;
    }

    public interface SetupFinishedListener {
        void onSetupFinished(BillingResult result);
    }

    public interface QueryInventoryListener {
        void onQueryInventoryFinished(BillingResult result, Inventory inventory);
    }

    public interface PurchaseFinishedListener {
        void onPurchaseFinished(BillingResult result, Purchase purchase);
    }

    // liaison au service ; le listener reçoit 0 si le billing (inapp) est supporté
    public void startSetup(final SetupFinishedListener listener) {
        // A disposed helper, or a second setup on the same helper, throws instead of binding
        // again.
        checkNotDisposed();
        if (setupDone) throw new IllegalStateException("BillingHelper is already set up.");
        logDebug("Starting in-app billing setup.");

        // The listener is normally called from this callback after binding completes, not from
        // startSetup itself.
        serviceConn = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                // A connection that arrives after dispose is dropped, and the listener is not
                // called.
                if (disposed) return;
                service = IInAppBillingService.Stub.asInterface(binder);
                if (service == null) {
                    listener.onSetupFinished(new BillingResult(3, "Billing service unavailable on device."));
                    return;
                }
                try {
                    // 3 is the API version asked for; any non-zero answer is passed to the
                    // listener unchanged as the result code.
                    int response = service.isBillingSupported(3, context.getPackageName(), "inapp");
                    if (response != 0) {
                        listener.onSetupFinished(new BillingResult(response, "In-app billing v3 not supported."));
                        return;
                    }
                    setupDone = true;
                    listener.onSetupFinished(new BillingResult(0, "Setup successful."));
                } catch (RemoteException e) {
                    listener.onSetupFinished(new BillingResult(-1001, "RemoteException during setup."));
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // Only the service reference is cleared here; setupDone keeps its value.
                service = null;
            }
        };

        Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        // Setting the package limits the bind to the Play Store's own billing service.
        intent.setPackage("com.android.vending");
        // When bindService returns false, nothing is bound and the listener is called at once,
        // inside startSetup, with code 3.
        if (!context.bindService(intent, serviceConn, Context.BIND_AUTO_CREATE)) {
            serviceConn = null;
            listener.onSetupFinished(new BillingResult(3, "Billing service unavailable on device."));
        }
    }

    public void dispose() {
        logDebug("Disposing.");
        setupDone = false;
        // Unbinds only if a connection was requested and the context still exists. disposed is set
        // afterwards, so a late onServiceConnected returns early.
        if (serviceConn != null && context != null) context.unbindService(serviceConn);
        disposed = true;
        context = null;
        serviceConn = null;
        service = null;
        purchaseListener = null;
    }

    // lecture des achats possédés, rendue au listener par la boucle principale ; seuls les achats
    // dont la signature est valide entrent dans l'inventaire
    public void queryInventoryAsync(final QueryInventoryListener listener) {
        checkNotDisposed();
        checkSetupDone("queryInventory");
        flagStartAsync("refresh inventory");
        // The task is posted to the main looper, so it runs on the main thread after this method
        // returns, and the listener is called there too.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // If the helper was disposed before the task ran, it returns without calling the
                // listener or clearing the async flag.
                if (disposed) return;
                Inventory inv = new Inventory();
                BillingResult result = new BillingResult(0, "Inventory refresh successful.");
                try {
                    Bundle owned = service.getPurchases(3, context.getPackageName(), "inapp", null);
                    int response = owned.getInt("RESPONSE_CODE");
                    ArrayList<String> data = owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
                    ArrayList<String> signatures = owned.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
                    if (response != 0) {
                        result = new BillingResult(response, "Error refreshing inventory (querying owned items).");
                    } else if (data == null || signatures == null) {
                        result = new BillingResult(-1002, "Bad response: no purchase lists.");
                    } else {
                        // The data and signature lists are read at the same index. Each verified
                        // purchase is keyed by its productId, so a later entry with the same sku
                        // replaces an earlier one. A failed signature sets -1003 but the loop goes
                        // on; for example, with three purchases where the second fails, the
                        // inventory holds two items and the result is -1003.
                        for (int i = 0; i < data.size(); i++) {
                            if (Security.verifyPurchase(signatureBase64, data.get(i), signatures.get(i))) {
                                // The Purchase constructor throws JSONException when productId is
                                // missing. That leaves the loop and ends in the -1002 result, and
                                // items added before it stay in the inventory.
                                Purchase p = new Purchase("inapp", data.get(i), signatures.get(i));
                                inv.purchases.put(p.sku, p);
                            } else {
                                logError("Purchase signature verification failed, item not added.");
                                result = new BillingResult(-1003, "Signature verification failed.");
                            }
                        }
                    }
                } catch (RemoteException e) {
                    result = new BillingResult(-1001, "Remote exception while refreshing inventory.");
                } catch (org.json.JSONException e) {
                    result = new BillingResult(-1002, "Error parsing JSON response while refreshing inventory.");
                }
                // The flag is cleared before the listener runs, so the listener can start another
                // operation.
                flagEndAsync();
                listener.onQueryInventoryFinished(result, inv);
            }
        });
    }

    // ouvre l'écran d'achat ; la réponse revient dans onActivityResult de l'activité
    public void launchPurchaseFlow(Activity act, String sku, int requestCode, PurchaseFinishedListener listener, String extraData) {
        checkNotDisposed();
        checkSetupDone("launchPurchaseFlow");
        flagStartAsync("launchPurchaseFlow");
        try {
            // extraData is the developer payload attached to the purchase.
            Bundle buy = service.getBuyIntent(3, context.getPackageName(), sku, "inapp", extraData);
            int response = buy.getInt("RESPONSE_CODE");
            // On a non-zero answer the flag is cleared and the listener gets a null purchase; no
            // purchase state is stored.
            if (response != 0) {
                logError("Unable to buy item, error response: " + getResponseDesc(response));
                flagEndAsync();
                listener.onPurchaseFinished(new BillingResult(response, "Unable to buy item"), null);
                return;
            }
            PendingIntent pendingIntent = buy.getParcelable("BUY_INTENT");
            this.requestCode = requestCode;
            purchaseListener = listener;
            purchasingItemType = "inapp";
            // On this path the async flag stays set. The activity's onActivityResult gets the
            // result with this requestCode; the empty Intent and the three zeros mean no fill-in
            // data and no flag changes.
            act.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
        } catch (IntentSender.SendIntentException e) {
            flagEndAsync();
            listener.onPurchaseFinished(new BillingResult(-1004, "Failed to send intent."), null);
        } catch (RemoteException e) {
            flagEndAsync();
            listener.onPurchaseFinished(new BillingResult(-1001, "Remote exception while starting purchase flow"), null);
        }
    }

    public void checkNotDisposed() {
        if (disposed) throw new IllegalStateException("BillingHelper was disposed of.");
    }

    public void checkSetupDone(String operation) {
        if (!setupDone) {
            logError("Operation " + operation + " before setup succeeded.");
            throw new IllegalStateException("BillingHelper is not set up: cannot run " + operation);
        }
    }

    public void flagStartAsync(String operation) {
        // Only one operation can run at a time; the exception names both the new operation and the
        // running one.
        if (asyncInProgress)
            throw new IllegalStateException("Cannot start " + operation + " while " + asyncOperation + " is in progress.");
        asyncOperation = operation;
        asyncInProgress = true;
    }

    public void flagEndAsync() {
        asyncOperation = "";
        asyncInProgress = false;
    }

    public void logDebug(String msg) {
        if (debugLog) Log.d(debugTag, msg);
    }

    public void logError(String msg) {
        Log.e(debugTag, "Billing error: " + msg);
    }

    // texte d'un code de réponse (codes de Play de 0 à 8, codes du helper négatifs)
    public static String getResponseDesc(int code) {
        // Codes 0 to 8 come from Play and the negative codes from this helper; any other code
        // gives text such as "42:Unknown response".
        switch (code) {
            case 0: return "0:OK";
            case 1: return "1:User cancelled";
            case 2: return "2:Service unavailable";
            case 3: return "3:Billing unavailable";
            case 4: return "4:Item unavailable";
            case 5: return "5:Developer error";
            case 6: return "6:Error";
            case 7: return "7:Item already owned";
            case 8: return "8:Item not owned";
            case -1001: return "-1001:Remote exception";
            case -1002: return "-1002:Bad response";
            case -1003: return "-1003:Signature verification failed";
            case -1004: return "-1004:Send intent failed";
            case -1005: return "-1005:User cancelled";
            case -1006: return "-1006:Unknown purchase response";
            case -1008: return "-1008:Null purchase data";
            default: return code + ":Unknown response";
        }
    }
}
