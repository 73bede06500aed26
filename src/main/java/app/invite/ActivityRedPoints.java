/*
 * Stores per-activity red-dot markers in the private "setting" preferences: a day of the month for
 * type 1 and a long value for type 2.
 */
package app.invite;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Calendar;

/**
 * 活动红点记录
 * 
 * <pre>
 * 类型 1，每日一次的，以 Calendar.getInstance().get(Calendar.DATE) 为准
 * 在待显示之前调用 checkRedDay，如果返回值为 false ，就要给 TabIcon 赋红点
 * 在点击显示框时（setFocused），调用 saveRedDay
 * 
 * 类型 2，按值记录
 * 在待显示之前调用 checkRedValue，如果返回值为 false ，就要给 TabIcon 赋红点
 * 在点击显示框时（setFocused），调用 saveRedValue
 * </pre>
 * */
public class ActivityRedPoints {

	public static boolean checkRedDay(Context context, int activityId) {
		SharedPreferences sharedPreferences = context.getSharedPreferences("setting", 0);
		// Defaults to -1, which no day of the month (1 to 31) equals, so an activity that was
		// never saved returns false.
		int day = sharedPreferences.getInt("activity_red_type_1_" + activityId, -1);
		Calendar calendar = Calendar.getInstance();
		return calendar.get(Calendar.DATE) == day;
	}
	
	public static boolean checkRedValue(Context context, int activityId, long value) {
		SharedPreferences sharedPreferences = context.getSharedPreferences("setting", 0);
		// Gives -1 when nothing was saved, so an unsaved activity matches only when value is -1.
		long v = sharedPreferences.getLong("activity_red_type_2_" + activityId, -1);
		return v == value;
	}
	
	public static void saveRedDay(Context context, int activityId) {
		SharedPreferences.Editor sharedPreferences = context.getSharedPreferences("setting", 0).edit();
		Calendar calendar = Calendar.getInstance();
		sharedPreferences.putInt("activity_red_type_1_" + activityId, calendar.get(Calendar.DATE));
		// commit writes synchronously, so a check made right after sees the new day.
		sharedPreferences.commit();
	}
	
	public static void saveRedValue(Context context, int activityId, long value) {
		SharedPreferences.Editor sharedPreferences = context.getSharedPreferences("setting", 0).edit();
		sharedPreferences.putLong("activity_red_type_2_" + activityId, value);
		sharedPreferences.commit();
	}
}
