public class ConfigTable {
	static ConfigTable configC = new ConfigTable();
	static ConfigTable configD = new ConfigTable();
	static ConfigTable configE = new ConfigTable();
	static ConfigTable configF = new ConfigTable();
	static ConfigTable configG = new ConfigTable();
	static ConfigTable configH = new ConfigTable();
	static Object configTable;
	static ConfigTable configTable5304 = new ConfigTable();
	static ConfigTable configTable5305 = new ConfigTable();
	static ConfigTable configTable5306 = new ConfigTable();
	static ConfigTable configTable5307 = new ConfigTable();
	static ConfigTable configTable5308 = new ConfigTable();
	static ConfigTable configTable5309 = new ConfigTable();
	static ConfigTable configTable5310 = new ConfigTable();
	static ConfigTable configTable5311 = new ConfigTable();
	static ConfigTable configTable5312 = new ConfigTable();
	static ConfigTable configTable5313 = new ConfigTable();
	static ConfigTable configTable5314 = new ConfigTable();
	static ConfigTable gameLoginRequest = new ConfigTable();
	static ConfigTable lobbyLoginRequest = new ConfigTable();
	static NoiseTerrainSub noiseE;
	static ConfigTable plainRequest = new ConfigTable();
	static ConfigTable reconnectRequest = new ConfigTable();
	static Object scripts;
	static ConfigTable sessionRequest = new ConfigTable();
	static ConfigTable settingsAck = new ConfigTable();
	static Object spriteStore;
	int id;
	int value;

	ConfigTable() {
	}
}
