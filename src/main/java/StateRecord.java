public abstract class StateRecord {
	long revision;
	long stateKey;
}
