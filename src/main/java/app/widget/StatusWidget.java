package app.widget;

public class StatusWidget {
}
