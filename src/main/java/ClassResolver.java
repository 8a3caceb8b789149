public class ClassResolver {
	static SoundBank defaultSoundBank;
	static DefinitionLoader definitions;
}
