/*
 * Shows a dialog with a numeric field that asks for a rank, with its title taken from a string
 * resource through GameActivity.GAME_ACT. On the primary button the text is parsed to an int and
 * sent as the index of IndexedCommandArgs through ReinforceCommandHandler. The owning RankPage is
 * the target.
 */
package app.torvanor.rank;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import app.share.coordinate.AlertView;
import game.command.data.IndexedCommandArgs;
import game.command.handler.ReinforceCommandHandler;

public class FindByRankDialog extends AlertView {

    public final byte rankType;

    public final byte torvaNorType;

    public RankPage owningPage;

    public final EditText rankInput;

    /**
     * （构造函数）
     * @param c
     */
    public FindByRankDialog(Context c, byte rankType, byte torvaNorType,
                            RankPage owningPage) {
        super(c);
        this.rankType = rankType;
        this.torvaNorType = torvaNorType;
        this.owningPage = owningPage;
        contentView = View.inflate(c, R.layout.find_by_rank_layout, null);
        rankInput = (EditText)contentView.findViewById(R.id.rank_input);
        // The soft keyboard shows a Done action for this field.
        rankInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
        setTitle(GameActivity.GAME_ACT.getString(R.string.nv01s125));
    }

    @Override
    public void onPrimaryClick() {
        if (rankInput.getText().toString().equals("")) {
            return;
        } else {
            // The parse result has no range check, so 0 or a negative number such as "-3" is sent
            // unchanged as the index.
            int rank = 0;
            // Text that is not a whole int, such as "12a", " 5" or a number beyond int range,
            // makes parseInt throw, and the dialog sends nothing.
            try {
                rank = Integer.parseInt(rankInput.getText().toString());
            } catch (Exception e) {
                return;
            }
            IndexedCommandArgs args = new IndexedCommandArgs();
            args.slot = rankType;
            args.level = torvaNorType;
            args.index = rank;
            args.target = owningPage;
            new ReinforceCommandHandler(args).execute();
        }
    }


}
