/*
 * Shows a dialog with a name field inflated from find_by_name_layout. When the primary button is
 * pressed, it trims the typed name and puts it, both type bytes and the owning window into
 * NamedCommandArgs, then runs DispatchCommandHandler. If the field is empty, nothing is sent.
 */
package app.torvanor.rank;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.belleria.war2victorylib.R;

import app.share.coordinate.AlertView;
import app.ui.window.BaseWindow;
import game.command.data.NamedCommandArgs;
import game.command.handler.DispatchCommandHandler;

public class FindByNameDialog extends AlertView {

    public final byte rankType;

    public final byte torvaNorType;

    public final EditText nameInput;

    public final BaseWindow owningPage;

    /**
     * （构造函数）
     * @param c
     */
    public FindByNameDialog(Context c, byte rankType, byte torvaNorType,
                            BaseWindow owningPage) {
        super(c);
        this.rankType = rankType;
        this.torvaNorType = torvaNorType;
        this.owningPage = owningPage;
        contentView = View.inflate(c, R.layout.find_by_name_layout, null);
        // contentView must be inflated on the line above before this lookup, because findViewById
        // searches within it.
        nameInput = (EditText)contentView.findViewById(R.id.name_input);
    }

    @Override
    public void onPrimaryClick() {
        // The check uses the untrimmed text, so only a field with no characters stops here. Text
        // made only of spaces passes and becomes an empty name after the trim below.
        if (nameInput.getText().toString().equals("")) {
            return;
        } else {
            NamedCommandArgs args = new NamedCommandArgs();
            args.name = nameInput.getText().toString().trim();
            // rankType goes in slot and torvaNorType in level. owningPage goes along as the
            // target.
            args.slot = rankType;
            args.level = torvaNorType;
            args.target = owningPage;
            new DispatchCommandHandler(args).execute();
        }
    }


}
