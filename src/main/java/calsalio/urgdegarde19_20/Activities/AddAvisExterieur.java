/*
 * Collects the details of an outside opinion through four required text fields (name, service,
 * phone, hospital) and saves them. Pressing the validate button checks every field with
 * validateField. Only when all four are filled does it build a ProtocoleInfo and store it through
 * DataAdapter.insertExternalOpinion. It then hands the same object back to the calling screen with
 * RESULT_OK and closes.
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

import androidx.appcompat.widget.Toolbar;

import app.database.DataAdapter;
import app.model.ProtocoleInfo;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import calsalio.urgdegarde19_20.R;

public class AddAvisExterieur extends AppCompatActivity {

    public TextInputEditText nomInput;
    public TextInputEditText serviceInput;
    public TextInputEditText telephoneInput;
    public TextInputEditText hopitalInput;

    public TextInputLayout nomLayout;
    public TextInputLayout serviceLayout;
    public TextInputLayout telephoneLayout;
    public TextInputLayout hopitalLayout;
    /**
     * Holds the activity itself so the anonymous click listener can pass it to the DataAdapter
     * constructor.
     */
    public Activity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_avis_exterieur);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
        activity = this;
        // Find the form views
        nomLayout = findViewById(R.id.nomLayout);
        nomInput = findViewById(R.id.nomInput);
        serviceLayout = findViewById(R.id.serviceLayout);
        serviceInput = findViewById(R.id.serviceInput);
        telephoneLayout = findViewById(R.id.telephoneLayout);
        telephoneInput = findViewById(R.id.telephoneInput);
        hopitalLayout = findViewById(R.id.hopitalLayout);
        hopitalInput = findViewById(R.id.hopitalInput);
        Button valider = findViewById(R.id.valider);

        Typeface lato = Typeface.createFromAsset(getAssets(), "fonts/Lato-Regular.ttf");
        // Set the default font
        nomInput.setTypeface(lato);
        serviceInput.setTypeface(lato);
        telephoneInput.setTypeface(lato);
        hopitalInput.setTypeface(lato);
        valider.setTypeface(lato);

        valider.setOnClickListener(validateListener);
    }

    public View.OnClickListener validateListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // All four fields are checked before the combined test below, so every empty field
            // shows its error at once instead of stopping at the first.
            String specialite = validateField(serviceInput, serviceLayout);

            String praticien = validateField(nomInput, nomLayout);

            String tel = validateField(telephoneInput, telephoneLayout);

            String hopital = validateField(hopitalInput, hopitalLayout);

            if (!hopital.isEmpty() && !praticien.isEmpty() && !tel.isEmpty() && !specialite.isEmpty()) {
                // The bip slot is fixed at -1, the value the other add forms store when no bip is
                // entered; service goes in the fourth slot and hospital in the third.
                ProtocoleInfo external = new ProtocoleInfo(0, praticien, hopital, specialite, -1, tel, 0);

                DataAdapter dataAdapter = new DataAdapter(activity);
                // The row is written before the result is set, so the caller receives an object
                // that is already stored.
                dataAdapter.insertExternalOpinion(external);

                // Reuses the launching intent as the result, so any extras it arrived with go back
                // along with newObject and the "add" marker.
                Intent intent = getIntent();
                intent.putExtra("newObject", external);
                intent.putExtra("intent", "add");
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        }
    };

    /**
     * Returns the field text, or "" after putting the shared empty-field error on the layout. Text
     * made only of spaces is not empty and passes as is.
     */
    public String validateField(TextInputEditText inputEditText, TextInputLayout inputLayout) {
        String result = "";
        if (inputEditText.getText().toString().isEmpty()) {
            inputLayout.setError(getResources().getString(R.string.errorTextField));
        } else result = inputEditText.getText().toString();
        return result;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Toolbar home button: go back
        if (item.getItemId() == android.R.id.home) getOnBackPressedDispatcher().onBackPressed();
        // Home has already triggered the back navigation; the super call still runs and its result
        // is returned.
        return super.onOptionsItemSelected(item);
    }
}
