package cz.ixnevex.homeapp.model.entity;

/**
 * Advert category from GET category; the filter screen shows its name and preselects it by id.
 */
public class Category {
    private int id;
    private String name;

    public Category(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
