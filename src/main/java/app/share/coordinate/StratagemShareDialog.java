/*
 * Builds a large dialog in which the player shares map coordinates on one of three channels. Three
 * checkboxes act as a radio group: each listener sets shareFlag and toggles the confirm button and
 * the name box. Typing a name switches to the private channel. shareCode starts as a coordinate
 * code, and confirm checks only the private name before it closes the dialog.
 */
package app.share.coordinate;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belleria.war2victorylib.R;

import alert.AlertManager;
import alert.AlertPanel;
import app.mainui.MainUi;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Coordinate-sharing dialog. shareFlag records the chosen channel: 1 private, 2 public, 3 league.
 * It stays 0 until a channel listener fires.
 */
public class StratagemShareDialog extends AlertPanel {
	/**
	 * Set to the coordinate code by the constructor and overwritten with the name box text by the
	 * private listener, the text watcher and confirm; the public and league listeners never write
	 * it.
	 */
	public String shareCode;
	public byte shareFlag;
	/**
	 * The coordinates passed in, kept as fields.
	 */
	public int x;
	public int y;
	public StratagemShareDialog(int xVar, int yVar, int stratagemId){
		x = xVar;
		y = yVar;
		// size, leftAlignTitle, showCloseButton, activity and contentView are not declared here;
		// they come from AlertPanel.
		size = Size.Large;
		leftAlignTitle = true;
		showCloseButton = true;
		setTitle(activity.getResources().getString(R.string.nv01s792));
		// Inflated with no parent. The views below are looked up in it, and the text watcher looks
		// the name box up again each time it fires.
		contentView = View.inflate(activity, R.layout.coordinate_share_layout, null);
		((TextView) contentView.findViewById(R.id.channel_choose_txt)).setVisibility(View.GONE);
		((LinearLayout) contentView.findViewById(R.id.type_choose_layout)).setVisibility(View.GONE);
		// These locals are captured by the listeners, so they must stay effectively final.
		CheckBox privateChannel = (CheckBox) contentView.findViewById(R.id.channel_private);
		CheckBox publicChannel = (CheckBox) contentView.findViewById(R.id.channel_public);
		CheckBox leageChannel = (CheckBox) contentView.findViewById(R.id.channel_league);
		EditText privateInput = (EditText) contentView.findViewById(R.id.private_name);
		Button confirmBtn = (Button) contentView.findViewById(R.id.share_confirm);
		// Default share code for public or league sharing. For example, x=12, y=34, stratagemId=5 gives
		// "#12,34$10$5".
		shareCode = "#"+xVar+","+yVar+"$10$"+stratagemId;
		// This is checked before the listeners below are attached, so it does not set shareFlag.
		publicChannel.setChecked(true);
		// Typing in the name box switches to the private channel, and the typed text replaces the
		// coordinate code.
		privateInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,int count) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
				shareCode = ((EditText) contentView.findViewById(R.id.private_name)).getText().toString();
				// Every edit, including one that empties the box, marks the private channel.
				shareFlag = 1;
				// setChecked fires the private listener only when the box was unchecked. That
				// listener then unchecks the others and enables confirm.
				privateChannel.setChecked(true);
				publicChannel.setChecked(false);
				leageChannel.setChecked(false);
			}
			
		});
		// The three checkboxes act as one radio group. Each listener ignores unchecks, so
		// unchecking the other two does not start a cascade.
		privateChannel.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if(isChecked==false)
						return;
					else{
					publicChannel.setChecked(false);
					leageChannel.setChecked(false);
					confirmBtn.setEnabled(true);
					// The name box is editable only while private is chosen; the other two
					// listeners disable it.
					privateInput.setEnabled(true);
					shareCode = privateInput.getText().toString();
					// An empty private name keeps confirm disabled.
					if(shareCode.equals(""))
					confirmBtn.setEnabled(false);
					shareFlag = 1;
					}
				}
			});
		publicChannel.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if(isChecked==false)
						return;
					else{
					privateChannel.setChecked(false);
					leageChannel.setChecked(false);
					confirmBtn.setEnabled(true);
					privateInput.setEnabled(false);
					// Public and league keep the coordinate share code built in the constructor.
					shareFlag = 2;
					}
				}
			});
		leageChannel.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if(isChecked==false)
						return;
					else{
					publicChannel.setChecked(false);
					privateChannel.setChecked(false);
					confirmBtn.setEnabled(true);
					privateInput.setEnabled(false);
					shareFlag = 3;
					}
				}
			});
		confirmBtn.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View view){
					// Only the private channel is validated. Other channels close at once.
					if(shareFlag==1){
						// The box is read again at confirm time, so the last edit counts even when
						// no listener ran after it.
						shareCode = privateInput.getText().toString();
						if(shareCode.equals("")){
						// With an empty name the dialog stays open and nothing is sent.
						return;
						}
					else if(!shareCode.contains(","))
						shareCode = shareCode.substring(0, shareCode.length());
					else{
			           String regEx = "[\u4e00-\u9fa3]";
				       // The text after the first comma; for "ab,cd" it is "cd".
				       String tmpStr = shareCode.substring(shareCode.indexOf(",")+1,shareCode.length());
				       Matcher m = Pattern.compile(regEx).matcher(tmpStr);
		               // The alert is shown when the trimmed tail has as many characters as the
		               // untrimmed tail has bytes in the default charset, or when it holds a
		               // character the pattern matches.
		               if(tmpStr.trim().length()==tmpStr.getBytes().length||m.find()) {
				           // The alert is shown and the dialog stays open.
				           MainUi.getInstance().animToast.show(R.string.blzy06s684);
			               return;
		                  }
					 }
					}
					// Reached at once when shareFlag is 0, 2 or 3, and for private only after the
					// checks above pass.
					AlertManager.dismiss();
				}
				});
		}
}
