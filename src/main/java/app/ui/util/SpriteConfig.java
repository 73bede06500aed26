/*
 * Static lookup tables for sprites and animations: a name list, five int tables, a count, eight
 * anchor values and frame-name sequences. The building frames run from 1 up to 6 and back down to
 * 2, so cycling that array with wraparound plays forward then backward without repeating either
 * end frame. Nothing here computes anything; callers index these arrays, so an edit at one index
 * should be matched at that index in every related table.
 */
package app.ui.util;

/**
 * 精灵配置类
 * 
 */
public class SpriteConfig {

	// 精灵对应的名称
	public static final String[] SPRITE_NAMES = { "b0", "b1", "b2", "b3", "b4",
			"b5", "b6", "b7", "b8", "b9", "b10", "b11", "b12", "b13", "b14",
			"b15", "b16", "b17", "b18", "b19", "b20", "b21", "b22", "b23",
			"b8_1", "b14_1", "b26", "b27" };

	/**
	 * WIDTHS, X_OFFSETS, Y_OFFSETS, HEIGHTS and SPRITE_SIZES each hold 56 entries, twice the 28
	 * sprite names. Insert or remove entries in all five at once to keep equal indexes aligned.
	 */
	public static int[] WIDTHS = { 178, 92, 291, 237, 178, 120, 178, 146, 166,
			181, 153, 226, 157, 150, 966, 489, 161, 155, 178, 112, 144, 192,
			178, 161, 178, 135, 178, 186, 178, 149, 174, 296, 178, 166, 178,
			238, 166, 280, 178, 266, 155, 117, 164, 301, 321, 226, 354, 230,
			161, 155, 178, 149, 113, 57, 101, 62 };

	public static int[] X_OFFSETS = { 0, 0, 290, 432, 204, 186, 178, 206, 160,
			234, 153, 278, 157, 196, 928, 720, 161, 210, 178, 174, 174, 256,
			178, 222, 178, 188, 178, 244, 178, 196, 206, 360, 190, 230, 178,
			294, 178, 346, 186, 304, 156, 154, 164, 334, 164, 278, 256, 390,
			161, 210, 178, 196, 0, 0, 0, 0 };

	public static int[] Y_OFFSETS = { 0, 0, 260, 106, 186, 0, 160, 20, 160, 20,
			160, 68, 160, 16, 960, 460, 160, 20, 160, 0, 152, 50, 186, 20, 178,
			0, 168, 40, 168, 0, 150, 126, 178, 14, 168, 72, 168, 132, 180, 32,
			160, 0, 178, 112, 0, 0, 0, 0, 160, 20, 168, 0, 0, 0, 0, 0 };

	public static int[] HEIGHTS = { 0, 0, 260, 152, 186, 46, 160, 66, 160, 66,
			160, 114, 160, 62, 960, 506, 160, 66, 160, 46, 152, 96, 186, 66,
			178, 46, 168, 86, 168, 46, 150, 172, 178, 60, 168, 118, 168, 178,
			180, 78, 160, 46, 178, 158, 0, 0, 0, 0, 160, 66, 168, 46, 0, 0, 0,
			0 };

	/**
	 * Not final and not computed from any array length here, so code elsewhere can change it
	 * independently of the tables.
	 */
	public static int SPRITE_COUNT = 80;

	public static int[] SPRITE_SIZES = { 0, 0, 262, 236, 146, 120, 180, 100,
			149, 128, 158, 152, 164, 108, 966, 489, 162, 115, 178, 94, 170,
			149, 180, 112, 176, 98, 178, 126, 160, 105, 160, 176, 144, 108,
			176, 156, 180, 180, 186, 156, 156, 90, 146, 176, 0, 0, 0, 0, 162,
			115, 160, 105, 0, 0, 0, 0 };

	public static int[] ANCHOR_VALUES = { 189, 280, 316, 126, -387, 580, 817,
			-30 };

	// 建筑动画
	public static final String[] BUILDING_ANIM_NAMES = { "building_anim1",
			"building_anim2", "building_anim3", "building_anim4",
			"building_anim5", "building_anim6", "building_anim5",
			"building_anim4", "building_anim3", "building_anim2" };

	// 拆除动画
	public static final String[] DESTROY_OK_NAMES = { "destroyok1",
			"destroyok2", "destroyok3", "destroyok4", "destroyok5",
			"destroyok6", "destroyok7", "destroyok8", "destroyok9",
			"destroyok10", "destroyok11", "destroyok12" };

	// 建造动画
	public static final String[] BUILD_OK_NAMES = { "buildok1", "buildok2",
			"buildok3", "buildok4", "buildok5", "buildok6", "buildok7",
			"buildok8", "buildok9", "buildok10", "buildok11" };

	// 拆除进程动画
	public static final String[] DESTROY_NAMES = { "destory1", "destory2",
			"destory3" };

	public static final String[] STB_NAMES = { "stb1", "stb2", "stb3", "stb4" };

}
