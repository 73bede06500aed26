package app.widget;

public class ResultWidget {
}
