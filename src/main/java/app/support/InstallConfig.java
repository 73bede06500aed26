package app.support;

public class InstallConfig {
}
