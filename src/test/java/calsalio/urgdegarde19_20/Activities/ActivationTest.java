package calsalio.urgdegarde19_20.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.android.vending.billing.InAppBillingServiceStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.database.DataAdapter;
import calsalio.urgdegarde19_20.R;
import calsalio.urgdegarde19_20.SlideMenu;

/**
 * Purchase on the Activation screen, opened on the shipped database (Validation State 0) as
 * Chargement opens it, with the billing stand-in bound or with no billing service.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ActivationTest {

    /**
     * A purchase record for unlockapp; purchaseState 0 is the purchased state in Play's billing
     * data.
     */
    static final String DATA = "{\"productId\":\"unlockapp\",\"purchaseState\":0}";

    private final Application app = RuntimeEnvironment.getApplication();

    // the stand-in answers the billing service's bind intent
    private InAppBillingServiceStandIn bindStandIn() {
        InAppBillingServiceStandIn standIn = new InAppBillingServiceStandIn(app);
        // Must match the intent the screen binds with, or Robolectric hands back no service and
        // billing setup never completes.
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName("com.android.vending", "InAppBillingService"), standIn);
        return standIn;
    }

    private Activation open() {
        // Puts the database in its shipped state, validation state 0, before the screen reads it.
        new DataAdapter(app).initialize();
        Activation activation = Robolectric.buildActivity(Activation.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle(); // service connection, setup, inventory
        return activation;
    }

    private void assertLocked() {
        assertEquals(0, new DataAdapter(app).getValidationState());
        // Drains every started activity; a SlideMenu start among them would mean the app was
        // unlocked.
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; )
            assertNotEquals(SlideMenu.class.getName(), i.getComponent() == null ? null : i.getComponent().getClassName());
    }

    // Play's answer to the purchase screen
    private static Intent result(int response, String data, String signature) {
        return new Intent().putExtra("RESPONSE_CODE", response)
                .putExtra("INAPP_PURCHASE_DATA", data).putExtra("INAPP_DATA_SIGNATURE", signature);
    }

    @Test
    public void purchaseWithStandInLeavesAppLocked() {
        bindStandIn();
        Activation activation = open();
        assertTrue(activation.billingClient.setupDone);

        activation.findViewById(R.id.achat).performClick();
        // the stand-in's buy intent was sent; it opens no purchase screen, the user comes back
        assertEquals("unlockapp", shadowOf(app).getNextStartedActivity().getStringExtra("sku"));
        // Response code 1 is billing's user-cancelled answer and carries no purchase data.
        activation.onActivityResult(1, Activity.RESULT_CANCELED, result(1, null, null));

        assertLocked();
    }

    @Test
    public void noBillingServiceShowsPurchaseError() {
        // No service is registered for the bind intent here, so billing setup cannot complete.
        Activation activation = open();
        // Counted before the click, so only a dialog that the click opens is checked.
        int shown = ShadowDialog.getShownDialogs().size();

        activation.findViewById(R.id.achat).performClick();

        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
        assertEquals("Une erreur est survenue", shadowOf(ShadowDialog.getLatestDialog()).getTitle().toString());
        assertLocked();
    }

    @Test
    public void purchaseMustCarryValidSignature() {
        // an owned purchase reported by the service, refused by the placeholder key
        bindStandIn().addPurchase("unlockapp", DATA, "c2lnbmF0dXJl");
        Activation activation = open();
        // The inventory query at open already reported the owned item, and it must not unlock.
        assertLocked();

        // a purchase delivered by the purchase screen, refused the same way
        activation.findViewById(R.id.achat).performClick();
        // RESULT_OK with response 0 is a completed purchase, so a refusal here comes from the
        // signature check.
        activation.onActivityResult(1, Activity.RESULT_OK, result(0, DATA, "c2lnbmF0dXJl"));
        assertLocked();
    }
}
