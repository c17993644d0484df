/*
 * Names four media-store columns for use as a query projection.
 */
package unnamed;

public interface MediaColumns {

    String[] MEDIA_PROJECTION = {"bucket_id", "bucket_display_name", "date_modified", "_data"};
}
