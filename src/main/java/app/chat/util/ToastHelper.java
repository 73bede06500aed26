package app.chat.util;

public class ToastHelper {
}
