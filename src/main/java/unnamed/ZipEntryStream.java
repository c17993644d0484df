/*
 * Finished step built from a body already read in full. It snapshots the request and the response,
 * checks the body length against the response's content length for the request method, and reports
 * complete.
 */
package unnamed;

public final class ZipEntryStream extends CollectorStep {
    public final boolean complete;

    @Override
    public final boolean isComplete() {
        return complete;
    }

    public ZipEntryStream(HttpClient2 client, FlowCollectorScope request, HttpResponse2 response, byte[] body) {
        super(client);
        requestSnapshot = new RequestSnapshot(this, request, 1);
        responseSnapshot = new ResponseSnapshot(this, body, response);
        ApkDownloader.checkLength(CommonUtils.getContentLength(response), body.length, request.getMethod());
        this.complete = true;
    }
}
