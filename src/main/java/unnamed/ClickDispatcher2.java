/*
 * Click listener whose kind selects the action. Kind 0 runs a ClickAction target; any other kind
 * toggles a FloatingActionsMenu target.
 */
package unnamed;

import android.view.View;

import dev.seltadex.apps.anexplorer.ui.FloatingActionsMenu;

public final class ClickDispatcher2 implements View.OnClickListener {
	public final int kind;
	public final Object target;

	public ClickDispatcher2(int kind, Object target) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final void onClick(View view) {
		switch (this.kind) {
			case 0:
				((ClickAction) this.target).perform();
				return;
			default: {
					FloatingActionsMenu floatingActionsMenu = (FloatingActionsMenu)this.target;
					// An expanded menu collapses only when it has no listener, or its listener,
					// cast to Checker, reports disabled; otherwise the click is ignored. A
					// collapsed menu expands with both flags true.
					if (floatingActionsMenu.menuState.expanded) {
						if (floatingActionsMenu.menuListener == null || !((Checker) floatingActionsMenu.menuListener).isEnabled()) {
							floatingActionsMenu.collapse();
							return;
						}
						return;
					}
					floatingActionsMenu.expand(true, true);
					return;
				}
		}
	}
}
