/*
 * Holds big-integer constants built once at class load, plus static helpers for script and camera
 * state. pushLookupResult and getDisplayName read client and component state. setCameraPosition
 * turns a target point, angles and zoom into a camera position written to static fields of other
 * classes. No instance can be made, so every member is used statically.
 */
import java.math.BigInteger;

public class CryptoConstants {

	static BigInteger exponent = new BigInteger("10001", 16);

	public static BigInteger keyExponent;

	/**
	 * The login key. The setting login.modulus (base-16) replaces it, so a server on this machine
	 * can use a key pair of its own.
	 */
	static BigInteger modulus = new BigInteger(System.getProperty("login.modulus", "8e550cf1be8cd335db2582c8f906e6d9a58a9c4c0aae1ae2b9f59c259b32381622a455f433595b9b49b939f69b0d8f706c9f70014ee1b68850eb7a1f71e5f095"), 16);

	public static BigInteger keyModulus;

	static int cameraYaw;

	static NodeList nodeList;

	static ConfigEntry configEntry;

	static {
		keyExponent = new BigInteger("10001", 16);
		keyModulus = new BigInteger("b6403bbd9888eb5bf9c18053c89e86eb61c894575d592951d0a82f7eddb5cba513524f2af51c3e2913b5243bf6e1717aaf76c8bb15767ff61872157812aaf5542e4914f4a7b8a3113895e4585e557b57806945fc9a0c32d1e336bb77de2e291c5a858ef1aad2799864c7827e2af202749e3284f5eff9a215d9d6d10b5b6a4b6fbb893b20c282d09fff94e041b67e465bce16e363d3d0654b5e34da4008d835bffae42fe1276d38f79154b1e6d4658b1462c98dbbc51ef000e28cba9a5564f5e2ceb9e0ef12fe80e689108242d15faa4e0d0a63e04cb2d7a97aba2a426105d82ad0a6799b98f45da5d2fde4d6f6f01da396db1c73418e4a9806f1889399fd172cc34657ed0be139e8768d15ed0ea753c5d6a6e66cb0b3a431dd12f0f4a987fc293f287592c172b4d4fdf4c715e064eb06b6040a7866f0bad24f724acab5749cfc3dc8803800a451041798aee1b0cb0e3ece039bbd94adcfe8f17e76ef4e8aa9dfff78251ed5a50b30cc9957f010a4822fd7bcf295224b268a3057ee188fadacc74854409cf5f9f67e365dd2df3df64e141c3d923cd8288f9bb07061cb7fef06853899859183e8c87301b54e3825c2f9ab8e90ac4d314cdf555d815ae439e315c763299a183049a6a5e8cb80bcb0fbfb5d2e9d3f3f9fa7783b8285137a8e1d3ea79fce98dba7c9c91519d10a10df2692fffd0ade8ff0bffc9ccad0d71eac199de7", 16);
		new BigInteger("10001", 16);
		new BigInteger("be3d6223bc2362f1bf5afd77ff540ab5edebe4f9063e8161e9fa0d00684f648cae2da50751a4e0483c5644e24723bc90074eff6743e6d2ada2f69525bf230363", 16);
	}

	/**
	 * Always throws, so the class is never instantiated.
	 */
	CryptoConstants() throws Throwable {
		throw new Error();
	}

	/**
	 * Reads one int-stack slot as the lookup key after moving the size by one step, and the second
	 * adjustment undoes the first. The stack size therefore ends unchanged, and the status result
	 * overwrites the slot just below the size.
	 */
	static final void pushLookupResult(ScriptState state, byte i) {
		int flag = state.intStack[(state.intStackSize -= -1158629699) * -117934955];
		state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = GameState.preferences.component7.getStatus(flag, -1064844757);
	}

	/**
	 * Returns null when the target mask is 0, useText when it has non-blank text, "Hidden-use"
	 * when client.showHiddenUse is set, and null otherwise. An i of -1 or less makes the
	 * null-mask, blank-text and hidden-use branches throw IllegalStateException instead. For
	 * example, useText "  " with i = 0 trims to empty and falls through to the hidden-use check.
	 */
	static String getDisplayName(Component2 component, byte i) {
		if (client.getComponentSettings(component).getTargetMask(-1955788355) == 0) {
			if (i <= -1)
				throw new IllegalStateException();
			return null;
		}
		if (component.useText != null) {
			if (component.useText.trim().length() != 0)
				return component.useText;
			if (i <= -1)
				throw new IllegalStateException();
		}
		if (client.showHiddenUse) {
			if (i <= -1)
				throw new IllegalStateException();
			return "Hidden-use";
		}
		return null;
	}

	static final void setCameraPosition(int x, int y, int z, int yaw, int pitch, int magnitude, int zoom, int extra) {
		// Zoom is offset by 334 and clamped to 0..100, a percentage between client.minZoom and
		// client.maxZoom. For example, zoom 384 gives 50, and with minZoom 100, maxZoom 300 and
		// magnitude 256 the distance is (50*200/100+100)*256>>8 = 200.
		int zoomPercent = zoom - 334;
		if (zoomPercent < 0)
			zoomPercent = 0;
		else if (zoomPercent > 100)
			zoomPercent = 100;
		int distance = magnitude * (zoomPercent * (client.maxZoom - client.minZoom) / 100 + client.minZoom) >> 8;
		// Angles wrap into 0..16383; yaw 0 gives 16384 & 0x3fff = 0, so the yaw split below is
		// skipped and the whole distance stays horizontal.
		int yawAngle = 16384 - yaw & 0x3fff;
		int pitchAngle = 16384 - pitch & 0x3fff;
		int dx = 0;
		int dy = 0;
		int horizontal = distance;
		if (0 != yawAngle) {
			// Each table product is shifted right 14 bits to scale it back. Yaw splits the
			// distance into a dy offset and a remaining horizontal length, and pitch then splits
			// that length into dx and what is left.
			dy = -horizontal * Trig.sine[yawAngle] >> 14;
			horizontal = horizontal * Trig.cosine[yawAngle] >> 14;
		}
		if (0 != pitchAngle) {
			dx = Trig.sine[pitchAngle] * horizontal >> 14;
			horizontal = Trig.cosine[pitchAngle] * horizontal >> 14;
		}
		// The camera sits at the target minus the computed offsets; the stored fields hold these
		// values multiplied by fixed constants.
		CameraData.cameraX = -1839219881 * (x - dx);
		BaseHeight.cameraY = (y - dy) * -1190663253;
		CameraPosData.cameraZ = 261955965 * (z - horizontal);
		cameraYaw = yaw * 666609469;
		CameraConfig.codeCounter = -2009255423 * pitch;
		CameraSync.cycle = 0;
	}
}
