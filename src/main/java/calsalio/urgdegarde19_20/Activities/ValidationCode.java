/*
 * Activation screen that sends an activation code, an email address and a checkbox flag to a
 * remote API and shows a dialog for the answer. The button's click handler checks the two fields
 * first, then calls verifyActivationCode synchronously on the UI thread and compares the returned
 * string with "0", "-1", "1" and "-2". Only "0" calls markValidated on the DataAdapter and then
 * opens SlideMenu. A timeout shows its own dialog inside verifyActivationCode and returns null,
 * and the handler then stops.
 */
package calsalio.urgdegarde19_20.Activities;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.database.DataAdapter;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;

import calsalio.urgdegarde19_20.R;
import calsalio.urgdegarde19_20.SlideMenu;

public class ValidationCode extends AppCompatActivity {

    public String verifyActivationCode(String code, String mail, int information) throws MalformedURLException {
        // Permitting everything on the thread policy lets the blocking network calls below run on
        // the calling thread, which is the UI thread when called from the click handler, without
        // StrictMode rejecting them.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        HttpURLConnection httpURLConnection;
        String url;
        URL mURL;
        // Starts as null, so a timeout before any body line is read returns null, and the click
        // handler then stops without showing a second dialog.
        String line = null;
        int code1;
        // adresse de l'API ; une exécution ou un test la change par la propriété système "api.url"
        String api = System.getProperty("api.url", "http://appurgdegarde.lespetitesmains.com/urg1920/API/");
        try {
            url = api + "verificationCodeAndroid.php?code=" + URLEncoder.encode(code, "UTF-8") +
                    "&mail=" + URLEncoder.encode(mail, "UTF-8") + "&info=" + information;
            mURL = new URL(url);
            Log.i("response", "url : " + mURL);
            httpURLConnection = (HttpURLConnection) mURL.openConnection();
            // Connecting and reading each wait at most 5000 ms; going past either raises
            // SocketTimeoutException, which the first catch handles.
            httpURLConnection.setReadTimeout(5000);
            httpURLConnection.setConnectTimeout(5000);
            httpURLConnection.setRequestMethod("GET");
            httpURLConnection.setDoInput(true);
            httpURLConnection.setDoOutput(true);
            // Getting the output stream opens the connection; nothing is written before it is
            // closed.
            OutputStream os = httpURLConnection.getOutputStream();
            os.close();

            // Blocks until the server's status line arrives.
            code1 = httpURLConnection.getResponseCode();
            Log.i("response", "code : " + code1);

            if (code1 == HttpURLConnection.HTTP_OK) {
                BufferedReader br = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream()));
                Log.i("reponse", "br : " + br);
                String output = null;

                // the last line of the answer is kept as the result
                do {
                    // readLine returns null at the end of the body. A body of "ok" then "0" logs
                    // both lines and returns "0", and an empty body leaves line null.
                    output = br.readLine();
                    if (output == null)
                        break;
                    Log.i("response", "line : " + output);
                    line = output;
                } while (true);
            } else {
                line = "pas de co";
            }
        }catch (SocketTimeoutException e) {
            // The timeout gets its own network error dialog here; button -3 is
            // DialogInterface.BUTTON_NEUTRAL, and its listener only dismisses.
            AlertDialog alertDialog = new AlertDialog.Builder(ValidationCode.this).create();
            alertDialog.setTitle ("Erreur réseau.");
            alertDialog.setMessage("Veuillez réessayer avec une meilleure couverture internet.");
            alertDialog.setButton(-3, "OK", new DialogInterface.OnClickListener () {
                public void onClick(DialogInterface dialog, int which)
                {
                    dialog.dismiss ();
                }
            });
            alertDialog.show ();

            // report the timeout to the server
            url = api + "timeOutErrorAndroid.php?code=";
            // The code is appended as typed; a MalformedURLException here leaves the method and is
            // caught by the click handler.
            mURL = new URL(url+code);
            // Any failure of this report is swallowed, so the method still returns line after
            // showing the dialog.
            try {
                httpURLConnection = (HttpURLConnection) mURL.openConnection();
                httpURLConnection.setReadTimeout(5000);
                httpURLConnection.setConnectTimeout(5000);
                httpURLConnection.setRequestMethod("GET");
                httpURLConnection.setDoInput(true);
                httpURLConnection.setDoOutput(true);
                OutputStream os = httpURLConnection.getOutputStream();
                os.close();
            }catch (Exception e1){

            }
        } catch (IOException e) {
            // Any other I/O failure, such as no network at all, gives "-2", which the click
            // handler turns into a connectivity dialog.
            line = "-2";
        }
        Log.i("response","value : "+line);
        return line;
    }

    /**
     * The toolbar's up arrow has id android.R.id.home and is routed to the back dispatcher so it
     * acts like the back button; the item is still passed to super afterwards.
     */
    @Override
    public boolean onOptionsItemSelected (MenuItem item)
    {
        if (item.getItemId () == android.R.id.home)
        {
            getOnBackPressedDispatcher().onBackPressed();
        }
        return super.onOptionsItemSelected (item);
    }

    /**
     * Sets up the layout, a toolbar with an up arrow and an empty title, the font, and the click
     * handler that checks the inputs before calling verifyActivationCode.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.validationcode);

        TextView textView2 = (TextView) findViewById (R.id.textView2);
        Button activationCode = (Button) findViewById (R.id.activationCode);
        TextView textView3 = (TextView) findViewById (R.id.textView3);
        CheckBox checkBox = (CheckBox) findViewById (R.id.checkBox);
        EditText inputCode = (EditText) findViewById (R.id.inputCode);
        EditText inputMail = (EditText) findViewById (R.id.inputMail);

        // Context.getDrawable(int) exists only from API 21, so older devices keep the layout's own
        // button background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            activationCode.setBackground (getDrawable (R.drawable.button));
        }

        BitmapDrawable bgImage = new BitmapDrawable (BitmapFactory.decodeResource (getResources (), R.drawable.header));
        bgImage.setTileModeX (Shader.TileMode.REPEAT);

        Toolbar toolbar = (Toolbar) findViewById (R.id.toolbar);
        // setSupportActionBar must run first so that the two getSupportActionBar calls below act
        // on this toolbar.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");

        // Loaded once from the assets and shared by all six views below.
        Typeface typeface = Typeface.createFromAsset (ValidationCode.this.getAssets (), "fonts/Lato-Regular.ttf");
        activationCode.setTypeface (typeface);
        textView2.setTypeface (typeface);
        textView3.setTypeface (typeface);
        checkBox.setTypeface (typeface);
        inputCode.setTypeface (typeface);
        inputMail.setTypeface(typeface);

        // Created once in onCreate and captured as final by the click listener, which calls
        // markValidated on it only after a "0" answer.
        final DataAdapter mDbHelper = new DataAdapter (ValidationCode.this);

        activationCode.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick(View view) {
                Log.i ("activation", "code : " + inputCode.getText () + " mail : " + inputMail.getText ().length() + " box : " + checkBox.isChecked ());
                String enter_code = inputCode.getText ().toString ();
                final String mail = inputMail.getText ( ).toString ();
                Log.i("code", enter_code);
                int information;
                // The checkbox state is sent as the info parameter: 1 when checked, 0 otherwise.
                if (checkBox.isChecked ()) {
                    information = 1;
                } else {
                    information = 0;
                }
                // Empty fields are checked first, so a blank code gets "Champ vide" rather than
                // the length error. After that the code must be exactly 8 characters, e.g.
                // "ABC123" has 6 and gets the length dialog.
                if (enter_code.length () != 0 && mail.length () != 0) {
                    if (enter_code.length () ==8) {
                        // Starts empty, so after a caught MalformedURLException the string matches
                        // none of the checks below and no dialog appears.
                        String activationResult="";
                        try {
                            activationResult = verifyActivationCode(enter_code, mail, information);
                        }catch (MalformedURLException e){
                            e.printStackTrace();
                        }
                        // a timeout already showed its own dialog
                        if (activationResult == null) {
                            return;
                        }
                        // The checks are separate ifs, but at most one can match because the four
                        // values differ.
                        if(activationResult.equals("0")) {
                            // markValidated runs before the dialog is shown, so it has already run
                            // even if the user leaves without pressing OK.
                            mDbHelper.markValidated();
                            AlertDialog alertDialog = new AlertDialog.Builder(ValidationCode.this).create();
                            alertDialog.setTitle("Activation réussie");
                            alertDialog.setMessage("L'application vient d'être activée.");
                            alertDialog.setButton(-3, "OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // Pressing OK opens SlideMenu, and finish() removes this
                                    // screen so that back does not return to it.
                                    Intent intent = new Intent(ValidationCode.this, SlideMenu.class);
                                    startActivity(intent);
                                    finish();
                                }
                            });
                            alertDialog.show();
                        }
                        // The server answered "-1", shown as an invalid activation code.
                        if(activationResult.equals("-1")){
                            AlertDialog alertDialog = new AlertDialog.Builder(ValidationCode.this).create();
                            alertDialog.setTitle("Code invalide");
                            alertDialog.setMessage("Le code d'activation renseigné n'est pas valide.");
                            alertDialog.setButton(-3, "OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {

                                    dialog.dismiss();
                                }
                            });
                            alertDialog.show();
                        }
                        // The server answered "1", shown as a code already used with a different
                        // email address.
                        if(activationResult.equals("1")){
                            AlertDialog alertDialog = new AlertDialog.Builder(ValidationCode.this).create();
                            alertDialog.setTitle("Code déjà utilisé");
                            alertDialog.setMessage("Le code d'activation renseigné a déjà été utilisé avec une adresse mail différente.");
                            alertDialog.setButton(-3, "OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {

                                    dialog.dismiss();
                                }
                            });
                            alertDialog.show();
                        }
                        // verifyActivationCode returns "-2" from its IOException catch, so this
                        // dialog asks the user to check connectivity and data restrictions.
                        if(activationResult.equals("-2")){
                            AlertDialog alertDialog = new AlertDialog.Builder(ValidationCode.this).create();
                            alertDialog.setTitle("Erreur");
                            alertDialog.setMessage("Veuillez vérifier que votre téléphone soit bien connecté à internet et que vous n'ayez pas restreint l'utilisation des données à l'application.");
                            alertDialog.setButton(-3, "OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            alertDialog.show();
                        }
                } else {
                    // Both fields are filled but the code is not 8 characters long; no request is
                    // made.
                    AlertDialog alertDialog = new AlertDialog.Builder(ValidationCode.this).create();
                    alertDialog.setTitle("Nombre de caractères invalide");
                    alertDialog.setMessage("Le code d'activation doit faire 8 caractères.");
                    alertDialog.setButton(-3, "OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    alertDialog.show();
                }
            }else{
                    // At least one field is empty; no request is made.
                    AlertDialog alertDialog = new AlertDialog.Builder(ValidationCode.this).create();
                    alertDialog.setTitle ("Champ vide");
                    alertDialog.setMessage("Veuillez remplir tous les champs.");
                    alertDialog.setButton(-3, "OK", new DialogInterface.OnClickListener () {
                        public void onClick(DialogInterface dialog, int which) {

                            dialog.dismiss ();
                        }
                    });
                    alertDialog.show ();
            }
        }
        });
    }
}
