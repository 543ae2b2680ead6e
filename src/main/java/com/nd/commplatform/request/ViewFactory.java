package com.nd.commplatform.request;

import android.view.LayoutInflater;
import android.view.View;

/**
 * Interface for building a {@link View} from an inflater
 */
public interface ViewFactory {
	View createView(LayoutInflater inflater);
}
