/*
 * Holds the criteria of one advert search: category, type, the longg code, the price bounds and
 * the address. It is set once and is Serializable. FilterModel builds one per search, using 0 for
 * an empty price bound and null for a type or longg that was not chosen.
 */
package cz.ixnevex.homeapp.model.entity;

import java.io.Serializable;

public class Filter implements Serializable{
    int category;
    String type;
    String longg;
    int price_from;
    int price_to;
    String address;

    public Filter(int category, String type, String longg, int price_from, int price_to, String address) {
        this.category = category;
        this.type = type;
        this.longg = longg;
        this.price_from = price_from;
        this.price_to = price_to;
        this.address = address;
    }

    public int getCategory() {
        return category;
    }

    public String getType() {
        return type;
    }

    public String getLongg() {
        return longg;
    }

    public int getPrice_from() {
        return price_from;
    }

    public int getPrice_to() {
        return price_to;
    }

    public String getAddress() {
        return address;
    }
}
