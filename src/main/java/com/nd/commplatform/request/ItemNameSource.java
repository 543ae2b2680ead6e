/*
 * Adds a name to the text source, and getNameSafe returns null while no value is bound.
 */
package com.nd.commplatform.request;

public abstract class ItemNameSource extends ItemTextSource {
	public abstract String getName();
	
	final public String getNameSafe(){
		return isUnbound() ? null : getName();
	}
}
