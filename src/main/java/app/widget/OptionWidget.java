package app.widget;

public class OptionWidget {
}
