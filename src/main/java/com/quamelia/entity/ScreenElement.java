package com.quamelia.entity;

/**
 * One element of a client's screen, filled from the backend's JSON.
 */
public class ScreenElement {
    private String title;
    private String icon;
    private String counter;

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }

    /**
     * The URL that gives this element's comma-separated counts, or null when it has no badge.
     */
    public String getCounter() {
        return counter;
    }
}
