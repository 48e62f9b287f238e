/*
 * Checked exception for parse failures; wrapping keeps the message but not the cause.
 */
package unnamed;

public final class ParseException extends Exception {
	 
	public ParseException(String s) {
		super(s);
	}
 
	public ParseException(Throwable throwable) {
		super(throwable.getMessage());
	}
}
