/*
 * Holds the summary of one advert together with its read state and its distance, and is
 * Serializable. The shared lists of favorites, all adverts and filter results are lists of it.
 * equals and hashCode cover every field, so an instance with the same values is treated as the
 * same advert by List.contains and List.remove. DataList wraps a list of them and is the body type
 * of the advert query response.
 */
package cz.ixnevex.homeapp.model.entity;

import java.io.Serializable;
import java.util.List;

public class AdvertList implements Serializable {
    private int id;
    private String name;
    private long price;
    private String image;
    private int city;
    private String category;
    private String type;
    private boolean is_new;
    private boolean is_read;
    private Gps gps;
    private double distance;

    public AdvertList(int id, String name, long price, String image, int city, String category, String type, boolean is_new, boolean is_read, Gps gps, double distance) {
        this.id = id;
        this.name = name;
        this.price = price;
        this.image = image;
        this.city = city;
        this.category = category;
        this.type = type;
        this.is_new = is_new;
        this.is_read = is_read;
        this.gps = gps;
        this.distance = distance;
    }

    /**
     * A non-static inner class, so Java code can create it only through an enclosing AdvertList.
     * It holds the list that getData returns, and that list may be null.
     */
    public class DataList implements Serializable {
        public List<AdvertList> data;

        public DataList(List<AdvertList> data) {
            this.data = data;
        }

        public List<AdvertList> getData() {
            return data;
        }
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
        return type;
    }

    public boolean is_new() {
        return is_new;
    }

    public boolean is_read() {
        return is_read;
    }

    public Gps getGps() {
        return gps;
    }

    /**
     * Boxes the primitive distance into a Double on return.
     */
    public Double getDistance() {
        return distance;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setCity(int city) {
        this.city = city;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setIs_new(boolean is_new) {
        this.is_new = is_new;
    }

    public void setIs_read(boolean is_read) {
        this.is_read = is_read;
    }

    public void setGps(Gps gps) {
        this.gps = gps;
    }

    /**
     * Unboxes its argument into the primitive field, so passing a null Double throws
     * NullPointerException.
     */
    public void setDistance(Double distance) {
        this.distance = distance;
    }

    /**
     * Two adverts are equal only if they have the same class and every field matches. Distance is
     * compared with Double.compare, so NaN equals NaN and 0.0 differs from -0.0. Strings and gps
     * are compared with equals, and null matches only null. Because is_read and distance take
     * part, the same advert with a changed read state or distance no longer matches an older copy.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AdvertList that = (AdvertList) o;

        if (id != that.id) return false;
        if (price != that.price) return false;
        if (city != that.city) return false;
        if (is_new != that.is_new) return false;
        if (is_read != that.is_read) return false;
        if (Double.compare(that.distance, distance) != 0) return false;
        if (name != null ? !name.equals(that.name) : that.name != null) return false;
        if (image != null ? !image.equals(that.image) : that.image != null) return false;
        if (category != null ? !category.equals(that.category) : that.category != null)
            return false;
        if (type != null ? !type.equals(that.type) : that.type != null) return false;
        return gps != null ? gps.equals(that.gps) : that.gps == null;
    }

    /**
     * Combines the same fields as equals with the factor 31, so equal adverts get equal hashes.
     * The long price and the distance bits are folded to int by xoring their high and low halves.
     * For example, a price of 4294967297 folds as 4294967297 ^ 1, whose low 32 bits are 0.
     */
    @Override
    public int hashCode() {
        int result;
        long temp;
        result = id;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (int) (price ^ (price >>> 32));
        result = 31 * result + (image != null ? image.hashCode() : 0);
        result = 31 * result + city;
        result = 31 * result + (category != null ? category.hashCode() : 0);
        result = 31 * result + (type != null ? type.hashCode() : 0);
        result = 31 * result + (is_new ? 1 : 0);
        result = 31 * result + (is_read ? 1 : 0);
        result = 31 * result + (gps != null ? gps.hashCode() : 0);
        temp = Double.doubleToLongBits(distance);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        return result;
    }
}
