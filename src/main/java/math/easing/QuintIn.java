/*
 * t to the fifth power: 0.5 gives 0.03125, a very slow start.
 */
package math.easing;

public final class QuintIn extends Quint {
	@Override
	public final float ease(float t) {
		return t * t * t * t * t;
	}

	@Override
	public String toString() {
		return "Quint.IN";
	}
}
