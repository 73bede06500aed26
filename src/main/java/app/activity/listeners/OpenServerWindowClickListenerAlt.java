package app.activity.listeners;

import android.view.View;

import account.login.ui.LoginTabPage;
import com.belleria.war2victory.activity.GameActivity;

public class OpenServerWindowClickListenerAlt implements View.OnClickListener {
    public final GameActivity activity;

    public OpenServerWindowClickListenerAlt(GameActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // A new LoginTabPage is built on every click, with null as its first argument and the
        // activity's serverAgent.
        LoginTabPage loginTabPage = new LoginTabPage(null, this.activity.serverAgent);
        this.activity.mGameWindowManager.showWindow(loginTabPage);
    }
}
