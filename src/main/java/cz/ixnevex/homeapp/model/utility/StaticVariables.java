/*
 * Holds process-wide mutable state shared between screens: the favorites, all loaded adverts, the
 * last filter result, the active Filter, the filterItems strings and listener callbacks. filtered
 * and filter start as null; a search sets them and clearing the filter sets them back to null.
 */
package cz.ixnevex.homeapp.model.utility;

import cz.ixnevex.homeapp.interfaces.MyEventListener;
import cz.ixnevex.homeapp.interfaces.TokenCallback;
import cz.ixnevex.homeapp.model.entity.AdvertList;
import cz.ixnevex.homeapp.model.entity.Filter;

import java.util.ArrayList;
import java.util.List;

public class StaticVariables {
    public static List<AdvertList> favorites = new ArrayList<>();
    public static List<AdvertList> allAdverts = new ArrayList<>();
    public static List<AdvertList> filtered;
    public static Filter filter;
    public static List<String> filterItems = new ArrayList<>();
    public static TokenCallback tokenCallback;
    public static MyEventListener mapListener;
    public static MyEventListener listListener;

}
