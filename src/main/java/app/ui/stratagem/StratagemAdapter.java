/*
 * List adapter for stratagem rows read from a MarchSnapshot. reloadData must run before rows are
 * drawn, because getView reads the stratagems field it fills while getCount reads the snapshot
 * directly. setOfficer supplies the officer whose political power sets each description's
 * consumption figure and whose level gates the use button. Each row wires its ask, use and view
 * buttons to listeners that read this adapter's mode, position, time, officer id, window and
 * ownership fields when clicked.
 */
package app.ui.stratagem;

import android.graphics.Bitmap;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.belleria.framework.view.CallBackImageView;
import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import app.march.MarchSnapshot;
import app.ui.window.BaseWindow;
import anim.image.ImageCategory;
import anim.image.ImageLoader;
import app.command.officer.Officer;
import app.command.military.StratagemData;
import app.ui.util.Logger;
import app.ui.util.UiHelper;

import java.util.List;

public class StratagemAdapter extends BaseAdapter {

    /**
     * Mode 0 hides the ask button. UseClickListener builds a time-based confirm dialog for mode 0
     * and a position-based one for modes 1 and 4.
     */
    public final int mode;
    public final int posX;
    public final int posY;
    public long startTime;
    public final BaseWindow window;
    public long officerId = -1;//武将Id默认设置为-1，不可用计谋的使用
    public GameActivity activity;

    public Officer officer;
    public final MarchSnapshot snapshot;
    public List<StratagemData> stratagems;
    public boolean isOwn;

    public StratagemAdapter(int mode, int posX, int posY, MarchSnapshot snapshot, BaseWindow panel) {
        this.activity = GameActivity.GAME_ACT;
        this.posX = posX;
        this.posY = posY;
        this.window = panel;
        this.mode = mode;
        this.snapshot = snapshot;
    }

    /**
     * Mode is fixed to 0 here, so rows hide the ask button and the use button opens the confirm
     * dialog built with startTime and isOwn.
     */
    public StratagemAdapter(int posX, int posY, MarchSnapshot snapshot, long startTime, BaseWindow panel, boolean isMarch) {
        this.activity = GameActivity.GAME_ACT;
        this.posX = posX;
        this.posY = posY;
        this.startTime = startTime;
        this.window = panel;
        this.isOwn = isMarch;
        this.mode = 0;
        this.snapshot = snapshot;
    }

    public void reloadData() {
        // The snapshot is refreshed before its items are captured, so stratagems holds the fresh
        // list.
        snapshot.refresh();
        stratagems = snapshot.getItems();
    }

    public final void setDefaultImage(ImageView img) {
        img.setImageBitmap(ImageLoader.loadResourceBitmap(R.drawable.net_img_default));
    }

    public void setOfficer(Officer officer, long officerId) {
        this.officer = officer;
        this.officerId = officerId;
    }

    @Override
    public int getCount() {
        // Caps rows at the snapshot's limit: with a limit of 5 and 8 items, 5 rows show; with 3
        // items, 3 show.
        return Math.min(snapshot.getLimit(), snapshot.getItems().size());
    }

    @Override
    public Object getItem(int position) {
        return snapshot.getItems().get(position);
    }

    @Override
    public long getItemId(int position) {
        // A position outside the items list returns -1 and is logged instead of throwing.
        long id = -1;
        if (position < 0 || position >= snapshot.getItems().size())
            Logger.log("StratagemAdapter", "getItemId(int position), the position index is out of boundary, position == " + position);
        else
            id = snapshot.getItems().get(position).id;
        return id;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        StratagemViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.stratagem_item, null);
            holder = new StratagemViewHolder();
            holder.image = (CallBackImageView) convertView
                    .findViewById(R.id.stratagem_image);
            holder.name = (TextView) convertView
                    .findViewById(R.id.stratagem_name);
            holder.needItem = (TextView) convertView
                    .findViewById(R.id.need_item);
            holder.description = (TextView) convertView
                    .findViewById(R.id.stratagem_description);
            holder.askButton = (ImageButton) convertView
                    .findViewById(R.id.btn_ask_stratagem);
            holder.useButton = (ImageButton) convertView
                    .findViewById(R.id.btn_use_stratagem);
            holder.viewButton = (ImageButton) convertView
                    .findViewById(R.id.btn_view_stratagem);
            convertView.setTag(holder);
        } else {
            holder = (StratagemViewHolder) convertView.getTag();
        }

        // Reads the list captured by reloadData, not snapshot.getItems(), so both must hold the
        // same items in the same order for row count and content to match.
        final StratagemData stratagem = stratagems.get(position);
        Bitmap bitmap = ImageLoader.loadBitmapById(
                stratagem.id, ImageCategory.stratagem, (ImageLoader.ImageLoadListener) holder.image);
        // The image view itself is passed as the load listener; a null bitmap falls back to the
        // default image.
        if (bitmap != null) {
            holder.image.setImageBitmap(bitmap);
        } else {
            setDefaultImage(holder.image);
        }

        holder.name.setText(stratagem.name);

        String needItem = activity.getText(R.string.S09562).toString()
                + String.format(activity.getText(R.string.need_signal_color)
                .toString(), stratagem.needCount);
        holder.needItem.setText(Html.fromHtml(UiHelper.convertColorTags(needItem)));

        boolean needLevel = true;
        if (officer != null) {
            // 实际武将政治力
            long realPolitical = officer.political + officer.politicalAdd;
            // 最大政治力消耗
            double realConsume = Double.parseDouble(stratagem.maxConsume);
            // Consumption is the officer's power times consumeRatio, capped at maxConsume and
            // floored: power 120 with ratio 0.5 and cap 50 gives min(60, 50) = 50; with a cap of
            // 80 it gives 60.
            double num = realPolitical * Double.parseDouble(stratagem.consumeRatio);
            int num1 = (int) Math.floor(Math.min(num, realConsume));
            System.out.println(stratagem.descriptionFormat + ", " + num1 + ", " + position);
            // descriptionFormat receives the figure as a string argument.
            String text = String.format(stratagem.descriptionFormat, Integer.toString(num1));
            // An officer below requiredLevel gets a red requirement line before the text, and
            // needLevel false then keeps the use button disabled.
            if (stratagem.requiredLevel > officer.level) {
                String format = "<font color=#FF0000>" + String.format(GameActivity.GAME_ACT.getString(R.string.nv01s642), stratagem.requiredLevel) + "</font>";
                holder.description.setText(Html.fromHtml(format + text));
                needLevel = false;
            } else {
                holder.description.setText(text);
            }
            holder.description.setVisibility(View.VISIBLE);
        } else {
            // With no officer the description is hidden but keeps its space, and use stays
            // disabled.
            holder.description.setVisibility(View.INVISIBLE);
            needLevel = false;
        }

        if (mode != 0) {
            holder.askButton.setVisibility(View.VISIBLE);
            holder.askButton.setOnClickListener(new AskClickListener(this, stratagem));
        } else {
            holder.askButton.setVisibility(View.GONE);
        }

        // Use is enabled only when an officer id of at least 1 is set, the stratagem's usable flag
        // is 1 and the level check passed; the default officerId of -1 disables it.
        if (officerId < 1 || stratagem.usable != 1 || !needLevel) {
            holder.useButton.setEnabled(false);
        } else {
            holder.useButton.setEnabled(true);
        }
        // Listeners are replaced on each bind, even on a disabled button, so recycled rows act on
        // their current stratagem.
        holder.useButton.setOnClickListener(new UseClickListener(this, stratagem));
        holder.viewButton.setOnClickListener(new ViewClickListener(this, stratagem));
        return convertView;
    }

    class StratagemViewHolder {
        public CallBackImageView image;
        public TextView name;
        public TextView needItem;
        public TextView description;
        public ImageButton askButton;
        public ImageButton useButton;
        public ImageButton viewButton;

    }
}
