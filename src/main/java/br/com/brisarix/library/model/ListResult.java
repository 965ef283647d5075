package br.com.brisarix.library.model;

import java.util.List;

/**
 * One page of a list; nextPage is null on the last page.
 */
public class ListResult<T> {

    private List<T> list;
    private Integer nextPage;

    public List<T> getList() {
        return list;
    }

    public Integer getNextPage() {
        return nextPage;
    }
}
