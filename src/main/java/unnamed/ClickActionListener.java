/*
 * Handles a click on a track option. If command 29 is available, it rebuilds the controller's
 * selection parameters with an override for the item's track ids and re-enables that track type.
 * It then records the option's label in the settings view when the presenter is in mode 0, and
 * dismisses the popup.
 */
package unnamed;

import android.view.View;

public final class ClickActionListener implements View.OnClickListener {
	public final OptionsPresenter presenter;
	public final PlaybackController fragment;
	public final Node item;

	public final TrackRequest request;

	public ClickActionListener(OptionsPresenter presenter, PlaybackController fragment, Node node, TrackRequest request) {
		this.presenter = presenter;
		this.fragment = fragment;
		this.item = node;
		this.request = request;
	}

	@Override
	public final void onClick(View view) {
		PlaybackController fragment = this.fragment;
		// Without command 29 the click does nothing at all, and the popup is not dismissed.
		if (!fragment.isCommandAvailable(29)) {
			return;
		}
		SelectionParamsBuilder trackSelectionBuilder = fragment.getSelectionParams().toBuilder();
		TrackRequest request = this.request;
		CommandResult result = ListFactory.singleton(request.trackIds);
		Node item = this.item;
		// The override pairs the node with a singleton of the request's track ids, and the track
		// type is explicitly marked as not disabled.
		fragment.setSelectionParams(trackSelectionBuilder.addOverride(new SelectionOverride(item, result))
				.setTypeDisabled(request.trackInfo.group.type, false).build());

		String value = request.label;
		OptionsPresenter presenter = this.presenter;
		// Only mode 0 writes the label, into index 1 of the settings view's string array; every
		// other mode skips this step.
		switch (presenter.mode) {
			case 0:
				((String[]) presenter.settingsView.state.values)[1] = value;
				break;
			default:
				break;
		}

		presenter.ownerView.popupWindow.dismiss();
	}
}
