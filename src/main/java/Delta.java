/**
 * One change read from a buffer and applied to a target. The forms read and apply the same
 * change; each kind of change implements every form.
 */
public abstract class Delta {
	/**
	 * A subclass must implement all eight forms, and each read form and each apply form must act
	 * alike.
	 */
	abstract void decode(Buffer buffer);

	abstract void read(Buffer buffer);

	abstract void parse(Buffer buffer, int unused);

	abstract void apply(RenderUtil target);

	abstract void applyTo(RenderUtil target);

	abstract void commit(RenderUtil target);

	abstract void update(RenderUtil target);

	abstract void perform(RenderUtil target, int unused);
}
