/**
 * Something that stands for an option by its code; every form returns that code.
 */
public interface OptionSource {
	int getCode();

	int getCodeValue();

	/**
	 * arg doesn't change the answer; the code comes back regardless.
	 */
	int getCodeWith(int arg);
}
