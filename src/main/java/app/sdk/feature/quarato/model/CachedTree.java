package app.sdk.feature.quarato.model;

public class CachedTree {
}
