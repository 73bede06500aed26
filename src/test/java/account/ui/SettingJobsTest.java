/*
 * Drives the game's settings window under Robolectric. Each test enters the game through the
 * shared base, opens the settings from the toolbar, presses one control and waits for the window,
 * toast, preference or request that should follow. Replies to numbered requests are set up with
 * reply or replyChoice before the step that sends them. Requests are then checked by number and
 * payload, built with hex where needed. A local HTTP server serves the update file, and the update
 * service is built and started by hand.
 */
package account.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belleria.war2victory.baiduDK.GameActivityDK;
import com.belleria.war2victory.baiduDK.FreshSandboxRunner;
import com.belleria.war2victory.baiduDK.GameTestBase;
import com.belleria.war2victory.service.UpdateService;
import com.belleria.war2victorylib.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import account.login.ui.LoginTabPage;
import alert.AlertManager;
import app.command.AppConfig;
import app.mainui.MainUi;
import app.ui.update.UpdateDialog;
import ui.mainui.toolbar.ToolBarMenuController;

/**
 * The settings window (toolbar account icon): sound and push, switching server, the update check
 * and the in-app update, binding the account and changing its password, the privacy and licence
 * pages, and leaving the game.
 */
@RunWith(FreshSandboxRunner.class)
public class SettingJobsTest extends GameTestBase {

    /**
     * Waits until the toolbar is open and no longer animating before clicking its item at index 5,
     * then waits for the settings window to become current.
     */
    private SettingWindow openSettings(GameActivityDK game) throws Exception {
        ToolBarMenuController toolbar = MainUi.getInstance().mainMenu;
        toolbar.getMenuButton().performClick();
        waitFor("the toolbar to open", () -> toolbar.isOpen() && !toolbar.isPlaying());
        toolbar.getItem(5).performClick();
        waitFor("the settings", () -> game.mGameWindowManager.currentWindow instanceof SettingWindow);
        return (SettingWindow) game.mGameWindowManager.currentWindow;
    }

    /**
     * Gathers the texts under the main UI's toast view, so a toast can be looked for by its text.
     */
    private static List<String> toasts() {
        List<String> texts = new ArrayList<String>();
        collectTexts(MainUi.getInstance().animToast, texts);
        return texts;
    }

    @Test
    public void soundAndPushChoicesAreKept() throws Exception {
        reply("1023 1");
        GameActivityDK game = enterGame();
        openSettings(game);
        // The sound flag is static and changes on the click, so it is checked without waiting.
        game.findViewById(R.id.cbox_sound_volume).performClick();
        assertFalse(SettingWindow.isSoundVolumeEnabled());

        game.findViewById(R.id.anonymous_switch).performClick();
        // Waits for key 21 to appear in the setting preferences, then expects it to hold false and
        // a 1023 request with payload 01.
        waitFor("the push choice to be kept", () -> game.getSharedPreferences("setting", 0).contains("21"));
        assertFalse(game.getSharedPreferences("setting", 0).getBoolean("21", true));
        assertTrue(gameServer.received.toString(), gameServer.received.contains("1023 01"));
    }

    @Test
    public void switchesToAnotherServer() throws Exception {
        // Both listed servers point to this test's game server port, so the login after the switch
        // reaches the same server.
        replyChoice("2 1 i:2\n    i:1 s:\"Stand-in server\" s:127.0.0.1:" + gameServer.getPort()
                + "\n    i:2 s:\"Second server\" s:127.0.0.1:" + gameServer.getPort());
        GameActivityDK game = enterGame();
        openSettings(game);
        game.findViewById(R.id.btn_switch_server).performClick();
        waitFor("the server list", () -> game.mGameWindowManager.currentWindow instanceof ChangeServerWindow);
        ListView list = ((ChangeServerWindow) game.mGameWindowManager.currentWindow).serverListView;
        assertEquals(2, list.getCount());
        // Position 1 is the second entry, the server given id 2 in the reply.
        list.performItemClick(null, 1, 1);

        // The switch counts as done once a 1001 login ends in that id 2; a 1002 request, the one
        // also sent on leaving the game, must appear too.
        waitFor("the login on the second server", () -> gameServer.received.contains("1001 00063130303030310000000" + "2"));
        assertEquals("Second server", AppConfig.serverName);
        assertTrue(gameServer.received.contains("1002 "));
    }

    @Test
    public void updateCheckOffersTheUpdateAndDownloadsIt() throws Exception {
        byte[] apk = "PK stand-in apk".getBytes(StandardCharsets.UTF_8);
        // Port 0 lets the system pick a free loopback port, and the handler answers every path
        // with the same bytes.
        HttpServer files = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        files.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, apk.length);
            exchange.getResponseBody().write(apk);
            exchange.close();
        });
        files.start();
        try {
            String url = "http://127.0.0.1:" + files.getAddress().getPort() + "/war2victory.apk";
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            GameActivityDK game = enterGame();
            replyChoice("5 1 b:1 s:\"Version 2 is out\" s:2.0 s:" + url);
            openSettings(game);
            game.findViewById(R.id.btn_version_update).performClick();
            waitFor("the update offer", () -> game.mGameWindowManager.currentWindow instanceof UpdateDialog);
            assertEquals("Version 2 is out", ((TextView) game.findViewById(R.id.text_cotent)).getText().toString());

            // The dialog button with id skip is the one that starts the download service, whose
            // intent carries the offered URL.
            game.findViewById(R.id.skip).performClick();
            Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            assertEquals(url, start.getStringExtra("URL"));
            // Robolectric records started services without running them, so the service is built
            // and started here with the captured intent.
            UpdateService service = Robolectric.buildService(UpdateService.class, start).create().startCommand(0, 1).get();
            // A one-element array lets the lambda hand back the install intent it finds.
            Intent[] install = new Intent[1];
            waitFor("the install screen", () -> (install[0] = shadowOf(service).getNextStartedActivity()) != null);
            assertEquals("application/vnd.android.package-archive", install[0].getType());
            assertEquals("PK stand-in apk", new String(Files.readAllBytes(new File(install[0].getData().getPath()).toPath()), StandardCharsets.UTF_8));
            // kept in the app's own files, where no other app can replace it before the install
            assertEquals(service.getFilesDir(), new File(install[0].getData().getPath()).getParentFile());
        } finally {
            // Stopped in finally, so the port is freed even when an assertion fails.
            files.stop(0);
        }
    }

    @Test
    public void updateCheckWithoutUpdateSaysSo() throws Exception {
        // No update reply is set up here, so the check ends with the no-update toast and the
        // settings stay open.
        GameActivityDK game = enterGame();
        openSettings(game);
        game.findViewById(R.id.btn_version_update).performClick();
        waitFor("the no-update note", () -> toasts().contains(game.getString(R.string.S09836)));
        assertTrue(game.mGameWindowManager.currentWindow instanceof SettingWindow);
    }

    @Test
    public void changesThePassword() throws Exception {
        GameActivityDK game = enterGame();
        openSettings(game);
        game.findViewById(R.id.modify_pwd).performClick();
        waitFor("the password form", () -> game.mGameWindowManager.currentWindow instanceof ChangePasswordView);
        assertEquals("player@example.com", ((TextView) game.findViewById(R.id.email)).getText().toString());
        ((EditText) game.findViewById(R.id.old_pwd)).setText("wrong-pw");
        ((EditText) game.findViewById(R.id.new_pwd)).setText("secret2");
        ((EditText) game.findViewById(R.id.sure_pwd1)).setText("secret2");
        // The wrong old password is refused with a toast, and the form stays open; the retry with
        // the right one succeeds, and the account server receives the new password.
        game.findViewById(R.id.make_sure_change).performClick();
        waitFor("the refusal", () -> toasts().contains("Wrong account or password"));
        assertTrue(game.mGameWindowManager.currentWindow instanceof ChangePasswordView);

        ((EditText) game.findViewById(R.id.old_pwd)).setText("secret1");
        game.findViewById(R.id.make_sure_change).performClick();
        waitFor("the change", () -> toasts().contains(game.getString(R.string.B0034)));
        assertTrue(accountServer.received().toString(), accountServer.received().toString().contains("\"newPassword\":\"secret2\""));
    }

    @Test
    public void changesToAnotherAccountToKeepTheSessionThenBindsTheAccount() throws Exception {
        GameActivityDK game = enterGame();
        // Without auto-login the account server's ticket is not kept: the player logs in again
        // from the settings with auto-login on, here to another account, which the game server is told.
        openSettings(game);
        game.findViewById(R.id.btn_change_account).performClick();
        waitFor("the account login window", () -> game.mGameWindowManager.currentWindow instanceof LoginTabPage);
        ((LoginTabPage) game.mGameWindowManager.currentWindow).setCurrentIndex(1);
        waitFor("the e-mail login page", () -> game.findViewById(R.id.edtxt_username) != null);
        ((CheckBox) game.findViewById(R.id.checkbox_autologin)).setChecked(true);
        ((EditText) game.findViewById(R.id.edtxt_username)).setText("other@example.com");
        ((EditText) game.findViewById(R.id.edtxt_userpwd)).setText("secret2");
        game.findViewById(R.id.login_button).performClick();
        // Done once two 1035 requests have been sent and no window is open.
        waitFor("the game again", () -> requests(1035).size() == 2 && game.mGameWindowManager.currentWindow == null);
        // the new account's id, then the server's
        assertEquals(hex("100002") + "00000001", requests(1001).get(1));

        // A guest session has no account name; the bind button shows only then.
        AppConfig.accountName = "";
        openSettings(game);
        game.findViewById(R.id.btn_regist_account).performClick();
        waitFor("the bind form", () -> game.mGameWindowManager.currentWindow instanceof BindAccountView);
        ((EditText) game.findViewById(R.id.email)).setText("new@example.com");
        ((EditText) game.findViewById(R.id.pwd)).setText("secret9");
        ((EditText) game.findViewById(R.id.repwd)).setText("secret8");
        // The repeated password differs, and the B0036 toast is asserted without waiting, so the
        // form refuses it before sending anything.
        game.findViewById(R.id.binding_and_login).performClick();
        assertTrue(toasts().contains(game.getString(R.string.B0036)));

        ((EditText) game.findViewById(R.id.repwd)).setText("secret9");
        // With matching passwords the bind goes through, and the account name becomes the new
        // e-mail.
        game.findViewById(R.id.binding_and_login).performClick();
        waitFor("the bound account", () -> "new@example.com".equals(AppConfig.accountName));
        assertTrue(toasts().contains(game.getString(R.string.B0030)));
    }

    @Test
    public void showsThePrivacyPolicyAndTheLicence() throws Exception {
        GameActivityDK game = enterGame();
        openSettings(game);
        game.findViewById(R.id.btn_privacy).performClick();
        waitFor("the privacy policy", () -> game.mGameWindowManager.currentWindow instanceof PrivacyPolicyView);
        WebView page = (WebView) game.findViewById(R.id.account_content_text);
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("privacy_policy.html"));
        // Returns to the settings before the licence button is pressed.
        game.mGameWindowManager.goBack();
        game.findViewById(R.id.btn_eula).performClick();
        waitFor("the licence", () -> game.mGameWindowManager.currentWindow instanceof AgreementWindow);
        page = (WebView) game.findViewById(R.id.account_content_text);
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("android_eula_cn.html"));
    }

    /**
     * Encodes text as request payloads hold it: the length as four hex digits, then each UTF-8
     * byte as two. For example, hex("ab") is "0002" followed by "6162". The length counts chars,
     * which equals the byte count for the ASCII texts used here.
     */
    private static String hex(String text) {
        StringBuilder hex = new StringBuilder(String.format("%04x", text.length()));
        for (byte b : text.getBytes(StandardCharsets.UTF_8)) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    @Test
    public void sendsFeedbackButNotAnEmptyOne() throws Exception {
        // The form gets the notice Tell us and the two types Bug and Idea; 9007 answers the send.
        reply("9006 1 s:\"Tell us\" i:2 s:Bug s:Idea\n9007 1");
        GameActivityDK game = enterGame();
        openSettings(game);
        game.findViewById(R.id.btn_feedback).performClick();
        waitFor("the feedback form", () -> game.mGameWindowManager.currentWindow instanceof app.feedback.FeedbackDialog
                && texts().contains("Idea"));
        assertTrue(texts().contains("Tell us"));
        // An empty send shows the empty-content toast at once, and the single 9007 request checked
        // below shows that nothing was sent for it.
        game.findViewById(R.id.feedback_dialog_bottom_send).performClick();
        assertTrue(toasts().contains(game.getString(R.string.feesback_content_empty)));

        ((EditText) game.findViewById(R.id.feedback_dialog_edittext4)).setText("It crashed");
        game.findViewById(R.id.feedback_dialog_bottom_send).performClick();
        waitFor("the thanks", () -> toasts().contains(game.getString(R.string.S09700)));
        assertEquals(1, requests(9007).size());
        // notice, category (the first type), content
        assertTrue(requests(9007).get(0), requests(9007).get(0).startsWith(hex("Tell us") + hex("Bug") + hex("It crashed")));
    }

    @Test
    public void backOnTheMainScreenLeavesTheGame() throws Exception {
        GameActivityDK game = enterGame();
        // Back with no window open sends the leave request (1002) and then closes the game.
        game.onBackPressed();
        waitFor("the leave request", () -> gameServer.received.contains("1002 "));
        waitFor("the game to close", () -> game.isFinishing());
    }
}
