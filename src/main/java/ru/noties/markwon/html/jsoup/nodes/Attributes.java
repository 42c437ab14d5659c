package ru.noties.markwon.html.jsoup.nodes;

import java.util.Arrays;
import java.util.Iterator;

import ru.noties.markwon.html.jsoup.helper.Validate;

public class Attributes implements Iterable<Attribute>, Cloneable {
	private static final String[] EMPTY_STRINGS  = new String[0];

	int count = 0;
	/**
	 * keys and vals are parallel arrays: slot i of each belongs together, and only the first count
	 * slots are in use.
	 */
	String[] keys = EMPTY_STRINGS;
	String[] vals = keys;

	final void remove(int index) {
		Validate.isFalse(index >= count);
		// Example: with count 5 and index 1, shifted is 3, which moves slots 2 to 4 down by one.
		int shifted = count - index - 1;
		if (shifted > 0) {
			System.arraycopy(keys, index + 1, keys, index, shifted);
			System.arraycopy(vals, index + 1, vals, index, shifted);
		}
		count--;
		keys[count] = null; // release hold
		vals[count] = null;
	}

	static final String EMPTY_STRING = "";
	static final int NotFound = -1;

	/**
	 Get an attribute value by key.
	 @param key the (case-sensitive) key of the attribute to get
	 @return the attribute value if set; or empty string if not set.
	 */
	public String get(String key) {
		int i = indexOfKey(key);
		// An absent key and a null value both give "".
		return i == NotFound ? EMPTY_STRING : nullToEmpty(vals[i]);
	}

	/**
	 Get the index of a key in this attribute set.
	 @param key key to search for
	 @return index of key or NotFound (-1) if not found
	 */
	int indexOfKey(String key) {
		Validate.notNull(key);
		for (int i = 0; i < count; i++) {
			// Case-sensitive linear scan; the first match wins.
			if (key.equals(keys[i]))
				return i;
		}
		return NotFound;
	}

	/**
	 * Test if this Attribute list is equal to another Attribute list, by testing the list contents.
	 * @param o  other object to test
	 * @return true if arrays have the same size and contents, in the slots in use
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || Attributes.class != o.getClass()) return false;
		Attributes that = (Attributes) o;
		if (count != that.count) return false;
		if (!Arrays.equals(copyOf(keys, count), copyOf(that.keys, count))) return false;
		return Arrays.equals(copyOf(vals, count), copyOf(that.vals, count));
	}

	/**
	 * Get the object's hashcode.
	 * @return the object's hashcode
	 */
	@Override
	public int hashCode() {
		int result = count;
		result = 31 * result + Arrays.hashCode(copyOf(keys, count));
		result = 31 * result + Arrays.hashCode(copyOf(vals, count));
		return result;
	}

	@Override
	public Iterator<Attribute> iterator() {
		return new AttributeIterator(this);
	}

	/**
	 Get the number of attributes in this set.
	 @return size
	 */
	public int size() {
		return count;
	}

	@Override
	public Attributes clone() {
		Attributes clone;
		try {
			clone = (Attributes) super.clone();
		} catch (CloneNotSupportedException e) {
			throw new RuntimeException(e);
		}
		clone.count = count;
		// the clone keeps the current arrays; this instance moves to fresh copies
		keys = copyOf(keys, count);
		vals = copyOf(vals, count);
		return clone;
	}

	// check there's room for more
	private void ensureCapacity(int minNewSize) {
		Validate.isTrue(minNewSize >= count);
		int curCap = keys.length;

		if (curCap >= minNewSize)
			return;

		// Growth example: capacity 0 grows to 4. With count 4 and minNewSize 5 it grows to 8. A
		// larger request is used as it stands.
		int newCap = curCap < 4 ? 4 : count * 2;
		if (minNewSize > newCap)
			newCap = minNewSize;

		keys = copyOf(keys, newCap);
		vals = copyOf(vals, newCap);
	}

	private void add(String key, String val) {
		ensureCapacity(this.count + 1);
		keys[count] = key;
		vals[count] = val;
		count++;
	}

	private static String[] copyOf(String[] orig, int size) {
		String[] newArray = new String[size];
		// Copies up to size; when the source is shorter, the tail stays null.
		System.arraycopy(orig, 0, newArray, 0, Math.min(orig.length, size));
		return newArray;
	}

	/**
	 * Adds a new attribute, or replaces an existing one by key.
	 *
	 * @param key        the new attribute key
	 * @param value      the attribute value
	 * @return these Attributes, for chaining
	 */
	public Attributes put(String key, String value) {
		int i = indexOfKey(key);
		// An existing key keeps its position; new keys go to the end.
		if (i != NotFound)
			vals[i] = value;
		else
			add(key, value);
		return this;
	}

	static String nullToEmpty(String string) {
		return string == null ? "" : string;
	}
}
