public interface ListenerTable {

	void putWithHash(Listener arg0, Object arg1, int arg2);
}
