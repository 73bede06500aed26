package app.widget;

public class TextInputWidget {
}
