/*
 * Static helpers shared by the UI, grouped around a few kinds of shared state. Paints and
 * animation frame arrays live in static fields: each getter builds its object on the first call
 * and then hands the same object to everyone, while the init methods build a fresh one and replace
 * it. Sizes read ScreenMetrics and GameActivity.GAME_ACT, so the activity must exist and the
 * screen metrics must be refreshed first. Several date formatters add the server's timeOffset from
 * the protocol-1 ServerTimeInfo before reading fields in UTC, while others use the value as given.
 * formatHmsShared reuses the single timeBuffer on every call.
 */
package app.ui.util;

import android.content.ClipData;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.text.format.DateFormat;
import android.text.format.Time;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import anim.image.ImageCategory;
import anim.image.ImageLoader;
import app.command.GameProtocolUtil;
import app.command.status.StatusGroup;
import app.command.buff.StatusPacket;
import app.command.status.StatusRecord;
import app.command.player.PlayerData;
import app.command.system.ServerTimeInfo;
import app.game.message.Session;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;
import java.util.regex.Pattern;

/**
 * Static helpers for drawing, number and time formatting. Paints and frame arrays are created on
 * first use and then shared by every caller.
 */
public class UiHelper {
	/**
	 * Each paint stays null until its getter first calls the matching init method. A later init
	 * call replaces the field, while code holding the old paint keeps using that one.
	 */
	static public Paint dimPaint,grayPaint,whiteTextPaint,blackTextPaint,cyanTextPaint;
	/**
	 * Filled by getAnimFramesA and getAnimFramesB. recycleBitmaps does not clear these fields, so
	 * a field must also be set to null for the next getter call to load fresh frames.
	 */
	static public Bitmap[] animFramesB,animFramesA;

	/**
	 * Within this class only formatHmsShared writes this buffer, clearing and refilling it on each
	 * call.
	 */
	public static final StringBuffer timeBuffer=new StringBuffer();
	
	/**
	 * Adding 0.5 before the int cast rounds positive values to the nearest pixel. For example, 3
	 * dp at density 1.5 gives 4.5 + 0.5 = 5 px.
	 */
	static public int dpToPx(float dp) {
		// Density comes from the resources of GAME_ACT on each call. For negative dp the cast
		// truncates toward zero, so -1 dp at density 1.5 gives (int)(-1.0) = -1.
		int px = (int)(dp * GameActivity.GAME_ACT.getResources().getDisplayMetrics().density + 0.5f);
		return px;
	}

	/**
	 * Divides by 1.5 and then by ScreenMetrics.getUnitScale(), truncating toward zero. With a unit
	 * scale of 1, 31 px gives 20.
	 */
	static public int scaleToUnits(int px){
		double size = 1.5;
		// On a 1920-wide screen the unit scale is 1.5, so 90 px gives 90 / 1.5 / 1.5 = 40.
		int halfs =  (int)(px / size / ScreenMetrics.getUnitScale());
	    return halfs;
	}

	/**
	 * The comparisons are strict, so a point lying on any edge of the rectangle counts as outside.
	 */
	static public boolean pointInRect(int pointX,int pointY,int rectX,int rectY,int rectW,int rectH){
    // In a 10 by 10 rect at (0,0), the point (5,5) is inside, while (0,5) and (10,5) are outside.
    if(pointX>rectX&&pointX<rectX+rectW&&
       pointY>rectY&&pointY<rectY+rectH)
       return true;
    return false;
	}
	
	/**
	 * The comparisons are inclusive, so rectangles that only touch along an edge or at a corner
	 * count as overlapping.
	 */
	public static boolean overlapsRectF(float x,float y,float width,float height,float tx,float ty,float twidth,float theight){
		// A 10 by 10 rect at (0,0) and a 5 by 5 rect at (10,0) touch at x = 10, and the method
		// returns true.
		if (	(x + width >= tx) && 
				(y + height >= ty) && 
				(x <= tx + twidth) && 
        (y <= ty + theight)
		)
			return true;
		return false;
	}
	
	/**
	 * Expects "#RRGGBB". The first character is skipped unread, and the result is always fully
	 * opaque. A shorter string throws StringIndexOutOfBoundsException, and non-hex digits throw
	 * NumberFormatException.
	 */
	public static int parseHexColor(String hexColor) {
      // The substrings read the three pairs after the leading character. "#FF8000" gives r 255, g
      // 128 and b 0, and anything past the seventh character is ignored.
      int r = Integer.parseInt(hexColor.substring(1, 3), 16);
      int g = Integer.parseInt(hexColor.substring(3, 5), 16);
      int b = Integer.parseInt(hexColor.substring(5, 7), 16);
      return Color.rgb(r,g,b);
	}
	
	/**
	 * Null or empty input gives 0. An all-zero string keeps index 0, is parsed whole and gives 0.
	 * A non-digit after the leading zeros throws NumberFormatException.
	 */
	public static int parseLeadingZeroInt(String value) {
		// Scans for the first character that is not '0'. "007" stops at index 2 and parses "7".
		// "-05" stops at index 0 because '-' is not '0', so it is parsed whole as -5.
		int index=0;
		if (value != null && value.length() > 0) {
			int len = value.length();
			for(int i=0;i<len;i++){
				if(value.charAt(i)!='0'){
					index=i;
					break;
				}
			}
			// Index 0 means either that the first character already differs from '0' or that every
			// character is '0'. Both cases keep the whole string.
			if(index!=0){
				value = value.substring(index, value.length());
			}
			if (value.length() > 0) {
				// Values outside the int range throw NumberFormatException, and the Integer result
				// is unboxed to int.
				return Integer.valueOf(value);
			}
		}
		return 0;
	}
	
	/**
	 * Every call builds a new paint and replaces dimPaint. getDimPaint calls this only while the
	 * field is null.
	 */
	public static void initDimPaint() {
		dimPaint = new Paint();
		
		ColorMatrix a = new ColorMatrix();
		float s = 0.5f;
		// Halves red, green and blue, adds 20 to blue and keeps alpha. White therefore becomes
		// about (127, 127, 147), a darker and slightly blue tone.
		a.set(new float[] { 
				s, 0, 0, 0, 0, 
				0, s, 0, 0, 0, 
				0, 0, s, 0, 20, 
				0, 0, 0, 1, 0 });
		// A color filter applies to everything drawn with this paint, so bitmaps drawn through it
		// come out dimmed.
		ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(a);
		
		dimPaint.setColorFilter(colorFilter);
	}
	
	/**
	 * The first call builds the paint, and later calls return that same object.
	 */
	public static Paint getDimPaint() {
		if (dimPaint == null) {
			initDimPaint();
		}
		return dimPaint;
	}
	
	/**
	 * Like initDimPaint, this builds a new paint on each call and replaces grayPaint.
	 */
	public static void initGrayPaint() {
		grayPaint = new Paint();
		
		ColorMatrix a = new ColorMatrix();
		// Saturation 0 maps every color to its gray level and leaves alpha unchanged.
		a.setSaturation(0);
		ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(a);
		
		grayPaint.setColorFilter(colorFilter);
	}
	
	public static Paint getGrayPaint() {
		if (grayPaint == null) {
			initGrayPaint();
		}
		return grayPaint;
	}
	
	
	/**
	 * Any scaleLevel other than 1, 2 or 3 falls back to 16.
	 */
	static public float getTextSizeForScale(){
 	    // Wider screens get larger text: bucket 1 (1920 wide or more) gets 40, bucket 2 gets 30,
 	    // bucket 3 gets 18 and bucket 0 gets 16.
 	    if(ScreenMetrics.screenSize==1){
 	    	return 40f;
		}else if(ScreenMetrics.screenSize==2){
			return 30f;
		}else if(ScreenMetrics.screenSize==3){
			return 18f;
		}else
	    	return 16.0f;
	}
	
	
	/**
	 * Each offset table stores pairs, with X at 2*index and Y at 2*index+1, so index 3 reads
	 * entries 6 and 7. An index past the table throws ArrayIndexOutOfBoundsException.
	 */
	public static int getTagOffsetX(int index){
		// The entry goes through String.valueOf and parseLeadingZeroInt, so leading zeros in its
		// text are dropped. The X value here comes from SpriteConfig.HEIGHTS.
		int i=index*2;
		String offsetX=String.valueOf(SpriteConfig.HEIGHTS[i]);
		return parseLeadingZeroInt(offsetX);
	}
	
	/**
	 * The Y value is the odd entry of the HEIGHTS pair, so index 0 reads entry 1.
	 */
	public static int getTagOffsetY(int index){
		String offsetX=String.valueOf(SpriteConfig.HEIGHTS[index*2+1]);
		return parseLeadingZeroInt(offsetX);
	}
	
	/**
	 * Badge offsets come from the SpriteConfig.WIDTHS pairs and are read and parsed like the tag
	 * offsets.
	 */
	public static int getBadgeOffsetX(int index){
		String offsetX=String.valueOf(SpriteConfig.WIDTHS[index*2]);
		return parseLeadingZeroInt(offsetX);
	}
	
	public static int getBadgeOffsetY(int index){
		String offsetX=String.valueOf(SpriteConfig.WIDTHS[index*2+1]);
		return parseLeadingZeroInt(offsetX);
	}
	
	/**
	 * Mark offsets come from the SpriteConfig.SPRITE_SIZES pairs.
	 */
	public static int getMarkOffsetX(int index){
		String offsetX=String.valueOf(SpriteConfig.SPRITE_SIZES[index*2]);
		return parseLeadingZeroInt(offsetX);
	}
	
	public static int getMarkOffsetY(int index){
		String offsetX=String.valueOf(SpriteConfig.SPRITE_SIZES[index*2+1]);
		return parseLeadingZeroInt(offsetX);
	}
	
	/**
	 * Corner offsets come from the SpriteConfig.ANCHOR_VALUES pairs.
	 */
	public static int getCornerOffsetX(int index){
		String offsetX=String.valueOf(SpriteConfig.ANCHOR_VALUES[index*2]);
		return parseLeadingZeroInt(offsetX);
	}
	
	public static int getCornerOffsetY(int index){
		String offsetX=String.valueOf(SpriteConfig.ANCHOR_VALUES[index*2+1]);
		return parseLeadingZeroInt(offsetX);
	}
	
	/**
	 * Bar offsets, X and Y alike, come from the SpriteConfig.Y_OFFSETS pairs.
	 */
	public static int getBarOffsetX(int index){
		String offsetX=String.valueOf(SpriteConfig.Y_OFFSETS[index*2]);
		return parseLeadingZeroInt(offsetX);
	}

	public static int getBarOffsetY(int index){
		String offsetX=String.valueOf(SpriteConfig.Y_OFFSETS[index*2+1]);
		return parseLeadingZeroInt(offsetX);
	}
	
	/**
	 * Icon offsets, X and Y alike, come from the SpriteConfig.X_OFFSETS pairs.
	 */
	public static int getIconOffsetX(int index){
		String offsetX=String.valueOf(SpriteConfig.X_OFFSETS[index*2]);
		return parseLeadingZeroInt(offsetX);
	}
	
	public static int getIconOffsetY(int index){
		String offsetX=String.valueOf(SpriteConfig.X_OFFSETS[index*2+1]);
		return parseLeadingZeroInt(offsetX);
	}
	
	/**
	 * resId is used as an index into SPRITE_NAMES.
	 */
	public static Bitmap loadBuildingIcon(int resId){
		// The file named by that entry is loaded through ImageLoader from the building category. A
		// resId outside the table throws ArrayIndexOutOfBoundsException.
		return ImageLoader.loadBitmapPng(SpriteConfig.SPRITE_NAMES[resId], ImageCategory.building);
	}
	
	/**
	 * Loaded once and cached in the static field. Every caller gets the same array until the field
	 * is set back to null.
	 */
	public static Bitmap[] getAnimFramesB(){
		
		if(animFramesB==null){
			// The frames named by DESTROY_OK_NAMES are loaded from the anim category, on the first
			// call only.
			animFramesB=ImageLoader.loadBitmaps(SpriteConfig.DESTROY_OK_NAMES, ImageCategory.anim);
		}
		return animFramesB;
	}
	
	public static Bitmap[] getAnimFramesA(){
		
		if(animFramesA==null){
			// Same caching, with the frames named by BUILD_OK_NAMES.
			animFramesA=ImageLoader.loadBitmaps(SpriteConfig.BUILD_OK_NAMES, ImageCategory.anim);
		}
		return animFramesA;
	}
	
	public static void copyToClipboard(String content){
		// android.content.ClipboardManager and ClipData exist only from API 11. Older devices need
		// the android.text variant, which takes plain text only.
		if (Build.VERSION.SDK_INT >= 11 ){
        	android.content.ClipboardManager clipboardManager = (android.content.ClipboardManager) GameActivity.GAME_ACT.getSystemService(Context.CLIPBOARD_SERVICE);   
        	// The label is fixed, and only content is placed on the clipboard, as plain text.
        	ClipData clipData = ClipData.newPlainText("war2copy", content);       
        	clipboardManager.setPrimaryClip(clipData);

		}  else {
        	android.text.ClipboardManager clipboardManager = (android.text.ClipboardManager) GameActivity.GAME_ACT.getSystemService(Context.CLIPBOARD_SERVICE);  
            clipboardManager. setText(content);    
        }  
    }
	
	
	/**
	 * Below 100,000 the full grouped number is shown. Up to 99,999,999 the value becomes millions,
	 * cut (not rounded) to four characters; above that it shows whole millions. For example:
	 * 1,234,567 -> "1.23M", 12,345,678 -> "12.3M", 100,000 -> "0.1M", 123,456,789 -> "123M". A
	 * negative count gets "-" in front of the same text.
	 */
	public static String formatAbbreviatedCount(long count){
		StringBuilder sb=new StringBuilder();
		// The sign is written first and the magnitude is formatted after it, so -1,234,567 gives
		// "-1.23M".
		if(count<0){
			sb.append("-");
			count=Math.abs(count);
		} 
		String result = null;
		// Counts from 0 to 99,999 are grouped in full, such as 12,345 giving "12,345" in an
		// English locale.
		if (count < 100000) {
			result = formatGroupedNumber(count);
		} else {
			if (count < 100000000) {
				float millions = count / 1000000f;
				String digits = String.valueOf(millions);
				int length = digits.length();
				// In this range the quotient lies between 0.1 and 100, where Float.toString stays
				// in plain notation. The first four characters are therefore digits and the point.
				if (length >= 4) {
					digits = digits.substring(0, 4);
				} else {
					// A shorter text is kept whole: 5,500,000 gives 5.5, so the result is "5.5M".
					digits = digits.substring(0, length);
				}
				result = digits + "M";
			} else {
				// Integer division drops the remainder, so 987,654,321 gives "987M".
				long millions = count / 1000000;
				result = String.valueOf(millions) + "M";
			}
		}
		return sb.append(result).toString();
	}
	
	/**
	 * Text size is read from scaleLevel only here, so a later scaleLevel change takes effect only
	 * after the init method runs again. The same holds for the black and cyan paints.
	 */
	public static void initWhiteTextPaint() {
		whiteTextPaint= new Paint();
		whiteTextPaint.setAntiAlias(true);
		// Center alignment makes the x passed to drawText the middle of the text. The black and
		// cyan paints use the same setup.
		whiteTextPaint.setTextAlign(Paint.Align.CENTER);
		whiteTextPaint.setTypeface(Typeface.DEFAULT_BOLD);
		whiteTextPaint.setTextSize(getTextSizeForScale());
		whiteTextPaint.setColor(Color.WHITE);
	}
	
	/**
	 * Built on the first call and shared afterwards, like the other paint getters.
	 */
	public static Paint getWhiteTextPaint(){
		if(whiteTextPaint==null){
			initWhiteTextPaint();
		}
		return whiteTextPaint;
	}
	
	public static void initBlackTextPaint() {
		blackTextPaint= new Paint();
		blackTextPaint.setAntiAlias(true);
		blackTextPaint.setTextAlign(Paint.Align.CENTER);
		blackTextPaint.setTypeface(Typeface.DEFAULT_BOLD);
		blackTextPaint.setTextSize(getTextSizeForScale());
		blackTextPaint.setColor(Color.BLACK);
	}
	
	public static Paint getBlackTextPaint(){
		if(blackTextPaint==null){
			initBlackTextPaint();
		}
		return blackTextPaint;
	}
	
	public static void initCyanTextPaint() {
		cyanTextPaint= new Paint();
		cyanTextPaint.setAntiAlias(true);
		cyanTextPaint.setTextAlign(Paint.Align.CENTER);
		cyanTextPaint.setTypeface(Typeface.DEFAULT_BOLD);
		cyanTextPaint.setTextSize(getTextSizeForScale());
		// Color.rgb always sets alpha to 255, so this paint is fully opaque.
		cyanTextPaint.setColor(Color.rgb(0x66, 0xff, 0xff));
	}
	
	public static Paint getCyanTextPaint(){
		if(cyanTextPaint==null){
			initCyanTextPaint();
		}
		return cyanTextPaint;
	}
	
	/**
	 * Finds the group whose type equals session.type, then the record whose id equals session.mode,
	 * and passes that record's value, negated, to addAmount. It returns after the first match, so
	 * the amount is applied at most once. With no match, nothing changes.
	 */
	public static void cancelQueuedEntry(Session session) {
		// The StatusPacket from protocol 8020 is scanned in list order, groups first and then
		// their records.
		StatusPacket status = (StatusPacket) GameProtocolUtil.getInstance().createProtocol(8020);
		for (int i = 0; i < status.groups.size(); i++) {
			StatusGroup group = status.groups.get(i);
			// A group of another type is skipped without looking at its records. If a matching
			// group has no matching record, later groups of the same type are still searched.
			if (group.type == session.type) {
				for (int j = 0; j < group.records.size(); j++) {
					StatusRecord record = group.records.get(j);
					if (record.id == session.mode) {
						PlayerData player = (PlayerData) GameProtocolUtil.getInstance().createProtocol(1005);
						// A record with value 30 makes addAmount receive -30.
						player.addAmount(-record.value);
						return;
					}
				}
			}
		}
	}
	
	
	   /**
	    * Hours are not wrapped at 24, so 90,061,000 ms gives "25:01:01". Sub-second remainders are
	    * dropped, so 999 ms gives "00:00:00".
	    */
	   public static String formatHms(long millisecond) {
        String timeUnit=":";
    	
        String h = "";
        String m = "";
        String s = "";
        
        // Zero and negative input return early, which also keeps the remainders below from going
        // negative.
        if(millisecond <= 0 ){
        	h="00";
        	m="00";
        	s="00";
        	return h+timeUnit+m+timeUnit+s;
        }
        
        // Milliseconds become whole seconds, and then the remainders peel off. 3,725,999 ms gives
        // 3725 s, which leaves 5 s and 62 min; 62 min leaves 2 min and 1 hour, so the result is
        // "01:02:05".
        long all=millisecond/1000;
        int seconds=(int)(all%60);
        all=all/60;
        int mins=(int)(all%60);
        int hours=(int)(all/60);
        
        // At most one zero is added, and only below 10, so 100 hours prints as "100".
        if (hours < 10) {
            h = "0";
        }
        h += hours;

        if (mins < 10) {
            m = "0";
        }
        m += mins;

        if (seconds < 10) {
            s = "0";
        }
        s += seconds;

        return h + timeUnit + m + timeUnit + s;
        }
	   
	   public static final void recycleBitmap(Bitmap bitmap){
		   // Null and already-recycled bitmaps are left alone, so calling this twice on the same
		   // bitmap does nothing the second time.
		   if(bitmap!=null&&!bitmap.isRecycled()){
			   bitmap.recycle();
		   }
	   }
	   
	   /**
	    * A null array does nothing. Null entries and already-recycled bitmaps are skipped.
	    */
	   public static final void recycleBitmaps(Bitmap[] bitmap){
		   if(bitmap==null){
			   return;
		   }
		   for(Bitmap b:bitmap){
			   if(b!=null&&!b.isRecycled()){
				   b.recycle();
			   }
		   }
	   }
	   
	   /**
	    * Every frame lasts 100 ms and the animation repeats. An empty array yields an animation
	    * with no frames.
	    */
	   public static final AnimationDrawable createFrameAnimation(int[] ids){
		   AnimationDrawable ab=new AnimationDrawable();
		   for(int i=0;i<ids.length;i++){
			   // Resources.getDrawable loads each frame through GAME_ACT, and an unknown id throws
			   // Resources.NotFoundException.
			   ab.addFrame(GameActivity.GAME_ACT.getResources().getDrawable(ids[i]), 100);
		   }
		   // The animation is built and set to loop but not started; the caller must start it.
		   ab.setOneShot(false);
		   
		   return ab;
	   }
	
	/**
	 * Returns the shared timeBuffer itself, not a copy. The next call overwrites it, so a caller
	 * that keeps the text must call toString() first. For example, 3725 s gives "01:02:05", and
	 * zero or negative input gives "00:00:00".
	 */
	public static final CharSequence formatHmsShared(int seconds) {
		// delete(0, length) empties the buffer but keeps its storage for reuse.
		int index=timeBuffer.length();
		timeBuffer.delete(0, index);
		if(seconds>0){
			int all=seconds;
			int hours=all/3600;
			// One zero is added below 10 hours. 360,000 s gives 100 hours and prints "100:00:00".
			if(hours<=9){
				timeBuffer.append('0');
			}
			timeBuffer.append(hours);
			timeBuffer.append(':');

			// The remainder after whole hours holds the minutes and seconds: 3725 % 3600 = 125,
			// which gives 2 min and 5 s.
			int seconds2=all%3600;
			int mins=seconds2/60;
			if(mins<=9){
				timeBuffer.append('0');
			}
			timeBuffer.append(mins);
			timeBuffer.append(':');
			
			int seconds3=seconds2%60;
			if(seconds3<=9){
				timeBuffer.append('0');
			}
			timeBuffer.append(seconds3);
		}else{
			timeBuffer.append("00:00:00");
		}
       
        return timeBuffer;
	}
	
	/**
	 * The patterns hold no regex metacharacters, and the replacements hold no '$' or '\', so
	 * replaceAll acts as a literal replace. A replacement containing those characters would need
	 * Matcher.quoteReplacement. "#c10" becomes the first font tag followed by "0". Null input
	 * throws.
	 */
	public static String convertColorTags(String pContext){
		// No replacement contains '#', so no pass can create a tag for a later pass to match.
		// "#c1Hi#e" becomes <font color=0xffcc00>Hi</font>. Each pattern is compiled again on
		// every call.
		String regex = "#c1";
		Pattern colorLabel2 = Pattern.compile(regex);
		pContext = colorLabel2.matcher(pContext).replaceAll("<font color=0xffcc00>");
		regex = "#c2";
		colorLabel2 = Pattern.compile(regex);
		pContext = colorLabel2.matcher(pContext).replaceAll("<font color=0xff99ff>");
		regex = "#c3";
		colorLabel2 = Pattern.compile(regex);
		pContext = colorLabel2.matcher(pContext).replaceAll("<font color=0x99ff00>");
		regex = "#e";
		colorLabel2 = Pattern.compile(regex);
		pContext = colorLabel2.matcher(pContext).replaceAll("</font>");
		regex = "#b";
		colorLabel2 = Pattern.compile(regex);
		pContext = colorLabel2.matcher(pContext).replaceAll("<br>");
        return pContext;
	}
	
	/**
	 * Adds the server time offset, then reads the fields in UTC. Time counts months from 0, hence
	 * the +1. Year, month, day and hour are not zero-padded; only minute and second are. A
	 * non-positive adjusted value returns "00:00:00", which has no date part.
	 */
	public static String  formatDateTimeLines(long millisecond) {
		// The timeOffset from the protocol-1 ServerTimeInfo is added before the non-positive
		// check, so a negative offset can push a small time down to "00:00:00".
		ServerTimeInfo timeInfo=(ServerTimeInfo)GameProtocolUtil.getInstance().createProtocol(1);
		millisecond+=timeInfo.timeOffset;
		if(millisecond<=0){
			return "00:00:00";
		}
		// Reading the fields in UTC keeps the device time zone out, so the offset above is the
		// only shift.
		Time t=new Time("UTC");
		t.set(millisecond);
		String second=null;
		if(t.second<10){
			second="0"+t.second;
		}else{
			second=t.second+"";
		}
		String minute=null;
		if(t.minute<10){
			minute="0"+t.minute;
		}else{
			minute=""+t.minute;
		}
		// With offset 0, 90,061,000 ms gives "1970-1-2" and "1:01:01" on two lines.
		String timeDetail=t.year+"-"+(t.month+1)+"-"+t.monthDay+"\n"+t.hour+":"+minute+":"+second;
		return timeDetail;
	}
	
	/**
	 * Same rules as formatDateTimeLines, without the year and on one line.
	 */
	public static String  formatDateTimeCompact(long millisecond) {
		// Same offset and UTC reading as formatDateTimeLines.
		ServerTimeInfo timeInfo=(ServerTimeInfo)GameProtocolUtil.getInstance().createProtocol(1);
		millisecond+=timeInfo.timeOffset;
		if(millisecond<=0){
			return "00:00:00";
		}
		Time t=new Time("UTC");
		t.set(millisecond);
		String second=null;
		if(t.second<10){
			second="0"+t.second;
		}else{
			second=Integer.toString(t.second);
		}
		String minute=null;
		if(t.minute<10){
			minute="0"+t.minute;
		}else{
			minute=Integer.toString(t.minute);
		}
		
		StringBuilder sb=new StringBuilder();
		
		// For the same example with offset 0, the result is "1-2 1:01:01".
		sb.append(t.month+1);
		sb.append("-");
		sb.append(t.monthDay);
		sb.append(" ");
		sb.append(t.hour);
		sb.append(":");
		sb.append(minute);
		sb.append(":");
		sb.append(second);
		String timeDetail=sb.toString();
		sb.delete(0, sb.length());
		return timeDetail;
	}
	
	/**
	 * Same as formatDateTimeLines, with a space in place of the line break.
	 */
	public static String  formatDateTimeSpaced(long millisecond) {
		ServerTimeInfo timeInfo=(ServerTimeInfo)GameProtocolUtil.getInstance().createProtocol(1);
		millisecond+=timeInfo.timeOffset;
		if(millisecond<=0){
			return "00:00:00";
		}
		Time t=new Time("UTC");
		t.set(millisecond);
		String second=null;
		if(t.second<10){
			second="0"+t.second;
		}else{
			second=t.second+"";
		}
		String minute=null;
		if(t.minute<10){
			minute="0"+t.minute;
		}else{
			minute=""+t.minute;
		}
		// With offset 0, 90,061,000 ms gives "1970-1-2 1:01:01".
		String timeDetail=t.year+"-"+(t.month+1)+"-"+t.monthDay+" "+t.hour+":"+minute+":"+second;
		return timeDetail;
	}
	
	/**
	 * Unlike the formatters above, this one adds no server time offset.
	 */
	public static String formatDateUtc(long millisecond) {
		// Non-positive input returns the time-shaped "00:00:00" rather than a date.
		if(millisecond<=0){
			return "00:00:00";
		}
        // A UTC calendar makes DateFormat read UTC fields instead of the device zone.
        Calendar calendar = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        calendar.setTimeInMillis(millisecond);
        // Unlike the Time-based formatters, the pattern zero-pads month and day, so 90,061,000 ms
        // gives "1970-01-02".
        String timeDetail=DateFormat.format("yyyy-MM-dd", calendar).toString();
	    return timeDetail;
	}
	
	/**
	 * Applies the server offset like formatDateTimeLines. The result has no seconds.
	 */
	public static String  formatDateTimeMinutes(long millisecond) {
		ServerTimeInfo timeInfo=(ServerTimeInfo)GameProtocolUtil.getInstance().createProtocol(1);
		millisecond+=timeInfo.timeOffset;
		if(millisecond<=0){
			return "00:00:00";
		}
        Calendar calendar = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        calendar.setTimeInMillis(millisecond);
	    // With offset 0, 90,061,000 ms gives "1970-01-02 01:01".
	    String timeDetail=DateFormat.format("yyyy-MM-dd kk:mm", calendar).toString();
	    return timeDetail;
	}
	
	/**
	 * Adds no server offset. The output is digits only, with no separators.
	 */
	public static String  formatDateCompactDigits(long millisecond) {
		if(millisecond<=0){
			return "00:00:00";
		}
        Calendar calendar = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        calendar.setTimeInMillis(millisecond);
	    // 90,061,000 ms gives "19700102010101".
	    String timeDetail=DateFormat.format("yyyyMMddkkmmss", calendar).toString();
	    return timeDetail;
	}
	
	
   
   
/**
 * Shows a single unit, truncated: minutes below one hour, hours below one day, days otherwise. For
 * example, 90 minutes gives 1 hour and 47 hours gives 1 day.
 */
public static String formatElapsedText(long millisecond) {
		
		// Zero and negative input return the S09942 text instead of a count.
		if(millisecond<=0){
			return GameActivity.GAME_ACT.getString(R.string.S09942);
		}
		
		String minStr="";
		String hourStr="";
		String daysStr="";
		// The bounds are strict: 3,599,999 ms shows 59 minutes, and exactly 3,600,000 ms shows 1
		// hour.
		if(millisecond<60*60*1000){
			// The count passed is a long, so the resource's placeholder must be an integer
			// conversion such as %d.
			minStr=String.format(GameActivity.GAME_ACT.getString(R.string.S09943), millisecond/1000/60);
		}
		else if(millisecond<24*60*60*1000){
			hourStr=String.format(GameActivity.GAME_ACT.getString(R.string.S09944), millisecond/1000/60/60);
		}else{
			daysStr=String.format(GameActivity.GAME_ACT.getString(R.string.S09945), millisecond/1000/60/60/24);
		}
		// Only one of the three strings is filled, so joining them gives a single unit.
		String timeStr=daysStr+hourStr+minStr;
		return timeStr;
}

/**
 * Below one day the result is "H:MM" with unpadded hours and seconds dropped, e.g. 3,900,000 ms ->
 * "1:05". From one day on, only whole days are shown, via S10134.
 */
public static String formatCountdown(long millisecond) {
	
	if(millisecond<=0){
		return GameActivity.GAME_ACT.getString(R.string.S09606);
	}
	
	String minStr="";
	String daysStr="";
	// Exactly 86,400,000 ms takes the day branch. 86,399,999 ms gives 23 hours and 59 minutes, so
	// "23:59".
	if(millisecond<24*60*60*1000){
		// below one day: hours:minutes
		int mins=(int)((millisecond/1000/60)%60);
		int hours=(int)((millisecond/1000/60)/60);

		String minute=mins+"";
		if(mins<10){
			minute="0"+mins;
		}
		minStr=hours+":"+minute;
		
	}else{
		// Days are truncated, so 47 hours gives 1.
		daysStr=String.format(GameActivity.GAME_ACT.getString(R.string.S10134), (int)(millisecond/86400000));
	}
	String timeStr=daysStr+minStr;
	return timeStr;
}
   /**
    * Gives the same output as formatHms, including "00:00:00" for zero or negative input.
    */
   public static String formatHmsText(long millisecond) {
       String text ="";

        if (millisecond <= 0) {
             text ="00:00:00";
            return text;
        } else {
             text = formatHms(millisecond);
        }


        return text;
    }
   
   /**
    * Anything under 60 s, including zero or negative input, gives "<1m". Days appear only when at
    * least one; hours and minutes always appear. For example, 90,000 ms gives "0h1m" and 3,660,000
    * ms gives "1h1m". Seconds are never shown.
    */
   public static String formatRemainingShort(long millisecond) {
	 StringBuilder sb = new StringBuilder();
	 // Non-positive input returns here before any arithmetic, and the check below catches the
	 // remaining sub-minute values.
	 if(millisecond<=0){
		 return "<1m";
	 }
	 long all=millisecond/1000;
	 if(all < 60){
		 return "<1m";
	 } else {
		 int seconds=(int)(all%60);
		 all=all/60;
		 int mins=(int)(all%60);
		 all=all/60;
		 // Unlike formatHms, hours wrap at 24 here and the rest becomes days, so 90,061,000 ms
		 // gives "1d1h1m".
		 int hours=(int)(all%24);
		 int days=(int)(all/24);
      sb.append(days<1 ? "" : days + "d").append(hours +"h").append(mins+"m");
   }
	 
   
	return sb.toString();
}
   
   /**
    * Days, hours and minutes are each left out when zero, and seconds always appear. For example,
    * 3,605,000 ms gives "1h5s" and 500 ms gives "0s".
    */
   public static String formatRemainingDhm(long millisecond) {
   	 StringBuilder sb = new StringBuilder();
	// Non-positive input returns "<1m", a different form from the positive results, which always
	// end in seconds.
	if(millisecond<=0){
			return "<1m";
		}
		long all=millisecond/1000;
		int seconds=(int)(all%60);
		all=all/60;
		int mins=(int)(all%60);
		all=all/60;
		int hours=(int)(all%24);
		int days=(int)(all/24);
        // 90,061,000 ms gives "1d1h1m1s", and 60,000 ms gives "1m0s".
        sb.append(days<1 ? "" : days + "d").append(hours<1 ? "" : hours + "h").append(mins>=1 ? mins + "m" : "").append(seconds + "s");
        return sb.toString();
}
   
	/**
	 * Shows only the two largest units: days and hours, hours and minutes, or minutes and seconds.
	 * For example, 90,061,000 ms gives "1d1h" and 61,000 ms gives "1m1s".
	 */
	public static String formatDurationCompact(long millisecond) {
		StringBuilder sb = new StringBuilder();
		if(millisecond<=0){
			// Zero and negative input return the minutes-and-seconds shape with both at 0.
			return "0m0s";
		}
		long all=millisecond/1000;
		int seconds=(int)(all%60);
		all=all/60;
		int mins=(int)(all%60);
		all=all/60;
		int hours=(int)(all%24);
		int days=(int)(all/24);
	
		// Lower units are dropped, not rounded, so 1 day 23 h 59 min gives "1d23h".
		if(days>=1){
			sb.append(days + "d").append(hours + "h");
		}else if(hours>=1){
			sb.append(hours +"h").append(mins+"m");
		}else{
			// Below one hour, 59,000 ms gives "0m59s".
			sb.append(mins+"m").append(seconds+"s");
		}
        return sb.toString();
	}
    
    
    /**
     * The grouping separator follows the default locale, so 1234567 may come out as "1,234,567" or
     * "1.234.567".
     */
    public static String formatGroupedNumber(long number) {
        // %1$ picks the first argument and ',' adds grouping. A negative number keeps its sign, so
        // -1234 gives "-1,234" in an English locale.
        return String.format("%1$,d", number);
    }
}
