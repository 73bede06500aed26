package app.widget;

public class MessageWidget {
}
