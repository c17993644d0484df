package unnamed;

public final class FragmentAttachListener implements FragmentAttachCallback {
   public final BaseFragment fragment;

   public FragmentAttachListener(BaseFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onAttach(BaseFragment child) {
      this.fragment.onAttachFragment(child);
   }
}
