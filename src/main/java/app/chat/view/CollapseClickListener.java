package app.chat.view;

public class CollapseClickListener {
}
