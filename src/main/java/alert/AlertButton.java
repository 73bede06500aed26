/*
 * Wraps an inflated layout that holds one button for an alert's bottom bar. When the layout has
 * the alert_button view, the constructor attaches a listener that reads this object's type and
 * callback at click time, so setAction can be called after construction. The text and enabled
 * setters do nothing when that view is absent.
 */
package alert;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.belleria.war2victorylib.R;

public class AlertButton {
	
	public final ViewGroup root;
	public final Button alertButton;
	public int type;
	public AlertCallback callback;
	
	public AlertButton(Context context,int layout) {
		root=(ViewGroup)View.inflate(context, layout, null);	
		alertButton=(Button)root.findViewById(R.id.alert_button);
		if (alertButton != null) {
			alertButton.setOnClickListener(new AlertButtonListener(this));
		}
	}
	
	public View getRoot() {
		return root;
	}
	
	public void setText(int id) {
		if (alertButton != null) {
			alertButton.setText(id);
		}
	}
	
	public void setAction(int type, AlertCallback callback) {
		this.type = type;
		this.callback = callback;
	}
	
	public void setText(CharSequence s) {
		if (alertButton != null) {
			alertButton.setText(s);
		}
	}
	
	public void setEnabled(boolean enabled) {
		if (alertButton != null) {
			alertButton.setEnabled(enabled);
		}
	}
	
	public static int getType(AlertButton button){
		return button.type;
	}
	
	public static AlertCallback getCallback(AlertButton button){
		return button.callback;
	}
}
