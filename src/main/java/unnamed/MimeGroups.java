package unnamed;

/** MIME types of documents that open as text: plain and marked-up text, and source code. */
public final class MimeGroups {
    public static final String[] TEXT_MIME_TYPES = {"text/*", "application/json", "application/xml", "application/javascript",
            "application/x-sh", "application/x-yaml"};
    public static final String[] CODE_MIME_TYPES = {"text/x-java", "text/x-java-source", "text/x-c", "text/x-c++src", "text/x-python",
            "text/x-kotlin", "application/x-python-code", "application/x-httpd-php", "application/sql"};

    private MimeGroups() {
    }
}
