package math.interpolation;

import app.game.client.tween.Interpolator;

public class LinearInterpolator implements Interpolator {
    @Override
    public float interpolate(float t, float v[], int l) {
        // Example: l = 5 and t = 0.6 give progress 2.4, segment 2, and a 0.4 lerp from v[2] to
        // v[3]. Needs l >= 2.
        float progress = (l - 1) * t;
        int segmentIndex = Math.max((int)(Math.floor(progress)), 0);
        // We want the input parameterization to behave like a t value in a range of [0,1]
        // For this range each lerp segment has a parameter range of 1 / (l - 1).
        // Compute the parameter for our segment
        segmentIndex = Math.min(segmentIndex, l - 2);
        progress = progress - segmentIndex;
        return v[segmentIndex] + progress * (v[segmentIndex+1] - v[segmentIndex]);
    }
}
