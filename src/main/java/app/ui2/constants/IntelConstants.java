package app.ui2.constants;

import com.belleria.war2victorylib.R;

/**
 * The names and pictures that lists and windows show for the codes the server sends: resources,
 * officer and intelligence states, intelligence types, ranks, positions, buildings and stars.
 * Each array is indexed by the code itself.
 */
public final class IntelConstants {

	/** Resource names, in ResourceProducer's order: food, steel, oil, ore, gold, population. */
	public static final int[] resourceNames = {
			R.string.resource_food, R.string.resource_steel, R.string.resource_oil,
			R.string.resource_ore, R.string.resource_gold, R.string.resource_population };

	/** Resource icons as drawables, in the same order. */
	public static final int[] resourceIcons = {
			R.drawable.resource_icon_food, R.drawable.resource_icon_steel, R.drawable.resource_icon_oil,
			R.drawable.resource_icon_ore, R.drawable.resource_icon_gold, R.drawable.resource_icon_population };

	/** Resource icons as image keys of the "other" pictures, in the same order, then super energy. */
	public static final String[] resourceKeys = {
			"resource_food", "resource_steel", "resource_oil", "resource_ore",
			"resource_gold", "resource_population", "resource_energy" };

	/** An officer's state. */
	public static final int[] stateNames = {
			R.string.officer_state_0, R.string.officer_state_1, R.string.officer_state_2,
			R.string.officer_state_3, R.string.officer_state_4, R.string.officer_state_5 };

	/** Officer stars 1 to 5, at index star - 1. */
	public static final int[] starIcons = {
			R.drawable.star_1, R.drawable.star_2, R.drawable.star_3, R.drawable.star_4, R.drawable.star_5 };

	/** The kind of an intelligence entry or alert. */
	public static final int[] typeNames = {
			R.string.intel_type_0, R.string.intel_type_1, R.string.intel_type_2, R.string.intel_type_3,
			R.string.intel_type_4, R.string.intel_type_5, R.string.intel_type_6, R.string.intel_type_7 };

	/** The picture of each kind of intelligence, as image keys of the intelligence pictures. */
	public static final String[] typeIcons = {
			"intel_type_0", "intel_type_1", "intel_type_2", "intel_type_3",
			"intel_type_4", "intel_type_5", "intel_type_6", "intel_type_7" };

	/** The state of an intelligence entry or alert; a negative state shows entry 4. */
	public static final int[] statusNames = {
			R.string.intel_state_0, R.string.intel_state_1, R.string.intel_state_2, R.string.intel_state_3,
			R.string.intel_state_4, R.string.intel_state_5, R.string.intel_state_6, R.string.intel_state_7 };

	/** Military ranks. */
	public static final int[] rankNames = {
			R.string.rank_name_0, R.string.rank_name_1, R.string.rank_name_2, R.string.rank_name_3,
			R.string.rank_name_4, R.string.rank_name_5, R.string.rank_name_6, R.string.rank_name_7,
			R.string.rank_name_8, R.string.rank_name_9, R.string.rank_name_10, R.string.rank_name_11,
			R.string.rank_name_12, R.string.rank_name_13, R.string.rank_name_14, R.string.rank_name_15,
			R.string.rank_name_16, R.string.rank_name_17, R.string.rank_name_18, R.string.rank_name_19 };

	/** Official positions. */
	public static final int[] positionNames = {
			R.string.position_name_0, R.string.position_name_1, R.string.position_name_2, R.string.position_name_3,
			R.string.position_name_4, R.string.position_name_5, R.string.position_name_6, R.string.position_name_7,
			R.string.position_name_8, R.string.position_name_9 };

	/** What an expedition does, by its state. */
	public static final int[] stratagemNames = {
			R.string.stratagem_name_0, R.string.stratagem_name_1, R.string.stratagem_name_2, R.string.stratagem_name_3,
			R.string.stratagem_name_4, R.string.stratagem_name_5, R.string.stratagem_name_6, R.string.stratagem_name_7 };

	/** The no-war (protection) state of a player. */
	public static final int[] noWarStates = {
			R.string.nowar_state_0, R.string.nowar_state_1, R.string.nowar_state_2 };

	/** The kind of a map tile. */
	public static final int[] typeNameRes = {
			R.string.tile_type_0, R.string.tile_type_1, R.string.tile_type_2, R.string.tile_type_3,
			R.string.tile_type_4, R.string.tile_type_5, R.string.tile_type_6, R.string.tile_type_7,
			R.string.tile_type_8, R.string.tile_type_9, R.string.tile_type_10, R.string.tile_type_11,
			R.string.tile_type_12, R.string.tile_type_13, R.string.tile_type_14, R.string.tile_type_15 };

	/** The names of the things that can be collected on the map. */
	public static final int[] nameIds = {
			R.string.collection_name_0, R.string.collection_name_1, R.string.collection_name_2, R.string.collection_name_3,
			R.string.collection_name_4, R.string.collection_name_5, R.string.collection_name_6, R.string.collection_name_7,
			R.string.collection_name_8, R.string.collection_name_9 };

	/** Building icons, by building type. */
	public static final int[] buildingIcons = {
			R.drawable.building_icon_0, R.drawable.building_icon_1, R.drawable.building_icon_2, R.drawable.building_icon_3,
			R.drawable.building_icon_4, R.drawable.building_icon_5, R.drawable.building_icon_6, R.drawable.building_icon_7,
			R.drawable.building_icon_8, R.drawable.building_icon_9, R.drawable.building_icon_10, R.drawable.building_icon_11,
			R.drawable.building_icon_12, R.drawable.building_icon_13, R.drawable.building_icon_14, R.drawable.building_icon_15,
			R.drawable.building_icon_16, R.drawable.building_icon_17, R.drawable.building_icon_18, R.drawable.building_icon_19,
			R.drawable.building_icon_20, R.drawable.building_icon_21, R.drawable.building_icon_22, R.drawable.building_icon_23,
			R.drawable.building_icon_24, R.drawable.building_icon_25 };
}
