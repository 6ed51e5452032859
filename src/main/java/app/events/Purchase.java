package app.events;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Un achat tel que le service de billing le renvoie (données JSON signées).
 */
public class Purchase {
    public String itemType, originalJson, signature, sku;

    public Purchase(String itemType, String jsonPurchaseInfo, String signature) throws JSONException {
        this.itemType = itemType;
        this.originalJson = jsonPurchaseInfo;
        this.signature = signature;
        // Throws JSONException when the data is not JSON or has no "productId"; that value becomes
        // the sku.
        sku = new JSONObject(jsonPurchaseInfo).getString("productId");
    }
}
