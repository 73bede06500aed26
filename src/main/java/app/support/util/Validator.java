package app.support.util;

public class Validator {
}
