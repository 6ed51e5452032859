/*
 * Drives the activation code form through its field checks, a server that refuses the code, and a
 * port with no listener, reading each outcome as the title of the latest dialog. Each test sets
 * the "api.url" system property before opening the form, and tearDown clears it and stops any
 * server, so one test's address is not left set for the next. The validation state read back from
 * the database shows that a refused or failed check leaves it at 0.
 */
package calsalio.urgdegarde19_20.Activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.widget.EditText;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetAddress;
import java.net.ServerSocket;

import app.database.DataAdapter;
import calsalio.urgdegarde19_20.R;
import server.ActivationCodeServer;

/**
 * The activation code form, opened from Activation's code button as the app does; the API's base
 * address points at 127.0.0.1 (the stand-in server, or a closed port).
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ValidationCodeTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private HttpServer server;

    @After
    public void tearDown() {
        System.clearProperty("api.url");
        if (server != null) server.stop(0);
    }

    // Chargement prepares the database, Activation's code button opens the form
    private ValidationCode openForm() {
        new DataAdapter(app).initialize();
        Activation activation = Robolectric.buildActivity(Activation.class).setup().get();
        activation.findViewById(R.id.code).performClick();
        return Robolectric.buildActivity(ValidationCode.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    /**
     * Returns the title of the latest shown dialog, so each submit must show a new dialog or the
     * previous title would be returned again.
     */
    private String submit(ValidationCode form, String code, String mail) {
        ((EditText) form.findViewById(R.id.inputCode)).setText(code);
        ((EditText) form.findViewById(R.id.inputMail)).setText(mail);
        form.findViewById(R.id.activationCode).performClick();
        return shadowOf(ShadowDialog.getLatestDialog()).getTitle().toString();
    }

    @Test
    public void formChecksFieldsBeforeAnyCall() {
        // No request is expected to reach this address: each title asserted below comes from
        // checks made before any call.
        System.setProperty("api.url", "http://127.0.0.1:9/none/");
        ValidationCode form = openForm();
        assertEquals("Champ vide", submit(form, "", "a@b.fr"));
        assertEquals("Champ vide", submit(form, "ABCD1234", ""));
        // Six characters fail the length check, while the eight-character code used in the other
        // tests passes it and reaches the server.
        assertEquals("Nombre de caractères invalide", submit(form, "ABC123", "a@b.fr"));
    }

    @Test
    public void eightCharacterCodeIsRefusedByTheServer() throws Exception {
        server = ActivationCodeServer.start(0);
        System.setProperty("api.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/urg1920/API/");
        ValidationCode form = openForm();
        assertEquals("Code invalide", submit(form, "ABCD1234", "a@b.fr"));
        assertEquals(0, new DataAdapter(app).getValidationState());
    }

    @Test
    public void noServerListeningShowsNetworkError() throws Exception {
        int port;
        // The socket takes a free loopback port and is closed at once, so nothing is listening
        // there when the form connects; the form then shows "Erreur" instead of a code refusal.
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = closed.getLocalPort();
        }
        System.setProperty("api.url", "http://127.0.0.1:" + port + "/urg1920/API/");
        ValidationCode form = openForm();
        assertEquals("Erreur", submit(form, "ABCD1234", "a@b.fr"));
        assertEquals(0, new DataAdapter(app).getValidationState());
    }
}
