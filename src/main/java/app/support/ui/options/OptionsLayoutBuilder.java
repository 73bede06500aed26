package app.support.ui.options;

public class OptionsLayoutBuilder {
}
