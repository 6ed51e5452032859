/*
 * Adds an on-call contact under a status and specialty chosen on the calling screen, which passes
 * them as the extras specialiteTitle, specialiteID and specialiteLinked. Name and phone are
 * required; the bip is optional. A valid entry is stored through DataAdapter.insertDutyNumber and
 * returned to the caller with RESULT_OK and the "add" marker.
 */
package calsalio.urgdegarde19_20.Activities;

import androidx.appcompat.app.AppCompatActivity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.database.DataAdapter;
import app.model.ProtocoleInfo;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import calsalio.urgdegarde19_20.R;

public class AddNumeroDeGarde extends AppCompatActivity {

    public TextView specialiteView;
    public TextInputEditText nomInput;
    public TextView statutView;
    public TextInputEditText telephoneInput;
    public TextInputEditText bipInput;

    public TextInputLayout nomLayout;
    public TextInputLayout telephoneLayout;
    public Activity activity;

    public String specialiteTitle;
    public int specialiteId;
    /**
     * Selects the specialty label in getSpecialiteLabel; only 0 to 3 map to a label.
     */
    public int specialiteLinked;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_numero_de_garde);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // getExtras() is dereferenced directly, so the caller must start this screen with extras.
        // Bundle.getInt returns 0 for a missing key, which gives id 0 and the urgences label.
        Bundle additionalInfo = getIntent().getExtras();
        specialiteTitle = additionalInfo.getString("specialiteTitle");
        specialiteId = additionalInfo.getInt("specialiteID");
        specialiteLinked = additionalInfo.getInt("specialiteLinked");

        getSupportActionBar().setTitle("");
        activity = this;
        // Find the form views
        specialiteView = findViewById(R.id.specialite);
        nomLayout = findViewById(R.id.nomLayout);
        nomInput = findViewById(R.id.nomInput);
        statutView = findViewById(R.id.statut);
        telephoneLayout = findViewById(R.id.telephoneLayout);
        telephoneInput = findViewById(R.id.telephoneInput);
        bipInput = findViewById(R.id.bipInput);

        // The specialty comes from getSpecialiteLabel, while the status line shows the caller's
        // title as passed.
        specialiteView.setText("Spécialité : " + getSpecialiteLabel());
        statutView.setText("Statut : " + specialiteTitle);
        Button valider = findViewById(R.id.valider);

        Typeface lato = Typeface.createFromAsset(getAssets(), "fonts/Lato-Regular.ttf");
        specialiteView.setTypeface(lato);
        nomInput.setTypeface(lato);
        statutView.setTypeface(lato);
        telephoneInput.setTypeface(lato);
        bipInput.setTypeface(lato);
        valider.setTypeface(lato);

        valider.setOnClickListener(validateListener);
    }

    public View.OnClickListener validateListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Both fields are validated before the check, so both errors can show together.
            String praticien = validateField(nomInput, nomLayout);

            String tel = validateField(telephoneInput, telephoneLayout);

            ProtocoleInfo protocoleInfo;

            if (!praticien.isEmpty() && !tel.isEmpty()) {
                // An empty bip is stored as -1. Any other text goes through Integer.parseInt, and
                // non-digits or a value beyond int range are refused on the bip field.
                if (bipInput.getText().toString().isEmpty()) {
                    // The caller's title fills the third slot and the specialty label the fourth,
                    // with -1 standing for "no bip".
                    protocoleInfo = new ProtocoleInfo(0, praticien, specialiteTitle, getSpecialiteLabel(), -1, tel, specialiteId);
                } else try {
                    // Integer.parseInt drops leading zeros, so "0612" is stored as 612. "06 12" or
                    // "12a" throws and lands in the catch below.
                    protocoleInfo = new ProtocoleInfo(0, praticien, specialiteTitle, getSpecialiteLabel(), Integer.parseInt(bipInput.getText().toString()), tel, specialiteId);
                } catch (NumberFormatException e) {
                    ((TextInputLayout) findViewById(R.id.bipLayout)).setError(getResources().getString(R.string.errorBip));
                    // Returning here keeps the screen open with the typed values; nothing is
                    // inserted and no result is set.
                    return;
                }

                DataAdapter dataAdapter = new DataAdapter(activity);
                // Stored before the result is returned, so the caller gets an object that already
                // exists in the database.
                dataAdapter.insertDutyNumber(protocoleInfo);

                Intent intent = getIntent();
                intent.putExtra("newObject", protocoleInfo);
                intent.putExtra("intent", "add");
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        }
    };

    public String validateField(TextInputEditText inputEditText, TextInputLayout inputLayout) {
        String result = "";
        if (inputEditText.getText().toString().isEmpty()) {
            inputLayout.setError(getResources().getString(R.string.errorTextField));
        } else result = inputEditText.getText().toString();
        return result;
    }

    /**
     * Maps specialiteLinked to a string resource, for example 2 to imagerie. Any value outside 0
     * to 3 falls through to "", which leaves "Spécialité : " with nothing after it.
     */
    public String getSpecialiteLabel() {
        switch (specialiteLinked) {
            case 0:
                return getResources().getString(R.string.urgences);
            case 1:
                return getResources().getString(R.string.reanimation);
            case 2:
                return getResources().getString(R.string.imagerie);
            case 3:
                return getResources().getString(R.string.laboratoire);
        }
        return "";
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Toolbar home button: go back
        if (item.getItemId() == android.R.id.home) getOnBackPressedDispatcher().onBackPressed();
        // The super call runs even after the back navigation triggered by Home.
        return super.onOptionsItemSelected(item);
    }

}
