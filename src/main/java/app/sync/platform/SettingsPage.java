package app.sync.platform;

public class SettingsPage {
}
