package unnamed;

import androidx.fragment.app.Fragment;

/** The base of the program's fragments. */
public abstract class BaseFragment extends Fragment {
}
