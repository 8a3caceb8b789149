public interface EntityState {

	void refreshState(int arg0);
}
