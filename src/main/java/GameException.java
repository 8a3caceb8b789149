public class GameException extends RuntimeException {
	static ConfigTable2 flagTable;
}
