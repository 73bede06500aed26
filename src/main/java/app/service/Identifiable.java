package app.service;

/**
 * 带ID标识的对象
 */
public interface Identifiable {}
