package app.util;

import app.database.DataAdapter;

/**
 * Builds the SQL text of the DataAdapter lookups by id.
 */
public class TextBuilder {

    /**
     * Opens the adapter's database (its db field) and returns the query with the id after it.
     */
    public static String buildQuery(DataAdapter adapter, String query, int id) {
        // Opening the database is a side effect; closing it is left to the caller.
        adapter.openDatabase();
        // The id is appended as text: "SELECT * FROM T WHERE id = " with 5 gives "SELECT * FROM T
        // WHERE id = 5".
        return query + id;
    }
}
