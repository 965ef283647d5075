package br.com.brisarix.library.wrapper;

/**
 * Adds a status to Value: the HTTP status of a failed answer, or 0 where there is none.
 */
public class TaggedValue<T> extends Value<T> {
	public final int status;
    public TaggedValue( T value ) {
        this( value, 0 );
    }
    public TaggedValue( T value, int status ) {
        super( value );
        this.status = status;
    }
}
