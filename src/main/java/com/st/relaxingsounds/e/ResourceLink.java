package com.st.relaxingsounds.e;

/**
 * A row of the donation list: its id and the text it shows.
 */
public class ResourceLink {
    private String id;
    private String title;

    public ResourceLink(String id, String title) {
        this.id = id;
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
