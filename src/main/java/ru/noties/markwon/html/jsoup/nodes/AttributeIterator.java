/*
 * Walks an Attributes set by index, creating a new Attribute at each step that points back at the
 * set.
 */
package ru.noties.markwon.html.jsoup.nodes;

import java.util.Iterator;

class AttributeIterator implements Iterator<Attribute> {
	int i = 0;
	final Attributes attributes;

	AttributeIterator(Attributes attributes) {
		this.attributes = attributes;
	}

	@Override
	public boolean hasNext() {
		return i < attributes.count;
	}

	@Override
	public Attribute next() {
		String val = attributes.vals[i];
		// A null value shows as ""; the parent link lets setValue on the returned Attribute write
		// through to the set.
		Attribute attr = new Attribute(attributes.keys[i], val == null ? "" : val, attributes);
		i++;
		return attr;
	}

	@Override
	public void remove() {
		attributes.remove(--i); // next() advanced, so rewind
	}
}
