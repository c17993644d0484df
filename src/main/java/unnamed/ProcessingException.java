/*
 * Abstract checked exception base with only a no-argument constructor.
 */
package unnamed;

public abstract class ProcessingException extends Exception {
    public ProcessingException() {
    }
}
