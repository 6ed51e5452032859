package calsalio.urgdegarde19_20.Activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.android.vending.billing.InAppBillingServiceStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The start: the launcher waits its 4 seconds, prepares the database and opens the screen that the
 * validation state chooses. Run alone (README), it prints the screen reached.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ChargementTest {

    @Test
    public void launcherReachesActivationOnShippedDatabase() {
        Application app = RuntimeEnvironment.getApplication();
        // Play's billing service is not on this machine: the stand-in answers in its place
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"),
                new ComponentName("com.android.vending", "InAppBillingService"), new InAppBillingServiceStandIn(app));

        Chargement chargement = Robolectric.buildActivity(Chargement.class).setup().get();
        // 3.9 s is just under the 4-second wait, so nothing may have started yet.
        ShadowLooper.idleMainLooper(3900, TimeUnit.MILLISECONDS);
        assertEquals(null, shadowOf(chargement).getNextStartedActivity());

        // 200 ms more reaches 4.1 s, past the wait, so the next screen has been started.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(chargement).getNextStartedActivity();
        // Activation is chosen because the shipped database has validation state 0.
        assertEquals(Activation.class.getName(), next.getComponent().getClassName());
        // Built from the intent that Chargement sent, so the screen sees the same extras.
        Activation screen = Robolectric.buildActivity(Activation.class, next).setup().get();
        System.out.println("Screen reached: " + screen.getClass().getSimpleName()
                + (screen.isFinishing() ? " (finishing)" : " (shown)"));
    }
}
