/*
 * Final NetworkErrorBase subclass that only passes ErrorDetails to super.
 */
package unnamed;

public final class ViewModelAdapter extends NetworkErrorBase {
    public ViewModelAdapter(ErrorDetails details) {
        super(details);
    }
}
