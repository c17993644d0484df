/*
 * Operating system kinds, each carrying a fixed integer from 0 to 3 that getNumber reports.
 */
package unnamed;

public enum OsType2 implements Numbered {
    UNKNOWN_OS(0),
    ANDROID(1),
    IOS(2),
    WEB(3),
    ;

    public final int number;

    OsType2(int i) {
        this.number = i;
    }

    @Override
    public final int getNumber() {
        return this.number;
    }
}
