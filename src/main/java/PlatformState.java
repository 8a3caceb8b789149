/**
 * The display preferences as the state controllers see them; Platform, and so the client's
 * SettingsStore, is one.
 */
public abstract class PlatformState extends DisplayPreferences {
}
