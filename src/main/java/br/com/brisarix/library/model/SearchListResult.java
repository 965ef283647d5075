package br.com.brisarix.library.model;

/**
 * A page of search results, with the count of all matches.
 */
public class SearchListResult<T> extends ListResult<T> {

    private int total;

    public int getTotal() {
        return total;
    }
}
