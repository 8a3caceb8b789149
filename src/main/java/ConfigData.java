/**
 * Plain field holder whose fields all start at Java's default of zero.
 */
public class ConfigData {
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
