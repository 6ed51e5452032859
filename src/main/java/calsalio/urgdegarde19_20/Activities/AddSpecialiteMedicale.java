/*
 * Adds a contact to a medical specialty whose title and id come from the caller as the
 * specialiteTitle and specialiteID extras. Status and name must be filled, the phone must be 10 to
 * 13 characters long, and the bip is optional. A valid entry is stored through
 * DataAdapter.insertSpecialty and returned to the caller with RESULT_OK and the "add" marker.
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

public class AddSpecialiteMedicale extends AppCompatActivity {

    public TextView specialiteView;
    public TextInputEditText nomInput;
    public TextInputEditText statutInput;
    public TextInputEditText telephoneInput;
    public TextInputEditText bipInput;

    public TextInputLayout nomLayout;
    public TextInputLayout statutLayout;
    public TextInputLayout telephoneLayout;
    public Activity activity;

    public String specialiteTitle;
    public int specialiteId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_specialite_medicale);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The extras must be present; a missing specialiteID reads as 0 through Bundle.getInt.
        Bundle additionalInfo = getIntent().getExtras();
        specialiteTitle = additionalInfo.getString("specialiteTitle");
        specialiteId = additionalInfo.getInt("specialiteID");

        getSupportActionBar().setTitle("");
        activity = this;
        // Find the form views
        specialiteView = findViewById(R.id.specialite);
        nomLayout = findViewById(R.id.nomLayout);
        nomInput = findViewById(R.id.nomInput);
        statutLayout = findViewById(R.id.statutLayout);
        statutInput = findViewById(R.id.statutInput);
        telephoneLayout = findViewById(R.id.telephoneLayout);
        telephoneInput = findViewById(R.id.telephoneInput);
        bipInput = findViewById(R.id.bipInput);

        // The title is shown exactly as received, with no label lookup as in the duty-number form.
        specialiteView.setText(specialiteTitle);
        Button valider = findViewById(R.id.valider);

        Typeface lato = Typeface.createFromAsset(getAssets(), "fonts/Lato-Regular.ttf");
        specialiteView.setTypeface(lato);
        nomInput.setTypeface(lato);
        statutInput.setTypeface(lato);
        telephoneInput.setTypeface(lato);
        bipInput.setTypeface(lato);
        valider.setTypeface(lato);

        valider.setOnClickListener(validateListener);
    }

    public View.OnClickListener validateListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Status and name are both checked before the phone, so every failing field shows its
            // error in one press.
            String status = validateField(statutInput, statutLayout);

            String nom = validateField(nomInput, nomLayout);
            String phone;
            // Only the length is tested, from 10 to 13 inclusive: "0612345678" (10) and
            // "+33612345678" (12) pass, and "061234567" (9) fails. Letters are not rejected. An
            // empty phone gets the phone error rather than the empty-field error.
            if (telephoneInput.getText().toString().length() < 10 || telephoneInput.getText().toString().length() > 13) {
                telephoneLayout.setError(getResources().getString(R.string.errorPhone));
                phone = "";
            } else {
                phone = telephoneInput.getText().toString();
            }

            ProtocoleInfo protocoleInfo;

            if (!status.isEmpty() && !nom.isEmpty() && !phone.isEmpty()) {
                // An empty bip is stored as -1; other text must parse as an int or it is refused
                // on the bip field.
                if (bipInput.getText().toString().isEmpty()) {
                    // The status fills the third slot and the specialty title the fourth; -1 marks
                    // a missing bip.
                    protocoleInfo = new ProtocoleInfo(0, nom, status, specialiteTitle, -1, phone, specialiteId);
                } else try {
                    // Any text that Integer.parseInt rejects, such as spaces, letters or a number
                    // beyond the int range, goes to the catch, which flags the bip field.
                    protocoleInfo = new ProtocoleInfo(0, nom, status, specialiteTitle, Integer.parseInt(bipInput.getText().toString()), phone, specialiteId);
                } catch (NumberFormatException e) {
                    ((TextInputLayout) findViewById(R.id.bipLayout)).setError(getResources().getString(R.string.errorBip));
                    // The screen stays open and nothing is stored until the bip is corrected or
                    // cleared.
                    return;
                }

                DataAdapter dataAdapter = new DataAdapter(activity);
                // The row is inserted before the result intent is built.
                dataAdapter.insertSpecialty(protocoleInfo);

                Intent intent = getIntent();
                intent.putExtra("newObject", protocoleInfo);
                intent.putExtra("intent", "add");
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        }
    };

    /**
     * Returns the text, or "" after setting the empty-field error; text made only of spaces counts
     * as filled.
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
        return super.onOptionsItemSelected(item);
    }
}
