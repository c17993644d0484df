package unnamed;

/** A kind of component named in a description as "prefix.NAME:suffix"; EMPTY names none. */
public enum ComponentDescriptor {
    EMPTY;

    /**
     * EMPTY is the only constant, and both its parts are empty.
     */
    public String prefix() {
        return "";
    }

    public String suffix() {
        return "";
    }
}
