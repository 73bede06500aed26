/*
 * Interpolates up to eight float values of one target. Tween.to builds it, ease and target set the
 * curve and the end values, and start hands it to a Mover. On the first update, begin reads the
 * start values through the accessor; each later step writes back the start plus the eased share of
 * the distance. Accessors sit in one static map shared by all tweens, so a class must be
 * registered before a tween is built for it.
 */
package app.engine.game.anim;

import app.game.client.tween.Easing;

import java.util.HashMap;

/**
 * Moves values of a target from where they stand when the tween starts to the values given to
 * target, over a duration in milliseconds, through the Accessor registered for the target's
 * class.
 */
public class Tween extends TweenSource<Tween> {

	public static final int MAX_VALUES = 8;
	public static final HashMap<Class<?>, Accessor<?>> accessors = new HashMap<Class<?>, Accessor<?>>();

	public final Object target;
	public final int tweenType;
	public final Accessor<Object> accessor;
	public Easing easing;
	public final float[] startValues = new float[MAX_VALUES];
	public final float[] targetValues = new float[MAX_VALUES];
	public final float[] values = new float[MAX_VALUES];
	public int valueCount;

	public static void registerAccessor(Class<?> type, Accessor<?> accessor) {
		accessors.put(type, accessor);
	}

	/**
	 * The accessor of the target's class or of the nearest superclass that has one.
	 */
	@SuppressWarnings("unchecked")
	public static Accessor<Object> findAccessor(Class<?> type) {
		// Walks up the superclass chain, so an accessor registered for a base class also serves
		// its subclasses; interfaces are not searched.
		for (Class<?> c = type; c != null; c = c.getSuperclass()) {
			Accessor<?> accessor = accessors.get(c);
			if (accessor != null) {
				return (Accessor<Object>) accessor;
			}
		}
		throw new IllegalArgumentException("No accessor registered for " + type.getName());
	}

	public static Tween to(Object target, int tweenType, int duration) {
		Tween tween = new Tween(target, tweenType);
		tween.duration = duration;
		return tween;
	}

	public Tween(Object target, int tweenType) {
		this.target = target;
		this.tweenType = tweenType;
		this.accessor = findAccessor(target.getClass());
	}

	public Tween ease(Easing easing) {
		this.easing = easing;
		return this;
	}

	public Tween target(float... targetValues) {
		// Copies as many values as given: more than eight throws ArrayIndexOutOfBoundsException,
		// and fewer leave the later slots at 0 or at an earlier call's values.
		System.arraycopy(targetValues, 0, this.targetValues, 0, targetValues.length);
		return this;
	}

	@Override
	protected void begin() {
		this.valueCount = this.accessor.getValues(this.target, this.tweenType, this.startValues);
	}

	@Override
	protected void apply(float t) {
		float eased = this.easing != null ? this.easing.ease(t) : t;
		for (int i = 0; i < this.valueCount; i++) {
			// Example: start 10, target 30 and eased 0.25 give 10 + 20 * 0.25 = 15; only the first
			// valueCount slots move.
			this.values[i] = this.startValues[i] + (this.targetValues[i] - this.startValues[i]) * eased;
		}
		this.accessor.setValues(this.target, this.tweenType, this.values);
	}
}
