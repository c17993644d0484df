/*
 * Adapts a Throwable to androidx.webkit's StartUpLocation. getStackInformation returns the stored
 * throwable for every kind value, so kind never changes the result.
 */
package unnamed;

import androidx.webkit.StartUpLocation;

public final class StackInfoLocation implements StartUpLocation {
    public final int kind;
    public final Throwable throwable;

    public StackInfoLocation(Throwable throwable, int kind) {
        this.kind = kind;
        this.throwable = throwable;
    }

    @Override
    public final Throwable getStackInformation() {
        switch (this.kind) {
            case 0:
                return this.throwable;
            default:
                return this.throwable;
        }
    }

}
