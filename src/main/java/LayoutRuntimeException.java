public class LayoutRuntimeException extends RuntimeException {
	int menuHeight;
}
