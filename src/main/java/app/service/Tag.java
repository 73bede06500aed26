package app.service;

/**
 * 可标记接口
 */
public interface Tag {}
