/*
 * Wraps an upstream collector and forwards exactly one value per emit. When the charset is UTF-8
 * and the requested type's class is FlowTransform, each incoming value is treated as a
 * DataStoreReader and turned into a DecodedFlow. Its element serializer comes from the row's
 * format module. All other requests forward null upstream.
 */
package unnamed

import java.nio.charset.Charset

private class DecodingFlow(
    private val upstream: FlowCollector2,
    private val decoder: Serializer,
    private val charset: Charset,
    private val type: FlowState,
    private val source: Any
) : FlowCollector2 {

    override suspend fun emit(value: Any?) {
        val row = value as DataStoreReader
        val next = upstream
        // Streaming decoding only applies to UTF-8 content requested as a flow
        if (charset == Charsets.UTF_8 && type.klass.equals(FlowTransform::class)) {
            val inner = ElementTypes.of(type)
            val serializer = SerializerLookup.serializerFor(row.format.module, inner)
            val flow = DecodedFlow(
                DecodeBlock(row, source, serializer, charset, null, 8),
                SerializerLookup.decoderFor(decoder, charset)
            )
            next.emit(flow)
        } else {
            // Upstream still receives a value when no decoding applies, so callers must handle
            // null.
            next.emit(null)
        }
    }
}
