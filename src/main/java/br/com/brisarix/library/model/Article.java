package br.com.brisarix.library.model;

/**
 * What every article has, whichever form it was loaded in.
 */
public interface Article {
    long getId();
}
