package app.connection;

public class ConnectionStateMap
{
}
