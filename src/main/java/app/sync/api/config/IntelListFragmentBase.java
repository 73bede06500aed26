package app.sync.api.config;

public class IntelListFragmentBase {
}
