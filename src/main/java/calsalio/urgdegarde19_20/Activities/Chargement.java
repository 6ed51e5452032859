/*
 * Waits four seconds on a loading layout, then initialises the data through DataAdapter and opens
 * either Activation or SlideMenu, depending on its validation state.
 */
package calsalio.urgdegarde19_20.Activities;

import androidx.appcompat.app.AppCompatActivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import app.database.DataAdapter;

import calsalio.urgdegarde19_20.R;
import calsalio.urgdegarde19_20.SlideMenu;

public class Chargement extends AppCompatActivity {

    private final Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Activity activity = Chargement.this;
                DataAdapter dAdapter = new DataAdapter(activity);
                dAdapter.initialize();

                int validationState = dAdapter.getValidationState();

                // A validation state of 0 sends the user to Activation; any other value goes
                // straight to SlideMenu.
                if (validationState == 0) {
                    activity.startActivity(new Intent(activity, Activation.class));
                } else {
                    activity.startActivity(new Intent(activity, SlideMenu.class));
                }

                // finish() takes this screen off the back stack, so Back from the next screen does
                // not return here.
                finish();
            }
        }, 4000);
    }

    @Override
    protected void onDestroy() {
        // leaving the splash screen before the delay ends cancels the next screen
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
