/*
 * Starts a StandInServer on a free local port, loaded with canned replies from a temporary file,
 * points the GameProtocolUtil singleton at it, and connects before each test. Each test sends one
 * request over the real socket, then pumps the Robolectric main looper until the command listener
 * stores the parsed reply, and checks that reply's fields. The test object serves as both
 * socket-state listener and command listener, so the connected flag and the reply field are the
 * state those callbacks share with the waiting loops.
 */
package app.command;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import app.command.player.PlayerInfo;
import app.command.player.PlayerInfoResult;
import standin.StandInServer;

/**
 * Requests through the real socket to the game server stand-in: the reply is parsed by its
 * protocol class and the listener hears it, and an error reply (-1) reaches the listener with its
 * text.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GameProtocolUtilTest implements SocketStateListener, CommandListener {

    private StandInServer server;
    /**
     * Set only by onSocketConnected; volatile so the polling loop in setUp sees the write
     * whichever thread makes it.
     */
    private volatile boolean connected;
    /**
     * Stays null until onCmmandFinished runs; each test makes exactly one request, so the first
     * reply stored is the one checked.
     */
    private BaseCommand reply;

    @Before
    public void setUp() throws Exception {
        File data = File.createTempFile("game", ".txt");
        // Each reply starts with the command id and a result code, followed by typed values; the
        // 1017 record carries on over indented lines, so the player id, name and city id land in
        // the fields the first test asserts.
        Files.write(data.toPath(), ("1017 1 l:1001 s:Commander s:\"\" s:\"\" i:1 b:1 i:0 i:1 i:0 i:0 i:0 l:5001 l:0 i:0\n"
                + "    l:0 l:0 i:0 i:0 i:0 l:0 s:\"\" i:0 s:\"\" i:0 i:0 l:0 i:0 i:0 i:0 b:0\n"
                + "    i:0 i:0 i:0 s:\"\" s:\"\" s:\"\" i:0 i:0 s:\"\" s:\"\" s:\"\"\n"
                + "1001 -1 s:\"Server is full\"\n").getBytes(StandardCharsets.UTF_8));
        // Port 0 lets the server pick any free port, which is then read back with getPort.
        server = new StandInServer(0, data).start();
        // Host and port are static fields that connect reads, so both must be set before it is
        // called.
        GameProtData.serverHost = "127.0.0.1";
        GameProtData.serverPort = server.getPort();
        GameProtocolUtil.getInstance().setListener(this);
        GameProtocolUtil.getInstance().connect();
        // Up to 500 rounds of 10 ms, about five seconds. Each round idles the main looper so
        // posted callbacks can run, and the assertion then fails the setup if no connection
        // arrived.
        for (int i = 0; i < 500 && !connected; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(connected);
    }

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    private BaseCommand request(int id) throws InterruptedException {
        GameProtocolUtil util = GameProtocolUtil.getInstance();
        // The protocol object comes from createProtocol for the given id, so the reply type
        // matches the record for that id in the data file.
        util.sendRequest(true, "timed out", this, util.createProtocol(id));
        for (int i = 0; i < 500 && reply == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return reply;
    }

    @Test
    public void aReplyIsParsedAndHeard() throws Exception {
        PlayerInfo player = (PlayerInfo) request(1017);

        assertEquals(1, player.resultCode);
        assertEquals(1001L, player.playerId);
        assertEquals("Commander", player.name);
        assertEquals(5001L, player.cityId);
        // Parsing the player info also stores the city id in AppConfig, so this checks that global
        // side effect too.
        assertEquals(5001L, AppConfig.cityId);
    }

    @Test
    public void anErrorReplyReachesTheListenerWithItsText() throws Exception {
        PlayerInfoResult role = (PlayerInfoResult) request(1001);

        assertEquals(-1, role.resultCode);
        assertEquals("Server is full", role.resultMessage);
    }

    @Override
    public void onCmmandFinished(BaseCommand command) {
        reply = command;
    }

    @Override
    public void onSocketConnected() {
        connected = true;
    }

    /**
     * Left empty because a failed connect already shows up as the failed assertion in setUp.
     */
    @Override
    public void onSocketConnectionFailed() {
    }

    @Override
    public void onSocketInterruption() {
    }
}
