/*
 * Plain holder for one state row. Lists show it through toString, which returns name alone, so a
 * label such as "Delhi (DL)" must already be the whole name to appear.
 */
package model;

/**
 * One state row: its label, short code and the slug that its districts are fetched by.
 */
public class StateItem {
    private String name;
    private String shortName;
    private String slug;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getSlug() {
        return slug;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    /** The row's text in the list. */
    @Override
    public String toString() {
        return name;
    }
}
