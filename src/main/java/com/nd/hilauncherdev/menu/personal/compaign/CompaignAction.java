/*
 * Single-method command that ActionRouter returns and the web view client runs.
 */
package com.nd.hilauncherdev.menu.personal.compaign;

/**
 * An action that a link of the campaign page asks for, run instead of opening the link.
 */
public interface CompaignAction {
	void execute();
}
