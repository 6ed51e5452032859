/*
 * Shows a single score page from the app's HTML assets, chosen by the "id" extra and titled with
 * the "name" extra. Unlike the step-through score screen, the id is used unchanged, so an id of 5
 * loads scores/5.html. The toolbar's up arrow acts as back.
 */
package calsalio.urgdegarde19_20.Activities;

import androidx.appcompat.app.AppCompatActivity;

import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import calsalio.urgdegarde19_20.R;

public class AffichageScoreAssocie extends AppCompatActivity {

    public int scoreId;
    public String title;
    public WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.affichagescoreassocie);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        scoreId = getIntent().getExtras().getInt("id");
        title = getIntent().getExtras().getString("name");

        getSupportActionBar().setTitle(title);

        webView = findViewById(R.id.web);
        webView.getSettings().setJavaScriptEnabled(true);
        // JavaScript is enabled before loading so scripts in the score page can run.
        webView.loadUrl("file:///android_asset/html/scores/" + scoreId + ".html");

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {

        if (menuItem.getItemId() == android.R.id.home) {
            getOnBackPressedDispatcher().onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
