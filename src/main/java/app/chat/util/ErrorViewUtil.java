package app.chat.util;

public class ErrorViewUtil {
}
