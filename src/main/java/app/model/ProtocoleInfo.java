/*
 * Serializable holder for one protocol's id, name, description, label, count, code and position,
 * all public and set together by the single constructor.
 */
package app.model;

import java.io.Serializable;

public class ProtocoleInfo implements Serializable{
    public int id;

    public String name;
    public String description;
    public String label;
    public int count;
    public String code;
    public int position;

    public ProtocoleInfo(int id, String name, String description, String label, int count, String code, int position) {
        this.id = id;
        this.name = name;
        this.description = description;

        this.label = label;
        this.count = count;
        this.code = code;
        this.position = position;
    }

}
