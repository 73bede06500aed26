/*
 * Identity easing: ease(t) returns t, so 0.25 stays 0.25.
 */
package math.easing;

public final class LinearInOut extends Linear {
	@Override
	public float ease(float t) {
		return t;
	}

	@Override
	public String toString() {
		return "Linear.INOUT";
	}
}
