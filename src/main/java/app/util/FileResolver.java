package app.util;

public class FileResolver {
}
