/*
 * One attach-state listener whose kind selects both the target's type and what attach and detach
 * do. Kinds 0 and 2 are symmetric: attach registers with the application context or the
 * accessibility manager, and detach undoes it. Kinds 1 and 5 remove a global layout listener and
 * then unregister themselves, kinds 3 and 4 drop a touch listener, kind 6 disposes a container,
 * and any other kind cancels a Job2. Only kinds 0 and 2 act on attach.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.accessibility.AccessibilityManager;

import com.google.android.material.behavior.HideBottomViewOnScrollBehavior;
import com.google.android.material.behavior.HideViewOnScrollBehavior;

import dev.seltadex.apps.anexplorer.R;

import java.util.Iterator;

public final class ViewAttachListener
implements View.OnAttachStateChangeListener {
    /**
     * The target must be of the class that this kind's branch casts to, or the first callback
     * throws ClassCastException.
     */
    public final int kind;
    public final Object target;

    public ViewAttachListener(int n, Object object) {
        this.kind = n;
        this.target = object;
    }

    @Override
    public final void onViewAttachedToWindow(View view) {
        switch (this.kind) {
            case 0: {
                CacheManager cacheManager = (CacheManager)this.target;
                Context context = view.getContext();
                // The registered flag keeps repeated attaches from registering twice, and keeps
                // detach from unregistering callbacks that were never added.
                if (!cacheManager.registered) {
                    context.getApplicationContext().registerComponentCallbacks((ConfigCallbacks)cacheManager.callbacks);
                    cacheManager.registered = true;
                }
                return;
            }
            case 1: {
                break;
            }
            case 2: {
                TextInputHost host = (TextInputHost)this.target;
                AccessibilityManager accessibilityManager = host.accessibilityManager;
                // Added only when the listener and manager exist and the host is attached;
                // otherwise attach does nothing.
                if (host.touchListener != null && accessibilityManager != null && host.isAttachedToWindow()) {
                    accessibilityManager.addTouchExplorationStateChangeListener(host.touchListener);
                }
                break;
            }
            default: {
                return;
            }
        }
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
        switch (this.kind) {
            case 0: {
                CacheManager cacheManager = (CacheManager)this.target;
                Context context = view.getContext();
                if (cacheManager.registered) {
                    context.getApplicationContext().unregisterComponentCallbacks((ConfigCallbacks)cacheManager.callbacks);
                    cacheManager.registered = false;
                }
                return;
            }
            case 1: {
                TreeObserverOwner owner = (TreeObserverOwner)this.target;
                ViewTreeObserver viewTreeObserver = owner.treeObserver;
                if (viewTreeObserver != null) {
                    // A ViewTreeObserver that is no longer alive throws when used, so a dead one
                    // is swapped for the view's current observer before the removal.
                    if (!viewTreeObserver.isAlive()) {
                        owner.treeObserver = view.getViewTreeObserver();
                    }
                    owner.treeObserver.removeGlobalOnLayoutListener(owner.layoutListener);
                }
                // The listener removes itself, so this cleanup runs on the first detach only.
                view.removeOnAttachStateChangeListener(this);
                return;
            }
            case 2: {
                TextInputHost host = (TextInputHost)this.target;
                AccessibilityManager.TouchExplorationStateChangeListener touchListener = host.touchListener;
                // The field is kept, so a later attach can add the same listener again.
                if (touchListener != null) {
                    AccessibilityManager accessibilityManager = host.accessibilityManager;
                    if (accessibilityManager != null) {
                        accessibilityManager.removeTouchExplorationStateChangeListener(touchListener);
                    }
                }
                return;
            }
            case 3: {
                HideBottomViewOnScrollBehavior behavior = (HideBottomViewOnScrollBehavior)this.target;
                TouchListener touchListener = behavior.h;
                if (touchListener != null) {
                    AccessibilityManager accessibilityManager = behavior.g;
                    if (accessibilityManager != null) {
                        accessibilityManager.removeTouchExplorationStateChangeListener(touchListener);
                        // The field is cleared only after a removal, so a null manager leaves it
                        // set; kind 4 follows the same rule with its own fields.
                        behavior.h = null;
                    }
                }
                return;
            }
            case 4: {
                HideViewOnScrollBehavior behavior = (HideViewOnScrollBehavior)this.target;
                TouchListener touchListener = behavior.c;
                if (touchListener != null) {
                    AccessibilityManager accessibilityManager = behavior.b;
                    if (accessibilityManager != null) {
                        accessibilityManager.removeTouchExplorationStateChangeListener(touchListener);
                        behavior.c = null;
                    }
                }
                return;
            }
            case 5: {
                // Same steps as kind 1, applied to a LayoutObserverHolder.
                LayoutObserverHolder holder = (LayoutObserverHolder)this.target;
                ViewTreeObserver viewTreeObserver = holder.observer;
                if (viewTreeObserver != null) {
                    if (!viewTreeObserver.isAlive()) {
                        holder.observer = view.getViewTreeObserver();
                    }
                    holder.observer.removeGlobalOnLayoutListener(holder.listener);
                }
                view.removeOnAttachStateChangeListener(this);
                return;
            }
            case 6: {
                ContainerView container = (ContainerView)this.target;
                ViewParent parent = container.getParent();
                // no disposal while any ancestor is marked as a pooling container
                for (Iterator iterator = SequenceUtils.generate(ViewFilter.INSTANCE, parent).iterator(); iterator.hasNext();) {
                    ViewParent ancestor = (ViewParent)iterator.next();
                    // Only View ancestors are checked, and a missing or non-Boolean tag counts as
                    // false, so dispose runs unless some ancestor holds Boolean true.
                    if (!(ancestor instanceof View)) continue;
                    Object tag = ((View)ancestor).getTag(R.id.is_pooling_container_tag);
                    Boolean isPoolingContainer;
                    if (tag instanceof Boolean) {
                        isPoolingContainer = (Boolean)tag;
                    } else {
                        isPoolingContainer = null;
                    }
                    if (isPoolingContainer != null ? isPoolingContainer.booleanValue() : false) {
                        return;
                    }
                }
                container.dispose();
                return;
            }
            default: {
                // Unregisters before cancelling, so the Job2 is cancelled on the first detach
                // only; every kind not listed above lands here.
                view.removeOnAttachStateChangeListener(this);
                ((Job2)this.target).cancel(null);
                return;
            }
        }
    }

    private void onAttachUnused(View view) {
    }

    private void onDetachUnused(View view) {
    }

    private void onAttachIgnored(View view) {
    }

    private void onDetachIgnored(View view) {
    }

    private void onStateUnused(View view) {
    }

    private void onStateIgnored(View view) {
    }
}
