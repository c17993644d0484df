/*
 * Turns rotation-vector sensor events into a 4x4 rotation matrix that accounts for display
 * rotation and is made relative to a reference taken from the first event. It then hands that
 * matrix and the roll angle to the listeners. The four scratch arrays are reused on every event,
 * and the steps run in a fixed order: build the matrix, remap it for the display, read the
 * orientation angles, rotate it 90 degrees about X, and multiply it by the reference.
 */
package unnamed;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.opengl.Matrix;
import android.view.Display;
import android.view.Surface;

public final class OrientationSensorListener implements SensorEventListener {

	public final Display display;

	public final float[] rotationMatrix = new float[16];

	public final float[] remappedMatrix = new float[16];

	public final float[] baseMatrix = new float[16];

	public final float[] orientationAngles = new float[3];

	public boolean initialized;

	public final RotationListener[] listeners;

	public OrientationSensorListener(Display display, RotationListener... listeners) {
		this.display = display;
		this.listeners = listeners;
	}

	@Override
	public final void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public final void onSensorChanged(SensorEvent event) {
		int axisZ;
		float[] values = event.values;
		float[] rotationMatrix = this.rotationMatrix;

		SensorManager.getRotationMatrixFromVector(rotationMatrix, values);

		Display display = this.display;
		int rotation = display.getRotation();
		int axisX;

		float[] remappedMatrix = this.remappedMatrix;
		// The values are SensorManager axis constants: 1, 2 and 3 are X, Y and Z, and 129 to 131
		// are their negatives. For example, ROTATION_90 maps to Y and minus X.
		switch (rotation) {
			case Surface.ROTATION_0 -> {
				axisX = 1;
				axisZ = 131;
			}
			case Surface.ROTATION_90 -> {
				axisZ = 129;
				axisX = 2;
			}
			case Surface.ROTATION_180 -> {
				axisZ = 130;
				axisX = 129;
			}
			case Surface.ROTATION_270 -> {
				axisZ = 1;
				axisX = 130;
			}
			default -> {
				ThrowHelpers.throwIllegalStateDefault();
				return;
			}
		}
		// remapCoordinateSystem needs separate input and output arrays, so the matrix is copied
		// first and then remapped back into rotationMatrix. ROTATION_0 skips this step.
		if (rotation != Surface.ROTATION_0) {
			System.arraycopy(rotationMatrix, 0, remappedMatrix, 0, remappedMatrix.length);

			SensorManager.remapCoordinateSystem(remappedMatrix, axisX, axisZ, rotationMatrix);
		}
		// A fixed X and minus Z remap gives the frame from which getOrientation reads roll, at
		// index 2.
		SensorManager.remapCoordinateSystem(rotationMatrix, 1, 131, remappedMatrix);
		float[] orientationAngles = this.orientationAngles;
		SensorManager.getOrientation(remappedMatrix, orientationAngles);
		float roll = orientationAngles[2];

		Matrix.rotateM(rotationMatrix, 0, 90.0f, 1.0f, 0.0f, 0.0f);

		boolean initialized = this.initialized;
		float[] baseMatrix = this.baseMatrix;
		// Only the first event captures the reference matrix; later events reuse it.
		if (!initialized) {
			MatrixOps.deriveReference(baseMatrix, rotationMatrix);
			initialized = true;

			this.initialized = initialized;
		}
		// multiplyMM must not write over its inputs, so the current matrix is copied before
		// computing current times reference.
		System.arraycopy(rotationMatrix, 0, remappedMatrix, 0, remappedMatrix.length);
		Matrix.multiplyMM(rotationMatrix, 0, remappedMatrix, 0, baseMatrix, 0);

		int i = 0;
		// Only listeners 0 and 1 are called, so the constructor must receive at least two.
		while (i < 2) {
			listeners[i].onRotationChanged(rotationMatrix, roll);
			i++;
		}
	}
}
