/*
 * Records article ids and reports them against a fixed number of slots.
 */
package br.com.brisarix.fashion.storage;

public interface ArticleStorage {
    boolean isFull();
    void add(Long articleId);
    boolean contains(Long articleId);
    int remainingSlots();
}
