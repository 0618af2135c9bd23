// Stand-in for AndEngine (no registry serves it): a property of a map object.
package org.andengine.extension.tmx;

public class TMXObjectProperty extends TMXProperty {

	TMXObjectProperty(final String pName, final String pValue) {
		super(pName, pValue);
	}
}
