package com.st.relaxingsounds.e;

/**
 * A row of the donation list: its id and the text it shows.
 */
public class ResourceLink {
    private String id;
    private String url;

    public ResourceLink(String id, String url) {
        this.id = id;
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
