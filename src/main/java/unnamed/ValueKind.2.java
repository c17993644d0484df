package unnamed;

public final class ValueKind extends KeyRegistry {
    public static final ValueKind TOKEN_Q = new ValueKind(20);
    public static final ValueKind TOKEN_R = new ValueKind(20);
    public static final ValueKind TOKEN_S = new ValueKind(20);
    public static final ValueKind TOKEN_T = new ValueKind(20);
    public static final ValueKind TOKEN_U = new ValueKind(20);
    public static final ValueKind TOKEN_V = new ValueKind(20);
    public static final ValueKind TOKEN_W = new ValueKind(20);
    public static final ValueKind TOKEN_X = new ValueKind(20);
    public static final ValueKind TOKEN_Y = new ValueKind(20);

    public ValueKind(int i) {
        super(i);
    }
}
