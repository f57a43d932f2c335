/*
 * Pairs a thumbnail reference with a full-size image reference; both are set once and can only be
 * read.
 */
package cz.ixnevex.homeapp.model.entity;

import java.io.Serializable;

public class Image implements Serializable{
    private String thumb;
    private String original;

    public Image(String thumb, String original) {
        this.thumb = thumb;
        this.original = original;
    }

    public String getThumb() {
        return thumb;
    }

    public String getOriginal() {
        return original;
    }
}
