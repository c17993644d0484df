/*
 * Future-style handle for a signed request that records completion, cancellation, failure and a
 * sequence number. After each state change it wakes threads waiting on its monitor with notifyAll.
 * processResponse verifies a 16-byte MAC in the message header before completing; a mismatch sets
 * signatureMismatch and throws SignatureException. addListener and copy forward to the next
 * handle.
 */
package unnamed;

import java.security.MessageDigest;

public abstract class SignedFuture extends BaseFuture implements ChannelHandle {
    public Long sequence;
    public Exception failure;
    public boolean done;
    public boolean cancelled;
    public boolean signatureMismatch;
    public boolean pendingVerify;

    public SignedFuture(SignedRequest parent) {
        super(parent); }

    @Override
    public final void fail(Exception exception) {
        // A failure counts as both cancelled and done, and keeps the exception for getFailure.
        this.cancelled = true;
        this.failure = exception;
        this.done = true;
        synchronized (this) {
            
            notifyAll(); } }

    @Override
    public final void setSequence(Long sequence) {
        this.sequence = sequence; }

    @Override
    public final Long getSequence() {
        return this.sequence; }

    @Override
    public final void markCancelled() {
        this.cancelled = true;
        synchronized (this) {
            
            notifyAll(); } }

    @Override
    public final boolean isCancelled() {
        return this.cancelled; }

    @Override
    public final boolean isDone() {
        return (this.done); }

    @Override
    public void addListener(Listener listener) {
        ChannelHandle parent = (ChannelHandle) this.next;
        if (parent != null) {
            parent.addListener(listener); } }

    @Override
    public final boolean isSignatureFailed() {
        return this.signatureMismatch; }

    @Override
    public final Exception getFailure() {
        return this.failure; }

    @Override
    public final int getStatus() {
        return this.status; }

    @Override
    public final void clearDone() {
        this.done = false; }

    @Override
    public final void reset() {
        super.reset();
        this.done = false; }

    @Override
    public final void complete() {
        // With verification skipped and error code 259, waiters are woken but done stays false.
        if (this.skipVerify && this.errorCode == 259) {
            synchronized (this) {
                this.notifyAll(); }
            return; }
        this.done = true;
        synchronized (this) {
            
            notifyAll(); } }

    @Override
    public final int getErrorCode() {
        return this.errorCode; }

    @Override
    public final void processResponse(int offset, int length, byte[] data) throws SignatureException {
        // The raw bytes are copied before verification, because verifySignature zeroes the
        // signature field inside data.
        if (this.signatureRequired) {
            byte array0[] = new byte[length];
            System.arraycopy(data, offset, array0, 0, length);
            this.signatureBytes = array0; }
        if (!this.verifySignature(offset, length, data)) {
            throw new SignatureException("Signature verification failed for " + this.getClass()
            .getName()); }
        this.pendingVerify = false;
        complete(); }

    @Override
    public final ChannelHandle copy() {
        return (ChannelHandle) this.next; }

    public final boolean verifySignature(int headerOffset, int headerLength, byte[] buf) {
        boolean verificationFailed = false;
        // Checks run only with an authenticator, skipVerify false, and either enforced signing or
        // error code 0; otherwise the response is accepted.
        if (this.authenticator != null && !this.skipVerify && (config.enforceSigning || this.errorCode == 0)) {
            MessageAuthenticator messageAuthenticator = this.authenticator;
            // The shared MAC is reset and fed under the authenticator's lock, so concurrent
            // verifications do not mix their input.
            synchronized (messageAuthenticator) {
                messageAuthenticator.mac.reset();
                int headerFlags = ByteUtils.readInt(headerOffset + 16, buf);
                // Bit 8 of the int at header offset 16 must be set; otherwise the message counts
                // as unsigned and verification fails.
                if ((headerFlags & 8) == 0) {
                    MessageAuthenticator.logger.error("The server did not sign a message we expected to be signed");
                    verificationFailed = true; } else {
                    // The 16 bytes at offset 48 are saved, then zeroed in buf, so the MAC covers
                    // the header with an empty signature field. The caller's buffer is changed in
                    // place.
                    byte[] signature = new byte[16];
                    System.arraycopy(buf, headerOffset + 48, signature, 0, 16);
                    for (int i = 0; i < 16; i++) {
                        buf[i + (headerOffset + 48)] = 0; }
                    messageAuthenticator.mac.update(buf, headerOffset, headerLength);
                    byte[] computedSignature = new byte[16];
                    // Only the first 16 bytes of the MAC output are compared, using
                    // MessageDigest.isEqual.
                    System.arraycopy(messageAuthenticator.mac.doFinal(), 0, computedSignature, 0, 16);
                    if (!MessageDigest.isEqual(signature, computedSignature)) {
                        verificationFailed = true; } } }
            this.signatureMismatch = verificationFailed;
            return !verificationFailed; }
        return true; }
}
