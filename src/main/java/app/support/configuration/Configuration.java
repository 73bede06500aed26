package app.support.configuration;

public class Configuration {
}
