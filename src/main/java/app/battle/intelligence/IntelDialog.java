/*
 * Shows one intelligence report as a window. createContentView loads the report HTML into a
 * WebView after pointing its stylesheet at bundled assets, and createInnerView builds the bottom
 * button bar. Each button gets a listener that holds this dialog and reads or writes its public
 * fields; the delete and detail listeners store a fresh ArmyArgs in intelParams and a command
 * number in selectedIndex before they start their task. Which buttons appear depends on the report
 * type and on readOnly, and for the save button also on the login type and a building
 * configuration.
 */
package app.battle.intelligence;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import app.army.data.ArmyArgs;
import app.army.data.MarkerType;
import app.command.AppConfig;
import app.command.GameProtocolUtil;
import app.command.army.BuildingConfig;
import app.command.intel.IntelItem;
import app.ui.window.BaseWindow;

public class IntelDialog extends BaseWindow implements MarkerType {
    /**
     * Static, so one value governs zoom for the WebView of every dialog; it is read each time
     * configureWebView runs.
     */
    public static boolean zoomEnabled = false;
    public final IntelItem intelData;
    /**
     * Null until a listener or setIntelParams stores arguments here.
     */
    public ArmyArgs intelParams;
    public Button saveButton;
    /**
     * Last command number written by a listener: 70 for delete, 89 for detail.
     */
    public int selectedIndex;
    /**
     * When true the move, share and save buttons are hidden, and DeleteListener passes the flag to
     * RecruitTask.
     */
    public final boolean readOnly;
    public final String htmlContent;

    /**
     * Opens the dialog editable by passing readOnly false to the main constructor.
     */
    public IntelDialog(Context context, BaseWindow frame, IntelItem data, String html) {
        this(frame, data, false, html);
    }

    public IntelDialog(BaseWindow frame, IntelItem data, boolean readOnly, String html) {
        super(GameActivity.GAME_ACT, frame);
        setTitleResource(R.string.S10620);
        this.intelData = data;
        this.readOnly = readOnly;
        this.htmlContent = html;
    }

    /**
     * Static setters and getters over the dialog's fields; each setter returns the value it
     * stored.
     */
    public static int setSelectedIndex(IntelDialog dialog, int index) {
        dialog.selectedIndex = index;
        return index;
    }

    public static ArmyArgs setIntelParams(IntelDialog dialog, ArmyArgs params) {
        dialog.intelParams = params;
        return params;
    }

    public static IntelItem getIntelData(IntelDialog dialog) {
        return dialog.intelData;
    }

    public static ArmyArgs getIntelParams(IntelDialog dialog) {
        return dialog.intelParams;
    }

    public static int getSelectedIndex(IntelDialog dialog) {
        return dialog.selectedIndex;
    }

    public static boolean isReadOnly(IntelDialog dialog) {
        return dialog.readOnly;
    }

    @Override
    public View createInnerView() {
        // With no report there is no bottom bar, and the window gets null instead of a view.
        if (this.intelData == null) {
            return null;
        }
        View view = View.inflate(this.activity, R.layout.intelligence_battle_detail_bottom, null);
        Button buttonShare = (Button) view.findViewById(R.id.intelligence_button_share);
        buttonShare.setOnClickListener(new SendRequestClickListener(this));
        Button buttonMove = (Button) view.findViewById(R.id.intelligence_button_tiaozhuan);
        buttonMove.setOnClickListener(new TileFocusListener(this));
        // 8 is View.GONE and 0 is View.VISIBLE, so the move button is hidden in read-only mode.
        buttonMove.setVisibility(this.readOnly ? 8 : 0);
        ((Button) view.findViewById(R.id.intelligence_button_delete)).setOnClickListener(new DeleteListener(this));
        Button buttonDetail = (Button) view.findViewById(R.id.intelligence_button_detail);
        buttonDetail.setOnClickListener(new DetailListener(this));
        this.saveButton = (Button) view.findViewById(R.id.intelligence_button_save);
        this.saveButton.setOnClickListener(new SaveListener(this));
        int type = this.intelData.type;
        // Share and detail visibility by report type; for example type 3 shows share but hides
        // detail, and an unlisted type such as 7 hides both.
        if (type == -12 || type == 20 || type == -5 || type == -4) {
            buttonShare.setVisibility(View.VISIBLE);
            buttonDetail.setVisibility(View.VISIBLE);
        } else if (type == -3 || type == 3) {
            buttonShare.setVisibility(View.VISIBLE);
            buttonDetail.setVisibility(View.GONE);
        } else if (type == 4 || type == 5 || type == 12) {
            buttonShare.setVisibility(View.VISIBLE);
            buttonDetail.setVisibility(View.VISIBLE);
        } else if (type != 13) {
            buttonShare.setVisibility(View.GONE);
            buttonDetail.setVisibility(View.GONE);
        } else {
            buttonShare.setVisibility(View.VISIBLE);
            buttonDetail.setVisibility(View.GONE);
        }
        // This check runs after the type branches, so share ends up hidden when read-only and
        // shown otherwise, whatever the type.
        if (this.readOnly) {
            buttonShare.setVisibility(View.GONE);
            this.saveButton.setVisibility(View.GONE);
        } else {
            buttonShare.setVisibility(View.VISIBLE);
            if (AppConfig.loginType == (byte) 1) {
                // The double negation means the type is one of -12, 12, -5, -4, 4 or 5.
                if (!(type != -12 && type != 12 && type != -5 && type != -4 && type != 4 && type != 5)) {
                    BuildingConfig buildingRes = (BuildingConfig) GameProtocolUtil.getInstance().createProtocol(20011);
                    // Save shows only if the configuration is open and has saves left; for type 4
                    // with openFlag 1, saveCount 2 and savedFlag 1 the button is visible but
                    // disabled. Every other path in this branch hides it.
                    if (buildingRes.openFlag == (byte) 1 && buildingRes.saveCount > 0) {
                        this.saveButton.setVisibility(View.VISIBLE);
                        if (buildingRes.savedFlag == (byte) 1) {
                            this.saveButton.setEnabled(false);
                        }
                        return view;
                    }
                }
                this.saveButton.setVisibility(View.GONE);
                return view;
            }
            this.saveButton.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onHide() {
    }

    @Override
    public void onClose() {
    }

    @Override
    public void onSwitchOut() {
    }

    @Override
    public void onShow() {
    }

    // Points the report's stylesheet link at the bundled asset folder
    public final String getStyledHtml() {
        StringBuilder builder = new StringBuilder(this.htmlContent);
        int pos = builder.indexOf("style.css");
        if (pos >= 0) {
            builder.insert(pos, "file:///android_asset/style/");
        }
        return builder.toString();
    }

    public final void configureWebView(WebView webView) {
        // setLayerType exists from API 11.
        if (Build.VERSION.SDK_INT >= 11) {
            // Forces software rendering for this WebView only.
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUseWideViewPort(false);
        webView.getSettings().setSupportZoom(zoomEnabled);
        webView.getSettings().setBuiltInZoomControls(zoomEnabled);
        webView.getSettings().setLightTouchEnabled(true);
        webView.setLongClickable(true);
        webView.setFocusable(true);
        webView.setFocusableInTouchMode(true);
        webView.setBackgroundColor(this.activity.getResources().getColor(R.color.none));
    }

    public final void loadHtml(WebView webView, String html) {
        webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        // The background colour is set again after loading, as configureWebView already did.
        webView.setBackgroundColor(this.activity.getResources().getColor(R.color.none));
    }

    @Override
    public android.view.View createContentView() {
        // Settings are applied before loading, so zoom, JavaScript and layout take effect for the
        // report page; long clicks go to IgnoreLongClickListener.
        View contentView = View.inflate(activity, R.layout.web_view_layout, null);
        WebView webView = contentView.findViewById(R.id.web_view);
        configureWebView(webView);
        webView.setOnLongClickListener(new IgnoreLongClickListener(this));
        loadHtml(webView, getStyledHtml());
        return contentView;
    }
}
