/*
 * Builds media requests. The delegate and the two holders are made once in the constructor and
 * shared by every request, while each create resolves the item through the decoder and wraps it
 * with the client.
 */
package unnamed;

public final class RequestFactory2 implements MediaRequestFactory {
    public final SwitchingDelegate buffer;
    public final DurationHolder encoder;
    public final DataClient client;
    public final PolymorphicHolder decoder;

    public RequestFactory2(DataClient client, SourceConfig config) {
        this.client = client;
        this.buffer = new SwitchingDelegate(18, config);
        this.decoder = new PolymorphicHolder(6);
        this.encoder = new DurationHolder(7);
    }

    @Override
    public final RequestConfig create(MediaItem mediaItem) {
        // Throws NullPointerException if the item has no properties.
        mediaItem.properties.getClass();
        ResolvedRequest request = this.decoder.resolveRequest(mediaItem);
        DurationHolder encoder = this.encoder;
        DataClient client = this.client;
        SwitchingDelegate buffer = this.buffer;
        return new MediaRequest(mediaItem, client, buffer, request, encoder, null);
    }
}
