/*
 * Runs one of three placement steps for a layout node, chosen by mode. Mode 0 lays out the node's
 * children: it snapshots their place order, lets the measure result place them, and marks children
 * dropped from this pass as unplaced. Mode 1 places the outer lookahead placeable at lastPosition
 * within a resolved placement scope. Any other mode moves it to pendingPosition, and each branch
 * returns qt8.a.
 */
package unnamed;

import java.util.Collection;

public final class PlacementTask extends LambdaBase implements Invocable {
   public final int mode;
   public final PassDelegate node;

   public PlacementTask(PassDelegate node, int mode) {
      super(0);
      this.mode = mode;
      this.node = node;
   }

   @Override
   public final Object invoke() {
      LayoutState layout;
      switch (this.mode) {
         case 0:
            layout = this.node.layoutState;
            layout.nextChildOrder = 0;
            NodeVector children = layout.node.childVector();
            Object[] childItems = children.items;
            int childCount = children.size;
            // Remember each child's previous order and mark it as not yet placed
            for(int index = 0; index < childCount; ++index) {
               PassDelegate child = ((TreeNode)childItems[index]).layoutState.passDelegate;
               child.getClass();
               child.previousOrder = child.placeOrder;
               child.placeOrder = Integer.MAX_VALUE;
               // Only InLayoutBlock usage is reset here; other usage kinds carry into this pass.
               if (child.usage == UsageKind.InLayoutBlock) {
                  child.usage = UsageKind.NotUsed;
               }
            }

            TreeNode parent = layout.node;
            NodeVector siblings = parent.childVector();
            Object[] siblingItems = siblings.items;
            int siblingCount = siblings.size;

            for(int index = 0; index < siblingCount; ++index) {
               PassDelegate child = ((TreeNode)siblingItems[index]).layoutState.passDelegate;
               child.getClass();
               child.alignment.getClass();
            }

            PlaceableBase inner = this.node.innerCoordinator().lookaheadDelegate;
            // While placeChildren runs, each child's lookahead copies the node's forAlignment
            // flag; the loop after placement sets them back to false, so the flag is raised only
            // around that call.
            if (inner != null) {
               boolean forAlignment = inner.forAlignment;
               Collection childList = parent.childList();
               int size = childList.size();

               for(int index = 0; index < size; ++index) {
                  // Children whose innermost coordinator has no lookahead are skipped.
                  PlaceableBase lookahead = ((Coordinator)((TreeNode)((IndexedList)childList).get(index)).nodeChain.innermost).lookahead();
                  if (lookahead != null) {
                     lookahead.forAlignment = forAlignment;
                  }
               }
            }

            DelegatePlaceable delegate = this.node.innerCoordinator().lookaheadDelegate;
            // Unlike the branch above, this step requires the inner lookahead delegate and throws
            // NullPointerException when it is null.
            delegate.getClass();
            delegate.measureResult().placeChildren();

            if (this.node.innerCoordinator().lookaheadDelegate != null) {
               Collection childList = parent.childList();
               int size = childList.size();

               for(int index = 0; index < size; ++index) {
                  PlaceableBase lookahead = ((Coordinator)((TreeNode)((IndexedList)childList).get(index)).nodeChain.innermost).lookahead();
                  if (lookahead != null) {
                     lookahead.forAlignment = false;
                  }
               }
            }

            NodeVector placed = parent.childVector();
            Object[] placedItems = placed.items;
            int placedCount = placed.size;

            // Children that were placed before but not during this pass are marked as unplaced
            for(int index = 0; index < placedCount; ++index) {
               PassDelegate child = ((TreeNode)placedItems[index]).layoutState.passDelegate;
               child.getClass();
               int previousOrder = child.previousOrder;
               int placeOrder = child.placeOrder;
               // Example: previousOrder 2 with placeOrder MAX_VALUE means the child was placed
               // last pass but not this one, so it is marked unplaced; a child at MAX_VALUE both
               // times was already unplaced and is left alone.
               if (previousOrder != placeOrder && placeOrder == Integer.MAX_VALUE) {
                  child.markUnplaced(true);
               }
            }

            NodeVector finished = parent.childVector();
            Object[] finishedItems = finished.items;
            int finishedCount = finished.size;

            for(int index = 0; index < finishedCount; ++index) {
               PassDelegate child = ((TreeNode)finishedItems[index]).layoutState.passDelegate;
               child.getClass();
               AlignmentTracker alignment = child.alignment;
               alignment.getClass();
               alignment.getClass();
            }

            return qt8.a;
         case 1:
            layout = this.node.layoutState;
            PlacementScope scope;
            // For a node that is neither a lookahead root nor set to use the outer scope, the
            // scope comes from the parent coordinator's lookahead; otherwise it comes from the
            // parent coordinator itself, and either may be missing.
            if (!LayoutChecks.isLookaheadRoot(layout.node) && !layout.useOuterScope) {
               Coordinator parentCoordinator = layout.outerCoordinator().parent;
               if (parentCoordinator != null) {
                  PlaceableBase lookahead = parentCoordinator.lookahead();
                  if (lookahead != null) {
                     scope = lookahead.placementScope;
                  } else {
                     scope = null;
                  }
               } else {
                  scope = null;
               }
            } else {
               PlaceableBase parentPlaceable = layout.outerCoordinator().parent;
               if (parentPlaceable != null) {
                  scope = parentPlaceable.placementScope;
               } else {
                  scope = null;
               }
            }

            // Falls back to the owner's placement scope when no parent supplies one.
            PlacementScope resolvedScope = scope == null ? AdbHelper.ownerOf(layout.node).getPlacementScope() : scope;
            PlaceableItem placeable = layout.outerCoordinator().lookahead();
            placeable.getClass();
            long position = this.node.lastPosition;
            resolvedScope.getClass();
            PlacementScope.prepare(placeable);
            // The target is lastPosition shifted by the placeable's own offset through
            // LayoutChecks.plusOffset.
            placeable.place(LayoutChecks.plusOffset(position, placeable.offset), 0.0F, null);
            return qt8.a;
         default:
            PositionedItem item = this.node.layoutState.outerCoordinator().lookahead();
            item.getClass();
            // Moves the outer lookahead item straight to pendingPosition without resolving a
            // scope.
            item.placeAt(this.node.pendingPosition);
            return qt8.a;
      }
   }
}
