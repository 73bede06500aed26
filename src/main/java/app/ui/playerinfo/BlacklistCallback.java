/*
 * Completion hooks for player requests: TitleRequest calls onSuccess and DeleteBlacklistRequest
 * calls onDone.
 */
package app.ui.playerinfo;

public interface BlacklistCallback {
    void onSuccess();
    
    void onDone();
}
