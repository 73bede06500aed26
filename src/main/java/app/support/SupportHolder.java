package app.support;

public class SupportHolder {
}
