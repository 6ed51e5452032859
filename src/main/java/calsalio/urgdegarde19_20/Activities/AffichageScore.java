/*
 * Shows one score page from the app's HTML assets and lets the user step to the previous or next
 * score in place. onCreate derives the current id from the intent, asks DataAdapter for its
 * neighbours, then draws the title, the arrows and the page. The two listeners shift the three ids
 * one step, fetch only the one new neighbour and the new title, then redraw through the same
 * helpers.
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

public class AffichageScore extends AppCompatActivity {

    public DataAdapter database;

    public String title;
    public TextView titleView;
    public int scoreId, previousId, nextId;
    public RelativeLayout previousLayout, nextLayout;
    public Button previousButton, nextButton;
    public WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.affichagescore);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Scores");

        database = new DataAdapter(this);

        // The incoming id is shifted by one: an extra of 4 shows scores/5.html and looks up the
        // neighbours of 5.
        scoreId = getIntent().getExtras().getInt("id") + 1;
        title = getIntent().getExtras().getString("name");

        // A -1 from either lookup means there is no score in that direction; both update methods
        // test for it.
        previousId = database.getPreviousScoreId(scoreId);
        nextId = database.getNextScoreId(scoreId);

        titleView = findViewById(R.id.name);

        previousLayout = findViewById(R.id.prec);
        nextLayout = findViewById(R.id.suiv);

        previousButton = findViewById(R.id.imgprec);
        nextButton = findViewById(R.id.imgsuiv);

        webView = findViewById(R.id.web);
        webView.getSettings().setJavaScriptEnabled(true);

        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/Lato-Regular.ttf");
        titleView.setTypeface(font);

        // The row and its arrow share one listener, so tapping either steps.
        previousLayout.setOnClickListener(previousClickListener);
        nextLayout.setOnClickListener(nextClickListener);
        previousButton.setOnClickListener(previousClickListener);
        nextButton.setOnClickListener(nextClickListener);

        showTitle(title);
        updatePreviousButton();
        updateNextButton();
        loadScoreHtml();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {

        if (menuItem.getItemId() == android.R.id.home) {
            getOnBackPressedDispatcher().onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    public View.OnClickListener previousClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Steps back: with ids previous 3, current 4 and next 5, it ends with current 3, next
            // 4 and previous from the lookup for 3. Only one neighbour lookup is needed because
            // the old current becomes the new next.
            nextId = scoreId;
            scoreId = previousId;
            previousId = database.getPreviousScoreId(scoreId);

            title = database.getScoreTitle(scoreId);
            showTitle(title);

            updatePreviousButton();
            updateNextButton();

            loadScoreHtml();
        }
    };

    public View.OnClickListener nextClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Mirror of the backward step: the old current becomes previous, and only the new next
            // is looked up.
            previousId = scoreId;
            scoreId = nextId;
            nextId = database.getNextScoreId(scoreId);

            title = database.getScoreTitle(scoreId);

            showTitle(title);

            updateNextButton();
            updatePreviousButton();

            loadScoreHtml();
        }
    };

    /**
     * Shrinks long titles: over 35 characters gets size 17, 31 to 35 gets 20, and shorter gets 25,
     * so a 32-character title gets 20. title must not be null.
     */
    public void showTitle(String title) {
        Log.i("lenght", "result : " + title.length());
        if (title.length() > 35) {
            titleView.setTextSize(17);
        } else if (title.length() > 30) {
            titleView.setTextSize(20);
        } else {
            titleView.setTextSize(25);
        }
        titleView.setText(title);
    }

    public void updatePreviousButton() {
        // Alpha 0 hides the arrow but keeps its place. Clickability is turned off on both the
        // arrow and its row, so a hidden arrow cannot step past the end.
        if (previousId == -1) {
            previousLayout.setClickable(false);
            previousButton.setClickable(false);
            previousButton.setAlpha(0);
        } else {
            previousLayout.setClickable(true);
            previousButton.setClickable(true);
            previousButton.setAlpha(1);
        }
    }

    public void updateNextButton() {
        if (nextId == -1) {
            nextLayout.setClickable(false);
            nextButton.setClickable(false);
            nextButton.setAlpha(0);
        } else {
            nextLayout.setClickable(true);
            nextButton.setClickable(true);
            nextButton.setAlpha(1);
        }
    }

    public void loadScoreHtml() {
        // The page is loaded straight from assets by id, so each reachable id needs a matching
        // scores/<id>.html file.
        webView.loadUrl("file:///android_asset/html/scores/" + scoreId + ".html");
    }
}
