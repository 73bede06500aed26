package com.bridetra.platform.control;

/** What a DK page asks its container to do. */
public enum LoadStage {
	/** Show the page below this one. */
	ET_BackToLastView
}
