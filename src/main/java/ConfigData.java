/**
 * Plain field holder whose fields all start at Java's default of zero.
 */
public class ConfigData {
	/** The config RenderUtil.loadConfig is loading, scaled by 167483255 (read times -102075833). */
	static int loadedId;
	static LoadStage stage;
	static NodeList entries = new NodeList();
	/** The records and resources sections of that config (RenderUtil.loadConfig). */
	static ConfigRecord[] records;
	static ConfigResource[] resources;
	short shortValueA;
	byte byteValueA;
	int intValueA;
	int intValueB;
	int intValueC;
	short shortValueB;
	int intValueD;
	short shortValueC;
	short shortValueD;
	int intValueE = 0;
	short shortValueE;

	ConfigData() {
	}


}
