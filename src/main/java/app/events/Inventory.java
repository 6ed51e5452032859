package app.events;

import java.util.HashMap;
import java.util.Map;

/**
 * Achats possédés, rangés par sku.
 */
public class Inventory {
    /**
     * One purchase per sku; a later purchase with the same sku replaces the earlier one.
     */
    public Map<String, Purchase> purchases = new HashMap<>();
}
