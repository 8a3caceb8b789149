public interface Listener {

	void onNotify();
}
