public class AmbientCurve {
	static ArchiveCache archiveCache;
}
