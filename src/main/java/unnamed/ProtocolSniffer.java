package unnamed;

public final class ProtocolSniffer implements FetcherFactory {

    @Override
    public final Fetcher matchProtocol(final ResultWrapper2 resultWrapper, final RequestOptions rawRequest) {
        // Only the leading bytes are compared; a source that matches neither signature gives null
        // so another factory can be tried.
        final ByteSource buffer = resultWrapper.source.readSource();
        // Only sources starting with one of the known signatures are handled.
        if (!buffer.rangeEquals(0L, FileSignatures.PRIMARY) && !buffer.rangeEquals(0L, FileSignatures.ALTERNATE)) {
            return null;
        }
        return new SniffedDecoder(resultWrapper.source, rawRequest);
    }
}
