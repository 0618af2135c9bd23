// Stand-in for AndEngine (no registry serves it): a property of a map object group.
package org.andengine.extension.tmx;

public class TMXObjectGroupProperty extends TMXProperty {

	TMXObjectGroupProperty(final String pName, final String pValue) {
		super(pName, pValue);
	}
}
