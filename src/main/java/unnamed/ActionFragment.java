package unnamed;

/** The fragment shown in the action container, found there by its tag "ActionFragment". */
public class ActionFragment extends BaseFragment {
}
