package app.support.util;

public class Pair {
}
