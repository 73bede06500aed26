package app.widget;

public class QuestionWidget {
}
