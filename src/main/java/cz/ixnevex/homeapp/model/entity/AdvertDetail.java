/*
 * Holds one advert in full: its price, place, text, creation and update times, owner and image
 * list. Every field is set once through the constructor and read through getters, and no field has
 * a setter. The type is kept as a raw code and turned into a label only when it is read.
 */
package cz.ixnevex.homeapp.model.entity;

import java.util.List;

public class AdvertDetail {
    private int id;
    private String name;
    private long price;
    private String image;
    private int city;
    private String category;
    private String type;
    private boolean is_new;
    private Gps gps;
    private String address;
    private String area;
    private String description;
    private long created;
    private long update;
    private User user;
    private List<Image> images;

    /**
     * Takes images before user, which is the reverse of the field order, so callers must pass the
     * two arguments in this order.
     */
    public AdvertDetail(int id, String name, long price, String image, int city, String category, String type, boolean is_new, Gps gps, String address, String area, String description, long created, long update, List<Image> images, User user) {
        this.id = id;
        this.name = name;
        this.price = price;
        this.image = image;
        this.city = city;
        this.category = category;
        this.type = type;
        this.is_new = is_new;
        this.gps = gps;
        this.address = address;
        this.area = area;
        this.description = description;
        this.created = created;
        this.update = update;
        this.user = user;
        this.images = images;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public long getPrice() {
        return price;
    }

    public String getImage() {
        return image;
    }

    public int getCity() {
        return city;
    }

    public String getCategory() {
        return category;
    }

    public String getType() {
        // Only the exact code "rent" gives "Pronájem"; any other value, such as "sale" or "Rent",
        // gives "Prodej". A null type throws NullPointerException because equals is called on it.
        return type.equals("rent") ? "Pronájem" : "Prodej";
    }

    public boolean is_new() {
        return is_new;
    }

    public Gps getGps() {
        return gps;
    }

    public String getAddress() {
        return address;
    }

    public String getArea() {
        return area;
    }

    public String getDescription() {
        return description;
    }

    public long getCreated() {
        return created;
    }

    public long getUpdate() {
        return update;
    }

    public List<Image> getImages() {
        return images;
    }

    public User getUser() {
        return user;
    }
}
