/*
 * Shows a list of PickerOption rows in a RecyclerView and reports taps on them to a
 * PickerListener. onCreateViewHolder inflates one option layout per row and wraps it in an
 * OptionHolder, which registers itself as the click listener of the row layout. onBindViewHolder
 * fills in the row title and paints each highlight range with the theme's search-highlight color.
 * A tap looks up the option by its current adapter position in the shared items list, so that list
 * must match what the RecyclerView shows; replaceItems refills it and then notifies the view.
 */
package picker.options;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.helpshift.R;

import app.chat.view.PickerListener;
import app.sdk.util.CollectionUtils;
import app.support.util.ViewUtils;
import app.sdk.domain.picker.HighlightRange;
import app.sdk.domain.picker.PickerOption;

import java.util.List;

public class PickerAdapter extends RecyclerView.Adapter<PickerAdapter.OptionHolder> {

    /**
     * The constructor stores this reference without copying it. replaceItems clears and refills
     * this same list, so it must be a mutable list.
     */
    public List<PickerOption> items;

    public PickerListener listener;

    public PickerAdapter(final List<PickerOption> items, final PickerListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    @NonNull
    public PickerAdapter.OptionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.hs__picker_option, parent, false);
        return new OptionHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final OptionHolder holder, int position) {
        final PickerOption item = items.get(position);
        final String optionTitle = item.option.title;
        // With no highlights the plain title is shown. Otherwise each range gets its own
        // background span from start to start + length; for example, start 6 and length 8 marks
        // characters 6 to 13. A range that ends past the title length makes setSpan throw.
        if (CollectionUtils.isEmpty(item.highlights)) {
            holder.getText().setText(optionTitle);
        } else {
            final int highlightColor = ViewUtils.getThemeColor(holder.getText().getContext(), R.attr.hs__searchHighlightColor);
            final Spannable highlightedText = new SpannableString(optionTitle);
            for (final HighlightRange range : item.highlights) {
                final BackgroundColorSpan span = new BackgroundColorSpan(highlightColor);
                highlightedText.setSpan(span, range.start, range.length + range.start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            holder.getText().setText(highlightedText);
        }
        // The spoken description goes on the row layout, which is also the clickable view. It is
        // built from the plain title.
        String accessibilityText = holder.getText().getContext().getString(R.string.hs__picker_option_list_item_voice_over, optionTitle);
        holder.getLayout().setContentDescription(accessibilityText);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * notifyDataSetChanged rebinds every row, because no finer change is reported.
     */
    public void replaceItems(List<PickerOption> newItems) {
        items.clear();
        items.addAll(newItems);
        this.notifyDataSetChanged();
    }

    class OptionHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public final TextView text;

        public final View layout;

        public OptionHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.hs__option);
            layout = itemView.findViewById(R.id.option_list_item_layout);
            layout.setOnClickListener(this);
        }

        public TextView getText() {
            return this.text;
        }

        public View getLayout() {
            return this.layout;
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition returns NO_POSITION while the holder is not tied to a row, for
            // example during a pending data change. Such taps are dropped, as are all taps when no
            // listener is set.
            final int position = getAdapterPosition();
            if (listener != null && position != RecyclerView.NO_POSITION) {
                listener.onOptionClicked(getItems().get(position), false);
            }
        }
    }

    private List<PickerOption> getItems() {
        return items;
    }
}
