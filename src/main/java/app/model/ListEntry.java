/*
 * Mutable row of the shared protocol list; the view holders overwrite its fields in place rather
 * than replacing it.
 */
package app.model;

public class ListEntry {
    public String name;
    public int type;
    public int id;
    public int domaine;

    public ListEntry(int id,String name, int type, int domaine) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.domaine = domaine;
    }

}
