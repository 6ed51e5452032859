/*
 * Unlocks the app in one of two ways: by a code entered on the ValidationCode screen, or by buying
 * the unlockapp product through BillingHelper. onCreate wires the two buttons and then starts
 * billing setup. When setup finishes, it registers a CallbackReceiver and queries the inventory,
 * and notifyReceived repeats that query. onActivityResult turns the purchase screen's result into
 * a BillingResult for the helper's purchase listener. Both the inventory listener and the purchase
 * listener call db.markValidated() and open SlideMenu, finishing this activity. onDestroy disposes
 * the helper and unregisters the receiver.
 */
package calsalio.urgdegarde19_20.Activities;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;


import app.database.DataAdapter;
import app.events.BillingHelper;
import app.events.BillingResult;
import app.events.CallbackReceiver;
import app.events.Inventory;
import app.events.Purchase;
import app.events.Security;

import calsalio.urgdegarde19_20.R;
import calsalio.urgdegarde19_20.SlideMenu;

import org.json.JSONException;

/**
 * Implements CallbackReceiver.Callback so that the receiver built with this activity can call
 * notifyReceived on it.
 */
public class Activation extends AppCompatActivity implements CallbackReceiver.Callback {

    /**
     * Drives setup, purchase launch and inventory queries. It is created in onCreate and set to
     * null in onDestroy, so it is only usable between those two calls.
     */
    public BillingHelper billingClient;
    /**
     * Created and registered only inside the setup callback, so it stays null if the activity is
     * destroyed before setup finishes; onDestroy checks for that.
     */
    public CallbackReceiver purchaseReceiver;
    /**
     * Static, so every Activation instance and all of its listeners share whichever adapter
     * onCreate assigned last.
     */
    public static DataAdapter db;
    /**
     * unlockProductId is the single key used both to launch the purchase and to look the item up
     * in the inventory's purchases map. logTag labels the inventory listener's log lines.
     */
    public String base64PublicKey, logTag = "billing", unlockProductId = "unlockapp";
    /**
     * Starts true and is cleared only when setup reports failure, so a click made before setup
     * finishes still calls launchPurchaseFlow.
     */
    public Boolean billingSupported = true;
    /**
     * Defaults to 0. In the inventory listener, a value of 1 shows a thank-you dialog first; any
     * other value redirects straight to SlideMenu.
     */
    public int purchaseMode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activation);
        // Assigned before any listener can fire, because onActivityResult and both billing
        // listeners write through db.
        db = new DataAdapter(this);

        TextView textView = (TextView) findViewById(R.id.textView);
        TextView textView2 = findViewById(R.id.textView2);

        Button codeBtn = (Button) findViewById(R.id.code);
        Button achatBtn = (Button) findViewById(R.id.achat);

        //détermine le build de l'appareil et change le drawable en conséquence
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP){
            // Context.getDrawable(int) exists only from API 21, hence the version check; older
            // devices keep the background set in the layout.
            codeBtn.setBackground(getDrawable(R.drawable.button));
            achatBtn.setBackground(getDrawable(R.drawable.button));
        }
        //police des items de l'activité
        Typeface equip = Typeface.createFromAsset(getAssets(), "fonts/Lato-Regular.ttf");
        // One Typeface loaded from assets is shared by both buttons and both text views.
        achatBtn.setTypeface(equip);
        codeBtn.setTypeface(equip);
        textView.setTypeface(equip);
        textView2.setTypeface(equip);


        codeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the code screen without finishing this one, so pressing back returns here.
                Intent myIntent = new Intent(Activation.this, ValidationCode.class);
                Activation.this.startActivity(myIntent);
            }
        });

        achatBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // billingSupported and billingClient are read at click time, so they reflect
                // whatever setup has reported by then. purchaseListener already exists, because
                // the instance initializer runs before onCreate.
                if (billingSupported) {
                    billingClient.launchPurchaseFlow(Activation.this, unlockProductId, 1, purchaseListener, null);
                }
                else {
                    // The builder only creates the dialog; title, message and button are then set
                    // on the dialog itself. The neutral OK button has an empty handler, so
                    // clicking it just dismisses the dialog.
                    AlertDialog.Builder catchBuilder = new AlertDialog.Builder(Activation.this);
                    AlertDialog alert = catchBuilder.create();
                    alert.setTitle("Une erreur est survenue");

                    //message de l'alerte
                    alert.setMessage("L'application n'a pas réussi à activer l'achat de l'application. Si vous désirez acheter l'application et que le problème persiste, veuillez nous contacter. Merci");
                    alert.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialogInterface, int i) {

                        }
                    });
                    alert.show();
                }
            }
        });

        base64PublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
        billingClient = new BillingHelper(this, base64PublicKey);
        // onSetupFinished runs whether setup succeeded or not, and only a failure changes
        // billingSupported; the receiver and the inventory query are set up in both cases.
        billingClient.startSetup(new BillingHelper.SetupFinishedListener() {
            @Override
            public void onSetupFinished(BillingResult result) {

                if (!result.isSuccess()) {
                    billingSupported = false;
                }

                // The receiver gets this activity as its Callback and listens for the
                // PURCHASES_UPDATED action, so each such broadcast can lead to notifyReceived.
                purchaseReceiver = new CallbackReceiver(Activation.this);
                IntentFilter filter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
                registerReceiver(purchaseReceiver, filter);

                // An IllegalStateException from the query is caught and shown with the same text
                // as the purchase button's fallback dialog; in that case no inventory result
                // arrives, so nothing is unlocked from here.
                try {
                    billingClient.queryInventoryAsync(inventoryListener);
                } catch (IllegalStateException e) {

                    AlertDialog.Builder catchBuilder = new AlertDialog.Builder(Activation.this);
                    AlertDialog alert = catchBuilder.create();
                    alert.setTitle("Une erreur est survenue");

                    alert.setMessage("L'application n'a pas réussi à activer l'achat de l'application. Si vous désirez acheter l'application et que le problème persiste, veuillez nous contacter. Merci");
                    alert.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialogInterface, int i) {

                        }
                    });
                    alert.show();
                }
            }
        });

        // active les logs de debug du billing
        billingClient.checkNotDisposed();
        // Set only after startSetup has been called, so any logging that happens before this line
        // still uses the helper's earlier debugLog value.
        billingClient.debugLog = true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For requests matching billingClient.requestCode, the steps below report exactly one
        // BillingResult to the helper's purchaseListener, and activityDone ends up true in every
        // one of those branches.
        boolean activityDone = false;

        if (requestCode == billingClient.requestCode) {

            billingClient.checkNotDisposed();
            billingClient.checkSetupDone("handleActivityResult");
            billingClient.flagEndAsync();


            // A null Intent is reported as -1002 with no purchase. Every report in this method
            // checks for null first, because the helper's purchaseListener may not be set.
            if (data == null) {
                billingClient.logError("Null data in IAB activity result.");
                BillingResult result = new BillingResult(-1002,
                        "Null data in IAB result");
                if (billingClient.purchaseListener != null) billingClient.purchaseListener.onPurchaseFinished(result, null);
                activityDone = true;
            } else {

                // Read as an Object because the code may arrive boxed as Integer or Long. A
                // missing value is treated as 0, and any other type throws a RuntimeException out
                // of this method.
                Object responseCodeObj = data.getExtras().get("RESPONSE_CODE");
                int responseCode = 0;
                if (responseCodeObj == null) {
                    billingClient.logError("Intent with no response code, assuming OK (known issue)");
                    responseCode = 0;
                } else if (responseCodeObj instanceof Integer) {
                    responseCode = (Integer) responseCodeObj;
                } else if (responseCodeObj instanceof Long) {
                    // Narrowing the long to int keeps only its low 32 bits.
                    responseCode = (int) ((Long) responseCodeObj).longValue();
                } else {
                    billingClient.logError("Unexpected type for intent response code.");
                    billingClient.logError(responseCodeObj.getClass().getName());
                    throw new RuntimeException("Unexpected type for intent response code: " + responseCodeObj.getClass().getName());
                }

                String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
                String dataSignature = data.getStringExtra("INAPP_DATA_SIGNATURE");

                // Only RESULT_OK together with response 0 counts as a completed purchase. For
                // example, RESULT_OK with response 7 goes to the else branch, becomes
                // BillingResult(7, ...), and purchaseListener then unlocks the app if isFailure()
                // is true for it.
                if (resultCode == Activity.RESULT_OK && responseCode == 0) {
                    if (billingClient.debugLog) Log.d(billingClient.debugTag, "Successful resultcode from purchase activity.");
                    billingClient.logDebug("Purchase data: " + purchaseData);
                    billingClient.logDebug("Data signature: " + dataSignature);
                    billingClient.logDebug("Extras: " + data.getExtras());
                    billingClient.logDebug("Expected item type: " + billingClient.purchasingItemType);

                    // Both strings are needed to build and check the Purchase; if either one is
                    // missing, the listener gets -1008 with no purchase.
                    if (purchaseData == null || dataSignature == null) {
                        billingClient.logError("BUG: either purchaseData or dataSignature is null.");
                        billingClient.logDebug("Extras: " + data.getExtras().toString());
                        BillingResult result = new BillingResult(-1008,
                                "IAB returned null purchaseData or dataSignature");
                        if (billingClient.purchaseListener != null) billingClient.purchaseListener.onPurchaseFinished(result, null);
                        activityDone = true;
                    } else {
                        Purchase purchase = null;
                        try {
                            // Purchase parses purchaseData as JSON. A JSONException is reported as
                            // -1002 and sets activityDone, so no success report follows.
                            purchase = new Purchase(billingClient.purchasingItemType, purchaseData, dataSignature);
                            String sku = purchase.sku;

                            // Verify signature
                            if (!Security.verifyPurchase(billingClient.signatureBase64, purchaseData, dataSignature)) {
                                // When verifyPurchase returns false, the listener gets -1003
                                // together with the parsed purchase, and activityDone blocks the
                                // success report below.
                                billingClient.logError("Purchase signature verification FAILED for sku " + sku);
                                BillingResult result = new BillingResult(-1003,
                                        "Signature verification failed for sku " + sku);
                                if (billingClient.purchaseListener != null)
                                    billingClient.purchaseListener.onPurchaseFinished(result, purchase);
                                activityDone = true;
                            } else {
                                if (billingClient.debugLog) Log.d(billingClient.debugTag, "Purchase signature successfully verified.");
                            }
                        } catch (JSONException e) {
                            billingClient.logError("Failed to parse purchase data.");
                            e.printStackTrace();
                            BillingResult result = new BillingResult(-1002, "Failed to parse purchase data.");
                            if (billingClient.purchaseListener != null) billingClient.purchaseListener.onPurchaseFinished(result, null);
                            activityDone = true;
                        }

                        // Reached only when parsing and signature verification both passed; the
                        // listener then gets response 0 along with the purchase.
                        if (!activityDone) {
                            if (billingClient.purchaseListener != null) {
                                BillingResult success = new BillingResult(0, "Success");
                                billingClient.purchaseListener.onPurchaseFinished(success, purchase);
                            }
                            activityDone = true;
                        }
                    }
                } else {
                    StringBuilder sb = new StringBuilder();

                    // RESULT_OK with a nonzero response passes that response code through
                    // unchanged. RESULT_CANCELED becomes -1005 and any other result code becomes
                    // -1006, each reported without a purchase.
                    if (resultCode == Activity.RESULT_OK) {
                        billingClient.logDebug(sb.append("Result code was OK but in-app billing response was not OK: ").append(BillingHelper.getResponseDesc(responseCode)).toString());
                        if (billingClient.purchaseListener != null) {
                            BillingResult result = new BillingResult(responseCode, "Problem purchashing item.");
                            billingClient.purchaseListener.onPurchaseFinished(result, null);
                        }
                    } else if (resultCode == Activity.RESULT_CANCELED) {
                        billingClient.logDebug(sb.append("Purchase canceled - Response: ").append(BillingHelper.getResponseDesc(responseCode)).toString());
                        BillingResult result = new BillingResult(-1005,
                                "User canceled.");
                        if (billingClient.purchaseListener != null) billingClient.purchaseListener.onPurchaseFinished(result, null);
                    } else {
                        billingClient.logError(sb.append("Purchase failed. Result code: ").append(Integer.toString(resultCode))
                                .append(". Response: ").append(BillingHelper.getResponseDesc(responseCode)).toString());
                        BillingResult result = new BillingResult(-1006,
                                "Unknown purchase response.");
                        if (billingClient.purchaseListener != null)
                            billingClient.purchaseListener.onPurchaseFinished(result, null);
                    }
                    activityDone = true;
                }

            }

            activityDone = true;
        }

        //Résultat non traité par le billing : l'achat est considéré comme réussi

        if (activityDone == false) {

            db.markValidated();

            AlertDialog.Builder catchBuilder = new AlertDialog.Builder(Activation.this);
            AlertDialog alert = catchBuilder.create();
            alert.setTitle("Achat réussit");

            alert.setMessage("Merci d'avoir acheter Urg' de garde 2017-2018");
            alert.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialogInterface, int i) {

                    Intent myIntent = new Intent(Activation.this, SlideMenu.class);
                    Activation.this.startActivity(myIntent);
                    finish();
                }
            });
            alert.show();

            super.onActivityResult(requestCode, resultCode, data);

        }

    }

    //Listener for when the inventory query is finished
    public BillingHelper.QueryInventoryListener inventoryListener = new BillingHelper.QueryInventoryListener() {
        @Override
        public void onQueryInventoryFinished(BillingResult result, Inventory inventory) {
            // Acts only when the query did not fail and the purchases map contains
            // unlockProductId; otherwise the screen is left as it is.
            if (!result.isFailure()) {

                if (inventory.purchases.containsKey(unlockProductId)) {

                    // Both branches call markValidated. With mode 1, SlideMenu opens only when the
                    // dialog's OK is pressed; otherwise it opens at once and this activity
                    // finishes.
                    if (purchaseMode == 1) {
                        Log.i(logTag, "achat effectué");
                        db.markValidated();
                        Log.i(logTag, "unlock : " + db.getValidationState());

                        AlertDialog.Builder catchBuilder = new AlertDialog.Builder(Activation.this);
                        AlertDialog alert = catchBuilder.create();
                        alert.setTitle("Achat réussit");

                        alert.setMessage("Merci d'avoir acheter Urg' de garde 2017-2018");
                        alert.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialogInterface, int i) {

                                Intent myIntent = new Intent(Activation.this, SlideMenu.class);
                                Activation.this.startActivity(myIntent);
                                finish();
                            }
                        });
                        alert.show();
                    } else {

                        Log.i(logTag, "déjà acheté");
                        db.markValidated();

                        //Redirection à l'écran principal de l'application
                        Intent myIntent = new Intent(Activation.this, SlideMenu.class);
                        Activation.this.startActivity(myIntent);
                        finish();

                    }
                }

            }
        }
    };

    //Vérification du processus d'achat. Répond à la validité de celui-ci
    public BillingHelper.PurchaseFinishedListener purchaseListener;

    {
        // Instance initializer that runs during construction, before onCreate, so the purchase
        // button never passes a null listener.
        purchaseListener = new BillingHelper.PurchaseFinishedListener() {
            @Override
            public void onPurchaseFinished(BillingResult result, Purchase info) {
                // Of the failures, only responses 7 and 2 are acted on. Response 7 unlocks and
                // opens SlideMenu without a dialog, and response 2 shows a connection error
                // dialog. Any other failure, such as -1005 from a cancel, leaves the screen
                // unchanged.
                if (result.isFailure()) {
                    if (result.response == 7) {

                        db.markValidated();

                        Intent myIntent = new Intent(Activation.this, SlideMenu.class);
                        Activation.this.startActivity(myIntent);
                        finish();
                    } else if (result.response == 2) {

                        AlertDialog.Builder catchBuilder = new AlertDialog.Builder(Activation.this);
                        AlertDialog alert = catchBuilder.create();
                        alert.setTitle("Erreur");

                        alert.setMessage("L'application n'a pas pu se connecter à internet.");
                        alert.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialogInterface, int i) {

                            }
                        });
                        alert.show();

                    }
                } else {

                    //Suppose que quand l'achat fonctionne alors on débloque l'APK
                    db.markValidated();

                    // The app is already marked validated before this dialog appears; only the
                    // move to SlideMenu waits for OK.
                    AlertDialog.Builder catchBuilder = new AlertDialog.Builder(Activation.this);
                    AlertDialog alert = catchBuilder.create();
                    alert.setTitle("Achat réussit");

                    alert.setMessage("Merci d'avoir acheter Urg de garde 2017-2018");
                    alert.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialogInterface, int i) {

                            Intent myIntent = new Intent(Activation.this, SlideMenu.class);
                            Activation.this.startActivity(myIntent);
                            finish();

                        }
                    });
                    alert.show();

                }
            }
        };
    }

    @Override
    public void notifyReceived() {
        // Runs the same inventory query and listener as the setup callback, so an update is
        // handled the same way as the initial check.
        billingClient.queryInventoryAsync(inventoryListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        //Fermeture de la classe s'il y a lieu
        try {
            // dispose sits in its own try block, so an IllegalArgumentException from it does not
            // stop the receiver from being unregistered.
            if (billingClient != null) {
                billingClient.dispose();
            }
        } catch (IllegalArgumentException e) {
        }

        try {
            // Any exception from unregisterReceiver is swallowed, such as the
            // IllegalArgumentException Android throws for a receiver that is not registered.
            if (purchaseReceiver != null) {
                unregisterReceiver(purchaseReceiver);
            }
        } catch (Exception et) {
        }

        // Cleared even if dispose threw.
        billingClient = null;


    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();

    }
}
