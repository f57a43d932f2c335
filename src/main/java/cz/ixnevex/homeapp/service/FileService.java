package cz.ixnevex.homeapp.service;

import android.content.Context;

import cz.ixnevex.homeapp.model.entity.AdvertList;
import cz.ixnevex.homeapp.model.entity.Filter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

/**
 * Writes adverts and the filter with Java serialization into the app's files directory. A null
 * object is written as it is and reads back as null; a missing or unreadable file reads as null.
 */
public class FileService {

    public static void writeObject(List<AdvertList> list, String name, Context ctx) {
        write(list, name, ctx);
    }

    @SuppressWarnings("unchecked")
    public static List<AdvertList> readObject(String name, Context ctx) {
        return (List<AdvertList>) read(name, ctx);
    }

    public static void writeFilter(Filter filter, String name, Context ctx) {
        write(filter, name, ctx);
    }

    public static Filter readFilter(String name, Context ctx) {
        return (Filter) read(name, ctx);
    }

    private static void write(Object object, String name, Context ctx) {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(ctx.getFilesDir(), name)))) {
            out.writeObject(object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static Object read(String name, Context ctx) {
        File file = new File(ctx.getFilesDir(), name);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
