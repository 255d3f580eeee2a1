package model;

/**
 * One district row: its name and the "stateSlug/district" key that its offices are fetched by.
 */
public class DistrictItem {
    private String name;
    private String key;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    /** The row's text in the list. */
    @Override
    public String toString() {
        return name;
    }
}
