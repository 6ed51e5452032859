/*
 * Shows one technical sheet at a time as a bundled HTML asset and lets the user step to the
 * previous or next sheet. The ids currentId, prevId and nextId are shared by both listeners and
 * the update methods. -1 means there is no neighbour, and that side's control is then hidden. Each
 * step moves the three ids along, asks DataAdapter only for the new outer neighbour and the title,
 * then refreshes the title size, both controls and the page.
 */
package calsalio.urgdegarde19_20.Activities;

import androidx.appcompat.app.AppCompatActivity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.database.DataAdapter;

import calsalio.urgdegarde19_20.R;

public class AffichageFiche extends AppCompatActivity {

    public RelativeLayout prevLayout;
    public RelativeLayout nextLayout;
    public Button prevButton;
    public Button nextButton;

    public String ficheName;
    public int currentId;
    public int nextId;
    public int prevId;

    public TextView nameView;
    public WebView webView;
    public DataAdapter database;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.affichagefiche);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Fiches techniques");

        database = new DataAdapter(this);

        // The received index is shifted by one, so an incoming id 0 loads F1.html; the search
        // screen applies the same shift.
        currentId = getIntent().getExtras().getInt("id") + 1;
        ficheName = getIntent().getExtras().getString("name");

        // Both neighbours are looked up once here; after that each step fetches only the one
        // neighbour it has not seen.
        prevId = database.getPreviousFicheId(currentId);
        nextId = database.getNextFicheId(currentId);

        nameView = findViewById(R.id.name);
        prevLayout = findViewById(R.id.prec);
        nextLayout = findViewById(R.id.suiv);
        prevButton = findViewById(R.id.imgprec);
        nextButton = findViewById(R.id.imgsuiv);
        webView = findViewById(R.id.web);

        Typeface lato = Typeface.createFromAsset(getAssets(), "fonts/Lato-Regular.ttf");
        nameView.setTypeface(lato);

        prevLayout.setOnClickListener(prevListener);
        nextLayout.setOnClickListener(nextListener);
        prevButton.setOnClickListener(prevListener);
        nextButton.setOnClickListener(nextListener);

        webView.getSettings().setBuiltInZoomControls(true);

        showName(ficheName);
        updatePrevButton();
        updateNextButton();
        loadFicheHtml();
    }

    public View.OnClickListener prevListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Example: with prev 3, current 4 and next 5, this leaves next 4, current 3 and prev
            // set to whatever getPreviousFicheId(3) returns.
            nextId = currentId;
            currentId = prevId;
            prevId = database.getPreviousFicheId(currentId);
            // The title is read again from the database, because the name extra matches only the
            // first sheet shown.
            ficheName = database.getFicheTitle(currentId);

            // Updates names and buttons
            showName(ficheName);
            updatePrevButton();
            updateNextButton();
            loadFicheHtml();
        }
    };

    public View.OnClickListener nextListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Mirror of the previous-sheet step: with prev 3, current 4 and next 5, this leaves
            // prev 4, current 5 and next set to getNextFicheId(5).
            prevId = currentId;
            currentId = nextId;
            nextId = database.getNextFicheId(currentId);
            ficheName = database.getFicheTitle(currentId);

            // Updates names and buttons
            showName(ficheName);
            updateNextButton();
            updatePrevButton();
            loadFicheHtml();
        }
    };

    /**
     * Shrinks the text as the title gets longer, with strict limits: 75 characters gives 12, 45
     * gives 16, and exactly 30 still gets 20.
     */
    public void showName(String ficheName) {
        Log.i("lenght", "result : " + ficheName.length());
        if (ficheName.length() > 70) {
            nameView.setTextSize(12);
        } else if (ficheName.length() > 60) {
            nameView.setTextSize(14);
        } else if (ficheName.length() > 50) {
            nameView.setTextSize(15);
        } else if (ficheName.length() > 40) {
            nameView.setTextSize(16);
        } else if (ficheName.length() > 30) {
            nameView.setTextSize(18);
        } else {
            nameView.setTextSize(20);
        }
        nameView.setText(ficheName);
    }

    public void updatePrevButton() {
        // A -1 id makes the layout invisible and unclickable and fades the button fully out; any
        // other id restores all three.
        if (prevId == -1) {
            prevLayout.setClickable(false);
            prevButton.setAlpha(0.0f);
            prevLayout.setVisibility(View.INVISIBLE);
        } else {
            prevLayout.setClickable(true);
            prevButton.setAlpha(1.0f);
            prevLayout.setVisibility(View.VISIBLE);
        }
    }

    public void updateNextButton() {
        if (nextId == -1) {
            nextLayout.setClickable(false);
            nextButton.setAlpha(0.0f);
            nextLayout.setVisibility(View.INVISIBLE);
        } else {
            nextLayout.setClickable(true);
            nextButton.setAlpha(1.0f);
            nextLayout.setVisibility(View.VISIBLE);
        }
    }

    public void loadFicheHtml() {
        // The asset path is built from the id, so id 4 loads html/fiches/F4.html from the app
        // assets.
        webView.loadUrl("file:///android_asset/html/fiches/F" + currentId + ".html");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Toolbar home button: go back
        if (item.getItemId() == android.R.id.home) getOnBackPressedDispatcher().onBackPressed();
        return super.onOptionsItemSelected(item);
    }

}
