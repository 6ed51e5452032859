/*
 * Shows a static information page from the app's assets, chosen by the "name" extra. The toolbar
 * always reads "Informations", and the up arrow returns to the previous screen.
 */
package calsalio.urgdegarde19_20.Activities;

import androidx.appcompat.app.AppCompatActivity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import calsalio.urgdegarde19_20.R;

public class AffichageInformation extends AppCompatActivity {


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Gérer la navigation
        int code = item.getItemId();
        // Home is handed to the back dispatcher, and the item still reaches the superclass handler
        // afterwards.
        if (code == android.R.id.home) {
            getOnBackPressedDispatcher().onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        //creation de la fenetre, titre de la page
        super.onCreate(savedInstanceState);
        setContentView(R.layout.affichageinfo);

        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Intent intent = getIntent();
        // name is used as a bare file name: "x" loads html/informations/x.html, so it must match
        // an asset file name exactly, case included.
        String name = intent.getExtras().getString("name");

        getSupportActionBar().setTitle("Informations");

        Log.i("extras", "name : " + name);
        WebView web = findViewById(R.id.web);

        Typeface.createFromAsset(getAssets(), "fonts/Lato-Regular.ttf");


        web.loadUrl("file:///android_asset/html/informations/" + name + ".html");



    }
}
