package app.chat.view;

public class ClearSearchClickListener {
}
