/*
 * Routes each click to one of several behaviours picked by the integer kind, casting the shared
 * target to the type that branch expects. Kinds 0 to 10 have their own case, and every other
 * value, including the 11 set by the PolymorphicHolder constructor, reaches
 * PolymorphicHolder.handleClick. Branches close a mode, send alert-button messages, cancel or
 * dismiss dialogs, toggle route volume, and transfer, add or remove members of the selected group
 * route through the global router. They also flip an expand/collapse button and collapse a toolbar
 * action view. The cast only happens on click, so a wrong target type fails then with a
 * ClassCastException.
 */
package unnamed;

import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.os.Message;
import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.mediarouter.app.MediaRouteExpandCollapseButton;
import androidx.preference.Preference;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class ClickDispatcher implements
        View.OnClickListener {

    /**
     * Selects the switch branch in onClick; it must agree with the runtime type of target, which
     * nothing checks until a click arrives.
     */
    public final int kind;
    public final Object target;

    /**
     * Stores target without a null check; every branch dereferences it, so a null target fails
     * with a NullPointerException on the first click.
     */
    public ClickDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kind 11 has no case of its own, so clicks go through the default branch to handleClick;
     * requireNonNull makes a null target fail here rather than at click time.
     */
    public ClickDispatcher(PolymorphicHolder target) {
        this.kind = 11;
        this.target = Objects.requireNonNull(target);
    }

    @Override
    public final void onClick(View view) {
		switch (kind) {
			case 0:
				((ClosableMode) target).close();
				break;


            // The clicked view is compared against the three buttons, and only a matching button
            // with a stored message yields one; Message.obtain(Message) sends a fresh copy, so the
            // stored message stays usable for later clicks.
            case 1: {
                    AlertButtonController holder = (AlertButtonController) target;
                    Message msg;
                    if (view == holder.positiveButton && holder.positiveMessage != null) {
                        msg = Message.obtain(holder.positiveMessage);
                    } else if (view == holder.negativeButton && holder.negativeMessage != null) {
                        msg = Message.obtain(holder.negativeMessage);
                    } else if (view == holder.neutralButton && holder.neutralMessage != null) {
                        msg = Message.obtain(holder.neutralMessage);
                    } else {
                        msg = null;
                    }
                    if (msg != null) {
                        msg.sendToTarget();
                    }
                    // Posted after every click, with what code 1 and the dialog as its object,
                    // even when no button message was found above.
                    holder.handler
                            .obtainMessage(1, holder.dialog)
                            .sendToTarget();
                    break;
                }
            case 2:
				CancelableDialog dialog = (CancelableDialog) target;
				// Nothing happens unless the dialog is cancelable and currently showing.
				if (dialog.cancelable && dialog.isShowing()) {
					// The windowCloseOnTouchOutside theme value is read only on the first
					// qualifying click and then cached, with cancelOnTouchOutsideSet marking the
					// cache as filled; getBoolean falls back to true if the theme lacks the
					// attribute.
					if (!dialog.cancelOnTouchOutsideSet) {
						TypedArray a = dialog
								.getContext()
								.obtainStyledAttributes(
										new int[]{
						android.R
								.attr
								.windowCloseOnTouchOutside});

                        dialog.cancelOnTouchOutside = a.getBoolean(0, true);
                        a.recycle();
                        dialog.cancelOnTouchOutsideSet = true;
                    }
                    if (dialog.cancelOnTouchOutside) {
                        dialog.cancel();
                    }
                }
                break;

            case 3:
				((androidx.mediarouter.app.l) target)
						.dismiss();
                break;
            case 4:
				((ControllerDialog) target).dismiss();
                break;
            // An activated view restores a nonzero volume for the route, while an inactive one
            // sets the volume to 0.
            case 5: {
                    RouteVolumeViewHolder holder = (RouteVolumeViewHolder) target;
                    RouteControllerDialog provider = holder.dialog;
                    // A pending message 2 from an earlier volume change is cancelled before this
                    // route takes over volumeChangingRoute; it is posted again below, so message 2
                    // runs 500 ms after the last of several quick clicks.
                    if (provider.volumeChangingRoute != null) {
                        provider.handler.removeMessages(2);
                    }
                    provider.volumeChangingRoute = holder.route;
                    boolean isSelected = view.isActivated();
                    boolean toVisible = !isSelected;
                    int volume = 0;
                    if (isSelected) {
                        // The restored volume comes from unmutedVolumes, keyed by the route's
                        // uniqueId, but never drops below 1: saved 7 gives 7, saved 0 gives 1, and
                        // no entry gives 1, so restoring never lands on 0.
                        Integer savedVolume = (Integer) provider.unmutedVolumes.get(
                                holder.route.uniqueId);
                        volume = savedVolume == null ? 1
                                : Math.max(1, savedVolume);
                    }
                    // setMuteState receives the opposite of the activated state, and the slider
                    // and the route are then both set to the same volume.
                    holder.setMuteState(toVisible);
                    holder.volumeSlider.setProgress(volume);
                    holder.route.requestSetVolume(volume);
                    provider.handler
                            .sendEmptyMessageDelayed(2, 500L);
                    break;
                }
            // Transfers this route into the global router's selected group route, after which the
            // row shows its progress view in place of its icon.
            case 6: {
                    TransferViewHolder holder = (TransferViewHolder) target;
                    MediaManager manager = holder.adapter
                            .dialog.router;
                    MediaState route = holder.route;
                    // getClass() is used only for its side effect: it throws a
                    // NullPointerException when the dialog has no router.
                    manager.getClass();
                    if (route == null) {
                        ThrowHelpers.throwNullPointer(
                                "route must not be null");
                    } else {

                        // checkCallingThread runs before the global router and its selected route
                        // are read, as it also does in the add and remove paths below.
                        MediaManager.checkCallingThread();
						GlobalRouter provider = MediaManager.getGlobalRouter();
						GroupRoute selectedGroupRoute = provider.selectedRoute
                                .getGroupRoute();
                        if (selectedGroupRoute == null) {
                            Log.w(
									"AxMediaRouter",
									"Ignoring attempt to transfer for a selected non-group route");
                        } else {

                            // The member list holds only this route, so connectedRoutes ends up
                            // with its descriptorId when the selected group's dynamic descriptor
                            // for it is transferable, and stays empty otherwise.
                            List<MediaState> members = Collections
                                    .singletonList(route);
                            List connectedRoutes = new ArrayList<>();
                            for (MediaState memberRoute : members) {
                                DynamicRouteDescriptor connection = (DynamicRouteDescriptor) selectedGroupRoute.dynamicDescriptors
                                        .get(memberRoute.uniqueId);
                                if (connection != null && connection.transferable) {
                                    connectedRoutes.add(
                                            memberRoute.descriptorId);
                                } else {
                                    Log.w(
											"AxMediaRouter",
											"Ignoring attempt to update the group with a non-transferable route: "
                                            + memberRoute);
                                }
                            }
                            // Only dynamic groups receive the update; a non-connected group is
                            // ignored, and a connected non-dynamic one only triggers
                            // refreshRoutes.
                            if (connectedRoutes.isEmpty()) {
                                Log.w(
										"AxMediaRouter",
										"Ignoring attempt to update the group with non-transferable routes");
                            } else if (selectedGroupRoute.isDynamicGroup()) {

                                RouteController dynamicRoute =
										provider.controller;
                                if (dynamicRoute instanceof DynamicGroupController) {
                                    DynamicGroupController update =
                                            (DynamicGroupController) dynamicRoute;
                                    update.updateMemberRoutes(connectedRoutes);
                                } else {
                                    // The return leaves onClick entirely, so in this case the icon
                                    // and progress views below keep their current visibility.
                                    Assertions.illegalState(
											"There is no currently selected dynamic group route.");
                                    return;
                                }
                            } else if (!selectedGroupRoute.isConnected()) {
                                Log.w(
										"AxMediaRouter",
										"Ignoring attempt to update routes for an unsupported group route:"
                                        + selectedGroupRoute);
                            } else {
                                provider.refreshRoutes();
                                Log.w(
										"AxMediaRouter",
										"Ignoring attempt to update routes for a non-available connected route: "
                                        + selectedGroupRoute);
                            }
                        }

						// 4 and 0 are View.INVISIBLE and View.VISIBLE; this swap runs for every
						// non-null route, including attempts that were only logged and ignored
						// above.
						holder.iconView
								.setVisibility(4);
                        holder.progressView
								.setVisibility(0);
                    }
                    break;
                }
            // A route already in the selected group is removed and any other route is added. Row
            // states, group children and the group volume row are then updated to match the
            // predicted result.
            case 7: {

                    MemberRouteViewHolder holder = (MemberRouteViewHolder) target;
                    boolean isSelected = holder
                            .isRouteSelected(holder.route);
                    boolean visible = !isSelected;
                    boolean isGroup = holder.route.isGroup();

                    RouteAdapter listener = holder.adapter;

                    if (isSelected) {
                        MediaManager manager = listener.dialog
                                .router;
                        MediaState route = holder.route;
                        manager.getClass();
                        if (route == null) {
                            ThrowHelpers.throwNullPointer(
                                    "route must not be null");
                            return;
                        }
                        MediaManager.checkCallingThread();

                        GlobalRouter provider = MediaManager.getGlobalRouter();
                        GroupRoute selectedGroupRoute = provider.selectedRoute
                                .getGroupRoute();
                        if (selectedGroupRoute == null) {
                            Log.w(
									"AxMediaRouter",
									"Ignoring attempt to remove a member route from a selected non-group route");
                        } else {
                            DynamicRouteDescriptor connection = (DynamicRouteDescriptor) selectedGroupRoute.dynamicDescriptors
                                    .get(route.uniqueId);
                            // Removal needs a dynamic descriptor marked unselectable, the route to
                            // be a current member, and at least two members, so this path can
                            // never empty the group.
                            if (connection == null
                                    || !connection.unselectable) {
                                Log.w(
										"AxMediaRouter",
										"Ignoring attempt to remove a non-unselectable member route: "
                                        + route);
                            } else if (!Collections
                                    .unmodifiableList(
											selectedGroupRoute.memberRoutes)
                                    .contains(route)) {
                                Log.w(
										"AxMediaRouter",
										"Ignoring attempt to remove a non-in-group member route: "
                                        + route);
                            } else if (
									Collections
											.unmodifiableList(
													selectedGroupRoute.memberRoutes)
													.size() <= 1
							) {
                                Log.w(
										"AxMediaRouter",
										"Ignoring attempt to remove the last member route.");
                            } else if (selectedGroupRoute.isDynamicGroup()) {

                                RouteController dynamicRoute =
										provider.controller;
                                // As in the transfer branch, a missing dynamic group controller
                                // raises illegalState and returns, which skips all the row updates
                                // after this block.
                                if (dynamicRoute instanceof DynamicGroupController) {
                                    DynamicGroupController manage =
                                            (DynamicGroupController) dynamicRoute;
                                    manage.removeMember(route.descriptorId);
                                } else {
                                    Assertions.illegalState(
											"There is no currently selected dynamic group route.");
                                    return;
                                }
                            } else if (!selectedGroupRoute.isConnected()) {
                                Log.w(
										"AxMediaRouter",
										"Ignoring attempt to remove a route from an unsupported group route:"
                                        + selectedGroupRoute);
                            } else {
                                provider.refreshRoutes();
                                Log.w(
										"AxMediaRouter",
										"Ignoring attempt to update routes for a non-available connected route: "
                                        + selectedGroupRoute);
                            }
                        }
                    } else {
                        MediaManager manager = listener.dialog
                                .router;
                        MediaState route = holder.route;
                        manager.getClass();
                        if (route == null) {
                            ThrowHelpers.throwNullPointer(
                                    "route must not be null");
                            return;
                        }
                        MediaManager.checkCallingThread();

                        GlobalRouter provider = MediaManager.getGlobalRouter();
                        GroupRoute selectedGroupRoute = provider.selectedRoute
                                .getGroupRoute();
                        if (selectedGroupRoute == null) {
                            Log.w(
									"AxMediaRouter",
									"Ignoring attempt to add a member route to a selected non-group route");
                        } else if (!selectedGroupRoute
                                .isGroupable(route)) {
                            Log.w(
									"AxMediaRouter",
									"Ignoring attempt to add a non-groupable member route: "
                                    + route);
                        } else if (Collections
                                .unmodifiableList(
										selectedGroupRoute.memberRoutes)
                                .contains(route)) {
                            Log.w(
									"AxMediaRouter",
									"Ignoring attempt to add an existing member route: "
                                    + route);
                        } else if (selectedGroupRoute.isDynamicGroup()) {

                            RouteController dynamicRoute =
									provider.controller;
                            if (dynamicRoute instanceof DynamicGroupController) {
                                DynamicGroupController manage =
                                        (DynamicGroupController) dynamicRoute;
                                manage.addMember(route.descriptorId);
                            } else {
                                Assertions.illegalState(
										"There is no currently selected dynamic group route.");
                                return;
                            }
                        } else if (!selectedGroupRoute.isConnected()) {
                            Log.w(
									"AxMediaRouter",
									"Ignoring attempt to add a route to an unsupported group route:"
                                    + selectedGroupRoute);
                        } else {
                            provider.refreshRoutes();
                            Log.w(
									"AxMediaRouter",
									"Ignoring attempt to add a route to a non-available connected route: "
                                    + selectedGroupRoute);
                        }
                    }

                    // The row state flips at once to the new membership without waiting for the
                    // router; the second argument is false for group routes.
                    holder.updateCheckState(visible, !isGroup);

                    // For a group route, each member whose membership in the selected route
                    // differs from the new state gets its own row updated, provided that row
                    // exists in viewHolders and is a MemberRouteViewHolder.
                    if (isGroup) {
                        RouteControllerDialog provider =
								listener.dialog;
                        List<MediaState> memberRoutes = Collections
                                .unmodifiableList(provider.selectedRoute.memberRoutes);

                        for (MediaState route : Collections
                                .unmodifiableList(
										holder.route.memberRoutes)) {
                            if (memberRoutes.contains(route) != visible) {
                                RouteVolumeViewHolder connectedHolder = (RouteVolumeViewHolder)
                                        listener.dialog.viewHolders.get(route.uniqueId);
                                if (connectedHolder instanceof MemberRouteViewHolder) {
                                    ((MemberRouteViewHolder) connectedHolder).updateCheckState(
                                            visible, true);
                                }
                            }
                        }
                    }

                    RouteControllerDialog provider =
							listener.dialog;
                    MediaState route = holder.route;


                    List<MediaState> memberRoutes = Collections
                            .unmodifiableList(
									provider.selectedRoute.memberRoutes);
                    // Predicts the selected route's member count after this click, starting from
                    // at least 1. For example, with one member, adding a plain route gives 1 + 1 =
                    // 2, and with two members, removing one gives 2 - 1 = 1. Adding a group whose
                    // two members are not yet selected, to a route with one member, gives 1 + 2 =
                    // 3.
                    int targetMemberCount = Math.max(1, memberRoutes.size());
                    int memberChangeDelta = visible ? 1 : -1;
                    if (route.isGroup()) {
                        for (MediaState memberRoute :
								Collections.unmodifiableList(route.memberRoutes)) {

                            if (memberRoutes.contains(memberRoute) != visible) {
                                targetMemberCount += memberChangeDelta;
                            }
                        }
                    } else {
                        targetMemberCount += memberChangeDelta;
                    }

                    // The group volume row counts as shown when group volume is enabled and there
                    // are at least two members, judged before and after the click. It animates
                    // only when the two states differ; going from 1 to 2 members expands it to
                    // expandedHeight.
                    boolean previousGroupVisibility =
							provider.groupVolumeEnabled
                            && Collections.unmodifiableList(
									provider.selectedRoute.memberRoutes)
                                    .size() > 1;
                    boolean nextGroupVisibility =
							provider.groupVolumeEnabled
                            && targetMemberCount >= 2;
                    if (previousGroupVisibility != nextGroupVisibility) {
                        // The group volume row is expected at list position 0; if that position
                        // holds another holder type, or none, no animation runs.
                        ItemViewHolder parentHolder = provider.routeList
                                .findViewHolderAt(0);
                        if (parentHolder instanceof GroupVolumeViewHolder) {
                            GroupVolumeViewHolder groupHolder = (GroupVolumeViewHolder) parentHolder;
                            listener.animateHeight(
									groupHolder.itemView,
									nextGroupVisibility
                                            ? groupHolder.expandedHeight : 0);
                        }
                    }

                    break;
                }
            // Flips the button's h flag, then shows and starts drawable d with description g when
            // h becomes true, or drawable e with description f when it becomes false.
            case 8: {
                    MediaRouteExpandCollapseButton button = (MediaRouteExpandCollapseButton) target;
                    AnimationDrawable collapsed = button.e;
                    AnimationDrawable expanded = button.d;

                    button.h = !button.h;
                    if (button.h) {
                        button.setImageDrawable(expanded);
                        expanded.start();
                        button.setContentDescription(button.g);
                    } else {
                        button.setImageDrawable(collapsed);
                        collapsed.start();
                        button.setContentDescription(button.f);
                    }
                    // The optional listener in field i runs after the flip, so it sees the new
                    // value of h.
                    View.OnClickListener externalListener = button.i;
                    if (externalListener != null) {
                        externalListener.onClick(view);
                    }
                    break;
                }
            case 9:
                ((Preference) target).x(view);
                break;
            // Collapses the toolbar's expanded action view, if there is one; when field M or its
            // expanded item is null, nothing happens.
            case 10: {
                    ExpandedItemPresenter item = ((Toolbar) target).M;
                    ExpandableMenuItem itemImpl = item == null ? null
                            : item.expandedItem;
                    if (itemImpl != null) {
                        itemImpl.collapseActionView();
                    }
                    break;
                }
            // Reached by kind 11 and by any other value outside 0 to 10.
            default: {
                ((PolymorphicHolder) target).handleClick();
            }
        }
    }
}
