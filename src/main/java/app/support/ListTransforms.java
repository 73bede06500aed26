package app.support;

public class ListTransforms {
}
