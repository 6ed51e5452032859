/*
 * Lets the user view, edit or delete one SpecialiteMedicaleData row, received as a serialized
 * ProtocoleInfo whose fields carry the row's columns: name for nom, description for statut, code
 * for telephone and count for bip. onCreate fills the fields locked. saveListener unlocks them on
 * the first press; on the second it validates, runs an UPDATE and returns the edited object.
 * deleteListener asks for confirmation, then runs a DELETE. Both paths return RESULT_OK on the
 * launching intent, with "position" and an "intent" extra of "edit" or "delete" so the caller can
 * update the matching row.
 */
package calsalio.urgdegarde19_20.Activities;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import android.app.Activity;
import android.content.DialogInterface;
import android.database.Cursor;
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

/**
 * Screen for one SpecialiteMedicaleData row: the specialty is shown read-only, name, status, phone
 * and bip can be edited after the first press of the edit button; the result goes back to
 * DisplaySpecialiteMedicale with the row position.
 */
public class EditSpecialiteMedicale extends AppCompatActivity {
    public TextView specialiteView;
    public TextInputLayout nameLayout, statutLayout, telephoneLayout;
    public TextInputEditText nameInput, statutInput, telephoneInput, bipInput;
    public Button editButton;

    /**
     * This object is changed in place on save and sent back under "object".
     */
    public ProtocoleInfo specialiteData;

    /**
     * The row's position in the caller's list; it is returned unchanged.
     */
    public int position;
    /**
     * 0 means the fields are locked and 1 means they are unlocked. It stays at 1 after a failed
     * validation, so the next press tries to save again.
     */
    public int editState = 0;

    public Activity activity;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_specialite_medicale);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");

        // The launching intent must carry extras with "object" and "position"; "specialiteTitle"
        // is only displayed.
        specialiteData = (ProtocoleInfo) getIntent().getExtras().getSerializable("object");
        position = getIntent().getExtras().getInt("position");

        activity = EditSpecialiteMedicale.this;

        specialiteView = findViewById(R.id.specialite);
        nameLayout = findViewById(R.id.nomLayout);
        nameInput = findViewById(R.id.nomInput);
        statutLayout = findViewById(R.id.statutLayout);
        statutInput = findViewById(R.id.statutInput);
        telephoneLayout = findViewById(R.id.telephoneLayout);
        telephoneInput = findViewById(R.id.telephoneInput);
        bipInput = findViewById(R.id.bipInput);

        specialiteView.setText("Spécialité : " + getIntent().getExtras().getString("specialiteTitle"));

        setFieldEnabled(nameInput, Boolean.FALSE);
        setFieldEnabled(statutInput, Boolean.FALSE);
        setFieldEnabled(telephoneInput, Boolean.FALSE);
        setFieldEnabled(bipInput, Boolean.FALSE);

        nameInput.setText(specialiteData.name);
        statutInput.setText(specialiteData.description);
        telephoneInput.setText(String.valueOf(specialiteData.code));
        // -1 : pas de bip
        if (specialiteData.count != -1)
            bipInput.setText(String.valueOf(specialiteData.count));

        editButton = findViewById(R.id.edit);
        Button deleteButton = findViewById(R.id.delete);

        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/Lato-Regular.ttf");
        specialiteView.setTypeface(font);
        nameInput.setTypeface(font);
        statutInput.setTypeface(font);
        telephoneInput.setTypeface(font);
        bipInput.setTypeface(font);
        editButton.setTypeface(font);

        editButton.setOnClickListener(saveListener);
        deleteButton.setOnClickListener(deleteListener);
    }

    public View.OnClickListener saveListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Le premier appui déverrouille les champs, le second enregistre
            if (editState == 0) {
                setFieldEnabled(nameInput, Boolean.TRUE);
                setFieldEnabled(statutInput, Boolean.TRUE);
                setFieldEnabled(telephoneInput, Boolean.TRUE);
                setFieldEnabled(bipInput, Boolean.TRUE);
                editButton.setText(R.string.valider);
                editState = 1;
            } else {
                // All three fields are validated before the check, so each empty field shows its
                // own error at once rather than only the first.
                String nom = validateField(nameInput, nameLayout);
                String statut = validateField(statutInput, statutLayout);
                String telephone = validateField(telephoneInput, telephoneLayout);
                // bip is optional and is not part of this check.
                if (!nom.isEmpty() && !statut.isEmpty() && !telephone.isEmpty()) {
                    specialiteData.name = nom;
                    specialiteData.description = statut;
                    specialiteData.code = telephone;
                    // An empty bip is stored as -1, the same value onCreate treats as no bip.
                    if (bipInput.getText().toString().isEmpty())
                        specialiteData.count = -1;
                    else try {
                        // A non-numeric bip such as "12a" sets an error and returns before any
                        // database write. By then name, description and code of specialiteData
                        // have already been changed.
                        specialiteData.count = Integer.parseInt(bipInput.getText().toString());
                    } catch (NumberFormatException e) {
                        ((TextInputLayout) findViewById(R.id.bipLayout)).setError(getResources().getString(R.string.errorBip));
                        return;
                    }

                    // openDatabase returns the adapter itself, so its db and helper fields are
                    // used directly.
                    DataAdapter dataAdapter = new DataAdapter(activity).openDatabase();
                    // The values are bound through ? placeholders as strings; a missing bip is
                    // written as "-1".
                    Cursor cursor = dataAdapter.db.rawQuery("UPDATE SpecialiteMedicaleData SET nom = ?, statut = ?, telephone = ?, bip = ? WHERE id = ?",
                            new String[]{specialiteData.name, specialiteData.description, specialiteData.code, String.valueOf(specialiteData.count), String.valueOf(specialiteData.id)});
                    // moveToFirst exécute la requête
                    cursor.moveToFirst();
                    cursor.close();
                    dataAdapter.helper.close();

                    // The result reuses the intent that launched the activity, so its original
                    // extras, such as specialiteTitle, go back along with these.
                    getIntent().putExtra("object", specialiteData);
                    getIntent().putExtra("position", position);
                    getIntent().putExtra("intent", "edit");
                    setResult(RESULT_OK, getIntent());
                    finish();
                }
            }
        }
    };

    public View.OnClickListener deleteListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            AlertDialog messageBox = new AlertDialog.Builder(EditSpecialiteMedicale.this).create();
            messageBox.setTitle(getResources().getString(R.string.attention));
            messageBox.setMessage(getResources().getString(R.string.suppression_message));

            messageBox.setButton(AlertDialog.BUTTON_NEGATIVE, getResources().getString(R.string.annuler), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            messageBox.setButton(AlertDialog.BUTTON_POSITIVE, getResources().getString(R.string.confirmer), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    DataAdapter dataAdapter = new DataAdapter(activity).openDatabase();
                    Cursor cursor = dataAdapter.db.rawQuery("DELETE FROM SpecialiteMedicaleData WHERE id = ?",
                            new String[]{String.valueOf(specialiteData.id)});
                    // As with the update, moveToFirst is what runs the DELETE.
                    cursor.moveToFirst();
                    cursor.close();
                    dataAdapter.helper.close();

                    // No new "object" is put here, so the caller relies on position and the
                    // "delete" value.
                    getIntent().putExtra("position", position);
                    getIntent().putExtra("intent", "delete");
                    setResult(RESULT_OK, getIntent());
                    finish();
                }
            });

            messageBox.show();
        }
    };

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The Up arrow goes through the back dispatcher like the system back key; no result is
            // set, so the caller receives RESULT_CANCELED.
            getOnBackPressedDispatcher().onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns "" and marks the layout with an error when the field is empty.
     */
    public String validateField(TextInputEditText input, TextInputLayout layout) {
        // Only an empty string fails, so input made only of spaces counts as filled.
        if (input.getText().toString().isEmpty()) {
            layout.setError(getResources().getString(R.string.errorTextField));
            return "";
        } else {
            return input.getText().toString();
        }
    }

    public void setFieldEnabled(TextInputEditText input, Boolean isEnabled) {
        input.setEnabled(isEnabled);
    }
}
