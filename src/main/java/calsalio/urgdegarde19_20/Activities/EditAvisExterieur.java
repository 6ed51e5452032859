/*
 * Shows one outside-opinion contact (name, service, telephone, hospital) taken from a
 * ProtocoleInfo in the launching intent, and lets the user edit or delete its row in the SQLite
 * table AvisExterieursData. onCreate fills four disabled fields from the object. saveListener uses
 * editState to move from an unlock step to a validate-and-save step. deleteListener removes the
 * row only after a confirmation dialog. After a save or delete, the object (on save), the position
 * and an "edit" or "delete" tag are put into the launching intent, which is returned with
 * RESULT_OK before the activity finishes.
 */
package calsalio.urgdegarde19_20.Activities;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import android.app.Activity;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;

import app.database.DatabaseHelper;
import app.model.ProtocoleInfo;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import calsalio.urgdegarde19_20.R;

public class EditAvisExterieur extends AppCompatActivity {
    public TextInputLayout nameLayout, serviceLayout, telephoneLayout, hospitalLayout;
    public TextInputEditText nameInput, serviceInput, telephoneInput, hospitalInput;
    public Button editButton;

    /**
     * Read from the "object" extra in onCreate; a save overwrites its fields in place and sends it
     * back, and its id picks the row to update or delete.
     */
    public ProtocoleInfo avisData;

    public int position;
    /**
     * 0 means the fields are locked and the button unlocks them; 1 means the next tap validates
     * and saves. Bundle.getInt returns 0 when the extra is absent, so the default is the locked
     * view.
     */
    public int editState = 0;

    public Activity activity;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_avis_exterieur);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);


        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // onCreate needs extras with a ProtocoleInfo under "object"; without extras getExtras()
        // returns null and this line throws, and a missing object makes the setText calls below
        // throw.
        avisData = (ProtocoleInfo) getIntent().getExtras().getSerializable("object");
        editState = getIntent().getExtras().getInt("editState");
        position = getIntent().getExtras().getInt("position");

        getSupportActionBar().setTitle("");

        activity = EditAvisExterieur.this;

        nameLayout = findViewById(R.id.nomLayout);
        nameInput = findViewById(R.id.nomInput);
        serviceLayout = findViewById(R.id.serviceLayout);
        serviceInput = findViewById(R.id.serviceInput);
        telephoneLayout = findViewById(R.id.telephoneLayout);
        telephoneInput = findViewById(R.id.telephoneInput);
        hospitalLayout = findViewById(R.id.hopitalLayout);
        hospitalInput = findViewById(R.id.hopitalInput);

        // The screen opens read-only; only the first tap handled by saveListener enables editing.
        setFieldEnabled(nameInput, Boolean.FALSE);
        setFieldEnabled(serviceInput, Boolean.FALSE);
        setFieldEnabled(telephoneInput, Boolean.FALSE);
        setFieldEnabled(hospitalInput, Boolean.FALSE);

        // ProtocoleInfo fields map onto the form as name to nom, description to hospital, code to
        // telephone and label to service; the save branch writes them back with the same mapping.
        nameInput.setText(avisData.name);
        hospitalInput.setText(avisData.description);
        telephoneInput.setText(String.valueOf(avisData.code));
        serviceInput.setText(avisData.label);

        editButton = findViewById(R.id.edit);
        Button deleteButton = findViewById(R.id.delete);

        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/Lato-Regular.ttf");
        nameInput.setTypeface(font);
        serviceInput.setTypeface(font);
        telephoneInput.setTypeface(font);
        hospitalInput.setTypeface(font);

        editButton.setTypeface(font);

        editButton.setOnClickListener(saveListener);
        deleteButton.setOnClickListener(deleteListener);
    }

    public View.OnClickListener saveListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // First tap: unlock all four fields and relabel the button so the next tap takes the
            // save branch.
            if (editState == 0) {
                setFieldEnabled(nameInput, Boolean.TRUE);
                setFieldEnabled(serviceInput, Boolean.TRUE);
                setFieldEnabled(telephoneInput, Boolean.TRUE);
                setFieldEnabled(hospitalInput, Boolean.TRUE);
                editButton.setText(R.string.valider);
                editState = 1;
            } else {
                // All four fields are validated before the test instead of stopping at the first
                // failure, so every empty field shows its error at once; an empty field comes back
                // as "" and blocks the save.
                String specialite = validateField(serviceInput, serviceLayout);
                String nom = validateField(nameInput, nameLayout);
                String telephone = validateField(telephoneInput, telephoneLayout);
                String hopital = validateField(hospitalInput, hospitalLayout);
                // If any field is empty nothing is written and the activity stays open with the
                // errors shown.
                if (!hopital.isEmpty() && !nom.isEmpty() && !telephone.isEmpty() && !specialite.isEmpty()) {
                    avisData.name = nom;
                    avisData.code = telephone;
                    avisData.description = hopital;
                    avisData.label = specialite;

                    DatabaseHelper helper = new DatabaseHelper(activity);
                    SQLiteDatabase database;
                    try {
                        // Opens the file at DatabaseHelper.dbPath plus "urg1920.sqlite", creating
                        // it if absent, and stores it in helper.database; the helper is then
                        // closed and getReadableDatabase supplies the handle used below. A
                        // SQLException is logged and rethrown, so no update is attempted without a
                        // database.
                        helper.database = SQLiteDatabase.openDatabase(DatabaseHelper.dbPath + "urg1920.sqlite", null, SQLiteDatabase.CREATE_IF_NECESSARY);
                        helper.close();
                        database = helper.getReadableDatabase();
                        Log.i("DataAdapter", "open >> succes");
                    } catch (SQLException e) {
                        Log.i("DataAdapter", "open >>" + e.toString());
                        throw e;
                    }
                    // The four values are bound in placeholder order (specialite, nom, hopital,
                    // telephone), so this array must keep the SET order; description is written to the
                    // hopital column.
                    Cursor cursor = database.rawQuery("UPDATE AvisExterieursData SET specialite = ?, nom = ?, hopital = ?, telephone = ? WHERE id = " + avisData.id,
                            new String[]{String.valueOf(avisData.label), String.valueOf(avisData.name), String.valueOf(avisData.description), String.valueOf(avisData.code)});
                    // rawQuery only prepares the UPDATE; moveToFirst steps the cursor, which is
                    // what runs it. The cursor is closed before the helper.
                    cursor.moveToFirst();
                    cursor.close();
                    helper.close();

                    // The results are added to the launching intent, so its original extras go
                    // back too; the caller can tell an edit from a delete by the "intent" extra.
                    getIntent().putExtra("object", avisData);
                    // position is the row sent by the adapter, so the caller updates that row.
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
            // The database is not touched until the user confirms; cancelling only dismisses the
            // dialog and leaves the activity open.
            AlertDialog messageBox = new AlertDialog.Builder(EditAvisExterieur.this).create();
            messageBox.setTitle(getResources().getString(R.string.attention));
            // set dialog message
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
                    // Confirmed delete: same open sequence as the save path, then the row whose id
                    // equals avisData.id is removed.
                    DatabaseHelper helper = new DatabaseHelper(activity);
                    int id = avisData.id;
                    SQLiteDatabase database;
                    try {
                        helper.database = SQLiteDatabase.openDatabase(DatabaseHelper.dbPath + "urg1920.sqlite", null, SQLiteDatabase.CREATE_IF_NECESSARY);
                        helper.close();
                        database = helper.getReadableDatabase();
                        Log.i("DataAdapter", "open >> succes");
                    } catch (SQLException e) {
                        Log.i("DataAdapter", "open >>" + e.toString());
                        throw e;
                    }
                    Cursor cursor = database.rawQuery("DELETE FROM AvisExterieursData WHERE id = " + id, null);
                    cursor.moveToFirst();
                    cursor.close();
                    helper.close();

                    // A delete result carries only the position and the "delete" tag, with no
                    // "object" extra.
                    getIntent().putExtra("position", position);
                    getIntent().putExtra("intent", "delete");
                    setResult(RESULT_OK, getIntent());
                    finish();
                }
            });

            // Shown only after both buttons are attached, so either choice is handled.
            messageBox.show();
        }
    };

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate goes through the back dispatcher; with no callback
        // registered here, the activity finishes without setResult, so the caller gets
        // RESULT_CANCELED and nothing is saved.
        if (item.getItemId() == android.R.id.home) {
            getOnBackPressedDispatcher().onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns the field's text, or "" after putting errorTextField on its layout when the text is
     * empty. Only a zero-length string counts as empty, so "  " passes and is saved as two spaces.
     */
    public String validateField(TextInputEditText input, TextInputLayout layout) {
        if (input.getText().toString().isEmpty()) {
            layout.setError(getResources().getString(R.string.errorTextField));
            return "";
        } else {
            return input.getText().toString();
        }
    }

    /**
     * The Boolean is unboxed for setEnabled, so passing null would throw a NullPointerException.
     */
    public void setFieldEnabled(TextInputEditText input, Boolean isEnabled) {
        input.setEnabled(isEnabled);
    }
}
