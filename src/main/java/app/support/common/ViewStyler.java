package app.support.common;

public class ViewStyler {
}
