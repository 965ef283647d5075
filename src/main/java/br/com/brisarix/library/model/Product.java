/*
 * Product data with one flag that tells whether a subscription exists.
 */
package br.com.brisarix.library.model;

public class Product {

    private boolean hasSubscription;

    public boolean isHasSubscription() {
        return hasSubscription;
    }
}
