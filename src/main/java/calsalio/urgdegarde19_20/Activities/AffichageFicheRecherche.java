/*
 * Shows the sheet picked from a search, loading its HTML asset with zoom enabled and the sheet
 * name as the toolbar title.
 */
package calsalio.urgdegarde19_20.Activities;

import androidx.appcompat.app.AppCompatActivity;

import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import calsalio.urgdegarde19_20.R;

public class AffichageFicheRecherche extends AppCompatActivity {

    public int ficheId;
    public String ficheName;
    public WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.affichageficherecherche);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Like AffichageFiche, the received index is shifted by one, so id 0 opens F1.html.
        ficheId = getIntent().getExtras().getInt("id") + 1;
        ficheName = getIntent().getExtras().getString("name");

        getSupportActionBar().setTitle(ficheName);

        webView = findViewById(R.id.web);
        webView.getSettings().setBuiltInZoomControls(true);
        // The id after the shift picks the file; with 7 received, this loads html/fiches/F8.html.
        webView.loadUrl("file:///android_asset/html/fiches/F" + ficheId + ".html");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Toolbar home button: go back
        if (item.getItemId() == android.R.id.home) getOnBackPressedDispatcher().onBackPressed();
        // The super call runs after Home triggers the back navigation, and its result is returned.
        return super.onOptionsItemSelected(item);
    }
}
