package com.dorbetor.attacktitanson.util;

import com.dorbetor.attacktitanson.entity.ContentEntity;

import java.util.ArrayList;

/**
 * Receives the current list, then doFilter applies the given mode to it.
 */
public interface FilterAction {
	public abstract void setCurrentListContent(ArrayList<ContentEntity> list);
	public abstract void doFilter(int mode);
}
