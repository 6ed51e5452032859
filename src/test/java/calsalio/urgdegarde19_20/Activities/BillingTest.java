package calsalio.urgdegarde19_20.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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

import calsalio.urgdegarde19_20.R;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class BillingTest {

    @Test
    public void setupInventoryAndPurchaseRunWithStandIn() {
        Application app = RuntimeEnvironment.getApplication();
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName("com.android.vending", "InAppBillingService"), new InAppBillingServiceStandIn(app));

        Billing billing = Robolectric.buildActivity(Billing.class).setup().get();
        // Runs the queued service connection and the work that follows it, which the setupDone
        // check and the click below depend on.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(billing.billingHelper.setupDone);

        // the purchase starts only once the inventory query has ended
        billing.findViewById(R.id.achat).performClick();
        Intent buy = shadowOf(app).getNextStartedActivity();
        assertEquals("com.android.vending.billing.PURCHASE", buy.getAction());
        assertEquals("android.test.purchased", buy.getStringExtra("sku"));
    }
}
