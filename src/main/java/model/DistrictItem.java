package model;

/**
 * One district row: a name and, as its key, the "stateSlug/district" path its offices are fetched
 * by. It is a row of the same kind as SearchResult.
 */
public class DistrictItem extends SearchResult {
}
