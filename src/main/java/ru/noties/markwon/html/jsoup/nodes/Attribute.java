package ru.noties.markwon.html.jsoup.nodes;

import java.util.Map;

import ru.noties.markwon.html.jsoup.helper.Validate;

/**
 * Map entry view of one key/value pair. When parent is set, setValue writes through to it.
 */
public class Attribute implements Map.Entry<String, String>, Cloneable  {
	private String key;
	private String value;
	Attributes parent; // used to update the holding Attributes when the value is changed via this interface

	/**
	 * Create a new attribute from a key and value.
	 * @param key attribute key; surrounding whitespace is trimmed
	 * @param value attribute value
	 * @param parent the containing Attributes (this Attribute is not automatically added to said Attributes)
	 */
	public Attribute(String key, String value, Attributes parent) {
		Validate.notNull(key);
		this.key = key.trim();
		Validate.notEmpty(this.key);
		this.value = value;
		this.parent = parent;
	}


	/**
	 Set or replace an attribute value.
	 @param value attribute value
	 @return the old value of the attribute; "" if it didn't have one
	 */
	public String setValue(String value) {
		// With a parent, the old value comes from the parent and is "" when the key is absent
		// there. Without one, a null value reads as "".
		String old = parent != null ? parent.get(this.key) : Attributes.nullToEmpty(this.value);
		if (parent != null) {
			int i = parent.indexOfKey(this.key);
			// If the parent no longer holds the key, only this object changes.
			if (i != Attributes.NotFound)
				parent.vals[i] = value;
		}
		this.value = value;
		return old;
	}

	/**
	 * Test if this Attribute is equal to another Attribute, by testing the key and value.
	 * @param o  other object to test
	 * @return true if key and value are equal
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || Attribute.class != o.getClass()) return false;
		Attribute attribute = (Attribute) o;
	    // parent is ignored, so entries from different Attributes with the same key and value are
	    // equal.
	    if (key != null ? !key.equals(attribute.key) : attribute.key != null) return false;
		return !(value != null ? !value.equals(attribute.value) : attribute.value != null);
	}

	/**
	 * Get the object's hashcode.
	 * @return the object's hashcode
	 */
	@Override
	public int hashCode() {
		int result = key != null ? key.hashCode() : 0;
		// Uses the same fields as equals. Example: key "a" and value null give 97 * 31 = 3007.
		result = 31 * result + (value != null ? value.hashCode() : 0);
		return result;
	}

	@Override
	public Attribute clone() {
		try {
			// The copy keeps the same parent, so setValue on it still writes into that Attributes.
			return (Attribute) super.clone();
		} catch (CloneNotSupportedException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public String getKey() {
		return key;
	}

	@Override
	public String getValue() {
		return value;
	}
}
