/*
 * Holds two shared integer constants: a retry count of three and an item cap of ten.
 */
package br.com.brisarix.library;

public class AppConstants {

    public static final int RETRY_COUNT = 3;
    public static final int MAX_ITEMS = 10;
}
