public interface ConfigComponent {

	boolean isReady(byte arg0);
}
