package math.interpolation;

import app.game.client.tween.Interpolator;

/**
 * A class that interpolates a set number of values using spline interpolation.
 * The starting and ending control points are duplicates of the start and end
 * values.
 * 
 */
public class SplineInterpolator implements Interpolator {
    /**
     * Cubic Hermite blend of p1 to p2 whose tangents come from p0 and p3. It returns p1 at alpha 0
     * and p2 at alpha 1.
     */
    public final float hermite(float p0, float p1, float p2, float p3, float alpha)
    {
        float a = (2*alpha*alpha*alpha - 3*alpha*alpha + 1);
        float b = (alpha*alpha*alpha - 2*alpha*alpha + alpha);
        float c = (-2*alpha*alpha*alpha + 3*alpha*alpha);
        float d = (alpha*alpha*alpha - alpha*alpha);

        // tangents are half the difference of the neighbouring points
        return (a*p1 + c*p2 + (p2 - p0)*0.5f*b + (p3 - p1)*0.5f*d);
    }

    @Override
    public float interpolate(float t, float v[], int l) {
        // Needs l >= 3 and at least l entries in v, because the end segments read v[2] and v[l-3].
        float progress = (l - 1) * t;
        // The clamps keep t outside [0,1] on the end segments, where factor then falls outside
        // [0,1].
        int segmentIndex = Math.max((int)(Math.floor(progress)), 0);
        segmentIndex = Math.min(segmentIndex, l - 2);
        float factor = progress - segmentIndex;

        //catmull rom spline
        float p0, p1, p2, p3;
        // The end segments repeat the end value as the missing outer control point.
        if (segmentIndex == 0) {
            p0 = v[0];
            p1 = v[0];
            p2 = v[1];
            p3 = v[2];
        }
        else if (segmentIndex == l - 2) {
            p0 = v[l-3];
            p1 = v[l-2];
            p2 = v[l-1];
            p3 = v[l-1];
        }
        else {
            p0 = v[segmentIndex - 1];
            p1 = v[segmentIndex];
            p2 = v[segmentIndex + 1];
            p3 = v[segmentIndex + 2];
        }

        return hermite(p0, p1, p2, p3, factor);
    }
}
