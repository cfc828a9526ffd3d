/*
 * The same filter contract, taking an untyped list of objects.
 */
package com.dorbetor.attacktitanson.util;

import java.util.List;

public interface FilterActionVer2 {
        void setCurrentListContent(List<Object> list);
        void doFilter(int mode);
    }
