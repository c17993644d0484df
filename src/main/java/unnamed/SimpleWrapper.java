/*
 * Passes a document straight to WrapperBase and adds no behavior of its own.
 */
package unnamed;

public final class SimpleWrapper extends WrapperBase {
    public SimpleWrapper(DocumentInfo2 doc) {
        super(doc);
    }
}
