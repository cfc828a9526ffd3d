package com.dorbetor.attacktitanson.util;

import java.util.List;

/**
 * Same contract as FilterAction, but over List<Object>, so the list need not hold only
 * ContentEntity.
 */
public interface FilterActionVer2 {
        public abstract void setCurrentListContent(List<Object> list);
        public abstract void doFilter(int mode);
    }
