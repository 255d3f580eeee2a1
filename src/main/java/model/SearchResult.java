/*
 * Plain row holder: name is the text that ArrayAdapter-based lists show through toString, and key
 * identifies what the row opens. Neither field is checked or given a default.
 */
package model;

/**
 * One office row of a search or a place: its label and the key of its details.
 */
public class SearchResult {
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
