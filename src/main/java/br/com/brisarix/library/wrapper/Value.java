/*
 * Holds one final value; each handler's result events pass their originating request here.
 */
package br.com.brisarix.library.wrapper;

public class Value<T> {
    public final T value;
    public Value( T value ) {
        this.value = value;
    }
}
