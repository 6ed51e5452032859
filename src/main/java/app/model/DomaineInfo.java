/*
 * Serializable holder for a domain's id, name and description, all public and mutable.
 */
package app.model;

import java.io.Serializable;

public class DomaineInfo implements Serializable {

    public int id;

    public String name;
    public String description;

    public DomaineInfo(int id, String name, String description) {
        this.id = id;
        this.name = name;
        this.description = description;
    }
}
