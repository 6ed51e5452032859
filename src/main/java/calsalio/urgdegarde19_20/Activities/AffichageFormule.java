/*
 * Shows one formula at a time and lets the user step through all formulas in title order. onCreate
 * reads the formula ids from the Formules table into ids. The intent's "id" extra is then used as
 * position, an index into ids rather than a database id. Each move, whether from onCreate or from
 * either arrow listener, runs the same steps: set the header text from getFormulaProtocol, refresh
 * both arrows from position, then load the asset page Form<id>.html into the WebView. position and
 * ids are the shared state that the listeners, the arrow updaters and loadFormulaPage all read.
 */
package calsalio.urgdegarde19_20.Activities;

import androidx.appcompat.app.AppCompatActivity;

import android.content.Intent;
import android.database.Cursor;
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

public class AffichageFormule extends AppCompatActivity  {

    public DataAdapter dbHelper;
    public WebView webView;
    /**
     * Index into ids of the formula on screen. It stays between 0 and ids.length - 1 because each
     * arrow is hidden once its end is reached.
     */
    public int position;
    public TextView titleView;
    public Button prevButton;
    public Button nextButton;
    public RelativeLayout prevLayout;
    public RelativeLayout nextLayout;
    /**
     * Formula ids in title order. onCreate replaces this with the array filled from the database,
     * so its length of nine fixes the last index that updateNextButton checks.
     */
    public int[] ids = new int[9];

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.affichagefiche);

        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Formules");
        dbHelper = new DataAdapter(this);
        Intent intent = getIntent();
        // The "id" extra is used as a position in the title-sorted list, not looked up as a
        // database id.
        position = intent.getExtras().getInt("id");
        intent.getExtras().getString("name");
        
        titleView = findViewById(R.id.name);
        prevLayout = findViewById(R.id.prec);
        nextLayout = findViewById(R.id.suiv);

        prevButton = findViewById(R.id.imgprec);
        nextButton = findViewById(R.id.imgsuiv);
        webView = findViewById(R.id.web);
        Typeface typeFace = Typeface.createFromAsset(getAssets(), "fonts/Lato-Regular.ttf");
        titleView.setTypeface(typeFace);


        // The whole layout and the arrow button inside it both answer clicks, with one shared
        // listener per direction.
        prevLayout.setOnClickListener(this.prevListener);
        nextLayout.setOnClickListener(this.nextListener);
        prevButton.setOnClickListener(this.prevListener);
        nextButton.setOnClickListener(this.nextListener);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setJavaScriptEnabled(true);
        
        // liste des identifiants des formules, triées par titre
        int[] formulaIds = new int[9];
        // The database is opened only for this query and closed through helper once the cursor is
        // done, before showFormula calls back into dbHelper.
        dbHelper.openDatabase();
        Cursor cursor = dbHelper.db.rawQuery("SELECT * FROM Formules ORDER BY title", null);
        cursor.moveToFirst();
        int i = 0;
        // Fills formulaIds one row at a time, so slot i holds the id of the i-th row in title
        // order. If there are fewer rows than slots, the remaining slots keep Java's default of 0.
        while (!cursor.isAfterLast()) {
            formulaIds[i] = cursor.getInt(cursor.getColumnIndex("id"));
            i++;
            cursor.moveToNext();
        }
        cursor.close();
        dbHelper.helper.close();
        ids = formulaIds;
        // position must already hold the intent value here, since it indexes ids.
        showFormula(dbHelper.getFormulaProtocol(ids[position]));
        
        // Neither updater depends on the other; each reads only position and ids, so their order
        // does not matter.
        updatePrevButton();
        updateNextButton();
        loadFormulaPage();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //gére la navivation
        int code = item.getItemId();
        // The toolbar's up arrow acts like the back button, and every item still goes on to the
        // superclass handler.
        if(code == android.R.id.home){
            getOnBackPressedDispatcher().onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    public View.OnClickListener prevListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Only called while the previous arrow shows: at position 0 updatePrevButton hides it
            // and takes the button's listener away.
            position--;
        dbHelper.getFormulaTitle(ids[position]);
        // Same refresh as onCreate, keyed by the new ids[position]: header text, both arrows, then
        // the page.
        showFormula(dbHelper.getFormulaProtocol(ids[position]));
        updatePrevButton();
        updateNextButton();
        loadFormulaPage();
        }      
    };

    public View.OnClickListener nextListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Only called while the next arrow shows: at the last index of ids updateNextButton
            // hides it and takes the button's listener away.
            position++;
        // Mirrors prevListener with position one higher. Calling updateNextButton before
        // updatePrevButton gives the same result as the reverse order.
        dbHelper.getFormulaTitle(ids[position]);
        showFormula(dbHelper.getFormulaProtocol(ids[position]));
        updateNextButton();
        updatePrevButton();
        loadFormulaPage();
        }      
    };

    public void loadFormulaPage() {
        // The asset path uses the database id, not the position. For example, ids[position] = 12
        // loads html/Formules/Form12.html.
        webView.loadUrl("file:///android_asset/html/Formules/Form" + ids[position] + ".html");
    }

    //met à jour le bouton précédent
    public void updatePrevButton() {
        // At the first entry the arrow is hidden through both alpha and layout visibility, and the
        // button loses its listener. The else branch gives the listener back once position moves
        // off 0.
        if(position == 0) {
            prevLayout.setClickable(false);
            prevLayout.setActivated(false);
            prevButton.setOnClickListener(null);
            prevButton.setClickable(false);
            prevButton.setAlpha(0);
            prevLayout.setVisibility(View.INVISIBLE);
        } else {
            prevLayout.setClickable(true);
            prevLayout.setActivated(true);
            prevButton.setOnClickListener(prevListener);
            prevButton.setAlpha(1);
            prevLayout.setVisibility(View.VISIBLE);
        }
    }

     //met à jour le bouton suivant
    public void updateNextButton() {
        // With nine slots in ids, the last position is 8. Reaching it hides the next arrow the
        // same way updatePrevButton does at 0.
        if(position ==  ids.length-1) {
            nextLayout.setClickable(false);
            nextLayout.setActivated(false);
            nextButton.setOnClickListener(null);
            nextButton.setClickable(false);
            nextButton.setAlpha(0);
            nextLayout.setVisibility(View.INVISIBLE);
        } else {
            nextLayout.setClickable(true);
            nextLayout.setActivated(true);
            nextButton.setOnClickListener(nextListener);
            nextButton.setAlpha(1);
            nextLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Picks a smaller font for longer text. The tests run from longest down, so the first match
     * wins: 45 characters fails > 70, > 60 and > 50, passes > 40 and gets size 18. Text of 30
     * characters or fewer gets 25.
     */
    public void showFormula(final String content) {
        Log.i("lenght", "result : " +content.length());
        if(content.length() > 70) {
            titleView.setTextSize(14);
        } else if(content.length() > 60) {
            titleView.setTextSize(16);
        } else if(content.length() > 50) {
            titleView.setTextSize(17);
        } else if(content.length() > 40) {
            titleView.setTextSize(18);
        } else if(content.length() > 30) {
            titleView.setTextSize(20);
        } else {
            titleView.setTextSize(25);
        }
        titleView.setText(content);
    }
   
    
}
