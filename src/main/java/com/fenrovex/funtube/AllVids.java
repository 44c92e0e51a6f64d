package com.fenrovex.funtube;

/**
 * One video's title, id and description, kept together while a list is shuffled.
 */
public class AllVids {
    String title;
    String vid;
    String description;

    public AllVids(String title, String vid, String description) {
        this.title = title;
        this.vid = vid;
        this.description = description;
    }
}
