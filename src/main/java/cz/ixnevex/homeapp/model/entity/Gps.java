/*
 * A latitude and longitude pair that is Serializable and compares by value.
 */
package cz.ixnevex.homeapp.model.entity;

import java.io.Serializable;

public class Gps implements Serializable{
    private double lat;
    private double lng;

    public Gps(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    /**
     * Compares both coordinates with Double.compare, so NaN matches NaN and 0.0 does not match
     * -0.0, which keeps equals consistent with hashCode.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Gps gps = (Gps) o;

        if (Double.compare(gps.lat, lat) != 0) return false;
        return Double.compare(gps.lng, lng) == 0;

    }

    /**
     * Folds each coordinate's bit pattern to int by xoring its two halves, then mixes the two
     * results with the factor 31.
     */
    @Override
    public int hashCode() {
        int result;
        long temp;
        temp = Double.doubleToLongBits(lat);
        result = (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(lng);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        return result;
    }
}
