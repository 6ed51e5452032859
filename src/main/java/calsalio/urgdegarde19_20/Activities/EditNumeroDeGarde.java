/*
 * Shows one on-call number entry from a ProtocoleInfo in the launching intent, with its specialty
 * and status as fixed labels and its name, telephone and optional bip as editable fields. The user
 * can save changes to, or delete, its row in the SQLite table NumerosDeGardeData. saveListener
 * uses editState to move from an unlock step to a validate-and-save step that also parses the bip.
 * deleteListener removes the row after a confirmation dialog. Both paths put their result into the
 * launching intent, tagged "edit" or "delete", and return it with RESULT_OK.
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
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.database.DatabaseHelper;
import app.model.ProtocoleInfo;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import calsalio.urgdegarde19_20.R;

public class EditNumeroDeGarde extends AppCompatActivity {
    public TextView specialiteView, statutView;
    public TextInputLayout nameLayout, telephoneLayout;
    public TextInputEditText nameInput, telephoneInput, bipInput;
    public Button editButton;

    /**
     * label holds the specialty, description the status, code the telephone and count the bip,
     * where -1 stands for no bip.
     */
    public ProtocoleInfo gardeData;

    public int position;
    /**
     * 0 means the fields are locked and the button unlocks them; 1 means the next tap saves. A
     * missing extra reads as 0.
     */
    public int editState = 0;

    public Activity activity;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_numero_de_garde);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);


        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // onCreate needs extras with a ProtocoleInfo under "object"; without them this line throws
        // before any view is filled.
        gardeData = (ProtocoleInfo) getIntent().getExtras().getSerializable("object");
        editState = getIntent().getExtras().getInt("editState");
        position = getIntent().getExtras().getInt("position");

        getSupportActionBar().setTitle("");

        activity = EditNumeroDeGarde.this;

        specialiteView = findViewById(R.id.specialite);
        nameLayout = findViewById(R.id.nomLayout);
        nameInput = findViewById(R.id.nomInput);
        statutView = findViewById(R.id.statut);
        telephoneLayout = findViewById(R.id.telephoneLayout);
        telephoneInput = findViewById(R.id.telephoneInput);
        bipInput = findViewById(R.id.bipInput);

        // Specialty and status are shown only as prefixed labels and cannot be edited; a save
        // writes label and description back unchanged.
        specialiteView.setText("Spécialité : " + gardeData.label);
        statutView.setText("Statut : " + gardeData.description);


        setFieldEnabled(nameInput, Boolean.FALSE);
        setFieldEnabled(telephoneInput, Boolean.FALSE);
        setFieldEnabled(bipInput, Boolean.FALSE);

        nameInput.setText(gardeData.name);
        telephoneInput.setText(String.valueOf(gardeData.code));
        // A count of -1 leaves the bip field blank; a count of 5421 shows "5421".
        if (gardeData.count != -1)
            bipInput.setText(String.valueOf(gardeData.count));

        editButton = findViewById(R.id.edit);
        Button deleteButton = findViewById(R.id.delete);

        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/Lato-Regular.ttf");
        specialiteView.setTypeface(font);
        nameInput.setTypeface(font);
        statutView.setTypeface(font);
        telephoneInput.setTypeface(font);
        bipInput.setTypeface(font);

        editButton.setTypeface(font);

        editButton.setOnClickListener(saveListener);
        deleteButton.setOnClickListener(deleteListener);
    }

    public View.OnClickListener saveListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // First tap: unlock name, telephone and bip, and relabel the button so the next tap
            // saves.
            if (editState == 0) {
                setFieldEnabled(nameInput, Boolean.TRUE);
                setFieldEnabled(telephoneInput, Boolean.TRUE);
                setFieldEnabled(bipInput, Boolean.TRUE);
                editButton.setText(R.string.valider);
                editState = 1;
            } else {
                // Only name and telephone go through validateField; an empty one comes back as ""
                // with errorTextField on its layout, and both are checked before the test so both
                // errors can appear together.
                String nom = validateField(nameInput, nameLayout);
                String telephone = validateField(telephoneInput, telephoneLayout);
                // Bip is optional; only name and telephone are required, and a bip must be a number.
                if (!nom.isEmpty() && !telephone.isEmpty()) {
                    gardeData.name = nom;
                    gardeData.code = telephone;
                    // Empty bip maps to -1. "042" parses to 42, dropping the leading zero. "4a",
                    // or a value beyond int range such as "99999999999", throws
                    // NumberFormatException, which puts errorBip on bipLayout and returns before
                    // any database write or finish.
                    if (bipInput.getText().toString().isEmpty())
                        gardeData.count = -1;
                    else try {
                        gardeData.count = Integer.parseInt(bipInput.getText().toString());
                    } catch (NumberFormatException e) {
                        ((TextInputLayout) findViewById(R.id.bipLayout)).setError(getResources().getString(R.string.errorBip));
                        return;
                    }



                    // Opens DatabaseHelper.dbPath plus "urg1920.sqlite", creating it if absent,
                    // and stores it in helper.database; then the helper is closed and
                    // getReadableDatabase supplies the handle used. A SQLException is logged and
                    // rethrown.
                    DatabaseHelper helper = new DatabaseHelper(activity);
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
                    // specialite is written from label, and count -1 is stored as the text "-1";
                    // the argument order must match the SET placeholders.
                    Cursor cursor = database.rawQuery("UPDATE NumerosDeGardeData SET specialite = ?, nom = ?, statut = ?, telephone = ?, bip = ? WHERE id = " + gardeData.id,
                            new String[]{String.valueOf(gardeData.label), String.valueOf(gardeData.name), String.valueOf(gardeData.description), String.valueOf(gardeData.code), String.valueOf(gardeData.count)});
                    // The UPDATE runs only when moveToFirst steps the cursor that rawQuery
                    // prepared.
                    cursor.moveToFirst();
                    cursor.close();
                    helper.close();

                    // The results are added to the launching intent, so its original extras go
                    // back with them; "edit" tells the caller to replace its copy with the
                    // returned object.
                    getIntent().putExtra("object", gardeData);
                    // The caller uses position to locate the item.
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
            // Nothing is deleted until the positive button is pressed; the negative button only
            // dismisses the dialog.
            AlertDialog messageBox = new AlertDialog.Builder(EditNumeroDeGarde.this).create();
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
                    // Confirmed delete: same open sequence, then the row whose id equals
                    // gardeData.id is removed.
                    DatabaseHelper helper = new DatabaseHelper(activity);
                    int id = gardeData.id;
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
                    Cursor cursor = database.rawQuery("DELETE FROM NumerosDeGardeData WHERE id = " + id, null);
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

            // Shown only after both buttons are attached.
            messageBox.show();
        }
    };

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow goes through the back dispatcher, which finishes without a result here, so
        // the caller gets RESULT_CANCELED and nothing is saved.
        if (item.getItemId() == android.R.id.home) {
            getOnBackPressedDispatcher().onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns the field's text, or "" after setting errorTextField on the layout when the text is
     * empty. Whitespace-only text such as " " counts as filled.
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
     * The Boolean is unboxed for setEnabled, so null would throw a NullPointerException.
     */
    public void setFieldEnabled(TextInputEditText input, Boolean isEnabled) {
        input.setEnabled(isEnabled);
    }
}
