/*
 * Codec exception that carries an IllegalStateException together with the codec info.
 */
package unnamed;

public final class CodecStateException extends CodecException {
    public CodecStateException(IllegalStateException illegalStateException, CodecInfo codecInfo) {
        super(illegalStateException, codecInfo);
    }
}
