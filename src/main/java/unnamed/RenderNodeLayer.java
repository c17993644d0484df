/*
 * Drawing layer that keeps size, position and pivot for a LayerState and redraws through its
 * owning AccessibilityNode. The setters record changes and call scheduleRedraw, which invalidates
 * the view and puts the layer into the view's layer list. When the layer is in that list,
 * updateLayer pushes the pending size and pivot into state, records drawing with drawCallback and
 * then leaves the list. computeTransformMatrix and getInverseMatrix rebuild their cached 4x4
 * arrays only when matrixDirty or inverseDirty is set, and otherwise return the cached result.
 */
package unnamed;

import android.os.Build;
import android.view.ViewParent;

public final class RenderNodeLayer implements Layer {
    public LayerState state;
    public final LayerRenderer layerRenderer;
    public final AccessibilityNode view;

    public final IndexedLambda drawCallback;

    public CoroutineScope2 density;
    public Invocable layoutDirection;

    public boolean invalidated;
    public int pendingFlags;
    /**
     * True if the layer is in the layer list of the owning view
     */
    public boolean inList;
    /**
     * inverseDirty and matrixDirty mark the cached inverse and transform as stale. Each getter
     * clears its own flag after rebuilding.
     */
    public boolean inverseDirty;
    public boolean matrixDirty;

    /**
     * The transform is rebuilt in place, so a caller holding this array sees later rebuilds.
     */
    public final float[] matrix = MatrixFactory.create();
    public float[] inverseMatrix;

    /**
     * Packs two floats, x in the high 32 bits and y in the low 32 bits. updateLayer scales them by
     * the layer's width and height.
     */
    public long pivot = NoFontSpanStyle.DEFAULT_PIVOT;
    public long size = 9223372034707292159L;
    public boolean isIdentity = true;

    public LayerOutline outline;

    public DensityInfo density2 = new DensityFontScale(1.0f, 1.0f);
    public LayoutDirection layoutDir = LayoutDirection.Ltr;
    public final CanvasHolder canvasHolder = new CanvasHolder();

    public RenderNodeLayer(LayerState state, LayerRenderer layerRenderer, AccessibilityNode view,
                           CoroutineScope2 density, Invocable layoutDirection) {
        this.state = state;
        this.layerRenderer = layerRenderer;
        this.view = view;
        this.density = density;
        this.layoutDirection = layoutDirection;
        drawCallback = new IndexedLambda(12, this);
    }

    public final void scheduleRedraw() {
        // Both flags gate the call, so a layer already queued does not invalidate the view again.
        if (!inList && !invalidated) {
            view.invalidate();
            setInLayerList(true);
        }
    }

    /**
     * position packs x in its high 32 bits and y in its low 32 bits. For example, (10L << 32) | 20
     * gives x 10 and y 20.
     */
    public final void setPosition(long position) {
        if (AccessibilityNode.isInvalidationTracked())
            view.trackInvalidation(-4.0F);
        LayerState state = this.state;
        if (!PositionUtils.areEqual(state.topLeft, position)) {
            state.topLeft = position;
            state.impl.setPosition((int)(position >> 32), (int)(position & 0xFFFFFFFFL), state.size);
        }
        // This notification happens even when position is unchanged. From API 26 only the parent
        // is told, through onDescendantInvalidated. On older versions the whole view invalidates.
        int i = Build.VERSION.SDK_INT;
        if (i >= 26) {
            ViewParent parent = view.getParent();
            if (parent != null)
                parent.onDescendantInvalidated(view, view);
        } else {
            view.invalidate();
        }
    }

    /**
     * Only the local size changes here. state.size and the render node take it up in updateLayer.
     */
    public final void setSize(long newSize) {
        if (!SizeUtils.areEqual(newSize, size)) {
            if (AccessibilityNode.isInvalidationTracked())
                view.trackInvalidation(-4.0F);
            size = newSize;
            scheduleRedraw();
        }
    }

    public final void setInLayerList(boolean inList) {
        if (inList != this.inList) {
            this.inList = inList;
            AccessibilityNode view = this.view;
            LayerList layers = view.layers;
            boolean b = view.drawingLayers;
            // While the view is drawing its layers, additions go to overlayLayers, which is
            // created on first need, so layers is not modified during that pass.
            if (inList) {
                if (b) {
                    LayerList overlayLayers = view.overlayLayers;
                    if (overlayLayers == null) {
                        overlayLayers = new LayerList();
                        view.overlayLayers = overlayLayers;
                    }
                    overlayLayers.add(this);
                } else {
                    layers.add(this);
                }
            } else if (!b) {
                layers.remove(this);
                LayerList overlayLayers = view.overlayLayers;
                if (overlayLayers != null)
                    overlayLayers.remove(this);
            }
        }
    }

    public final void updateLayer() {
        long size;
        LayerState state;
        AccessibilityNode.isInvalidationTracked();
        // A layer not queued through setInLayerList(true) keeps its last recording.
        if (!inList)
            return;
        // The pivot is scaled to pixels only when size differs from state.size, and this must run
        // before state.size is replaced below. Example: pivot (0.5, 0.5) with a 200x100 size gives
        // pivotOffset (100, 50).
        if (pivot != NoFontSpanStyle.DEFAULT_PIVOT && !SizeUtils.areEqual(this.state.size, this.size)) {
            state = this.state;
            float pivotX = Float.intBitsToFloat((int) (pivot >> 32)) * (int)(this.size >> 32);
            float pivotY = Float.intBitsToFloat((int) (pivot & 0xFFFFFFFFL)) * (int)(this.size & 0xFFFFFFFFL);
            long pivot = (long) Float.floatToRawIntBits(pivotX) << 32 | Float.floatToRawIntBits(pivotY) & 0xFFFFFFFFL;
            if (!Intrinsics.areEqual(state.pivotOffset, pivot)) {
                state.pivotOffset = pivot;
                state.impl.setPivotOffset(pivot);
            }
        }
        state = this.state;
        LayerImpl impl = state.impl;
        DensityInfo density = density2;
        LayoutDirection layoutDir = this.layoutDir;
        size = this.size;
        if (!SizeUtils.areEqual(state.size, size)) {
            state.size = size;
            long l = state.topLeft;
            impl.setPosition((int)(l >> 32), (int)(l & 0xFFFFFFFFL), size);
            // The outline is marked dirty and rebuilt for the new size only when outlineSize holds
            // the value tested here.
            if (state.outlineSize == 9205357640488583168L) {
                state.outlineDirty = true;
                state.updateOutline();
            }
        }
        // The recording uses density2 and layoutDir, not the density and layoutDirection passed to
        // the constructor.
        state.density = density;
        state.layoutDirection = layoutDir;
        state.drawBlock = drawCallback;
        impl.record(density, layoutDir, state, state.recordingBlock);
        // Leaving the list after recording lets the next scheduleRedraw queue the layer again.
        setInLayerList(false);
    }

    public final float[] computeTransformMatrix() {
        boolean matrixDirty = this.matrixDirty;
        float[] matrix = this.matrix;
        if (matrixDirty) {
            LayerState state = this.state;
            long pivot = state.pivotOffset;
            LayerImpl impl = state.impl;
            // An unspecified pivot defaults to the center of the layer
            if ((pivot & 0x7FFFFFFF7FFFFFFFL) == 0x7FC000007FC00000L) {
                long floatSize = SizeConversions.toSize(this.size);
                float pivotX = Float.intBitsToFloat((int) (floatSize >> 32)) / 2.0F;
                float pivotY = Float.intBitsToFloat((int) (floatSize & 0xFFFFFFFFL)) / 2.0F;
                pivot = (long) Float.floatToRawIntBits(pivotX) << 32 | Float.floatToRawIntBits(pivotY) & 0xFFFFFFFFL;
            }
            float pivotX = Float.intBitsToFloat((int) (pivot >> 32));
            float pivotY = Float.intBitsToFloat((int) (pivot & 0xFFFFFFFFL));
            float translationX = impl.getTranslationX();
            float translationY = impl.getTranslationY();
            float rotationX = impl.getRotationX();
            float rotationY = impl.getRotationY();
            float rotationZ = impl.getRotationZ();
            float scaleX = impl.getScaleX();
            float scaleY = impl.getScaleY();

            // Degrees are converted to radians by multiplying by π/180, so 90 becomes about
            // 1.5708.
            double rotationXRad = rotationX * 0.017453292519943295;
            float sinX = (float) Math.sin(rotationXRad);
            float cosX = (float) Math.cos(rotationXRad);
            float negSinX = -sinX;
            float rotatedY = translationY * cosX - 0.0F * sinX;
            float rotatedZ = 0.0F * cosX + translationY * sinX;

            double rotationYRad = rotationY * 0.017453292519943295;
            float sinY = (float) Math.sin(rotationYRad);
            float cosY = (float) Math.cos(rotationYRad);
            float negSinY = -sinY;
            float sinXSinY = sinX * sinY;
            float sinXCosY = sinX * cosY;
            float cosXSinY = cosX * sinY;
            float cosXCosY = cosX * cosY;
            float rotatedX = rotatedZ * sinY + translationX * cosY;
            float rotatedZ2 = rotatedZ * cosY + -translationX * sinY;

            double rotationZRad = rotationZ * 0.017453292519943295;
            float sinZ = (float) Math.sin(rotationZRad);
            float cosZ = (float) Math.cos(rotationZRad);
            float negSinZ = -sinZ;

            // m00–m02 are multiplied by scaleX and m10–m12 by scaleY, while m20–m22 carry no
            // scale.
            float m00 = (sinXSinY * sinZ + cosY * cosZ) * scaleX;
            float m01 = sinZ * cosX * scaleX;
            float m02 = (sinZ * sinXCosY + cosZ * negSinY) * scaleX;
            float m10 = (cosZ * sinXSinY + negSinZ * cosY) * scaleY;
            float m11 = cosX * cosZ * scaleY;
            float m12 = (cosZ * sinXCosY + negSinZ * negSinY) * scaleY;
            float m20 = cosXSinY * 1.0F;
            float m21 = negSinX * 1.0F;
            float m22 = cosXCosY * 1.0F;

            // The array is written only when it has at least 16 entries, but matrixDirty is
            // cleared either way.
            if (matrix.length >= 16) {
                matrix[0] = m00;
                matrix[1] = m01;
                matrix[2] = m02;
                matrix[3] = 0.0F;
                matrix[4] = m10;
                matrix[5] = m11;
                matrix[6] = m12;
                matrix[7] = 0.0F;
                matrix[8] = m20;
                matrix[9] = m21;
                matrix[10] = m22;
                matrix[11] = 0.0F;
                float negPivotX = -pivotX;
                // Entries 12–14 fold in the pivot: the negated pivot is taken through the scaled
                // axes, then translation is added, then the pivot is added back. Example: scale 2
                // with no rotation or translation and pivot (100, 50) gives entry 12 = -100 and
                // entry 13 = -50, so the point (100, 50) maps to itself.
                matrix[12] = m00 * negPivotX - pivotY * m10 + rotatedX + pivotX;
                matrix[13] = m01 * negPivotX - pivotY * m11 + rotatedY + pivotY;
                matrix[14] = negPivotX * m02 - pivotY * m12 + rotatedZ2;
                matrix[15] = 1.0F;
            }
            this.matrixDirty = false;
            this.isIdentity = KeyRegistry.isIdentity(matrix);
        }
        return matrix;
    }

    public final float[] getInverseMatrix() {
        float[] inverseMatrix = this.inverseMatrix;
        // The inverse array is allocated on first request and reused afterwards.
        if (inverseMatrix == null) {
            inverseMatrix = MatrixFactory.create();
            this.inverseMatrix = inverseMatrix;
        }
        if (inverseDirty) {
            this.inverseDirty = false;
            float[] tm = computeTransformMatrix();
            // For an identity transform, the transform array itself is returned; the cache takes
            // the identity too, for the later calls that read it.
            if (isIdentity) {
                System.arraycopy(tm, 0, inverseMatrix, 0, tm.length);
                return tm;
            }
            // A singular matrix marks the cache with NaN in slot 0. Later calls then return null
            // without inverting again until inverseDirty is set.
            if (!MatrixMath.invert(tm, inverseMatrix)) {
                inverseMatrix[0] = Float.NaN;
                return null;
            }
        } else if (Float.isNaN(inverseMatrix[0]))
            return null;
        return inverseMatrix;
    }
}
