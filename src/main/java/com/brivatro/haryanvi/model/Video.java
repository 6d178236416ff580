package com.brivatro.haryanvi.model;

import java.io.Serializable;

/**
 * One video as the server sends it; the field names are the JSON keys. Serializable so that it
 * can travel as an Intent extra.
 */
public class Video implements Serializable {
    /**
     * Only Gson sets these, by field name, since there are no setters; renaming a field breaks
     * parsing of that key.
     */
    private String title;
    private String description;
    private String videoCode;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getVideoCode() {
        return videoCode;
    }
}
