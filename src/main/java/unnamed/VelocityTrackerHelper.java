/*
 * Adds velocity tracking for axis 26 on SDKs below 34. addMovementCompat feeds the platform
 * tracker. For events from source 4194304 it also stores axis 26 values and event times in a
 * 20-slot ring buffer, kept per tracker in a synchronized weak map. computeVelocity runs the
 * platform computation, then estimates the axis 26 velocity from that buffer. getVelocityCompat
 * answers X and Y from the tracker and axis 26 from the stored estimate. On SDK 34 and above it
 * defers to ApiHelpers.
 */
package unnamed;

import android.os.Build;
import android.view.MotionEvent;
import android.view.VelocityTracker;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

public abstract class VelocityTrackerHelper {
    /**
     * Weak keys let an entry disappear once its tracker is no longer referenced elsewhere; the
     * synchronized wrapper serializes access to the map itself.
     */
    public static final Map velocityStates = Collections.synchronizedMap((Map) new WeakHashMap());

    public static void addMovementCompat(VelocityTracker velocityTracker, MotionEvent event) {
        velocityTracker.addMovement(event);

        if (Build.VERSION.SDK_INT < 34 && event.getSource() == 4194304) {
            Map map = velocityStates;
            if (!map.containsKey(velocityTracker)) {
                map.put(velocityTracker, new VelocityState());
            }
            VelocityState velocityState = (VelocityState) map.get(velocityTracker);
            
            long[] eventTimes = velocityState.eventTimes;
            long eventTime = event.getEventTime();
            int sampleCount = velocityState.sampleCount;
            
            // A gap over 40 ms after the newest sample discards the history and the last estimate,
            // so a new movement starts from one sample.
            if (sampleCount != 0 && eventTime - eventTimes[velocityState.lastIndex] > 40) {
                sampleCount = 0;
                velocityState.sampleCount = 0;
                velocityState.velocity = 0.0f;
            }
            
            // The index advances before the write, so lastIndex always points at the newest
            // sample; the count stops at 20 while older slots are overwritten.
            velocityState.lastIndex = (velocityState.lastIndex + 1) % 20;
            if (sampleCount != 20) {
                sampleCount++;
                velocityState.sampleCount = sampleCount;
            }
            
            velocityState.axisValues[velocityState.lastIndex] = event.getAxisValue(26);
            eventTimes[velocityState.lastIndex] = eventTime;
        }
    }

    public static void computeVelocity(VelocityTracker velocityTracker) {
        // Units of 1000 give X and Y per second, and Float.MAX_VALUE leaves them effectively
        // uncapped.
        velocityTracker.computeCurrentVelocity(1000, Float.MAX_VALUE);
        VelocityState velocityState = (VelocityState) velocityStates.get(velocityTracker);
        
        if (velocityState != null) {
            float[] axisValues = velocityState.axisValues;
            long[] eventTimes = velocityState.eventTimes;
            int sampleCount = velocityState.sampleCount;
            
            float velocity = 0.0f;
            if (sampleCount >= 2) {
                int lastIndex = velocityState.lastIndex;
                // Finds the oldest live slot: lastIndex 3 with 5 samples gives (20 + 3 - 4) % 20 =
                // 19, covering slots 19, 0, 1, 2 and 3.
                int start = ((20 + lastIndex) - (sampleCount - 1)) % 20;
                long lastTime = eventTimes[lastIndex];
                
                // Drop samples more than 100 ms older than the latest one.
                while (lastTime - eventTimes[start] > 100) {
                    sampleCount--;
                    velocityState.sampleCount = sampleCount;
                    start = (start + 1) % 20;
                }
                
                if (sampleCount >= 2) {
                    int firstStep = 1;
                    float sign = 1.0f;
                    // With exactly two samples the estimate is the newer axis value divided by the
                    // time gap; equal timestamps leave it at 0.
                    if (sampleCount == 2) {
                        int next = (start + 1) % 20;
                        long nextTime = eventTimes[next];
                        if (eventTimes[start] != nextTime) {
                            velocity = axisValues[next] / (float) (nextTime - eventTimes[start]);
                        }
                    } else {
                        int steps = 0;
                        // The running total is kept in squared form: previous recovers a signed
                        // velocity as sqrt(2|total|), each step adds (delta - previous) × |delta|,
                        // and pairs with equal times are skipped.
                        for (int sample = 0; sample < velocityState.sampleCount - 1; sample++) {
                            int current = (sample + start) % 20;
                            long currentTime = eventTimes[current];
                            int next = (current + 1) % 20;
                            if (eventTimes[next] != currentTime) {
                                steps++;
                                float previous = ((float) Math.sqrt(Math.abs(velocity) * 2.0f)) * (velocity < 0.0f ? -1 : 1);
                                float delta = axisValues[next] / ((float) (eventTimes[next] - currentTime));
                                velocity += (delta - previous) * Math.abs(delta);
                                // Only the first step that has a nonzero time gap is halved.
                                if (steps == firstStep) {
                                    velocity *= 0.5f;
                                }
                            }
                        }
                        if (velocity < 0.0f) {
                            sign = -1.0f;
                        }
                        // Converts the squared total back to a velocity with the same signed
                        // sqrt(2|total|) rule.
                        velocity = sign * ((float) Math.sqrt(Math.abs(velocity) * 2.0f));
                    }
                }
            }
            
            // Deltas are per millisecond, so multiplying by 1000 gives per second, matching the
            // units used for X and Y.
            velocityState.velocity = velocity * 1000.0f;
            
            // Clamps to plus or minus Float.MAX_VALUE, so an infinite result becomes the largest
            // finite float of the same sign.
            if (velocityState.velocity < (-Math.abs(Float.MAX_VALUE))) {
                velocityState.velocity = -Math.abs(Float.MAX_VALUE);
                return;
            }
            
            if (velocityState.velocity > Math.abs(Float.MAX_VALUE)) {
                velocityState.velocity = Math.abs(Float.MAX_VALUE);
            }
        }
    }

    public static float getVelocityCompat(VelocityTracker velocityTracker, int axis) {
        if (Build.VERSION.SDK_INT >= 34) {
            return ApiHelpers.getAxisVelocity(velocityTracker, axis);
        }
        if (axis == 0) {
            return velocityTracker.getXVelocity();
        }
        if (axis == 1) {
            return velocityTracker.getYVelocity();
        }
        
        VelocityState velocityState = (VelocityState) velocityStates.get(velocityTracker);
        // Axes other than 0, 1 and 26 read 0, as does axis 26 when this tracker has no recorded
        // state.
        if (velocityState != null && axis == 26) {
            return velocityState.velocity;
        }
        
        return 0.0f;
    }
}
