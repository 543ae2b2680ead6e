/*
 * Maps one bound object to the text of a list item. Subclasses read the protected value set
 * through setValue. Each Safe getter and setTextIfBound check isUnbound first, so with a null
 * value they return null or do nothing instead of calling the subclass. Subclasses may override
 * isUnbound to change that test.
 */
package com.nd.commplatform.request;

public abstract class ItemTextSource {
	protected Object value;
	
	public void setValue(Object value) {
		this.value = value;
	}

	public abstract String getId();

	public abstract CharSequence getDisplayName();

	public abstract void setText(String text);

	public final void setTextIfBound(String text){
		if(!isUnbound()){
			setText(text);
		}
	}
	
	public abstract String getTitle();

	public abstract String getSubtitle();

	protected boolean isUnbound(){
		return value == null;
	}

	final public CharSequence getDisplayNameSafe() {
		return isUnbound() ? null : getDisplayName();
	}

	final public String getIdSafe() {
		return isUnbound() ? null : getId();
	}

	final public CharSequence getTitleSafe() {
		return isUnbound() ? null : getTitle();
	}

	public final String getSubtitleSafe() {
		return isUnbound() ? null : getSubtitle();
	}
}
