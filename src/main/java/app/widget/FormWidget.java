package app.widget;

public class FormWidget {
}
