package br.com.brisarix.library.wrapper;

/**
 * Adds an index to Value. Every failure event in these handlers leaves it at 0.
 */
public class TaggedValue<T> extends Value<T> {
	public final int index;
    public TaggedValue( T value ) {
        this( value, 0 );
    }
    public TaggedValue( T value, int index ) {
        super( value );
        this.index = index;
    }
}
