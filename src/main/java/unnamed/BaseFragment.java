package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

/**
 * The base of the program's fragments. Added to a container it is a plain fragment; shown with
 * show() it is a dialog (its subclasses end their screen in onDismiss).
 */
public abstract class BaseFragment extends DialogFragment {

    /** The layout the fragment's view is inflated from; 0 leaves the view to the subclass. */
    public int getLayoutId() {
        return 0;
    }

    /** Binds the views of the layout of getLayoutId once it is inflated. */
    public void bindViews(View view) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layoutId = getLayoutId();
        // With no layout id, the view is made as DialogFragment makes it.
        return layoutId != 0 ? inflater.inflate(layoutId, container, false)
                : super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // bindViews runs only for views inflated here. A subclass that makes its own view binds it
        // itself.
        if (getLayoutId() != 0) {
            bindViews(view);
        }
    }
}
