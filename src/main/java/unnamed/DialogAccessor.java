package unnamed;

/** Gives access to the dialog a purchase step shows. */
public interface DialogAccessor {
}
