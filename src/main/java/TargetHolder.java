/**
 * Holds two shared static CacheStore references, null until assigned; no instance can be made.
 */
public class TargetHolder {
	static CacheStore primaryTarget;
	static CacheStore secondaryTarget;

	TargetHolder() throws Throwable {
		throw new Error();
	}
}
