/*
 * Confirmation dialog for a move to a target type and x, y position. Its message is computed once
 * in the constructor from BadgeInfo protocol 5030, and confirming executes a MoveSceneCommand with
 * the stored target values.
 */
package app.union.ui;

import android.content.Context;

import com.belleria.war2victorylib.R;

import app.command.GameProtocolUtil;
import app.command.union.BadgeInfo;
import app.city.rule.task.MoveSceneCommand;
import app.share.coordinate.AlertView;

public class ResourceCostDialog extends AlertView {
    public final int targetType;
    public final int targetX;
    public final int targetY;
    public final Context context;
    public final BadgeInfo resourceInfo;

    public ResourceCostDialog(Context context, int type, int x, int y) {
        super(context);

        targetType = type;
        targetX = x;
        targetY = y;
        this.context = context;

        resourceInfo = (BadgeInfo) GameProtocolUtil.getInstance().createProtocol(5030);

        // Called after every field is set, since it reads both context and resourceInfo.
        updateDescription();
    }

    @Override
    public void onPrimaryClick() {
        new MoveSceneCommand(targetType, targetX, targetY).execute();
    }

    public final void updateDescription() {
        String description;
        // A level of 0 or below uses S09439 with no arguments. Otherwise S09438 is filled with
        // perLevel, level + 1 and level * perLevel; for example, level 2 with perLevel 50 gives
        // 50, 3 and 100.
        if (resourceInfo.level <= 0) {
            description = context.getString(R.string.S09439);
        } else {
            description = String.format(context.getString(R.string.S09438),
                    resourceInfo.perLevel,
                    (resourceInfo.level + 1),
                    resourceInfo.level * resourceInfo.perLevel);
        }

        setMessage(description);
    }
}
