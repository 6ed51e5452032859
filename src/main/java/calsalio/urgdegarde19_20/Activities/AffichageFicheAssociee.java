/*
 * Shows a single related sheet by id as an HTML asset, with its name as the toolbar title and zoom
 * enabled. There is no previous or next navigation here.
 */
package calsalio.urgdegarde19_20.Activities;

import androidx.appcompat.app.AppCompatActivity;

import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import calsalio.urgdegarde19_20.R;

public class AffichageFicheAssociee extends AppCompatActivity {

    public int ficheId;
    public String ficheName;
    public WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.affichageficheassocie);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The id is used as given, with no +1 shift, unlike AffichageFiche and
        // AffichageFicheRecherche; callers must pass the file number itself.
        ficheId = getIntent().getExtras().getInt("id");
        ficheName = getIntent().getExtras().getString("name");

        getSupportActionBar().setTitle(ficheName);

        webView = findViewById(R.id.web);
        webView.getSettings().setBuiltInZoomControls(true);
        // With id 7 this loads html/fiches/F7.html from the bundled assets.
        webView.loadUrl("file:///android_asset/html/fiches/F" + ficheId + ".html");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Toolbar home button: go back
        if (item.getItemId() == android.R.id.home) getOnBackPressedDispatcher().onBackPressed();
        // The back navigation triggered by Home still falls through to the super call.
        return super.onOptionsItemSelected(item);
    }
}
