package app.battle.line;

import com.belleria.war2victorylib.R;

/**
 * Class defines a public resources used by map 
 *
 */
public class MapResources {
	
	//the Bitmap names of map district levels
	public static final String[] levelNames = {
			"level_g",
			"level_b",
			"map_level_nuclear",
			"map_level_nuclear_owner",
			"level_s",
			"level_creep",
			"level_boss",
			"juntuanzhanjinpc_putong",
			"juntuanzhanjinpc_xiaodi",
			"juntuanzhanjinpc_boss"
	};
	
	//the map skin name
	public static String mapSkin = "smallmap";
	
	//the map flag Bitmaps
	public static final int[] flagIcons = {
			 R.drawable.cflag_own, 
			 R.drawable.cflag_other, 
			 R.drawable.cflag_union, 
			 R.drawable.cflag_friend, 
			 R.drawable.cflag_uenemy, 
			 R.drawable.cflag_enemy,
			 R.drawable.cflag_npc,
			 R.drawable.cflag_union_war
	};
	
	//the legion mark background Bitmaps
	public static final int[] legionBackgrounds = {
			R.drawable.legionbkg_0,
			R.drawable.legionbkg_2,
			R.drawable.legionbkg_0,
			R.drawable.legionbkg_3,
			R.drawable.legionbkg_1,
			R.drawable.cflag_union_war
	};
	
	//the spying mark Bitmaps
	public static final int[] espionageIcons = {
			R.drawable.player_espionage,
			R.drawable.alliance_espionage,
			R.drawable.enemy_espionage,
			R.drawable.others_espionage
	};
	
	//the Bitmap names of the different types of map field
	public static final String[] fieldNames = {
		"field_own",
		"field_other",
		"field_union",
		"field_friend",
		"field_uenemy",		
		"field_enemy",
		"collect_own",
		"collect_other",
		"collect_union",
		"collect_friend",
		"collect_uenemy",		
		"collect_enemy"
	};
}
