/*
 * Contract for an object that holds a content list and filters it by mode.
 */
package com.dorbetor.attacktitanson.util;

import com.dorbetor.attacktitanson.entity.ContentEntity;

import java.util.ArrayList;

public interface FilterAction {
	void setCurrentListContent(ArrayList<ContentEntity> list);
	void doFilter(int mode);
}
