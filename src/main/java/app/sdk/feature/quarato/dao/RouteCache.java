package app.sdk.feature.quarato.dao;

public class RouteCache {
}
