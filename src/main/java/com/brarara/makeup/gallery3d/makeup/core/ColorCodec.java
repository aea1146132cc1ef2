package com.brarara.makeup.gallery3d.makeup.core;

/**
 * Reads and writes the packed level array that the makeup engine renders. It starts with a header
 * of HEADER ints, one per type: 0 when the type is off; for spots (14) and chest points (20) the
 * number of their 3-int records (x, y, size or strength); for the others any other value turns
 * it on. Then come the values of each type that is on, in type order, SIZES[type] of them (per
 * record), the strength last (first for foundation).
 */
public class ColorCodec {
	public static final int HEADER = 22;
	/** Values of each type: foundation 4, skin 1, black eye 2, lenses 6, nose 21 (20 coordinates and
	 * the strength), bright eye 1, eyebrow 11, shadow 13, liner 13, lash 13, blusher 11, lips 4
	 * (the counts the compare screen matches items by), spot 3, enlarge eye 1, chin 1, teeth 1,
	 * thin face 1, chest 3. */
	public static final int[] SIZES = { 4, 1, 2, 6, 21, 1, 11, 13, 13, 1, 13, 1, 11, 4, 3, 1, 1, 1, 1, 1, 3, 1 };
	/** The item-name prefix of each type, as the adjust config and the item files name them. */
	public static final String[] NAMES = { "Foundation", "Skin", "Black", "Iris", "Nose", "Bright", "Eyebrow",
			"Shadow", "Line", "", "Lash", "", "Blusher", "Lips", "Spot", "Eye", "Chin", "Teeth", "Thin", "", "Chest",
			"" };

	/** How many records of type the levels hold. */
	public static int count(int type, int[] levels) {
		if (type == 14 || type == 20) {
			return levels[type];
		}
		return levels[type] != 0 ? 1 : 0;
	}

	/** Where the values of type start in levels; with type HEADER, the length they take. */
	public static int getOffset(int type, int[] levels) {
		int offset = HEADER;
		for (int t = 0; t < type; t++) {
			offset += count(t, levels) * SIZES[t];
		}
		return offset;
	}

	public static int offsetOf(int type, int[] levels) {
		return getOffset(type, levels);
	}

	public static int getSectionOffset(int type, int[] levels) {
		return getOffset(type, levels);
	}

	/** The type an item name such as "Lips2" or "Teeth50" belongs to, or -1. */
	public static int typeOf(String name) {
		String prefix = name.replaceAll("[0-9]+$", "");
		for (int t = 0; t < NAMES.length; t++) {
			if (NAMES[t].length() > 0 && NAMES[t].equalsIgnoreCase(prefix)) {
				return t;
			}
		}
		return -1;
	}

	/**
	 * A copy of levels with header[type] set to flag and the values of type taken from
	 * values[from..] (as many as its records need, 0 where values run short).
	 */
	private static int[] put(int type, int flag, int[] values, int from, int[] levels) {
		int offset = getOffset(type, levels);
		int oldLength = count(type, levels) * SIZES[type];
		int[] header = levels.clone();
		header[type] = flag;
		int newLength = count(type, header) * SIZES[type];
		int[] result = new int[levels.length - oldLength + newLength];
		System.arraycopy(levels, 0, result, 0, offset);
		result[type] = flag;
		for (int i = 0; i < newLength && from + i < values.length; i++) {
			result[offset + i] = values[from + i];
		}
		System.arraycopy(levels, offset + oldLength, result, offset + newLength, levels.length - offset - oldLength);
		return result;
	}

	/** Sets type to values[0] (its header) and values[1..] (its values). */
	public static int[] combine(int type, int[] values, int[] levels) {
		return put(type, values[0], values, 1, levels);
	}

	/** Turns type on with the given values. */
	public static int[] replaceValues(int type, int[] values, int[] levels) {
		return put(type, 1, values, 0, levels);
	}

	/** Turns type on with an item's values from the adjust or colour config. */
	public static int[] mergeLevels(int type, int[] values, int[] levels) {
		return replaceValues(type, values, levels);
	}

	public static int[] convert(int type, int[] values, int[] levels) {
		return replaceValues(type, values, levels);
	}

	/** Sets the teeth (type 17) strength. */
	public static int[] setTeethStrength(int strength, int[] levels) {
		return replaceValues(17, new int[] { strength }, levels);
	}

	/** The strength of type (its last value, the first for foundation), or -1 when it is off. */
	public static int getStrength(int type, int[] levels) {
		if (levels == null || count(type, levels) == 0) {
			return -1;
		}
		return levels[type == 0 ? getOffset(0, levels) : getOffset(type + 1, levels) - 1];
	}
}
