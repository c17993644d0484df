package unnamed;

import kotlin.jvm.functions.Function0;

/** Kind 29: the playlist screen's row icons, made on its first use. */
public final class FragmentLambda implements Function0<Object> {
    public final int kind;
    public final PlaylistFragment fragment;

    public FragmentLambda(int kind, PlaylistFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public Object invoke() {
        // kind is not read; each call makes a new PlaylistDataSource from the fragment's context.
        return new PlaylistDataSource(fragment.getContext());
    }
}
