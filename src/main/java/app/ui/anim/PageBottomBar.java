/*
 * Builds a pager bar from page_bottom_layout with two modes. Display mode shows the content area
 * and the current and total page labels. Input mode, entered by tapping the current-page label,
 * shows a text field with OK and Cancel instead, and both buttons return to display mode through
 * showDisplayMode. A page is chosen only through the listener; the bar's own counters change only
 * through setCurrentPage and setPageCount.
 */
package app.ui.anim;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belleria.war2victorylib.R;

public class PageBottomBar {
    public final ViewGroup root;
    public final TextView currentLabel;
    public final TextView totalLabel;
    public final EditText inputEdit;
    public final Button okButton;
    public final Button cancelButton;
    public final FrameLayout contentGroup;
    public OnPageChangeListener listener;
    public int currentPage;
    public int pageCount;
    public final FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);

    /**
     * Wires the three click listeners to this bar and starts both labels at 0 through the setters,
     * so the text matches the fields.
     */
    public PageBottomBar(Context context) {
        root = (ViewGroup) View.inflate(context, R.layout.page_bottom_layout, null);
        currentLabel = root.findViewById(R.id.page_current);
        totalLabel = root.findViewById(R.id.page_amount);
        inputEdit = root.findViewById(R.id.page_input);
        okButton = root.findViewById(R.id.page_button_ok);
        cancelButton = root.findViewById(R.id.page_button_cancel);
        contentGroup = root.findViewById(R.id.bottom_view_group);
        currentLabel.setOnClickListener(new PageTextShowListener(this));
        okButton.setOnClickListener(new PageJumpListener(this));
        cancelButton.setOnClickListener(new PageCancelListener(this));
        setCurrentPage(0);
        setPageCount(0);
    }

    // access methods
    public static EditText getInput(PageBottomBar p) { return p.inputEdit; }
    public static void selectPage(PageBottomBar p, int v) { p.notifyPageChanged(v); }
    public static Button getOkButton(PageBottomBar p) { return p.okButton; }
    public static Button getCancelButton(PageBottomBar p) { return p.cancelButton; }
    public static FrameLayout getContentGroup(PageBottomBar p) { return p.contentGroup; }
    public static TextView getCurrentLabel(PageBottomBar p) { return p.currentLabel; }
    public static TextView getTotalLabel(PageBottomBar p) { return p.totalLabel; }
    public static int getCurrentPage(PageBottomBar p) { return p.currentPage; }
    public static int getPageCount(PageBottomBar p) { return p.pageCount; }

    /**
     * Leaves input mode: clears the typed text, shows content and labels, and hides the field and
     * buttons with GONE so they take no space.
     */
    public void showDisplayMode() {
        inputEdit.setText("");
        contentGroup.setVisibility(View.VISIBLE);
        currentLabel.setVisibility(View.VISIBLE);
        totalLabel.setVisibility(View.VISIBLE);
        inputEdit.setVisibility(View.GONE);
        okButton.setVisibility(View.GONE);
        cancelButton.setVisibility(View.GONE);
    }

    /**
     * Only informs the listener. With no listener the request is dropped, and the label and
     * currentPage stay as they are until setCurrentPage is called.
     */
    public final void notifyPageChanged(int newPage) {
        if (listener != null) {
            listener.onPageChanged(newPage);
        }
    }

    /**
     * Replaces any earlier content; the new view fills the width and wraps its height.
     */
    public void setContentView(View view) {
        contentGroup.removeAllViews();
        contentGroup.addView(view, contentParams);
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        this.listener = listener;
    }

    public ViewGroup getRootView() {
        return root;
    }

    /**
     * The label shows the count after a slash: 12 becomes "/12".
     */
    public void setPageCount(int count) {
        pageCount = count;
        totalLabel.setText("/" + Integer.toString(count));
    }

    /**
     * INVISIBLE keeps the bar's layout space; the content area is left as it is.
     */
    public void setContentInvisible() {
        currentLabel.setVisibility(View.INVISIBLE);
        totalLabel.setVisibility(View.INVISIBLE);
        inputEdit.setVisibility(View.INVISIBLE);
        okButton.setVisibility(View.INVISIBLE);
        cancelButton.setVisibility(View.INVISIBLE);
    }

    public void setCurrentPage(int page) {
        currentPage = page;
        currentLabel.setText(Integer.toString(page));
    }

    public interface OnPageChangeListener {
        void onPageChanged(int page);
    }
}
