package app.model;

/**
 * One row of NumerosDeGarde: a duty category, a status or a medical specialty; parentId is the
 * specialiteLinked value (-1 for a category).
 */
public class DutyNumber {
    public int id;
    public String title;
    public int parentId;

    public DutyNumber(int id, String title, int parentId) {
        this.id = id;
        this.title = title;
        // Values are stored as given; nothing here checks that parentId names an existing row.
        this.parentId = parentId;
    }
}
