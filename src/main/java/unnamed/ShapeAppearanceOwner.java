/*
 * Single-method callback interface for receiving a ShapeModel.
 */
package unnamed;

public interface ShapeAppearanceOwner {
    void setShapeAppearanceModel(ShapeModel shapeAppearanceModel);
}
