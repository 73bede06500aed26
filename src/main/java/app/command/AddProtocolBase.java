/*
 * Supplies fixed defaults for commands. The constructor sets finished to true. It returns a fixed
 * protocol name, the shared base URL, server and account ids from config, action "add", an empty
 * extra parameter, and cipher mode 1 when debugMode is on, else 0.
 */
package app.command;

import lib.game.client.GameConfig;

/**
 * 加协议基类。
 */
public abstract class AddProtocolBase extends BaseCommand {
    public AddProtocolBase() {
        this.finished = true;
    }

    public String getProtocolName() {
        return "bddk_add_zh_001";
    }

    public String getBaseUrl() {
        return GameConfig.baseUrl;
    }

    public String getExtraParam() {
        return "";
    }

    public int getServerId() {
        return AppConfig.serverId;
    }

    public String getAction() {
        return "add";
    }

    public String getAccountId() {
        return AppConfig.accountId;
    }

    public byte getCipherMode() {
        return (byte) (AppConfig.debugMode ? 1 : 0);
    }
}
