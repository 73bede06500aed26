package app.support.util;

public class Log2 {
}
