package app.util;

public class DisplayFormatter {
}
