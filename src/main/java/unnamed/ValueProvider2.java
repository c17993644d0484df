/*
 * Declares a callback that turns an HttpResponse into a value, throwing ParseException when it
 * cannot.
 */
package unnamed;

public interface ValueProvider2 {
	Object resolve(HttpResponse httpResponse) throws ParseException;
}
