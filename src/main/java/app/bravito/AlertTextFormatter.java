/*
 * Builds one line of text for an IntelItem from string resources and item fields. Each line starts
 * with the player name wrapped between V24S09801 and V24S09802, then adds parts chosen by
 * item.type. The same resource pair wraps every name or number inserted later. Types 0 to 8 and 10
 * have their own text; any other type, 9 included, ends with unknown_state.
 */
package app.bravito;

import android.content.Context;

import com.belleria.war2victorylib.R;

import app.command.intel.IntelItem;

/**
 * 文本状态
 * 
 */
public class AlertTextFormatter {
	
	/**
	 * 取得文本状态。
	 * 
	 * @param item 信息类型
	 * 
	 * @return 文本状态 
	 */
	public static String buildAlertText(Context context, IntelItem item) {
		StringBuilder text = new StringBuilder();
		text.append(context.getText(R.string.V24S09801));
		text.append(item.playerName);
		text.append(context.getText(R.string.V24S09802));
		// Example: type 3 with army name A at level 5 appends V24S09807, then "A Lv.5" inside the
		// wrapper pair, then V24S09808.
		switch (item.type) {
			case 0: {
				text.append(context.getText(R.string.V24S09800));
				text.append(context.getText(R.string.S09461));
				text.append(context.getText(R.string.V24S09803));
				break;
			}
			
			// Types 1, 2 and 8 also insert targetName inside the wrapper pair.
			case 1: {
				text.append(context.getText(R.string.V24S09800));
				text.append(context.getText(R.string.S09747));
				text.append(context.getText(R.string.V24S09804));
				
				text.append(context.getText(R.string.V24S09801));
				text.append(item.targetName);
				text.append(context.getText(R.string.V24S09802));
				text.append(context.getText(R.string.V24S09805));				
				break;
			}	
			
			case 2: {
				text.append(context.getText(R.string.V24S09800));
				
				text.append(context.getText(R.string.V24S09801));
				text.append(item.targetName);
				text.append(context.getText(R.string.V24S09802));
				text.append(context.getText(R.string.V24S09806));					
				break;
			}
			
			case 3: {
				text.append(context.getText(R.string.V24S09807));
				
				text.append(context.getText(R.string.V24S09801));
				text.append(item.armyName);
				text.append(" Lv.");
				text.append(item.armyLevel);
				text.append(context.getText(R.string.V24S09802));
				text.append(context.getText(R.string.V24S09808));							
				break;
			}	
			
			case 4: {			
				text.append(context.getText(R.string.V24S09807));	
				
				text.append(context.getText(R.string.V24S09801));
				text.append(item.armyName);
				text.append(" Lv.");
				text.append(item.armyLevel);
				text.append(context.getText(R.string.V24S09802));
				text.append(context.getText(R.string.V24S09809));		
				break;
			}	
			
			// Type 5 inserts two wrapped values: armyCount first, then, after V24S09804, the army
			// name and level.
			case 5: {
				text.append(context.getText(R.string.V24S09807));
				
				text.append(context.getText(R.string.V24S09801));
				text.append(item.armyCount);
				text.append(context.getText(R.string.V24S09802));
				
				text.append(context.getText(R.string.V24S09804));
				
				text.append(context.getText(R.string.V24S09801));
				text.append(item.armyName);
				text.append(" Lv.");
				text.append(item.armyLevel);				
				text.append(context.getText(R.string.V24S09802));
				
				text.append(context.getText(R.string.V24S09810));		
				break;
			}	
			
			// Types 6, 7 and 10 add a single resource and use no item field besides the player
			// name.
			case 6: {
				text.append(context.getText(R.string.V24S09811));						
				break;
			}	
			
			case 7: {
				text.append(context.getText(R.string.V24S09812));							
				break;
			}	
			
			case 8: {					
				text.append(context.getText(R.string.V24S09800));
				
				text.append(context.getText(R.string.V24S09801));
				text.append(item.targetName);
				text.append(context.getText(R.string.V24S09802));
				
				text.append(context.getText(R.string.V24S09813));						
				break;
			}	
			
			case 10: {
				text.append(context.getText(R.string.V24S09868));
				break;
			}
			default: {
				text.append(context.getText(R.string.unknown_state));
				break;
			}
		}
		return text.toString();
	}
}
