/*
 * Shows a single formula page with no previous or next navigation. The "id" extra picks the asset
 * file html/Formules/Form<id>.html, the same path scheme AffichageFormule uses, and the "name"
 * extra becomes the toolbar title. Zoom controls and JavaScript are turned on before the page
 * loads.
 */
package calsalio.urgdegarde19_20.Activities;

import androidx.appcompat.app.AppCompatActivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import calsalio.urgdegarde19_20.R;

public class AffichageFormuleAssociee extends AppCompatActivity {
  /* affichage des formules associées */

  public WebView webView;
  public String formulaName;
  public int id;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.affichageficheassocie);

    final Toolbar toolbar = findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    
    Intent intent = getIntent();
    id = intent.getExtras().getInt("id");
    formulaName = intent.getExtras().getString("name");

    // Unlike AffichageFormule, the toolbar title comes from the caller rather than a fixed label.
    getSupportActionBar().setTitle(formulaName);

    webView = findViewById(R.id.web);
    
    webView.getSettings().setBuiltInZoomControls(true);
    webView.getSettings().setJavaScriptEnabled(true);
    webView.loadUrl("file:///android_asset/html/Formules/Form" + id + ".html");
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Gére la navigation
    int code = item.getItemId();
    // Up in the toolbar goes back one screen; the item then still reaches the superclass handler.
    if(code == android.R.id.home){
      getOnBackPressedDispatcher().onBackPressed();
    }
    return super.onOptionsItemSelected(item);
  }

  
  
}
