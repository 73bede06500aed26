package app.support.common;

public class Fonts {
}
