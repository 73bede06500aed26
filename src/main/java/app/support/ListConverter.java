package app.support;

public class ListConverter {
}
