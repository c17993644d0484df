/*
 * Tracks a 2D point and a direction vector, which start at the origin and (1, 0). It can rotate
 * both around the origin with a reused Matrix, scale their y components, shift the point along x,
 * or move the point sideways relative to the direction.
 */
package unnamed;

import android.graphics.Matrix;

import java.util.Arrays;

public final class TransformState {

    public final float[] position = new float[2];
    public final float[] direction = new float[2];

    public final Matrix matrix;

    public TransformState() {
        this.direction[0] = 1.0f; // Initialize direction to 1
        this.matrix = new Matrix(); // Initialize matrix
    }

    /**
     * Copies the first two elements of each array; an array shorter than 2 makes arraycopy throw.
     */
    public TransformState(float[] initialPosition, float[] initialDirection) {
        System.arraycopy(initialPosition, 0, this.position, 0, 2);
        System.arraycopy(initialDirection, 0, this.direction, 0, 2);

        this.matrix = new Matrix(); // Initialize matrix
    }

    // Moves the position perpendicular to the current direction.
    public final void advance(float distance) {
        float[] direction = this.direction;
        // Adds π/2 to the direction's angle, so with direction (1, 0) and distance 3 the position
        // moves by (0, 3).
        float angle = (float) (Math.atan2(direction[1], direction[0]) + 1.5707963267948966);
        float[] position = this.position;
        position[0] = (float) ((Math.cos(angle) * (double) distance) + position[0]);
        position[1] = (float) ((Math.sin(angle) * (double) distance) + position[1]);
    }

    public final void reset() {
        Arrays.fill(this.position, 0.0f);  // Fill position array with 0
        float[] direction = this.direction;
        Arrays.fill(direction, 0.0f);  // Fill direction array with 0
        direction[0] = 1.0f; // Set initial direction
        this.matrix.reset();  // Reset the matrix
    }

    public final void rotate(float angleDegrees) {
        Matrix matrix = this.matrix;
        matrix.reset();
        matrix.setRotate(angleDegrees);
        // Rotates about the origin in degrees, and the direction is mapped like a point, which
        // rotates the vector too; 90 degrees turns (1, 0) into (0, 1).
        matrix.mapPoints(this.position);
        matrix.mapPoints(this.direction);
    }

    public final void scale(float scaleFactor) {
        float[] position = this.position;
        // x is multiplied by 1.0, so only y is scaled: factor 2 turns (3, 4) into (3, 8).
        position[0] *= 1.0f;
        position[1] *= scaleFactor;
        float[] direction = this.direction;
        direction[0] *= 1.0f;
        direction[1] *= scaleFactor;
    }

    public final void translateX(float translation) {
        float[] position = this.position;
        position[0] = position[0] + translation;
        // Only x changes; y stays the same.
        position[1] = position[1] + 0.0f;
    }

}
