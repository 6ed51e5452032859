package calsalio.urgdegarde19_20.Activities;

import androidx.appcompat.app.AppCompatActivity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import app.events.BillingHelper;
import app.events.BillingResult;
import app.events.Inventory;
import app.events.Purchase;

import calsalio.urgdegarde19_20.R;

/**
 * Screen with a purchase button for a single product, using BillingHelper for setup, the inventory
 * check and the purchase.
 */
public class Billing extends AppCompatActivity {
	// La clé de notre produit
	public String productSku = "android.test.purchased";
	// Objet permettant l'interaction avec la librairie
	public BillingHelper billingHelper;
	public String logTag = "billing";
	
	// Se lance lors de la réponse à la vérification
	public BillingHelper.QueryInventoryListener inventoryListener = new BillingHelper
			.QueryInventoryListener() {
		@Override
		public void onQueryInventoryFinished
				(BillingResult result, Inventory inv) {
			Log.i(logTag, "check achats");
			
			if (result.isFailure()) {
				// Échec : rien à faire
			} else {
				// Maintenant posséde une liste d'achat faites précédemment
				
				// Vérifier si le produit à déjà été acheté
				if (inv.purchases.containsKey(productSku))
					Log.i(logTag, "déjà acheté");
			}
		}
	};
	
	// Se lance lors de la réponse à la tentative d'achat
	public BillingHelper.PurchaseFinishedListener purchaseListener = new
			BillingHelper.PurchaseFinishedListener() {
		@Override
		public void onPurchaseFinished(BillingResult result, Purchase purchase) {
			AlertDialog adb;
			
			if (result.isFailure()) {
				Log.d(logTag, "Error purchasing: " + result);
				Log.d(logTag, "Error response : " + result.getResponse());

				// Response codes 7 and 2 get their own handling; the generic "nope" dialog is
				// still shown after either one.
				if (result.getResponse() == 7) {
					Log.i(logTag, "unlock app");
				}

				// For code 2 two dialogs are shown one after the other: the connection message and
				// then the generic error.
				if (result.getResponse() == 2) {
					adb = new AlertDialog.Builder(Billing.this).create();
					adb.setTitle("Erreur");
					adb.setMessage("L'application n'a pas pu se connecter à internet.");
					adb.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					});
					adb.show();
				}
				
				adb = new AlertDialog.Builder(Billing.this).create();
				adb.setTitle("nope");
				adb.setMessage("erreur");
				adb.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface
						.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
				adb.show();
			} else {
				Log.i(logTag, "achat effectué");
				
				adb = new AlertDialog.Builder(Billing.this).create();
				adb.setTitle("oki");
				adb.setMessage("achat");
				adb.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface
						.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
				adb.show();
			}
			
			// billingHelper is released after every purchase result, whether it succeeded or
			// failed.
			onDestroy();
		}
	};
	
	// Se lance au clique sur le bouton d'achat pour acheter le produit
	public View.OnClickListener buyClickListener = new View.OnClickListener
			() {
		@Override
		public void onClick(View v) {
			// 10001 is the request code passed to the purchase flow; null is passed as the last
			// argument.
			billingHelper
					.launchPurchaseFlow(
							Billing.this,  // l'activité actuelle
							productSku,  // le produit à acheter
							10001,
							purchaseListener,  // le listener des réponses
							null);
		}
	};
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activation);
		
		Button button = findViewById(R.id.achat);
		button.setOnClickListener(buyClickListener);
		
		billingHelper = new BillingHelper(this, "");
		
		billingHelper.startSetup(new BillingHelper.SetupFinishedListener() {
			@Override
			public void onSetupFinished(BillingResult result) {
				// Problème lors du démarrage
				if (!result.isSuccess()) {
					Log.d(logTag, "Problem setting up In-app Billing: " + result);
				}
				
				// Vérifier les achats précédents
				billingHelper.queryInventoryAsync(inventoryListener);
			}
		});
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		if (billingHelper != null)
			billingHelper.dispose();
		
		billingHelper = null;
	}
}
