/*
 * Eases out with (t-1)^5+1: 0.5 gives 0.96875.
 */
package math.easing;

public final class QuintOut extends Quint {
	@Override
	public final float ease(float t) {
		return ((t -= 1) * t * t * t * t + 1);
	}

	@Override
	public String toString() {
		return "Quint.OUT";
	}
}
