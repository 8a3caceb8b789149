import java.util.HashMap;
import java.util.Map;

/**
 * The player's state the server keeps the client told of (varState): the varp values by slot
 * and the skills with their experience and level.
 */
public class ClientOpcode {
	static ClientOpcode varState = new ClientOpcode();
	final Varps varps = new Varps();
	final Skill[] skills = new Skill[32];

	ClientOpcode() {
		for (int i = 0; i < skills.length; i++) {
			skills[i] = new Skill();
		}
	}

	/** The varp values by slot (ConfigReader.slotIndex, read as -2070231395 * slotIndex). */
	static class Varps {
		final Map<Integer, Integer> values = new HashMap<>();

		int getVarp(ConfigReader varp) {
			Integer value = values.get(varp.slotIndex * -2070231395);
			return value == null ? 0 : value;
		}

		void setVarp(ConfigReader varp, int value, byte unused) {
			values.put(varp.slotIndex * -2070231395, value);
		}

		/** Writes value into the varbit's bits of its varp; the other bits keep theirs. */
		void setVarbit(VarBitDefinition varbit, int value, byte unused) {
			setVarp(varbit.config, varbit.setBits(getVarp(varbit.config), value, (byte) 0), (byte) 0);
		}

		void resetAll(byte unused) {
			values.clear();
		}
	}

	/** One skill: its experience and its level. */
	static class Skill {
		int experience;
		int level;

		void setExperience(int experience, int unused) {
			this.experience = experience;
		}

		void setLevel(int level, int unused) {
			this.level = level;
		}
	}
}
