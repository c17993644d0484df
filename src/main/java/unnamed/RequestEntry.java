/*
 * Holds a request descriptor, its payload and a count, all fixed at construction; the timestamp
 * argument is not kept.
 */
package unnamed;

public final class RequestEntry {

  public final RequestDescriptor descriptor;
  public final RequestPayload payload;
  public final int count;

  public RequestEntry(RequestDescriptor descriptor, RequestPayload payload, int count, long timestamp) {
    this.descriptor = descriptor;
    this.payload = payload;
    this.count = count;
  }
}
